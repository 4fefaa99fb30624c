/*
 * When the inherited splash stops, starts MainActivity and finishes itself, so back does not
 * return here; the splash background is white.
 */
package com.taltetia.x5webview;

import android.content.Intent;
import android.graphics.Color;

import com.prilefen.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {

    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
