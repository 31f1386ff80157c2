/*
 * Tests DownloadService's binder against a local HTTP server that serves a 200000-byte body at
 * /app.apk only. download binds the service and subscribes a TestSubscriber to startDownload. It
 * then polls up to 1000 times, 10 ms apart, about 10 s, and idles the main looper each round so
 * callbacks posted there are delivered. The tests check that progress rises to 100, the installer
 * intent and the saved bytes, and that a 404 ends in an error.
 */
package com.talvatia.wjyb.ui.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {

    private final byte[] apk = new byte[200000];
    private HttpServer server;
    private String base;

    @Before
    public void serveApk() throws Exception {
        // Starts a fresh app process before the server is set up; stopServer ends it again.
        com.talvatia.wjyb.AppRunner.newProcess();
        for (int i = 0; i < apk.length; i++) {
            // Fills the body with a repeating pattern so the byte comparison below means
            // something; for example, i = 9 gives 279, stored as 23.
            apk[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free port on the loopback address; base is built from the
        // port that was chosen.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Any other path has no handler, so the server answers 404, which
        // aFailedRequestEndsInAnErrorAndOpensNothing relies on.
        server.createContext("/app.apk", exchange -> {
            // A fixed content length gives the client the total size for its percentages.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() throws Exception {
        com.talvatia.wjyb.AppRunner.endProcess();
        server.stop(0);
    }

    private TestSubscriber<Integer> download(String url) throws InterruptedException {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.onBind(new Intent());
        TestSubscriber<Integer> progress = new TestSubscriber<>();
        binder.startDownload(url).subscribe(progress);
        // Stops as soon as the download completes or fails.
        for (int i = 0; i < 1000 && progress.getOnCompletedEvents().isEmpty() && progress.getOnErrorEvents().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return progress;
    }

    @Test
    public void downloadsTheApkWithRisingProgressThenOpensTheInstaller() throws Exception {
        TestSubscriber<Integer> progress = download(base + "/app.apk");

        progress.assertNoErrors();
        progress.assertCompleted();
        List<Integer> values = progress.getOnNextEvents();
        assertEquals(Integer.valueOf(100), values.get(values.size() - 1));
        // Each value must be strictly greater than the one before it, so repeated percentages fail
        // the test.
        for (int i = 1; i < values.size(); i++) {
            assertTrue(values + " rise", values.get(i) > values.get(i - 1));
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File file = new File(app.getCacheDir(), "download/wjyb_update.apk");
        // The saved file under the cache directory must match the served body byte for byte.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFailedRequestEndsInAnErrorAndOpensNothing() throws Exception {
        TestSubscriber<Integer> progress = download(base + "/missing.apk");

        assertEquals(1, progress.getOnErrorEvents().size());
        assertTrue(progress.getOnErrorEvents().get(0).getMessage().contains("404"));
        // Null means no installer screen was started after the error.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
