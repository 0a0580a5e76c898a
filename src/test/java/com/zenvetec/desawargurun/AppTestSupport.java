/*
 * Shared Robolectric setup. Once per class it writes a fresh copy of the default data and starts
 * AppServer on it, and afterwards it stops that server. Tests change the server's answers by
 * writing new JSON with serve. They drive the app through signIn and open, which pump the main
 * looper until the asynchronous call has landed.
 */
package com.zenvetec.desawargurun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.AppServer;

/** Runs the app against the server stand-in (stubs/), on the port RetrofitClient names. */
abstract class AppTestSupport {
    static final Path DATA = Paths.get("target/test-data.json");
    static AppServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** The stand-in, serving DATA, which starts as a copy of stubs/data.json. */
    static AppServer startServer() throws IOException {
        // DATA is rewritten before the server starts, so each class begins on the default data
        // even if an earlier test served something else.
        serve(defaultData());
        return new AppServer(DATA, 8765);
    }

    static JsonObject defaultData() throws IOException {
        return new JsonParser().parse(Files.readString(Paths.get("stubs/data.json"))).getAsJsonObject();
    }

    static void serve(JsonObject data) throws IOException {
        Files.writeString(DATA, data.toString());
    }

    static String text(Main_Screen screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs 400 rounds of 25 ms each. Each idle runs whatever the Retrofit callbacks posted to
        // the main looper; without it, done could never become true.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition that never held fails the test instead
        // of passing silently.
        assertTrue(done.getAsBoolean());
    }

    /** Signs in on the launcher; returns the intent it started, or null with a toast shown. */
    static Intent signIn(String user, String password) throws InterruptedException {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Counting before the click tells a new toast apart from toasts that earlier tests left
        // behind.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.login).performClick();
        // Login either finishes on success or shows a toast on every other path, so one of the two
        // always ends the wait.
        waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Opens Main_Screen from the intent and waits for its dashboard call to end. The screens it
     * starts are taken from the queue: the permission request's dialog is one.
     */
    static Main_Screen open(Intent intent) throws InterruptedException {
        Main_Screen screen = Robolectric.buildActivity(Main_Screen.class, intent).setup().get();
        waitFor(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);
        // Drains the queue so that a test's next getNextStartedActivity sees only what that test
        // caused.
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        return screen;
    }
}
