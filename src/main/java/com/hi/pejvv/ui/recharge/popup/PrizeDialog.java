/*
 * Shows a recharge result popup with up to three reward rows (lucky coins, points and lottery
 * tickets) read from a JSON object. fillContent hides each row whose reward is absent and counts
 * the hidden rows in missingCount. From that count it picks the title and button text. The OK
 * click handler set in loadData reads the same prize data and missingCount to decide where to
 * navigate before it dismisses. fillContent writes to okButton, which loadData assigns, so
 * loadData has to run before the constructor calls fillContent.
 */
package com.hi.pejvv.ui.recharge.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.IntergralModel;
import com.hi.pejvv.ui.aPennyLucky.common.LuckyPennyType;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.LayoutBaseDialog;
import com.hi.pejvv.widget.textview.CoinImageSpan;

import org.json.JSONObject;

/**
 * 中奖界面
 */
public class PrizeDialog extends LayoutBaseDialog {
    //控件
    TextView okButton;

    int position = 0;
    /**
     * Number of hidden reward rows, reset and recounted by fillContent. When it reaches
     * totalPrizes there are no rewards, and the OK button only closes the dialog.
     */
    int missingCount = 0;
    int totalPrizes = 3;//有3种奖励情况：(1)一分币 (2)积分 (3)奖券
    /**
     * Prize payload. ticketNumber, collectIntegral and lotteryTicketNumber must hold integer
     * strings, or Integer.parseInt throws NumberFormatException.
     */
    JSONObject prizeInfo;
    /**
     * Released in onDismissDialog.
     */
    Context context;

    public PrizeDialog(Context context, JSONObject prizeInfo, int position) {
        super(context);
        this.prizeInfo = prizeInfo;
        this.context = context;
        this.position = 0;
        fillContent();
    }

    private void fillContent() {
        TextView title = (TextView) findViewById(R.id.dialogPrizeContentTitle);
        title.setText(UIUtils.getString(R.string.recharge_success02) + "\n" + UIUtils.getString(R.string.rechage_give_away_integral01));
        missingCount = 0;
        View convert01 = findViewById(R.id.dialogPrizeContent01);
        View convert02 = findViewById(R.id.dialogPrizeContent02);
        View convert03 = findViewById(R.id.dialogPrizeContent03);
        // The coin row uses the full isLuckyTicketAvailable check, not just a positive count, so
        // coins that are disabled or not of type LUCK_TICKET count as missing.
        if (isLuckyTicketAvailable()) {//有一分币
            convert01.setVisibility(View.VISIBLE);
            okButton.setText(R.string.rechage_go_lucky);
        } else {
            convert01.setVisibility(View.GONE);
            okButton.setText(R.string.go_prize);
            missingCount++;
        }

        // Example: ticketNumber "0", collectIntegral "50" and lotteryTicketNumber "0" leave only
        // the points row visible, with missingCount 2 and button text go_prize.
        if (Integer.parseInt(prizeInfo.optString("collectIntegral")) > 0) {//有积分
            convert02.setVisibility(View.VISIBLE);
        } else {
            convert02.setVisibility(View.GONE);
            missingCount++;
        }

        if (Integer.parseInt(prizeInfo.optString("lotteryTicketNumber")) > 0) {//有奖券
            convert03.setVisibility(View.VISIBLE);
        } else {
            convert03.setVisibility(View.GONE);
            missingCount++;
        }
        Log.i("view", "index:" + missingCount);
        // The two-line title and button text are replaced with the plain success and ok strings
        // only when all three rows are hidden.
        if (missingCount == totalPrizes) {//所有的奖励均无
            title.setText(R.string.recharge_success);
            okButton.setText(R.string.ok);
        }

        TextView left01 = (TextView) findViewById(R.id.dialogPrizeContentLeft01);
        TextView left02 = (TextView) findViewById(R.id.dialogPrizeContentLeft02);
        TextView left03 = (TextView) findViewById(R.id.dialogPrizeContentLeft03);

        SpannableStringBuilder sp01 = new SpannableStringBuilder();
        sp01.append("幸运币");
        CoinImageSpan span01 = new CoinImageSpan(context, R.mipmap.my_coin);
        // The coin span covers the whole label, from index 0 to its length.
        sp01.setSpan(span01, 0, sp01.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        left01.setText(sp01);
        left02.setText(UIUtils.getString(R.string.rechage_give_away_integral02));
        left03.setText(UIUtils.getString(R.string.rechage_give_away_integral03));

        TextView center1 = (TextView) findViewById(R.id.dialogPrizeContentCenter01);
        TextView center2 = (TextView) findViewById(R.id.dialogPrizeContentCenter02);
        TextView center3 = (TextView) findViewById(R.id.dialogPrizeContentCenter03);

        center1.setText("  " + UIUtils.getString(R.string.lucky_coin_prize_number02) + "  ");
        center2.setText("  " + UIUtils.getString(R.string.lucky_coin_prize_number02) + "  ");
        center3.setText("  " + UIUtils.getString(R.string.lucky_coin_prize_number02) + "  ");

        TextView right01 = (TextView) findViewById(R.id.dialogPrizeContentRight01);
        TextView right02 = (TextView) findViewById(R.id.dialogPrizeContentRight02);
        TextView right03 = (TextView) findViewById(R.id.dialogPrizeContentRight03);

        // Values are shown as raw strings, including those in rows hidden above.
        right01.setText(prizeInfo.optString("ticketNumber"));
        right02.setText(prizeInfo.optString("collectIntegral"));
        right03.setText(prizeInfo.optString("lotteryTicketNumber"));
    }

    @Override
    public void loadData() {
        okButton = (TextView) findViewById(R.id.dialogPrizeOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-evaluated at click time from prizeInfo, so it matches the choice fillContent
                // made for the button label.
                if (isLuckyTicketAvailable()) {//是一分币
                    GoActivity.newInstance().goAPennyLucky(context, 3,
                            LuckyPennyType.LUCKY_COIN);
                } else {
                    // With at least one reward other than coins, this opens the grand prix page,
                    // whose path and title come from the locally stored points model. With no
                    // rewards, the click only dismisses.
                    if (missingCount != totalPrizes) {
                        IntergralModel intergralModel = PreFile.readIntergral(context);
                        String urlintegral = "http://service.app.example/mobile/" + intergralModel.getGrandPrixUrl();
                        GoActivity.newInstance().goWebView(context, intergralModel.getGrandPrixTitle()
                                , urlintegral, 2);
                    }
                }
                // Dismiss runs after any navigation, in every branch.
                dismiss();
            }
        });
        findViewById(R.id.dialogPrizeClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        // Drops the dialog's Context reference once it is dismissed.
        this.context = null;
    }

    private boolean isLuckyTicketAvailable() {
        // Parsing happens first, so a non-numeric ticketNumber throws even when ticketEnable is
        // false. All three conditions must hold.
        return Integer.parseInt(prizeInfo.optString("ticketNumber")) > 0
                && prizeInfo.optBoolean("ticketEnable")
                && prizeInfo.optString("customerTicketType").equals("LUCK_TICKET");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_recharge_prize;
    }

}
