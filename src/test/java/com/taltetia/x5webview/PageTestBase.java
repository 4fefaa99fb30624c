package com.taltetia.x5webview;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;

import loginserver.LoginCheckServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts MainActivity as the app does, with the login check stand-in, and keeps what it prints. */
@RunWith(RobolectricTestRunner.class)
public abstract class PageTestBase {
    /**
     * Gets everything printed while a test runs.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;

    @BeforeClass
    public static void startLoginCheck() throws IOException {
        // Started once per test class, before any activity can reach the login check.
        LoginCheckServer.start();
    }

    @Before
    public void capturePrinted() {
        stdout = System.out;
        // autoflush is on, so printed() sees each line at once.
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restorePrinted() {
        // Restored after each test, so later tests and the runner print normally.
        System.setOut(stdout);
    }

    /** MainActivity after init and the first login have reached the page. */
    protected MainActivity startMain() {
        // setup() runs the full lifecycle. The wait then lets the background init and login finish
        // and print their page callback.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("javaCallMeLoginBack");
        return activity;
    }

    /** Runs the main looper until the app has printed text, or five seconds have passed. */
    protected String waitFor(String text) {
        // At most 250 steps of 20 ms, which is five seconds. On timeout the text is returned
        // anyway, and the caller's assertion reports the miss.
        for (int i = 0; i < 250 && !printed().contains(text); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return printed();
    }

    protected String printed() {
        return printed.toString();
    }

    protected void clearPrinted() {
        // Cleared so that a later waitFor cannot match text printed before it.
        printed.reset();
    }
}
