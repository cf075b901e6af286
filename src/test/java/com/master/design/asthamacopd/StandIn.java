package com.master.design.asthamacopd;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in event server once, on a free loopback port with a data folder of its own, and points the app at it. */
public class StandIn {

    public static Path data() throws Exception {
        // The system property makes this run once per JVM, so all test classes share one server
        // and data folder.
        if (System.getProperty("event.data") == null) {
            Path data = Files.createTempDirectory("event");
            int port;
            // Port 0 asks the system for a free port, which is released for the server to take.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // Launches the server as a single source file, so the working directory must be the
            // project root.
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/server/EventServer.java", "" + port, data.toString()).start();
            // Waits for the server's "listening" line, so no request comes before it listens.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            System.setProperty("event.server", "http://127.0.0.1:" + port + "/restapi");
            System.setProperty("event.data", data.toString());
        }
        return Paths.get(System.getProperty("event.data"));
    }

    /** Lets the main looper run until done, or for five seconds. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // 100 rounds of 50 ms caps this at five seconds; sleeping gives the server real time while
        // idleFor moves the looper's clock. It returns quietly on timeout.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
