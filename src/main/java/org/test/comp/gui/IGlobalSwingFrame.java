/*
 * Sink for text messages, shared by the event listeners for logging.
 */
package org.test.comp.gui;

public interface IGlobalSwingFrame {
	public void displayMessage(String message);
}
