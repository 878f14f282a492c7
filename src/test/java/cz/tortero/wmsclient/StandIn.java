/*
 * Starts standin.StandInServer as a separate JVM process, lazily and once per test JVM, and saves
 * connections to it into the app's default SharedPreferences. It drives MainActivity through a
 * log-on as novak. waitFor is the polling wait the other helpers use while background work
 * completes. The call chain is logOnToForms → addConnection → url, so the first helper a test
 * calls starts the server.
 */
package cz.tortero.wmsclient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import cz.tortero.wmsclient.shareable.Singleton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the stand-in server of stubs/ once, on a free port of 127.0.0.1, and runs the
 * main looper while the app's background calls go on.
 */
final class StandIn {
    /**
     * The cached server address: null until the first url() call, then shared by every test in
     * this JVM.
     */
    private static String url;

    /** The server's address, e.g. http://127.0.0.1:40123/ */
    static synchronized String url() throws IOException {
        if (url == null) {
            // The server runs from target/test-classes, so those classes must be compiled before a
            // test calls this.
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/test-classes",
                    "-Dstandin.port=0", "standin.StandInServer").redirectErrorStream(true).start();
            // The shutdown hook destroys the server process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Blocks until the server prints its first line of merged output, then takes
            // everything from the first "http" as the address. If that line has no "http", indexOf
            // gives -1 and substring throws. If the process ends without printing, readLine gives
            // null.
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            url = line.substring(line.indexOf("http"));
        }
        return url;
    }

    /** Saves one active connection to the stand-in path given (Helios, HeliosRedirect, HeliosWin). */
    static SharedPreferences addConnection(String name, String path, boolean winAuthentication) throws IOException {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Singleton.SingletonConnectionManager.createSingletonConnectionManager(preferences);
        Singleton.SingletonConnectionManager.addNewConnectionServer(preferences, Singleton.SingletonConnectionManager.getNewID(),
                name, url() + path, winAuthentication, "", true);
        return preferences;
    }

    /** Logs novak on through MainActivity and starts the forms screen that it opens. */
    static HeliosClientActivity logOnToForms() throws IOException {
        addConnection("Stand-in", "Helios", false);
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fields are filled and the button clicked only after the view model reports a
        // connection, so the log-on is not attempted before the activity's connection step has
        // finished.
        waitFor("languages and profiles", new androidx.lifecycle.ViewModelProvider(main)
                .get(cz.tortero.wmsclient.authorisation.AuthorisationViewModel.class)::isConnected);
        ((android.widget.TextView) main.findViewById(R.id.editLogin)).setText("novak");
        ((android.widget.TextView) main.findViewById(R.id.editPassword)).setText("heslo1");
        main.findViewById(R.id.logonButton).performClick();
        // Robolectric does not launch the started activity itself. peekNextStartedActivity only
        // looks at the recorded intent, and getNextStartedActivity below consumes it to build
        // HeliosClientActivity.
        waitFor("the forms screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        return org.robolectric.Robolectric.buildActivity(HeliosClientActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // There is a 20 s real-time deadline. Each round idles the main looper for 50 ms of
        // Robolectric time and sleeps 20 ms of real time, so background threads can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("Timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, so the test fails instead of going on
                // waiting.
                throw new AssertionError(e);
            }
        }
    }
}
