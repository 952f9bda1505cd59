// Stand-in for Tencent X5's WebView (the X5 core is not on this machine): hands on to android.webkit.WebView, as X5 does without its core.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A frame holding a system web view, which does the work of each call. */
public class WebView extends FrameLayout {
    private final android.webkit.WebView webView;
    private final WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
    }

    /** Hands the new window's view to the system's transport. */
    public static class WebViewTransport {
        private final android.webkit.WebView.WebViewTransport transport;

        WebViewTransport(android.webkit.WebView.WebViewTransport transport) {
            this.transport = transport;
        }

        public synchronized void setWebView(WebView webview) {
            transport.setWebView(webview == null ? null : webview.webView);
        }
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    /**
     * Unlike the system view's clearView, which only blanks what is drawn, this navigates to
     * about:blank, so it adds a back-history entry and reaches the client's onPageFinished.
     */
    public void clearView() {
        webView.loadUrl("about:blank");
    }

    public void destroy() {
        removeView(webView);
        webView.destroy();
    }

    public void setDownloadListener(final DownloadListener listener) {
        webView.setDownloadListener(new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    /**
     * Only these two callbacks reach the client; X5's other WebViewClient callbacks, such as
     * onPageStarted and onReceivedError, are never called.
     */
    public void setWebViewClient(final WebViewClient client) {
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }
        });
    }

    /**
     * Only progress and new-window calls reach the client; X5's other WebChromeClient callbacks,
     * such as onReceivedTitle, are never called.
     */
    public void setWebChromeClient(final WebChromeClient client) {
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The client sees X5's transport; the system's handler gets its own back.
                android.webkit.WebView.WebViewTransport transport = (android.webkit.WebView.WebViewTransport) resultMsg.obj;
                resultMsg.obj = new WebViewTransport(transport);
                boolean handled = client.onCreateWindow(WebView.this, isDialog, isUserGesture, resultMsg);
                resultMsg.obj = transport;
                return handled;
            }
        });
    }
}
