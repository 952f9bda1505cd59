/*
 * Shows one store item passed in by the launching intent: cover image, title, discounted and
 * crossed-out prices, an optional link to its posts, and an HTML description shown in a WebView
 * built in code. initViews binds the views, then builds the WebView, fills the fields and
 * registers a receiver. This order matters because the WebView needs its container bound and both
 * builders read storeModel. Taps open a MailDialog or hand off to GoActivity. An "updateStore"
 * broadcast makes the screen ask the list to reload and then close; onDestroy tears down the
 * WebView, the receiver and the dialog.
 */
package com.hi.pejvv.ui.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.parcela.StoreModel;
import com.hi.pejvv.ui.aPennyLucky.view.MailDialog;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.widget.custom.HorseTextView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class StoreDetaileActivity extends BaseActivity {

    ImageView storeImage;

    TextView storeTitle;

    TextView storeMark;

    TextView currentPrice;

    TextView originalPrice;

    TextView pastTypeText;

    RelativeLayout dialogEntry;

    FrameLayout webViewContainer;

    ImageView luckyMarkImage;

    HorseTextView luckyPennyText;

    RelativeLayout pennyView;

    RelativeLayout veryPennyView;

    MailDialog payDialog;

    private StoreModel storeModel;

    private Context context;

    private WebView webView;

    @Override
    public int getContentView() {
        return R.layout.act_store_detaile;
    }

    @Override
    protected void initViews() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        context = this;
        setFinish(getString(R.string.store_detaile_title));
        // The launching intent must carry extras. A missing "modelBean" leaves storeModel null,
        // which both the description load and fillViews check for before using it.
        storeModel = getIntent().getExtras().getParcelable("modelBean");
        storeImage = (ImageView) findViewById(R.id.storeImage);
        storeTitle = (TextView) findViewById(R.id.storeTitle);
        storeMark = (TextView) findViewById(R.id.storeMark);
        currentPrice = (TextView) findViewById(R.id.storeCurrentPrice);
        originalPrice = (TextView) findViewById(R.id.storePrice);
        pastTypeText = (TextView) findViewById(R.id.storePastType);
        dialogEntry = (RelativeLayout) findViewById(R.id.storeMaileDialog);
        webViewContainer = (FrameLayout) findViewById(R.id.storeWebViewFramlayout);
        luckyMarkImage = (ImageView) findViewById(R.id.luckyMark02);
        luckyPennyText = (HorseTextView) findViewById(R.id.luckyVeryPennyText);
        pennyView = (RelativeLayout) findViewById(R.id.storePennyView);
        veryPennyView = (RelativeLayout) findViewById(R.id.storeVeryPennyView);
        initReceivers();
        fillViews();
        initExtras();
    }

    @Override
    protected void initListener() {
        dialogEntry.setOnClickListener(this);
        pastTypeText.setOnClickListener(this);
        veryPennyView.setOnClickListener(this);
    }

    private void initExtras() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateStore");
        registerReceiver(updateReceiver, filter);
    }

    private void initReceivers() {
        // The description WebView is created in code and added to webViewContainer, so the
        // container must already be bound before this method runs.
        webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        // Picks a default zoom from the screen's dpi: 120 gives CLOSE and 160 gives MEDIUM, while
        // 240, DENSITY_XHIGH (320) and DENSITY_TV (213) give FAR. Any other value, such as 480,
        // falls through to MEDIUM.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        if (density == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (density == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (density == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        // A wide viewport plus overview mode fits the description to the view's width, and the
        // single-column layout keeps its content in one column of that width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);

        webViewContainer.addView(webView);

        // Only a non-empty description is loaded, as an HTML string with UTF-8 declared in the
        // MIME type.
        if(storeModel!=null&&!TextUtils.isEmpty(storeModel.getDescriptions())){
            Log.e("detaileproduct","descrip:"+storeModel.getDescriptions());
            webView.loadData(storeModel.getDescriptions(), "text/html;charset=UTF-8", null);
        }
    }

    private void fillViews() {
        if (storeModel == null) {
            return;
        }
        GlideUtils.loadImageWithFallback(context, storeModel.getCoverPic(), storeImage, R.drawable.shape_gray_rect);
        storeTitle.setText(storeModel.getToyTitle());
        // Both prices get a ￥ prefix here, but luckyPennyText shows the bare discount price. A
        // discount price of 9.9 reads "￥9.9" here and "9.9" in the penny view.
        currentPrice.setText("￥" + storeModel.getDiscountPrice());
        originalPrice.setText("￥" + storeModel.getSellingPrice());
        // The strike-through marks the selling price as the original, pre-discount price.
        originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        boolean commentStatus = storeModel.isCommentStatus();
        // INVISIBLE rather than GONE keeps the link's space in the layout, so the neighbouring
        // views do not shift when commentStatus is false.
        if (commentStatus) {
            pastTypeText.setText(R.string.a_penny_lucky_look_drying_list);
            pastTypeText.setVisibility(View.VISIBLE);
        } else {
            pastTypeText.setVisibility(View.INVISIBLE);
        }
        luckyPennyText.setText("" + storeModel.getDiscountPrice());
    }

    @Override
    public void onClickNew(View v) {
        super.onClickNew(v);
        switch (v.getId()) {
            case R.id.storeMaileDialog:
                showPayDialog();
                break;
            case R.id.storePastType:
                // 去晒单
                GoActivity.newInstance().goDryingList(context, 2, storeModel.getToyId() + "");
                break;
            case R.id.storeVeryPennyView:
                // 抢现价
                GoActivity.newInstance().goStorePay(context, 1, 1,storeModel);
                break;
        }
    }

    private void showPayDialog() {
        // A dialog that is still showing is dismissed before it is replaced, so repeated taps do
        // not stack two MailDialogs or lose the reference to a visible one.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        payDialog = new MailDialog(context, 1);
        payDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The floating deposit balance is shown only while this screen is in the foreground and is
        // hidden again in onPause.
        FloatShowUtils.newInstance().showDepositBalance(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatShowUtils.newInstance().hindDepositBalance();
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before destroy(), so the view hierarchy no
        // longer holds the destroyed view. The receiver is unregistered before its field is
        // cleared.
        if(webViewContainer!=null){
            webViewContainer.removeView(webView);
        }
        unregisterReceiver(updateReceiver);
        webView.destroy();
        webView = null;
        updateReceiver = null;
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * Field initializers run when the activity is constructed, before any lifecycle callback. So
     * this receiver exists by the time initExtras registers it, even though it is declared last.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On "updateStore" the screen sends an "updateStoreList" broadcast so that
            // StoreListActivity reloads from page 1, then finishes itself.
            if (intent.getAction().equals("updateStore")) {
                BroadCastUtils.sendBoradCast(context, "updateStoreList");
                finish();
            }
        }
    };
}
