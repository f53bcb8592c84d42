package com.dalbenia.dis;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.SchoolServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the school-service stand-in on the port that R.string.service_url names, with a data
 * folder each test fills with the replies it needs.
 */
public final class StandIn {
    public static final int PORT = 8765;
    private static SchoolServiceStandIn server;
    private static File dataDir;

    private StandIn() {
    }

    public static void start() throws IOException {
        dataDir = Files.createTempDirectory("standin").toFile();
        server = SchoolServiceStandIn.start(PORT, dataDir);
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The text the stand-in answers as the result of the SOAP operation op. */
    public static void reply(String op, String text) throws IOException {
        Files.write(new File(dataDir, op + ".txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The requests made to the SOAP operation op, oldest first. */
    public static List<SchoolServiceStandIn.Request> requests(String op) {
        List<SchoolServiceStandIn.Request> found = new ArrayList<>();
        for (SchoolServiceStandIn.Request r : server.requests()) {
            if (op.equals(r.operation)) {
                found.add(r);
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds, so AsyncTasks can finish their work. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
