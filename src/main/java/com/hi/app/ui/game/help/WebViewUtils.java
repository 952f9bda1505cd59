/*
 * Static helpers that set up a room video WebView and then drive it by name, either a WebView
 * method through reflection or a page function through a javascript: URL. Java objects are exposed
 * to the page and removed again under a chosen name.
 */
package com.hi.app.ui.game.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 房间视频网页的 WebView 设置与调用：页面里的 pause()/stop()/destroy() 由 callJs 调用
 */
public class WebViewUtils {

    /**
     * 页面背景为 backgroundColor，页面画出来之前看到的是 loadingRes
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(WebView webView, int loadingRes, int backgroundColor) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setBackgroundColor(webView.getResources().getColor(backgroundColor));
        webView.setBackgroundResource(loadingRes);
    }

    public static void addJsInterface(Context context, WebView webView, String name, Object object, int flag, String url) {
        webView.addJavascriptInterface(object, name);
    }

    public static void removeJsInterface(WebView webView, String name) {
        webView.removeJavascriptInterface(name);
    }

    /**
     * 按名字调 WebView 的无参方法，如 onResume、onPause
     */
    public static void callWebViewMethod(WebView webView, String method) {
        try {
            // getMethod finds only public no-argument methods, so "onPause" calls
            // webView.onPause(). An unknown name, or an error thrown by the call, is printed and
            // swallowed, and the caller gets no signal.
            WebView.class.getMethod(method).invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callJs(WebView webView, String function) {
        // "pause" becomes "javascript:pause()" and runs in the current page. Pass a bare function
        // name, because the parentheses are added here.
        webView.loadUrl("javascript:" + function + "()");
    }

    /**
     * 停下当前页面，重新加载前调用
     */
    public static void resetWebView(WebView webView) {
        // The page in progress is stopped first, and then the back entries are dropped.
        webView.stopLoading();
        webView.clearHistory();
    }
}
