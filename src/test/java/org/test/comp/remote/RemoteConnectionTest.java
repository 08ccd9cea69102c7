/*
 * Tests RemoteConnection against a real headless office. The first test creates and closes a
 * Writer document, then scans the AWT frames until the event log text area shows the new-document
 * and unload lines. After the office has closed, it waits for the dialog that reports the disposed
 * bridge. The second test checks that a URL with no remote object name is refused.
 */
package org.test.comp.remote;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;

import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;
import com.sun.star.util.XCloseable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;

import javax.swing.JTextArea;

import org.junit.Test;

/** Runs under a display against a real headless office. */
public class RemoteConnectionTest {

	@Test
	public void logsEventsOfRemoteOffice() throws Exception {
		try (Office office = new Office(Files.createTempDirectory("profile"), "--headless")) {
			RemoteConnection connection = new RemoteConnection(office.url);
			// The same URL is passed again to getRemoteContext.
			XComponentContext context = connection.getRemoteContext(office.url);
			Object document = UnoRuntime.queryInterface(XComponentLoader.class, context.getServiceManager()
				.createInstanceWithContext("com.sun.star.frame.Desktop", context))
				.loadComponentFromURL("private:factory/swriter", "_blank", 0, new PropertyValue[0]);
			// Closing the document fires OnUnload to its document listener, which then detaches
			// itself and logs that.
			UnoRuntime.queryInterface(XCloseable.class, document).close(true);
			await(() -> {
				for (Frame frame : Frame.getFrames()) {
					String log = frame.getTitle().equals("event log") ? find(JTextArea.class, frame).getText() : "";
					// The names are searched with newlines around them, so each must stand as a
					// whole line of the log.
					if (log.contains("\nOnNew\n") && log.contains("\ndoc: OnUnload\ndoc: listener removed ..."))
						return true;
				}
				return false;
			});
		}
		// the disposed bridge is reported in a dialog that waits for the user, so it is left open
		await(() -> {
			for (Window window : Window.getWindows())
				if (window instanceof Dialog && ((Dialog) window).getTitle().equals(" disposed") && window.isShowing())
					return true;
			return false;
		});
	}

	@Test
	public void refusesUrlWithoutRemoteName() {
		// a mock skips the constructor, which would show the refusal and exit
		RemoteConnection connection = mock(RemoteConnection.class, CALLS_REAL_METHODS);
		assertThrows(IllegalArgumentException.class,
			() -> connection.getRemoteContext("uno:socket,host=localhost,port=8100;urp;"));
	}

	/**
	 * Depth-first search in component order: returns the first match, descending into nested
	 * containers, or null if there is none.
	 */
	private static <T> T find(Class<T> type, Container container) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component))
				return type.cast(component);
			if (component instanceof Container) {
				T found = find(type, (Container) component);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int tries = 0; !condition.getAsBoolean(); tries++) {
			// Fails once tries reaches 240, after about 60 seconds of 250 ms sleeps; the condition
			// is checked before each sleep.
			assertTrue("timed out", tries < 240);
			Thread.sleep(250);
		}
	}
}
