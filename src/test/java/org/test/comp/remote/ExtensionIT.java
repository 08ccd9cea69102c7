/*
 * An integration test that installs the packaged extension into a fresh office profile while
 * headless, then starts the office again on the same profile with a display. It waits for the
 * event log window and calls the component over the UNO bridge. The test class acts as its own
 * command environment and interaction handler, so installation prompts are approved automatically.
 */
package org.test.comp.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.star.beans.NamedValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.bridge.UnoUrlResolver;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.deployment.XExtensionManager;
import com.sun.star.task.XInteractionApprove;
import com.sun.star.task.XInteractionContinuation;
import com.sun.star.task.XInteractionHandler;
import com.sun.star.task.XInteractionRequest;
import com.sun.star.ucb.XCommandEnvironment;
import com.sun.star.ucb.XProgressHandler;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.test.XGetSomething;

/** Installs target/eventlog.oxt in a real office, approving as a user would, then starts it again under the display. */
public class ExtensionIT implements XCommandEnvironment, XInteractionHandler {

	@Test
	public void officeRunsJobAndAnswers() throws Exception {
		// Both office runs share this profile, so the extension installed in the first run is
		// present in the second.
		Path profile = Files.createTempDirectory("profile");
		try (Office office = new Office(profile, "--headless")) {
			XComponentContext context = connect(office.url);
			XExtensionManager extensions = UnoRuntime.queryInterface(XExtensionManager.class,
				context.getValueByName("/singletons/com.sun.star.deployment.ExtensionManager"));
			// Installs into the user scope of the profile, and passes this as the command
			// environment that answers any prompts.
			extensions.addExtension(new File("target/eventlog.oxt").toURI().toString(), new NamedValue[0],
				"user", extensions.createAbortChannel(), this);
		}
		// Started without --headless so the job's window can appear on the display.
		try (Office office = new Office(profile)) {
			XComponentContext context = connect(office.url);
			// the job on OnStartApp opens the event log window in the office's own Java
			for (int tries = 0; new ProcessBuilder("xdotool", "search", "--name", "^event log$").start().waitFor() != 0; tries++) {
				assertTrue("no event log window", tries < 240);
				Thread.sleep(250);
			}
			// The component is created by its service name inside the remote office and reached
			// through XGetSomething.
			XGetSomething component = UnoRuntime.queryInterface(XGetSomething.class, context.getServiceManager()
				.createInstanceWithContext("org.test.OOGlobalEventConfigurator", context));
			assertEquals("hello", component.saySomething("hello"));
		}
	}

	private static XComponentContext connect(String url) throws Exception {
		// The local bootstrap context serves only to create the resolver; the resolved object is
		// the remote service manager, and its DefaultContext property yields the remote component
		// context.
		Object serviceManager = UnoUrlResolver.create(Bootstrap.createInitialComponentContext(null)).resolve(url);
		return UnoRuntime.queryInterface(XComponentContext.class, UnoRuntime.queryInterface(XPropertySet.class,
			serviceManager).getPropertyValue("DefaultContext"));
	}

	@Override
	public XInteractionHandler getInteractionHandler() {
		return this;
	}

	@Override
	public XProgressHandler getProgressHandler() {
		// No progress handler, so installation progress is not reported.
		return null;
	}

	@Override
	public void handle(XInteractionRequest request) {
		// Selects each approve continuation and ignores every other kind, so the request is
		// answered as a user who accepts.
		for (XInteractionContinuation continuation : request.getContinuations())
			if (UnoRuntime.queryInterface(XInteractionApprove.class, continuation) != null)
				continuation.select();
	}
}
