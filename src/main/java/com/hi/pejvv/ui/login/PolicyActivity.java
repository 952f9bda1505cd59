/*
 * Shows the user policy page in a WebView under a common title bar. initViews sets the title, the
 * fixed policy address and the WebView settings. initListener keeps link navigation inside the
 * WebView, and processLogics loads the page when the address is non-empty. The back key first
 * walks WebView history; the title bar's back layout finishes the activity. Downloads are handed
 * to an ACTION_VIEW intent.
 */
package com.hi.pejvv.ui.login;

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

import com.hi.game.R;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.logging.LogUtils;

public class PolicyActivity extends BaseNormalActivity {

    private LinearLayout backLayout;
    private TextView titleView;
    private WebView webView;
    private Context context;

    @Override
    protected int getContentView() {
        return R.layout.activity_policy;
    }

    @Override
    protected void initViews() {
        this.backLayout = (LinearLayout)getViewById(R.id.common_title_go_back_layout);
        this.titleView = (TextView)getViewById(R.id.common_title_view);
        webView = (WebView)getViewById(R.id.policy_web_view);
        this.titleView.setText(R.string.policy_user);

        this.context = this;
        // processLogics loads this address only when it is non-empty.
        this.policyUrl = "http://platform.demo-app.example/ftp_user1/android/policy/index.html";
        LogUtils.e("policy", "url:" + policyUrl);
        initWebView();

    }

    @Override
    protected void initListener() {
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link in the same WebView and returning true keeps navigation
                // inside this activity rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    protected void processLogics(Bundle bundle) {
        if(!TextUtils.isEmpty(policyUrl)){
            webView.loadUrl(policyUrl);
        }
    }
    private String policyUrl;
    @Override
    public void onBackPressed() {
        // The default back handling and closePage both end in finishing the activity.
        super.onBackPressed();
        closePage();
    }

    /**
     * 关闭该页面
     */
    private void closePage() {
        this.finish();
    }

    /**
     * 初始化WebView设置
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on, and wide viewport with overview mode together fit the page to the
        // screen width.
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // File access is off, so the page cannot load file URLs.
        webSettings.setAllowFileAccess(false); //禁止访问文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        // LOAD_NO_CACHE fetches the page from the network every time instead of from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Download URLs go to whichever app handles ACTION_VIEW for that URI; context is
                // this activity, so no new-task flag is needed.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks WebView history first; only when none is left does the base class handle it.
        // Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();//返回上一页面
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
        // Only the field is cleared; the WebView itself is not destroyed here.
        if(webView != null){
            webView = null;
        }
    }
}
