/*
 * Command-line starter that takes an optional UNO URL as its single argument, or else a local
 * socket on port 8100. It announces the URL, then connects.
 */
package org.test.comp.remote;

import javax.swing.JOptionPane;

public class Main {
	public static void main(String[] args) {
		String sUnoUrl = "uno:socket,host=localhost,port=8100;urp;StarOffice.ServiceManager";
		if (args.length == 1) {
			sUnoUrl = args[0];
		}
		JOptionPane.showMessageDialog(null,
				"try to connect to openoffice\n" + sUnoUrl,
						"RemoteStarter", JOptionPane.INFORMATION_MESSAGE);
		new RemoteConnection(sUnoUrl);
	}
}
