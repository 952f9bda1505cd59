// Stand-in for Tencent X5's WebChromeClient (the X5 core is not on this machine); WebView hands its calls on from android.webkit.
package com.tencent.smtt.sdk;

import android.os.Message;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }
}
