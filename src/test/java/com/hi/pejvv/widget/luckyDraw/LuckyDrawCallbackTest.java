/*
 * Calls the four request calls of LuckyDrawCallback and BoxRequestListener on anonymous
 * implementations that override only their own method names, and records which overridden method
 * each call reaches, in order.
 */
package com.hi.pejvv.widget.luckyDraw;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The flop request reports through four calls; each implementation's own names must be reached.
 */
public class LuckyDrawCallbackTest {

    @Test
    public void eachNameSetIsReachedFromTheRequestCalls() {
        // Calls are logged as strings so one list comparison checks both order and passed value.
        final List<String> calls = new ArrayList<>();
        // the recharge result handler's set
        LuckyDrawCallback recharge = new LuckyDrawCallback() {
            @Override
            public void onClose() {
                calls.add("close");
            }

            @Override
            public void onResult(Object result) {
                calls.add("result:" + result);
            }

            @Override
            public void onFailure() {
                calls.add("failure");
            }
        };
        // Four calls give three entries: onLotteryResult's value reaches onResult, the win passed
        // to onLuckyDrawResult appears nowhere, and close and failure follow in that order.
        recharge.onLotteryResult("room");
        recharge.onLuckyDrawResult("win");
        recharge.onNoLottery();
        recharge.onLotteryShown();
        assertEquals("[result:room, close, failure]", calls.toString());

        calls.clear();
        // the sign-in dialog's set
        LuckyDrawCallback signIn = new LuckyDrawCallback() {
            @Override
            public void onSuccess(Object data) {
                calls.add("success:" + data);
            }

            @Override
            public void onFail() {
                calls.add("fail");
            }

            @Override
            public void onComplete() {
                calls.add("complete");
            }
        };
        // In this set the draw result's value reaches onSuccess, and onLotteryResult is not called
        // at all.
        signIn.onLuckyDrawResult("win");
        signIn.onNoLottery();
        signIn.onLotteryShown();
        assertEquals("[success:win, fail, complete]", calls.toString());
    }

    @Test
    public void boxRequestListenerNamesAreTheSameSlots() {
        final List<String> calls = new ArrayList<>();
        BoxRequestListener listener = new BoxRequestListener() {
            @Override
            public void onGameData(Object result) {
                calls.add("game:" + result);
            }

            @Override
            public void onDismisi(Object result) {
                calls.add("dismiss:" + result);
            }

            @Override
            public void onError() {
                calls.add("error");
            }

            @Override
            public void onSuccess() {
                calls.add("success");
            }
        };
        // Results reach onGameData and onDismisi with their values, then error and success follow,
        // one entry per call.
        listener.onLotteryResult("room");
        listener.onLuckyDrawResult("win");
        listener.onNoLottery();
        listener.onLotteryShown();
        assertEquals("[game:room, dismiss:win, error, success]", calls.toString());
    }
}
