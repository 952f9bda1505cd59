/*
 * Shows a web page in an in-app WebView, taking the address, title and a numeric type from the
 * launching Intent. initViews reads those extras and configures the WebView, initListener wires
 * the title-bar buttons and the WebView and Chrome clients, and processLogics records the Context
 * the handlers use before loading the address. Links carrying an actionType parameter are treated
 * as app commands that open rooms, dialogs, a recharge popup or a mini program instead of being
 * loaded. On destroy the type chooses a follow-up broadcast or request, and then the WebView is
 * torn down.
 */
package com.hi.pejvv.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.service.DownloadAiZhuaService;
import com.hi.pejvv.util.AndroidBug5497Workaround;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.ThreeUtils;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.dialog.SheQunDialog;

public class WebActivity extends BaseNormalActivity {

    private LinearLayout _goBack;
    private WebView _webView;
    private TextView _titleView;
    private String _loadUrl;
    private String mTitle;
    private Context _context;
    private ImageView mIvClose;
    /**
     * 0 when the extra is absent; only 1 and 2 trigger extra work in onDestroy.
     */
    private int mType;

    @Override
    public int getContentView() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initViews() {
        // A missing or empty title falls back to the class's simple name, so the header reads
        // WebActivity rather than staying blank.
        mTitle = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = this.getClass().getSimpleName();
        }
        _loadUrl = getIntent().getStringExtra("url");
        mType = getIntent().getIntExtra("type", 0);
        _goBack = (LinearLayout) findViewById(R.id.common_title_go_back_layout);
        _titleView = (TextView) findViewById(R.id.common_title_view);
        _webView = (WebView) findViewById(R.id.agreement_web_view);
        mIvClose = (ImageView) findViewById(R.id.common_title_close);
        AndroidBug5497Workaround.assistActivity(this);
        mPb = (ProgressBar) findViewById(R.id.actAgreementPb);
        _titleView.setText(mTitle);
        // When ManifestUtil.isMalaysia() is true the two side icons are hidden and the second
        // close button is shown; initListener sets a click listener on that button in every case,
        // so the view must exist in the layout regardless.
        if (ManifestUtil.isMalaysia()) {
            findViewById(R.id.common_title_iv_left).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_title_iv_right).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_title_close_02).setVisibility(View.VISIBLE);
        }
        initWebView();
    }

    private void initWebView() {

        WebSettings settings = _webView.getSettings();
        // History and the whole cache, disk files included, are wiped before setup, and
        // LOAD_NO_CACHE below keeps later requests off the cache too, so each visit fetches the
        // page fresh.
        _webView.clearHistory();
        _webView.clearCache(true);
        //设置WebView是否允许执行JavaScript脚本，默认false，不允许
        settings.setJavaScriptEnabled(true);
        //该方法是用来设置可视的Viewport的大小, 不然有一些HTML页面将会在短时间内错误地显示。
        // 注意:这个方法不能用来设置默认的更具有高屏幕密的屏幕缩放，而是将网站大小设置为一个像素对应一个dip,但是可以通过设置viewport的标签来解决上面的问题.
        settings.setUseWideViewPort(true);
        //设置设置WebView是否使用预览模式加载界面。默认false;
        settings.setLoadWithOverviewMode(true);
        //设置WebView是否允许访问文件
        settings.setAllowFileAccess(false);

        //告诉运行在WebView中的HTML的样式布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //允许JavaScript自动打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否自动加载图片
        settings.setLoadsImagesAutomatically(true);

        // 5.0以上默认禁止了https和http混用，以下方式只放开图片等被动内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        /**
         * 设置缓存模式
         *
         * WebSettings.LOAD_DEFAULT的作用 如果本地有缓存并且没有过期。就加载本地缓存，否则去加载在线资源
         *
         * WebSettings.LOAD_CACHE_ELSE_NETWORK使用缓存，即使过了缓存期限
         *
         * WebSettings.LOAD_NO_CACHE不使用缓存
         *
         * WebSettings.LOAD_CACHE_ONLY 只使用缓存
         */
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Needed for the Chrome client's onCreateWindow to be called when a page opens a new
        // window; without it such links load in place.
        settings.setSupportMultipleWindows(true);
        // Downloads are not handled in-app: the URL is handed to whatever activity answers
        // ACTION_VIEW. _context is assigned in processLogics, so this relies on that having run
        // before a download starts.
        _webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                _context.startActivity(intent);
            }
        });


        _webView.loadUrl(_loadUrl);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mType selects the follow-up: 1 broadcasts updateMalaysiaPay, 2 calls
        // requestGrandPrixDefault, and any other value does neither.
        if (mType == 1) {
            BroadCastUtils.sendBoradCast(_context, "updateMalaysiaPay");
        }
        if (mType == 2) {
            CommonRequest.getInstance().requestGrandPrixDefault(this, false, 5);
        }

        // Nulled after release so later null checks, such as the one in the back handler, skip the
        // destroyed view.
        if (_webView != null) {
            wsrelase(_webView);
            _webView = null;
        }
    }

    /**
     * initViews must have run first, since this dereferences _goBack, mIvClose and _webView.
     */
    @Override
    public void initListener() {
        _goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a popup link has been redirected into this WebView, back closes the screen
                // outright; otherwise it walks history and finishes only when none is left.
                if (isWindowWebView) {
                    finish();
                } else {
                    if (_webView != null && _webView.canGoBack()) {
                        _webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.common_title_close_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        _webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


            // Returning true stops the WebView from loading the URL itself; the flag starts true
            // and is cleared only for http(s) links on Android O and later.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log("WebViewActivity", "URL actionType :" + url);
                boolean isprocess = true;
                try {
                    // Any URL containing actionType is consumed and never loaded, even when no
                    // branch below matches it.
                    if (url.contains("actionType")) {
                        if (url.contains("actionType=catchIntegral") && url.contains("actionId")) {
                            // Everything from actionId= to the end is split on '=': for
                            // ...?actionType=catchIntegral&actionId=3 the pieces are actionId and
                            // 3, so actionId becomes 3. If another parameter follows, as in
                            // actionId=3&x=1, the second piece is 3&x, parsing fails and the
                            // default 1 is kept.
                            String intag = TextUtils.substring(url, url.indexOf("actionId="), url.length());
                            LogUtils.log("WebViewActivity02", intag);
                            String[] intags = intag.split("=");
                            int actionId = 1;
                            try {
                                actionId = Integer.parseInt(intags[1]);
                            } catch (Exception e) {
                            }
                            // The room id is broadcast and the page closes.
                            BroadCastUtils.sendBoradCast(_context, "mainRoomType", "mainRoomType", actionId);
                            finish();
                        }
                        if (url.contains("actionType=community") && url.contains("actionUrl")) {
                            String shequn = TextUtils.substring(url, url.indexOf("&actionUrl="), url.length());
                            String[] shequns = shequn.split("=");
                            SheQunDialog sheQunDialog = new SheQunDialog(_context);
                            sheQunDialog.show();
                            LogUtils.log("WebViewActivity02", shequn);
                            DownloadAiZhuaService.startDownload(_context, 101, shequns[1], "aizhua_shequn_qrcode.png");
                        } else if (url.contains("actionType=recharge")) {
                            // Opens the recharge popup with code 205; a non-zero deductAmount from
                            // the callback is written as the stored balance, while zero leaves it
                            // unchanged.
                            GoActivity.newInstance().goRechargePopup(_context, 205, new RechagePayListener() {
                                @Override
                                public void onRecharge(long deductAmount, String giftTitle, PayCompleteModel promotionId) {
                                    if (deductAmount != 0) {
                                        UserSession.setBalance(_context, deductAmount);
                                    }
                                }
                            });
                        } else if (url.contains("actionType=miniProgram")){
                            // Stays empty when the link has no actionUrl and is passed through as
                            // is.
                            String minUrl="";
                            if (url.contains("actionUrl")){
                                String intag = TextUtils.substring(url, url.indexOf("&actionUrl="), url.length());
                                minUrl = intag.split("=")[1];
                            }
                            ThreeUtils.sendWXSmallApp(_context,"",minUrl);

                        }
                    } else {
                        if (url.contains("http://") || url.contains("https://")) {
                                // For http(s) links, Android O and later get false so the WebView
                                // loads them itself; older versions load them explicitly and keep
                                // the true result.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    isprocess = false;
                                }else
                                    view.loadUrl(url);
                        } else {
                            // Other schemes go to an external app; BROWSABLE plus the cleared
                            // component and selector limit the intent to activities that accept
                            // links from a browser. If no app handles it, startActivity throws and
                            // the catch below logs it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                        }
                    }

                } catch (Exception e) {
                    // Parse or launch failures are only logged; the method then returns whatever
                    // isprocess holds, which is true unless the http(s) branch already cleared it.
                    e.printStackTrace();
                    LogUtils.log("WebViewActivity", "URL02exception:" + e.getMessage());
                }
                return isprocess;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
                // Any certificate error cancels the load, so such pages never display.
                handler.cancel();
            }
        });
        _webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar shows while progress is below 100 and hides on completion.
                if (newProgress < 100) {
                    mPb.setVisibility(View.VISIBLE);
                } else {
                    mPb.setVisibility(View.GONE);
                }
                mPb.setProgress(newProgress);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean
                    isUserGesture, Message resultMsg) {
                LogUtils.log("onCreateWindow", "isDialog:" + isDialog + "\tisUserGesture:" + isUserGesture);
                // A separate WebView is handed back through the transport so the page's new-window
                // request succeeds; its client sends the first navigation into the main WebView
                // and sets isWindowWebView, which changes what the back button does.
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        _webView.loadUrl(url);
                        isWindowWebView = true;
                        return true;
                    }
                });
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });

    }

    @Override
    public void processLogics(Bundle sSaveBundle) {
        // _context is first set here; the download listener and URL handlers read it, so they
        // depend on this having run. An empty address is not loaded.
        _context = this;
        if (!TextUtils.isEmpty(_loadUrl)) {
            _webView.loadUrl(_loadUrl);
        }
    }


    private class JsBridge {
        @JavascriptInterface
        public void loale() {

        }

    }

    private ProgressBar mPb;
    /**
     * Set once a popup window's navigation has been moved into _webView; nothing in this class
     * resets it.
     */
    private boolean isWindowWebView;


    /**
     * 释放铺空间
     */
    private void wsrelase(WebView w) {
        if (w != null) {
            w.clearAnimation();
            // The view is detached from its parent and its loading and JavaScript are stopped
            // before destroy, so nothing keeps running on a view that is being torn down.
            ViewParent wparent = w.getParent();
            if (wparent != null) {
                ((ViewGroup) wparent).removeView(w);
            }
            w.stopLoading();
            w.getSettings().setJavaScriptEnabled(false);
            w.clearHistory();
            w.clearView();
            w.removeAllViews();
            w.destroy();
        }
    }

}
