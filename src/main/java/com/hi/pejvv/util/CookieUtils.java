/*
 * Shares one login between the API and web pages: the cookie string saved under "Set-Cookie" is
 * set on the WebView CookieManager for a URL before a page opens, and the URL's cookies are saved
 * back afterwards.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * 网页与接口共用登录的cookie：打开网页前写入登录时保存的cookie，关闭时把网页的cookie保存下来
 */
public class CookieUtils {

    public void setCookies(Context context, String url) {
        String cookies = PreTemp.getString(context, "Set-Cookie", "");
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        // Each ";"-separated pair is set on its own, and blank pieces, such as the one after a
        // trailing ";", are skipped.
        for (String cookie : cookies.split(";")) {
            if (cookie.trim().length() > 0) {
                manager.setCookie(url, cookie.trim());
            }
        }
        manager.flush();
    }

    public void syncCookie(Context context, String url) {
        CookieManager manager = CookieManager.getInstance();
        manager.flush();
        PreTemp.putString(context, "Set-Cookie", manager.getCookie(url));
    }
}
