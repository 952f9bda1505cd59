/*
 * Shows one web page inside a WebView, taking the page title and URL from the launching intent's
 * "title" and "url" extras. The code needs readExtras to run before bindViews, because it sets the
 * layout that findView searches and reads the title that bindViews shows. loadContent then loads
 * the URL, and bindListeners wires the title-bar back button and a WebViewClient that shows a
 * LoadingDialog when a page starts and dismisses it when the page finishes. Downloads are passed
 * to another app through an ACTION_VIEW intent. The hardware back key steps back through the
 * WebView's history before it leaves the screen.
 */
package com.hi.pejvv.ui.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.widget.LoadingDialog;

public class WebActivity extends BaseNormalActivity {

    private WebView webView;
    /**
     * The empty defaults are replaced in readExtras by getStringExtra, which returns null when an
     * extra is missing, so later code must allow for null.
     */
    private String title = "", url = "";
    private LinearLayout backLayout;
    private TextView titleView;
    /**
     * Holds this activity so the anonymous callbacks can show and dismiss the LoadingDialog and
     * start the download intent.
     */
    private Context context;

    @Override
    protected void readExtras() {
        // The layout must be set here, before bindViews runs its findView lookups.
        setContentView(R.layout.activity_agreement);
        this.context = WebActivity.this;
        this.title = getIntent().getStringExtra("title");
        this.url = getIntent().getStringExtra("url");
    }

    @Override
    protected void bindViews() {
        backLayout = (LinearLayout) findView(R.id.common_title_go_back_layout);
        titleView = (TextView) findView(R.id.common_title_view);
        webView = (WebView) findView(R.id.agreement_web_view);
        titleView.setText(title);
        configureWebView();
    }

    @Override
    protected void loadContent(Bundle savedInstanceState) {
        // A null or empty URL skips loading and leaves the WebView blank; the title bar still
        // shows.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            // Every link is loaded in this same WebView instead of opening another app, and
            // returning true tells the WebView the callback handled the navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismisses the dialog that onPageStarted showed, posted through HandlerUtil to
                // the UI thread.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss(context);
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start, including each redirect or link followed, shows the dialog
                // again; onPageFinished closes it.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.show(context);
                    }
                });
            }
        });
    }

    /**
     * 设置属性
     */
    private void configureWebView() {
        // Wide viewport with overview mode scales pages to the screen width; LOAD_NO_CACHE fetches
        // every page from the network.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //加入下载监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only the URL is used; the user agent, content disposition, MIME type and length
                // are ignored, and another app decides how to fetch the file.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops the WebView's own history; only when it has no earlier page does the
        // default handling close the activity. Other keys return false without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();//返回上个页面
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference once the activity is being destroyed.
        if (webView != null) {
            webView = null;
        }
    }
}
