/*
 * Swing window that shows a growing, read-only log of messages in a small always-on-top frame
 * titled "event log". The window is built and shown in the constructor, and closing it disposes
 * the frame.
 */
package org.test.comp.gui;

import com.sun.star.uno.XComponentContext;

import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class GlobalSwingFrame extends JFrame implements IGlobalSwingFrame {

	private static final long serialVersionUID = 4122257337546520627L;
	
	private JFrame jFrame		= new JFrame("event log");
	private JTextArea jText 	= new JTextArea(30, 0);
	
	public GlobalSwingFrame(XComponentContext xComponentContext) {
		jText.setEditable(false);
		jText.setLineWrap(true);
		jText.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 10));
		jFrame.getContentPane().add(new JScrollPane(jText));			
		jFrame.setAlwaysOnTop(true);
		jFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				jFrame.setVisible(false);
				jFrame.dispose();
			}
		});
		jFrame.pack();
		jFrame.setSize(200, 300);
		jFrame.setVisible(true);
	}
	
	@Override
	public void displayMessage(String message) {
		// Each message is appended after a newline by rewriting the whole text, so the log begins
		// with an empty line.
		jText.setText(jText.getText() + "\n" + message);
	}
}
