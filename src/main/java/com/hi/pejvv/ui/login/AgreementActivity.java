/*
 * Shows the user registration agreement in a WebView under a title bar whose back area closes the
 * screen. initViews finds the views, sets the fixed agreement URL and configures the WebView, and
 * processLogics then loads that URL. Links open inside the same WebView. The back key walks that
 * history before leaving. Download links are handed to another app.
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

public class AgreementActivity extends BaseNormalActivity {

    private TextView titleView;
    private LinearLayout backLayout;
    // 页面显示的WebView
    private WebView webView;
    private String agreementUrl;
    /**
     * Set to this in initViews; the download listener starts its intent through it.
     */
    private Context context;
    private int pendingFlag;

    @Override
    protected int getContentView() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initViews() {
        backLayout = getViewById(R.id.common_title_go_back_layout);
        titleView = getViewById(R.id.common_title_view);
        webView = getViewById(R.id.agreement_web_view);
        titleView.setText(R.string.agreement_user);
        context=this;

        // 用户注册协议url地址
        agreementUrl = "http://agreement-host.example/mobile/agreement/registerAgreement";
        LogUtils.e("agree", "url:" + agreementUrl);

        // 配置WebView
        configureWebView();
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closePage();
            }
        });

        // Returning true after loadUrl keeps every link inside this WebView, building the history
        // that onKeyDown steps back through.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
        // 加载协议
        if (!TextUtils.isEmpty(agreementUrl)) {
            webView.loadUrl(agreementUrl);
        }
    }

    /**
     * @方法描述：返回之前的页面
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closePage();
    }

    /**
     * @方法描述：关闭页面
     */
    private void closePage() {
        finish();
    }


    /**
     * @方法描述：配置WebView
     */
    private void configureWebView() {
        WebSettings settings = webView.getSettings();// 获得设置属性
        settings.setJavaScriptEnabled(true);// 设置支持JavaScript脚本
        settings.setUseWideViewPort(true);// 大视图模式
        settings.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setAllowFileAccess(false); //禁止访问文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置布局

        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片


        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存
        // A download from the page is passed as an ACTION_VIEW intent to whatever app handles that
        // URL, so this screen stores nothing itself.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                //通过外部浏览器下载
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first and reaches the base handling only on the
        // first page; any other key returns false without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {//当前Url处于WebView历史记录内，点击应用回退按钮为WebView内后退
                    webView.goBack();
                    return true;
                } else {// 当前Url已经至于WebView历史记录的最低层，点击应用回退按钮为应用回退
                    return super.onKeyDown(keyCode, event);
                }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the field, after the base onDestroy has run.
        if (webView != null) {
            webView = null;
        }
    }


}
