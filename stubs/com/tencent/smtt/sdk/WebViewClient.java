// Stand-in for Tencent X5's WebViewClient (the X5 core is not on this machine); WebView hands its calls on from android.webkit.
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
