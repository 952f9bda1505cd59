/*
 * Shows a full-screen dialog that loads a web page for the toy id given at construction. onCreate
 * inflates the layout and stretches the window to the screen size, wires the listeners, configures
 * the WebView, and only then builds the page address and loads it, so every setting is in place
 * before the first request. Link clicks stay inside the embedded WebView, downloads are handed to
 * another app through a view intent, and the back key steps through page history before it closes
 * the dialog. Tapping the close icon or the outer layout dismisses it.
 */
package com.hi.pejvv.ui.game.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.hi.pejvv.R;
import com.hi.pejvv.logging.LogUtils;

public class RoomGiftShowDialog extends Dialog {

    private WebView _webView;
    private Context _context;
    private ImageView _closeView;

    private RelativeLayout _outLayout;

    private ProgressBar mPb;
    private String _loadUrl;
    private int toyId;

    /**
     * The context is kept for inflating the layout, reading display metrics and starting the
     * download intent; the toy id is only read later, in onCreate.
     */
    public RoomGiftShowDialog(@NonNull Context context, int mtoyId) {
        super(context, R.style.MyDialogStyleBottom);
        _context = context;
        toyId = mtoyId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because addListener and initWebView both use the views it looks
        // up.
        initView();
        addListener();
        initWebView();
        _loadUrl = getH5Url(toyId);
        _webView.loadUrl(_loadUrl);
    }

    /**
     * Appends the toy id unchanged as the last path segment of a fixed base address, so id 42
     * gives an address ending in /42; the result is logged and returned.
     */
    public String getH5Url(int toyId) {
        String htUrl = "http://service.clawgame.example/mobile/toy/detail/Real_Toy/" + toyId;
        LogUtils.d("", "htUrl:" + htUrl);
        return htUrl;
    }


    private void initView() {

        View view = LayoutInflater.from(_context).inflate(R.layout.room_gift_show_dialog_view, null);
        //填充对话框的布局
        setContentView(view);

        _closeView = (ImageView) view.findViewById(R.id.room_gift_show_dialog_cancel_but);
        _outLayout = (RelativeLayout) view.findViewById(R.id.room_gift_show_dialog_layout);
        _webView = (WebView) view.findViewById(R.id.room_gift_show_dialog_web_view);
        mPb = (ProgressBar) view.findViewById(R.id.room_gift_show_dialog_pb);

        //获取对话框所在的窗体
        Window dialogWindow = getWindow();
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = _context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // Both sizes are set to the full screen in pixels, so the dialog covers the whole display
        // instead of wrapping its content.
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
    }

    private void addListener() {

        _webView.setWebViewClient(new WebViewClient() {

            // Loading the URL here and returning true keeps every link click inside this WebView
            // rather than opening an outside browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //根据传入的参数再去加载新的网页
                view.loadUrl(url);
                //表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时取消加载
                handler.cancel();
            }

        });

        //监听网页的加载进度，加载完成后将自己的 进度条设置为不显示
        _webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Any value below 100 keeps the bar shown; 100 hides it. For example, 60 shows the
                // bar at 60, and 100 hides it, although setProgress still records 100.
                if (newProgress < 100) {
                    mPb.setVisibility(View.VISIBLE);
                } else {
                    mPb.setVisibility(View.GONE);
                }

                mPb.setProgress(newProgress);
            }
        });

        _closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomGiftShowDialog.this.dismiss();
            }
        });

        // The outer layout gets the same dismiss action as the close icon, so a tap on it also
        // closes the dialog.
        _outLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomGiftShowDialog.this.dismiss();
            }
        });
    }

    private void initWebView() {

        // A transparent colour plus a zero alpha on the background drawable let the dialog layout
        // show through behind the page.
        _webView.setBackgroundColor(0);
        _webView.getBackground().setAlpha(0);

        WebSettings mWebSettings = _webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //只允许图片等被动的混合内容
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebSettings.setDefaultTextEncodingName("utf-8");
        // 网页设置支持JavaScript的
        mWebSettings.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode scales the page so that its width fits the
        // view.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        //不使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // The WebView does not download anything itself; the URL is sent as an ACTION_VIEW intent
        // to whichever app the system picks.
        _webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                _context.startActivity(intent);
            }
        });


    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        // Only the back key is handled: with page history it goes back and consumes the event,
        // otherwise the dialog's default back handling runs; any other key returns false.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (_webView.canGoBack()) {
                _webView.goBack();
                ret = true;
            } else {
                ret = super.onKeyDown(keyCode, event);
            }
        }
        return ret;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears only the field reference when the dialog stops; the view stays in the inflated
        // layout.
        if (_webView != null) {
            _webView = null;
        }
    }
}
