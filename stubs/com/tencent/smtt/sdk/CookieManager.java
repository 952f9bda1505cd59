// Stand-in for Tencent X5's CookieManager (the X5 core is not on this machine): hands on to android.webkit.CookieManager.
package com.tencent.smtt.sdk;

public class CookieManager {
    private static CookieManager instance;

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    public String getCookie(String url) {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }
}
