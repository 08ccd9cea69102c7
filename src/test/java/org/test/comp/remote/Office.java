package org.test.comp.remote;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A real soffice for a test, listening on a free port with the given profile folder. */
class Office implements AutoCloseable {

	final String url;
	private final Process process;

	Office(Path profile, String... options) throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String accept = "socket,host=localhost,port=" + port;
		url = "uno:" + accept + ";urp;StarOffice.ServiceManager";
		List<String> command = new ArrayList<>(Arrays.asList("soffice", "--norestore",
			"-env:UserInstallation=" + profile.toUri(), "--accept=" + accept + ";urp;"));
		command.addAll(Arrays.asList(options));
		process = new ProcessBuilder(command).redirectErrorStream(true)
			.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/soffice.log"))).start();
		for (int tries = 0;; tries++) {
			try (Socket open = new Socket("localhost", port)) {
				return;
			} catch (java.io.IOException e) {
				if (tries == 240)
					throw e;
				Thread.sleep(250);
			}
		}
	}

	/** Ends the office, whose splash process started the real one, and waits for both. */
	@Override
	public void close() throws Exception {
		ProcessHandle[] all = java.util.stream.Stream.concat(process.descendants(), java.util.stream.Stream.of(
			process.toHandle())).toArray(ProcessHandle[]::new);
		for (ProcessHandle each : all)
			each.destroy();
		for (ProcessHandle each : all)
			each.onExit().get();
	}
}
