/*
 * Hosts a full-screen WebView that loads the "url" extra from the launching Intent and intercepts
 * every page navigation. initViews reads the extras, binds views, sizes the layout, configures the
 * WebView and starts the load, then installs the clients. The order matters because later steps
 * read mType, _loadUrl and _webView. Each navigation is handled in one of three ways: weixin pay
 * links go to an external app, some pages are reloaded with a Referer header, and URLs carrying an
 * actionType query open native screens instead of loading. mType selects the mode: 100 skips
 * layout and cookie handling and closes itself after the user comes back from another app, while
 * 1, 2 and 4 add work when the page closes.
 */
package com.hi.pejvv.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

import com.hi.game.R;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.service.DownloadAiZhuaService;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.aPennyLucky.common.LuckyPennyType;
import com.hi.pejvv.util.AndroidBug5497Workaround;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.CookieUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.ThreeUtils;
import com.hi.pejvv.value.LongHolder;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.dialog.SheQunDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebActivity extends BaseNormalActivity {
    private Context _context;
    private String mTitle;
    private LinearLayout _goBack;
    private TextView _titleView;
    private WebView _webView;
    // 跳转链接(可以是http或https)
    private String _loadUrl;
    /**
     * Mode read from the "type" extra, 0 when absent. 100 switches to the Referer-header flow and
     * the finish-on-return logic in onResume; 1 and 2 add steps in onDestroy, and 4 adds one in
     * finishPage.
     */
    private int mType;
    private ProgressBar mPb;
    private ImageView mIvClose;
    /**
     * Sent as the Referer header on every load in mode 100, and only on wx.tenpay.com loads in
     * other modes.
     */
    private String RefererUrl = "http://referer.example";
    private int index = 0;
    private CookieUtils cookieUtils;
    /**
     * Set once a page opened through onCreateWindow has been redirected into _webView. From then
     * on the back button closes the page instead of stepping back through history.
     */
    private boolean isWindowWebView;

    @Override
    public int getContentView() {
        return R.layout.activity_agreement;
    }

    @Override
    public void processLogics(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        _context = this;
        cookieUtils = new CookieUtils();
        // initIntent must run first because initStatebar and initWebView branch on mType and load
        // _loadUrl. initFindById must come before initStatebar, which reads _webView's layout
        // params.
        initIntent();
        initFindById();
        initStatebar();
        initWebView();
        initWebViewListenre();
    }

    private void initFindById() {
        _goBack = (LinearLayout) findViewById(R.id.common_title_go_back_layout);
        _titleView = (TextView) findViewById(R.id.common_title_view);
        _webView = (WebView) findViewById(R.id.agreement_web_view);
        mIvClose = (ImageView) findViewById(R.id.common_title_close);
    }

    private void initIntent() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mTitle = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the class's simple name, so the title bar is
        // never blank.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getClass().getSimpleName();
        }
        _loadUrl = getIntent().getStringExtra("url");
        mType = getIntent().getIntExtra("type", 0);
    }

    private void initStatebar() {

        // Both the resize workaround and the bottom margin below are skipped in mode 100.
        if (mType != 100) {
            AndroidBug5497Workaround.assistActivity(this);
        }

        mPb = (ProgressBar) findViewById(R.id.actAgreementPb);
        _titleView.setText(mTitle);
        // When isMalaysia is true, the two title icons are hidden but keep their space, and the
        // alternate close button is shown; initListener wires that button as well.
        if (ManifestUtil.isMalaysia()) {
            findViewById(R.id.common_title_iv_left).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_title_iv_right).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_title_close_02).setVisibility(View.VISIBLE);
        }

        if (mType != 100) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) _webView.getLayoutParams();
            int navigationHeightCompat = DisplayUtil.getNavigationHeight();
            int statusHeight = DisplayUtil.getStatusBarHeight();
            int height;
            // The bottom margin reserves the status bar height, plus the navigation bar height
            // when a navigation bar is shown. A status bar of 24 and a navigation bar of 48 give a
            // margin of 72; without the navigation bar it is 24.
            if (!DisplayUtil.isShowNavBar(_context)) {
                height = statusHeight;
            } else {
                height = navigationHeightCompat + statusHeight;
            }
            params.setMargins(0, 0, 0, height);
            _webView.setLayoutParams(params);
        }

    }

    private void initWebViewListenre() {
        _webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {

                        super.onPageStarted(view, url, favicon);
                    }

                    // Every intercepted URL is stored in _loadUrl, so onDestroy syncs cookies for
                    // the last URL seen rather than the first. Returning true means the URL was
                    // handled here and the WebView will not load it itself. Only isActionType can
                    // return false; any exception is logged and still returns true, which drops
                    // the navigation.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                        Log.e("WebViewActivity","shouldOverrideUrlLoading url :"+url+"\tmType:"+mType+"\t_loadUrl:"+_loadUrl);
                        try {
                            _loadUrl = url;
                            if (mType == 100) {
                                if (url.startsWith("weixin://wap/pay?")) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                    return true;
                                }else{
                                    // In mode 100 every other hop is reloaded by hand so that each
                                    // request carries RefererUrl as its Referer.
                                    Map<String, String> header = new HashMap<>();
                                    header.put("Referer", RefererUrl);
                                    view.loadUrl(url,header);
                                    return true;
                                }
                            } else {
                                if (url.startsWith("weixin://wap/pay?")) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                    return true;
                                }else if (url.startsWith("https://wx.tenpay.com")) {
                                    Map<String, String> header = new HashMap<>();
                                    header.put("Referer", RefererUrl);
                                    view.loadUrl(url,header);
                                    return true;
                                }
                                return isActionType(url);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtils.log("WebViewActivity","URL02exception:"+e.getMessage());
                        }
                        return true;
                    }

                    @Override
                    public void onReceivedSslError( WebView view,  SslErrorHandler handler, SslError error) {
                        handler.cancel();
                    }
                }
        );

        _webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // The bar is shown while progress is below 100 and hidden at 100; the value is set
                // either way.
                if (newProgress < 100) {
                    mPb.setVisibility(View.VISIBLE);
                } else {
                    mPb.setVisibility(View.GONE);
                }
                mPb.setProgress(newProgress);
            }

            // Multiple-window support enabled in initWebView routes window requests here. A
            // throwaway WebView is handed back through the transport message, and its first
            // navigation is redirected into _webView and sets isWindowWebView. The new content
            // therefore replaces the current page instead of appearing in a separate view.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                LogUtils.log("onCreateWindow","isDialog:"+isDialog+"\tisUserGesture:"+isUserGesture);
                WebView webView = new WebView(view.getContext());
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        _webView.loadUrl(url);
                        isWindowWebView = true;
                        return true;
                    }
                });
                WebView.WebViewTransport  transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(webView);
                // sendToTarget has to follow setWebView so the requesting page receives the new
                // view.
                resultMsg.sendToTarget();

                return true;
            }
        });

    }

    private void initWebView() {
        WebSettings ws = _webView.getSettings();
        // 设置支持JavaScript
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setAllowFileAccess(false);
        //启用本地存储
        ws.setDomStorageEnabled(true);
        // Allowing scripts to open windows, together with multiple-window support, sends
        // window.open calls to onCreateWindow.
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE sends every load to the network.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http subresources; the setting
            // exists only from API 21.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Downloads are not saved here; the URL is handed to an external app through ACTION_VIEW.
        _webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri downloadUrl = Uri.parse(url);
                Intent downloadIntent = new Intent(Intent.ACTION_VIEW, downloadUrl);
                _context.startActivity(downloadIntent);
            }
        });

        if (mType != 100) {
            // Called before the first loadUrl so that whatever setCookies prepares is in place for
            // that request. Mode 100 skips cookie handling both here and in onDestroy.
            cookieUtils.setCookies(_context, _loadUrl);
        }

        if (mType == 100) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", RefererUrl);//Referer是用来标记当前页面的来源地址。
            _webView.loadUrl(_loadUrl, extraHeaders);
            Log.i("WebViewActivity", "loadurl:" + _loadUrl + "\nRefererUrl:" + RefererUrl);
        } else {
            _webView.loadUrl(_loadUrl);
        }

    }

    /**
     * Decides URLs that reach it from shouldOverrideUrlLoading outside mode 100. Plain http or
     * https links without actionType return false so the WebView loads them, and any other scheme
     * opens externally as a browsable intent. Every URL containing actionType returns true, so the
     * page never navigates to it, even when no branch below matches.
     */
    private boolean isActionType(String url) {

        if (!url.contains("actionType")) {
            if (url.contains("http://") || url.contains("https://")) return false;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            return true;
        }

        if (url.contains("actionType=catchIntegral") && url.contains("actionId")) {
            // The room type is the text after the first '=' following actionId. For ...&actionId=3
            // the substring is actionId=3, split gives [actionId, 3] and roomType becomes 3. With
            // ...&actionId=3&x=1 the value is "3&x", which fails to parse and leaves the default
            // of 1.
            String subUrl = TextUtils.substring(url, url.indexOf("actionId="), url.length());
            LogUtils.log("WebViewActivity02", subUrl);
            String[] split = subUrl.split("=");
            int roomType = 1;
            try {
             roomType = Integer.parseInt(split[1]);
            }catch (Exception e){}
            BroadCastUtils.sendBoradCast(_context, "mainRoomType","mainRoomType", roomType);
            finish();
        } else if (url.contains("actionType=community") && url.contains("actionUrl")) {
            //&actionUrl=
            String subUrl = TextUtils.substring(url, url.indexOf("&actionUrl="), url.length());
            // Because the substring starts at &actionUrl=, split[1] is the value up to the next
            // '='. If actionUrl appears without a leading '&', indexOf returns -1, substring
            // throws, and the caller's catch absorbs it before the dialog or download starts.
            String[] split = subUrl.split("=");
            new SheQunDialog(_context).show();
            LogUtils.log("WebViewActivity02", subUrl);
            DownloadAiZhuaService.startDownload(_context, 101,split[1] ,"aizhua_shequn_qrcode.png");
        } else if (url.contains("actionType=recharge")) {
            // The recharge popup's callback stores the returned amount as the new balance; an
            // amount of 0 leaves the balance untouched.
            GoActivity.newInstance().goRechargePopup(_context, 205, new RechagePayListener() {
                @Override
                public void onRecharge(long diamondsMount, String orderId, PayCompleteModel payCompleteModel) {
                    if (diamondsMount == 0) return;
                    UserSession.setBalance(_context, diamondsMount);
                }
            });
        } else if(url.contains("actionType=miniProgram")){
            // shopId stays empty when the URL has no actionUrl and is passed on as is.
            String shopId = "";
            if(url.contains("actionUrl")){
                //&actionUrl=
                String subUrl = TextUtils.substring(url, url.indexOf("&actionUrl="), url.length());
                String[] split = subUrl.split("=");
                shopId = split[1];
            }
            ThreeUtils.sendWXSmallApp(_context,"",shopId);

        }else if(url.contains("actionType=luckyCoin")){
            GoActivity.newInstance().goAPennyLucky(_context,4,LuckyPennyType.LUCKY_COIN);
        }
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("webactivity", "onRestart:" + mType);
        if (mType == 100) {
        }
    }

    /**
     * Stays false until the first onResume in mode 100.
     */
    boolean isWxFinish = false;

    @Override
    protected void onResume() {
        super.onResume();
        // In mode 100 the first onResume only sets isWxFinish. Any later onResume, such as after
        // returning from an app started by startActivity, broadcasts updateDiamond and closes the
        // page.
        if (isWxFinish && mType == 100) {
            MainActivity.sendBroad(_context, 0, "updateDiamond");
            Log.i("webactivity", "onRestart0002:" + mType);
            finish();
        }
        if (mType == 100) {
            isWxFinish = true;
        }
    }

    @Override
    protected void onDestroy() {
        // At this point _loadUrl is the last URL that passed through shouldOverrideUrlLoading, so
        // cookies are synced for that URL. Mode 1 broadcasts updateMalaysiaPay and mode 2
        // re-requests the grand prix data before the WebView is released. cookieUtils is cleared
        // last because syncCookie still uses it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mType != 100) {
            cookieUtils.syncCookie(_context, _loadUrl);
        }
        if (mType == 1) {
            BroadCastUtils.sendBoradCast(_context, "updateMalaysiaPay");
        }
        if (mType == 2) {
            CommonRequest.getInstance().requestGrandPrixDefault(this, false, 5);
        }
        if (_webView != null) {
            wsrelase(_webView);
            _webView = null;
        }
        cookieUtils = null;
    }

    @Override
    public void initListener() {
        _goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A page opened through onCreateWindow, and any page in mode 100, closes on back.
                // Otherwise back walks the WebView history and closes only when the history is
                // empty.
                if (isWindowWebView){ finishPage(); return;}
                if (mType == 100) {
                    finishPage();
                } else {
                    if (_webView != null && _webView.canGoBack()) {
                        _webView.goBack();
                    } else {
                        finishPage();
                    }
                }
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });

        findViewById(R.id.common_title_close_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishPage runs after the default back handling so that mode 4 still opens the main
        // screen.
        finishPage();
    }

    /**
     * Mode 4 opens the main screen through goIsLoginMain before this page finishes; all other
     * modes just finish.
     */
    private void finishPage() {
        if(mType == 4){
            GoActivity.newInstance().goIsLoginMain(this);
        }
        LogUtils.log("WebViewActivity", "URL finishPage :"+"\tmType:"+mType);
        finish();
    }

    @Subscribe
    public void onUpdate(LongHolder value) {

    }

    private class JsBridge {
        @JavascriptInterface
        public void loale() {

        }
    }

    /**
     * The view is detached from its parent and its loading stopped before destroy, so it is out of
     * the hierarchy when destroyed.
     */
    private void wsrelase(WebView webview) {
        if (webview != null) {
            webview.clearAnimation();
            ViewParent parent = webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webview);//从父View移除
            }
            webview.stopLoading();//停止网络请求
            webview.getSettings().setJavaScriptEnabled(false);//禁用js
            webview.clearHistory();//清空历史
            webview.clearView();
            webview.removeAllViews();
            webview.destroy();//销毁
        }
    }

}
