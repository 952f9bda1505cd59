/*
 * Shows one gift in a dialog: its title, the time it was obtained, a colored recycle price and a
 * web page for the toy, with share, recycle and close actions. loadData looks up the views, sizes
 * the panel and sets up the WebView. The constructor then fills those views through bindGift, so
 * the views must exist before bindGift runs. Tapping the price opens a TipDialog confirmation.
 * Confirming hands the gift's reward id to the caller's RecoveryListener, records a statistics
 * event, dismisses, and always sends a mail ticket gift request.
 */
package com.hi.pejvv.ui.account.gift.news;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.callback.ConfirmCallback;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.game.model.GiftSource;
import com.hi.pejvv.model.MyGiftModel02;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.dialog.TipDialog;
import com.hi.pejvv.widget.dialog.base.LayoutBaseDialog;

public class GiftDetailDialog extends LayoutBaseDialog {

    private TextView exchangeView, titleView, timeView;
    private WebView webView;
    private TextView shareView;
    private int type;
    private MyGiftModel02 gift;
    private Context context;
    private RecoveryListener recoveryListener;

    //type 1 不显示底部布局，其他显示
    public GiftDetailDialog(Context context, MyGiftModel02 model, int type, RecoveryListener listener) {
        // The base dialog gets the slide animation style and the gift detail title; type, context
        // and listener are assigned only after it returns, so they still hold their defaults while
        // the base constructor runs.
        super(context, R.style.take_photo_anim, UIUtils.getString(R.string.gift_detaile));
        this.type = type;
        this.context = context;
        this.recoveryListener = listener;
        // Runs last because bindGift reads type and the views that loadData assigned.
        bindGift(model);

    }

    /**
     * Keeps the model in gift for the click handlers, which read it later, and fills every view
     * from it.
     */
    private void bindGift(MyGiftModel02 model) {
        this.gift = model;
        titleView.setText(gift.getTitle());
        timeView.setText(model.getTimeString() + UIUtils.getString(R.string.get));
        // The recycle cost arrives as a string and is turned into a colored amount by
        // buildCostText.
        exchangeView.setText(buildCostText(model.getRecycleCost()));
        // The WebView shows the page that WawaApi builds from the toy id.
        webView.loadUrl(WawaApi.getRealToyUrl(gift.getToyId()));
        if (type == 1) {
            findViewById(R.id.giftBottomView).setVisibility(View.GONE);
        } else {
            findViewById(R.id.giftBottomView).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void loadData() {
        setStatusBar(R.color.white);
        webView = findViewById(R.id.giftWebView);
        exchangeView = findViewById(R.id.giftExchage);
        titleView = findViewById(R.id.giftTitle);
        shareView = findViewById(R.id.giftShare);
        timeView = findViewById(R.id.giftTime);
        View contentView = findViewById(R.id.giftView);
        // The panel is fixed at 70% of the screen height, e.g. 2000 px gives (int)(2000 * 0.7f) =
        // 1400 px.
        int height = DisplayUtil.getMobileHeight();
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.height = (int) (height * 0.7f);
        contentView.setLayoutParams(params);

        bindListeners();
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on for the toy page and the app cache is off; the plain WebViewClient
        // keeps link navigation inside this WebView instead of handing it to another app.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
    }

    private void bindListeners() {
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PShareModel shareModel = new PShareModel();
                // Nothing is shared when the gift carries no share info.
                MyGiftModel02.ShareInfoBean bean = gift.getShareInfo();
                if (bean == null) {
                    return;
                }
                shareModel.setImage(bean.getImage());
                shareModel.setDetail(bean.getDetail());
                shareModel.setShareURL(bean.getShareURL());
                shareModel.setTitle(bean.getTitle());
                // The share popup is anchored to the share button and gets the four share fields
                // copied from the gift.
                GoActivity.newInstance().goSharePopup(context,
                        shareView, shareModel);
            }
        });

        exchangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title and cost are read from the bound gift at tap time, so they reflect the
                // last bindGift call.
                showRecycleConfirm(gift.getTitle(), gift.getRecycleCost());
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismissDialog(DialogInterface dialogInterface) {
        super.onDismissDialog(dialogInterface);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_gift_detiale;
    }

    /**
     * 显示回收确认窗口
     */
    private void showRecycleConfirm(final String title, final String cost) {
        // Two-button confirmation with exchange and cancel labels and a body from
        // buildRecycleText; it can be cancelled, and cancel does nothing.
        new TipDialog(context, UIUtils.getString(R.string.my_gift_recycling_prizes)).setBuilder(new TipDialog.Builder(
                context)
                .setButtonStyle(TipDialog.DialogStyle.TOW).setSpannableText
                        (buildRecycleText(title, cost))
                .setOkText(UIUtils.getString(R.string.exchange))
                .setCancelText(UIUtils.getString(R.string.cancel)).setListener
                        (new ConfirmCallback() {
                            @Override
                            public void onOk(String tag, View view) {
                                // Without a listener the recycle is only logged and the dialog
                                // stays open, but the mail ticket request below still runs.
                                if (recoveryListener != null) {
                                    recoveryListener.recovery(gift.getRewordId());
                                    StatisticsUtils.newInstance()
                                            .clickRecyclerOKButton(context, gift.getTitle(), gift.getRecycleCost());
                                    dismiss();
                                } else {
                                    LogUtils.log("myGift", "\u5151\u6362\u6570\u636e\u4e3a\u7a7a");
                                }
                                // Called with false, the main-request source, 1 and no callback,
                                // so its result is not handled here.
                                CommonRequest.getInstance().requestMailTicketGift(context, false, GiftSource.FROM_MAIN_REQUEST_NOR, 1, null);
                            }

                            @Override
                            public void onCancel(String tag, View view) {
                            }
                        }).setCancelable(true).setText("recycle"))
                .display();
    }

    /**
     * Builds prompt + title + exchange label + cost + suffix, coloring only the cost. With 10
     * characters before the cost and cost "500", the span covers 10 to 13;
     * SPAN_INCLUSIVE_EXCLUSIVE keeps the suffix appended afterwards uncolored.
     */
    private SpannableStringBuilder buildRecycleText(String title, String cost) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(UIUtils.getString(R.string.my_gift_sure_you_want));
        builder.append(title);
        builder.append(UIUtils.getString(R.string.exchange));
        int size = builder.length();
        builder.append(cost);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(UIUtils.getColor(R.color.colorPrimaryDark));
        builder.setSpan(colorSpan, size, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(UIUtils.getString(R.string.my_gift_dril));
        return builder;
    }


    /**
     * Renders the label, then the cost converted by MoneyUtil.turnToMoney02 in the main text
     * color, then the drill unit.
     */
    private SpannableStringBuilder buildCostText(String cost) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            builder.append(UIUtils.getString(R.string.exchange02));
            int size = builder.length();
            builder.append(MoneyUtil.turnToMoney02(Long.parseLong(cost)));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(UIUtils.getColor(R.color.main_text_color));
            builder.setSpan(colorSpan, size, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(UIUtils.getString(R.string.drill));
        } catch (Exception e) {
            builder.append(UIUtils.getString(R.string.exchange02));
        }
        return builder;
    }

    /**
     * Receives the reward id of the gift the user confirmed for recycling.
     */
    public interface RecoveryListener {
        void recovery(String rewordable);
    }
}
