/*
 * A WebView subclass with no added behaviour; its three constructors pass straight to WebView, so
 * it can be built in code or inflated from XML.
 */
package com.hi.app.ui.game.help;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class GameWebView extends WebView {

    public GameWebView(Context context) {
        super(context);
    }

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
