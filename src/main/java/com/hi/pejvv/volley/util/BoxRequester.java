package com.hi.pejvv.volley.util;

import android.content.Context;

import com.hi.pejvv.widget.luckyDraw.BoxRequestListener;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawCallback;

/**
 * The flop lucky draw of CommonRequest, for callers that listen with a BoxRequestListener: the
 * draw's result goes to onGameData, a draw shown to onSuccess, no draw to onError, and the dialog's
 * chosen prize to onDismisi.
 */
public class BoxRequester {
    private static final BoxRequester instance = new BoxRequester();

    public static BoxRequester getInstance() {
        return instance;
    }

    public void requestLuckyDraw(Context context, int roomId, String scenesType, boolean cache, BoxRequestListener listener) {
        request(context, roomId, scenesType, cache, listener);
    }

    public void requestBox(Context context, int roomId, String scenesType, boolean cache, BoxRequestListener listener) {
        request(context, roomId, scenesType, cache, listener);
    }

    public void request(Context context, int roomId, String scenesType, boolean cache, final BoxRequestListener listener) {
        CommonRequest.getInstance().requestFlopLucky(context, roomId, scenesType, cache, new LuckyDrawCallback() {
            @Override
            public void onLotteryResult(Object result) {
                listener.onGameData(result);
            }

            @Override
            public void onNoLottery() {
                listener.onError();
            }

            @Override
            public void onLotteryShown() {
                listener.onSuccess();
            }

            @Override
            public void onLuckyDrawResult(Object result) {
                listener.onDismisi(result);
            }
        });
    }
}
