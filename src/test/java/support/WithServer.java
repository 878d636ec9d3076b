package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.AppConfig;
import app.config.MenuConfig;

import java.util.function.BooleanSupplier;

import network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BookingServer;

/** Starts the stand-in booking server for each test and points the app's config setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {

    protected BookingServer server;

    @Before
    public void startServer() {
        server = BookingServer.start();
        System.setProperty("config.url", server.url("/config/configTransport.xml"));
        System.setProperty("mail.url", server.url("/mail"));
        System.setProperty("privacy.url", server.url("/view/privacy.html"));
        AppConfig.instance = null;
        MenuConfig.instance = null;
        ApiClient.instance = null;
        // a crash handed on by the gateway's crash reporter reaches a handler, as the system's on a device
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while replies arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
