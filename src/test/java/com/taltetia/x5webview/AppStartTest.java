package com.taltetia.x5webview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class AppStartTest extends PageTestBase {

    @Test
    public void splashOpensMainActivityWhichLoadsThePageWithTheBridge() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The cast assumes the splash content's first child has a plain colour background; any
        // other drawable fails the test here.
        ColorDrawable background = (ColorDrawable) content.getChildAt(0).getBackground();
        assertEquals(Color.WHITE, background.getColor());
        // Runs the posts that fall due within three seconds, which must include the splash's
        // delayed step for the next assertion to hold.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).create().get();
        assertFalse(main.getSupportActionBar().isShowing());
        // The X5 view's getView must return a platform WebView here, which the shadow needs to
        // read the loaded URL and the registered bridge.
        ShadowWebView page = shadowOf((WebView) ((X5WebView) main.findViewById(R.id.mX5WebView)).getView());
        assertEquals("https://game.example/h5/index_quick_andriod.html", page.getLastLoadedUrl());
        // assertSame requires the bridge to be the activity object itself, not a separate helper.
        assertSame(main, page.getJavascriptInterface("android"));
    }
}
