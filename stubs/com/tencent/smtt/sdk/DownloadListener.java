// Stand-in for Tencent X5's DownloadListener (the X5 core is not on this machine); WebView hands it on to android.webkit.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
