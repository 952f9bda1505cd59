/*
 * Shows a bottom popup holding a WebView that loads a detail page built from the id passed to the
 * constructor. The constructor appends that id to a fixed base address and builds the content view
 * in getView. getView creates the WebView, configures it and starts loading at once, then the view
 * goes to the parent's initPopWindow with an animation style. The page is therefore already
 * loading before showRoomDetailePopupWindow is called, which only makes the popup visible from the
 * bottom; the title's back area dismisses it.
 */
package com.hi.pejvv.ui.game.widget;

import android.content.Context;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.popupwindow.FatherPop;

/**
 * 描述      游戏房间  查看详情控件
 */
public class RoomDetailePopupWindow extends FatherPop {

    private WebView mWebView;
    private String mUrl;//加载 url 链接地址
    private ProgressBar progressBar;
    private String toyId;

    public RoomDetailePopupWindow(Context context, String tourId) {
        super(context);
        this.toyId = tourId;
        // The id is appended unchanged, so an id of 12 gives a path ending in /detail/12, and a
        // null id ends the path with the text null.
        mUrl = "http://service.clawgame.example/mobile/toy/detail/" + tourId;
        View showView = getView(context);
        // getView must run first: it assigns mWebView and progressBar and returns the view that
        // initPopWindow wraps.
        initPopWindow(showView, R.style.LuckyAnima);
    }

    private View getView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_webview_room, null);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativelayout);
        // The WebView is created in code from UIUtils.getContext() instead of the inflating
        // context, then added to the inflated RelativeLayout to fill it.
        mWebView = new WebView(UIUtils.getContext());
        mWebView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.requestFocus();
        relativeLayout.addView(mWebView);
        progressBar = (ProgressBar) view.findViewById(R.id.popPb);
        TextView labelTv = (TextView) view.findViewById(R.id.common_title_view);
        labelTv.setText(R.string.room_detaile_baby_detaile);
        //标题关闭按钮
        View titLeftLay = view.findViewById(R.id.common_title_go_back_inner_layout);
        titLeftLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setDefaultTextEncodingName("utf-8");
        // 网页设置支持JavaScript的
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        //不使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //关闭应用缓存
        mWebSettings.setAppCacheEnabled(false);

        mWebView.setWebViewClient(new WebViewClient() {

            // Every link is loaded back into the same WebView and true is returned, so navigation
            // stays inside the popup.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //根据传入的参数再去加载新的网页
                view.loadUrl(url);
                //表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时交由默认处理，取消加载
                super.onReceivedSslError(view, handler, error);
            }


        });

        //监听网页的加载进度，加载完成后将自己的 进度条设置为不显示
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("roomDetaile", "1.newProgress:" + newProgress);
                if (null != progressBar) {
                    LogUtils.d("roomDetaile", "2.newProgress:" + newProgress);
                    // Any report below 100 keeps the bar visible at that value, for example 45
                    // shows it at 45; 100 hides it.
                    if (newProgress < 100) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });

        LogUtils.d("webview", "url:" + mUrl);
        // Loading starts here, during construction, not when the popup is shown.
        mWebView.loadUrl(mUrl);
        return view;
    }


    /**
     * 显示玩偶详情信息
     */
    public void showRoomDetailePopupWindow() {
        // Any exception from showing is caught and printed so it does not reach the caller; the
        // dismiss listener does nothing.
        try {
            showBottomPopWindow(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
