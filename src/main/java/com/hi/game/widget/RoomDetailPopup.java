/*
 * Bottom popup that shows a room's detail web page under a title bar with a back button. The
 * constructor builds the page address from the room id. createContentView then inflates the
 * layout, adds a full-size WebView, configures it and starts loading at once, so the page is
 * already fetching before showPopup displays it. A WebChromeClient drives the progress bar, and
 * the back button just dismisses the popup.
 */
package com.hi.game.widget;

import android.content.Context;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.popupwindow.FatherPop;

public class RoomDetailPopup extends FatherPop
{

    private ProgressBar progressBar;
    private WebView webView;
    private String url;
    private String roomId;

    public RoomDetailPopup(Context context, String roomId) {
        super(context);
        this.roomId = roomId;
        // This must be set before createContentView runs, because that method reads this field
        // when it calls loadUrl. The room id is appended as the last path segment.
        this.url = "http://service.clawgame.example/mobile/toy/detail/"+roomId;
        View contentView = createContentView(context);
        initPopWindow(contentView,R.style.LuckyAnima);
    }

    private View createContentView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.popup_webview_room, null);

        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.relativelayout);
        // The WebView is created in code and added to the RelativeLayout with MATCH_PARENT in both
        // directions, so it fills that layout.
        webView = new WebView(UIUtils.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webView.requestFocus();
        root.addView(webView);

        progressBar = (ProgressBar) view.findViewById(R.id.popPb);
        ((TextView) view.findViewById(R.id.common_title_view)).setText(R.string.room_detaile_baby_detaile);
        view.findViewById(R.id.common_title_go_back_inner_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Pages are fetched from the network rather than the HTTP cache, and the app cache below
        // is off too, so each opening shows current server content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setAppCacheEnabled(false);


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.debug("roomDetaile","1.newProgress:"+newProgress);
                if (progressBar != null){
                    LogUtils.debug("roomDetaile","2.newProgress:"+newProgress);
                    // For example, progress 40 shows the bar at 40, while progress 100 hides it;
                    // the value is still set but not visible.
                    if (newProgress < 100) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    progressBar.setProgress(newProgress);
                }

            }
        });
        LogUtils.debug("webview", "url:"+url);
        webView.loadUrl(url);

        return view;
    }

    /**
     * Shows the popup at the bottom with an empty dismiss listener. Any exception from showing is
     * printed and swallowed, so callers get no signal of failure.
     */
    public void showPopup() {

        try {
            showBottomPopWindow(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }catch (Exception e ){
            e.printStackTrace();
        }

    }


}
