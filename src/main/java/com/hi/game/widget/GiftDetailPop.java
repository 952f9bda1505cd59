/*
 * Shows a toy's detail web page inside a pop-up built on FatherPop. The constructor stores the ids
 * and builds the page address, then inflates the layout. createView then finds the views, attaches
 * the web and click listeners, applies the WebView settings and starts the load. Every link
 * followed inside the page loads in the same WebView, downloads go to the system as a view intent,
 * and a progress bar tracks loading. Closing goes either to an outside callback set with
 * setDismissCallback or straight to dismiss.
 */
package com.hi.game.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.popupwindow.FatherPop;

public class GiftDetailPop extends FatherPop {

    private Context context;
    private String url;
    private String toyId;
    private int detailId;
    private ProgressBar progressBar;
    private WebView webView;
    private RelativeLayout layout;
    private ImageView closeButton;
    private View contentView;
    private DialogInterface.OnDismissListener dismissListener;

    public GiftDetailPop(@NonNull Context context, int detailId, String toyId) {
        super(context, 2.1317554E09F, UIUtils.getString(R.string.room_detaile_baby_detaile));
        this.context = context;
        // toyId must be set before buildUrl runs, because buildUrl reads the field rather than
        // taking it as a parameter.
        this.toyId = toyId;
        this.detailId = detailId;

        url = buildUrl(detailId);

        initPopWindow(createView());
    }

    public View createView() {
        // contentView has to be inflated before loadPage, since bindViews looks up every view
        // inside it.
        contentView = LayoutInflater.from(context).inflate(R.layout.room_gift_show_dialog_view, null);
        loadPage();
        return contentView;
    }

    public void loadPage() {
        bindViews();
        bindListeners();
        configureWebView();
        webView.loadUrl(url);
    }

    public View getPopupContent() {
        return this.getContentView();
    }

    public String buildUrl(int detailId) {
        // The path ends with toyId and detailId separated by a slash, so toyId "7" and detailId 3
        // give a path ending in 7/3; a null toyId appears as the text null.
        String format = "http://service.toyshop.example/mobile/toy/detail/" + toyId + "/" + detailId;
        LogUtils.debug("htUrl", "htUrl:" + format);
        return format;
    }

    private void bindViews() {
        closeButton = contentView.findViewById(R.id.room_gift_show_dialog_cancel_but);
        layout = contentView.findViewById(R.id.room_gift_show_dialog_layout);
        webView = (WebView) contentView.findViewById(R.id.room_gift_show_dialog_web_view);
        progressBar = (ProgressBar) contentView.findViewById(R.id.room_gift_show_dialog_pb);

    }

    private void bindListeners() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the new address here and returning true keeps every followed link inside
                // this WebView instead of leaving the pop-up.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes any page with a certificate error stop loading rather than
                // proceed.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // For example, progress 40 shows the bar at 40, while 100 hides it; the value is
                // still written either way.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);

                }
                progressBar.setProgress(newProgress);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // When a callback is set, it receives null as the dialog and nothing is dismissed
                // here, so closing is left to that callback.
                if (dismissListener != null) {
                    dismissListener.onDismiss(null);
                } else {
                    dismiss();
                }
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private void configureWebView() {
        // Colour 0 is fully transparent, letting the pop-up's own background show behind the page.
        webView.setBackgroundColor(0);
        WebSettings settings = webView.getSettings();
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        // No cache is used, so each opening fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //指定下载地址
                Uri uri = Uri.parse(url);
                // The download address is passed to whatever app handles viewing it, rather than
                // being saved by the WebView.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // After the listener is handed to the parent, the webView field is cleared; the view
        // itself still sits inside contentView.
        super.setOnDismissListener(onDismissListener);
        if (webView != null) {
            webView = null;
        }
        if (dismissListener != null) {
        }
    }


    public void setDismissCallback(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
