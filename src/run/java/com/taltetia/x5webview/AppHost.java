package com.taltetia.x5webview;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;

import loginserver.LoginCheckServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start (not a test; surefire does not run it): starts the login check stand-in, then,
 * in Robolectric, the app's host, creates the application from the manifest, launches the
 * launcher activity, lets the splash end and follows it to MainActivity. Each line of standard
 * input is then a call that the page makes on the bridge "android" (the method name, then its
 * argument) or "back" for the Back key. What the app prints and logs goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) throws Exception {
        // Started before Robolectric runs, so login checks during the session have a server to
        // reach.
        LoginCheckServer.start();
        // Run through JUnitCore because only Robolectric's runner sets up the Android environment
        // that the activities need.
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit code 0 only if the run succeeded. System.exit also ends any threads the server left
        // running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to standard output, next to what the host prints.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the manifest, so the host starts whichever activity the manifest names as
        // launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("host: launching " + launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Long enough for the splash's delayed start of the next activity; AppStartTest waits the
        // same 3 s.
        settle(Duration.ofSeconds(3));
        // Null if the splash started nothing, in which case the next line throws and the run
        // fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("host: splash finishing=" + splash.isFinishing() + ", started " + next.getComponent().getClassName());
        // Only created here, so the loaded URL can be printed before start and resume.
        ActivityController<? extends Activity> main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).create();
        // getView is cast to the system WebView so that Robolectric's shadow can report the URL
        // and the bridge.
        WebView page = (WebView) ((X5WebView) main.get().findViewById(R.id.mX5WebView)).getView();
        System.out.println("host: page " + shadowOf(page).getLastLoadedUrl());
        // Completes the lifecycle that setup() would run, ending with the window visible.
        main.start().postCreate(null).resume().visible();
        // The object registered under "android", the name the page's scripts call.
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        settle(Duration.ofSeconds(1));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = input.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("host: > " + line);
            if (line.equals("back")) {
                main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else {
                // Split at the first space only, so the argument may hold spaces: "m a b" calls m
                // with "a b".
                String[] call = line.split(" ", 2);
                if (call.length == 1) {
                    // getMethod finds public methods only. An unknown name or wrong argument count
                    // throws, ends the run, and main prints the trace.
                    bridge.getClass().getMethod(call[0]).invoke(bridge);
                } else {
                    bridge.getClass().getMethod(call[0], String.class).invoke(bridge, call[1]);
                }
            }
            // Gives each command a second for posted and background results to arrive before the
            // next line is read.
            settle(Duration.ofSeconds(1));
        }
        System.out.println("host: end of input, closing " + main.get().getClass().getSimpleName());
        // Closes in lifecycle order, so the activity's pause, stop and destroy callbacks all run.
        main.pause().stop().destroy();
    }

    /** Runs the main looper for the given time, so that delayed and background work arrives. */
    private static void settle(Duration time) throws InterruptedException {
        // Works in 50 ms steps, so one second is 20 steps. idleFor advances the looper clock, and
        // sleep gives real background threads such as Connect's time to answer.
        for (long waited = 0; waited < time.toMillis(); waited += 50) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
