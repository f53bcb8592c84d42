package com.dalbenia.dis;

import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Stream;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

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
        // A device creates the manifest's providers at start; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider.class);
        dataDir = Files.createTempDirectory("standin").toFile();
        server = SchoolServiceStandIn.start(PORT, dataDir);
    }

    /** Starts with a copy of the sample data in stubs/data, which a test may then change. */
    public static void startWithSampleData() throws IOException {
        start();
        final Path sample = Paths.get("stubs/data");
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path to = dataDir.toPath().resolve(sample.relativize(f).toString());
                if (!Files.exists(to)) {
                    Files.copy(f, to);
                }
            }
        }
    }

    /** Lets the AsyncTasks still running finish on this test's looper, then stops the stand-in. */
    public static void stop() throws Exception {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while ((tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The text the stand-in answers as the result of the SOAP operation op. */
    public static void reply(String op, String text) throws IOException {
        Files.write(new File(dataDir, op + ".txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A file the stand-in serves at path (a REST reply, an attachment). */
    public static void serve(String path, String text) throws IOException {
        File file = new File(dataDir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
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

    /**
     * Loads the page the WebView was asked to load from the stand-in, and hands the address that
     * the page redirects to over to the WebView's client, as a device's WebView does.
     */
    public static void followRedirect(WebView web) throws IOException {
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        String next = page.getHeaderField("Location");
        page.disconnect();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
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
