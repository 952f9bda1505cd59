/*
 * Shows a web page inside a dialog, using the X5 WebView classes from com.tencent.smtt.sdk instead
 * of the platform ones. loadData binds the views, wires the buttons and WebView clients, and
 * applies the settings. The constructor body relies on those views already being bound when it
 * sets the title and loads the url. Navigation handling follows the same rules as the activity:
 * actionType URLs trigger native screens, other schemes open externally, and window requests are
 * folded into the main view. type picks extra behavior: 100 closes on back, and 1 and 2 send
 * updates on dismiss.
 */
package com.hi.pejvv.ui.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.service.DownloadAiZhuaService;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.StatusBarUtils;
import com.hi.pejvv.util.ThreeUtils;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.dialog.SheQunDialog;
import com.hi.pejvv.widget.dialog.base.LayoutBaseDialog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebPopupDialog extends LayoutBaseDialog {
    /**
     * Mode from the caller: 100 makes the back button dismiss at once, and 1 and 2 add work in
     * onDismissDialog.
     */
    private int type;
    private String title;
    private String url;

    private Context context;
    private LinearLayout goBackLayout;
    /**
     * Set once a page opened via onCreateWindow has been redirected into webView; back then
     * dismisses.
     */
    private boolean isWindowWebView;
    private TextView titleView;
    private WebView webView;
    private ImageView closeButton;
    private ProgressBar progressBar;
    public WebPopupDialog(Context _context,String _title,String _url,int _type) {
        super(_context, R.style.take_photo_anim,_title);
        context = _context;
        title = _title;
        // An empty or null title falls back to the simple class name.
        if (TextUtils.isEmpty(title)) {
            title = getClass().getSimpleName();
        }
        this.url = _url;
        this.type = _type;
        // titleView and webView are only assigned in loadData, so the base constructor must
        // already have run loadData by now or these calls fail.
        titleView.setText(title);
        // The load starts here rather than in loadData because url is only assigned just above.
        webView.loadUrl(url);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_webview;
    }

    @Override
    public void loadData() {
        if (context != null) {
            // The status bar styling is registered under the key WebPopupWindow and released under
            // the same key in onDismissDialog.
            StatusBarUtils.newInstance().setStatubarDialog(context,this,"WebPopupWindow",R.color.white);
        }
        goBackLayout = (LinearLayout) findViewById(R.id.common_title_go_back_layout);
        titleView = (TextView) findViewById(R.id.common_title_view);
        webView = (WebView) findViewById(R.id.agreement_web_view);
        closeButton = (ImageView) findViewById(R.id.common_title_close);
        progressBar = (ProgressBar) findViewById(R.id.actAgreementPb);
        // When isMalaysia is true, the title icons are hidden but keep their space, and the
        // alternate close button, wired in initListeners, is shown.
        if (ManifestUtil.isMalaysia()) {
            findViewById(R.id.common_title_iv_left).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_title_iv_right).setVisibility(View.INVISIBLE);
            findViewById(R.id.common_title_close_02).setVisibility(View.VISIBLE);
        }

        // Both calls need webView to be non-null, so the findViewById calls above must come first.
        initListeners();
        initWebSettings();

    }



    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();

        // History and cache are wiped so the dialog starts without pages left over from earlier
        // loads.
        webView.clearHistory();
        webView.clearCache(true);


        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);

        //启用本地存储
        webSettings.setDomStorageEnabled(true);
        // Together with multiple-window support, this routes window.open calls to onCreateWindow.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE sends every load to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportMultipleWindows(true);


        // Downloads are not saved here; the URL is handed to an external app through ACTION_VIEW.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri downloadUrl = Uri.parse(url);
                Intent downloadIntent = new Intent(Intent.ACTION_VIEW, downloadUrl);
                context.startActivity(downloadIntent);
            }
        });

    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);

        // Mode 1 broadcasts updateMalaysiaPay and mode 2 re-requests grand prix data. After that
        // the status bar and WebView are released, and nulling webView makes the back-button check
        // skip it.
        if (type == 1) {
            BroadCastUtils.sendBoradCast(context, "updateMalaysiaPay");
        }
        if (type == 2) {
            CommonRequest.getInstance().requestGrandPrixDefault(context, false, 5);
        }

        if (context != null) {
            StatusBarUtils.newInstance().releaseDialog(context,this,"WebPopupWindow");
        }
        if (webView != null) {
            releaseWebView(webView);
            webView = null;
        }

    }

    public void initListeners() {
        goBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A page opened through onCreateWindow, and any page in mode 100, dismisses at
                // once; otherwise back walks history and dismisses only when the history is empty.
                if(isWindowWebView || type == 100) {
                    dismiss();
                    return;
                }else {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        dismiss();
                    }
                }

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.common_title_close_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            // Plain http or https links without actionType load in the WebView. Below API 26 they
            // are loaded explicitly and true is returned; from API 26 false is returned so the
            // WebView loads them itself. Other schemes open externally as browsable intents. Every
            // other path returns true, and exceptions are logged and the navigation dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log("WebViewActivity","URL actionType :"+url);
                try {
                    if (!url.contains("actionType")) {

                        if (url.contains("http://") || url.contains("https://")) {
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                view.loadUrl(url);
                                return true;
                            }else {
                                return false;
                            }
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        context.startActivity(intent);
                        return true;
                    }

                    // This check is not part of the else-if chain that follows, so after it
                    // dismisses, the later checks still run on the same URL. actionId=3 yields
                    // room type 3; a value that does not parse leaves 1.
                    if (url.contains("actionType=catchIntegral") && url.contains("actionId")) {
                        String subUrl = TextUtils.substring(url, url.indexOf("actionId="), url.length());
                        LogUtils.log("WebViewActivity02", subUrl);
                        String[] split = subUrl.split("=");
                        int roomType = 1;
                        try {
                            roomType = Integer.parseInt(split[1]);
                        }catch (Exception e){}
                        BroadCastUtils.sendBoradCast(context, "mainRoomType","mainRoomType", roomType);
                        dismiss();
                    }
                    if (url.contains("actionType=community") && url.contains("actionUrl")) {
                        //&actionUrl=
                        String subUrl = TextUtils.substring(url, url.indexOf("&actionUrl="), url.length());
                        // split[1] is the actionUrl value up to the next '='. Without a leading
                        // '&', indexOf returns -1, substring throws, and the catch below absorbs
                        // it.
                        String[] split = subUrl.split("=");
                        new SheQunDialog(context).show();
                        LogUtils.log("WebViewActivity02", subUrl);
                        DownloadAiZhuaService.startDownload(context, 101,split[1] ,"aizhua_shequn_qrcode.png");
                    } else if (url.contains("actionType=recharge")) {
                        // A recharge amount of 0 leaves the stored balance unchanged.
                        GoActivity.newInstance().goRechargePopup(context, 205, new RechagePayListener() {
                            @Override
                            public void onRecharge(long diamondsMount, String orderId, PayCompleteModel payCompleteModel) {
                                if (diamondsMount == 0) return;
                                UserSession.setBalance(context, diamondsMount);
                            }
                        });
                    } else if(url.contains("actionType=miniProgram")){
                        // shopId stays empty when the URL has no actionUrl.
                        String shopId = "";
                        if(url.contains("actionUrl")){
                            //&actionUrl=
                            String subUrl = TextUtils.substring(url, url.indexOf("&actionUrl="), url.length());
                            String[] split = subUrl.split("=");
                            shopId = split[1];
                        }

                        ThreeUtils.sendWXSmallApp(context,"",shopId);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtils.log("WebViewActivity","URL02exception:"+e.getMessage());
                }

                // URLs with actionType, matched or not, return true so the page never navigates to
                // them.
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Shown below 100, hidden at 100; the progress value is set in both cases.
                if( newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                progressBar.setProgress(newProgress);
            }

            // A throwaway view is returned through the transport message. Its first navigation
            // loads in the dialog's own view and sets isWindowWebView, so the new content replaces
            // the current page.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                LogUtils.log("onCreateWindow","isDialog:"+isDialog+"\tisUserGesture:"+isUserGesture);
                WebView webView = new WebView(view.getContext());
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // The qualified name is needed because the local webView shadows the
                        // field.
                        WebPopupDialog.this.webView.loadUrl(url);
                        isWindowWebView = true;
                        return true;
                    }
                });
                WebView.WebViewTransport  transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(webView);
                resultMsg.sendToTarget();
                return true;
            }
        });

    }

    private class PopupJsBridge {
        @JavascriptInterface
        public void loale() {

        }
    }
    private void saveCookie(String url) {
        CookieManager instance = CookieManager.getInstance();
        // Looks up cookies for the host of the dialog's url field and stores them under "cookies"
        // in the private "cookie" preferences; commit writes synchronously.
        String cookieStr = instance.getCookie(extractHost(this.url));
        //保存cookie
        SharedPreferences Cookie = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
        SharedPreferences.Editor cookieEd = Cookie.edit();
        cookieEd.putString("cookies", cookieStr);
        cookieEd.commit();
        Log.e("WebViewActivityCookie01", "coo:"+cookieStr);
    }

    private String extractHost(String url) {
        url = url.replace("http://", "");
        url = url.replace("https://", "");
        if (url.contains("/") ) url = url.substring(0, url.indexOf('/'));
        return url;
    }


    /**
     * Detaches and stops the view before destroy so it is out of the hierarchy when destroyed.
     */
    private void releaseWebView(WebView webview) {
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
