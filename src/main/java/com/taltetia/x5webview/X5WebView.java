package com.taltetia.x5webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view that shows the game page, with JavaScript on, which the page's scripts need.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor, so it already holds when the first page loads into this view.
        getSettings().setJavaScriptEnabled(true);
    }
}
