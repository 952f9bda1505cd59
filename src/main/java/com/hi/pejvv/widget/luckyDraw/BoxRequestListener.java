/*
 * Gives the four entry methods of LuckyDrawCallback four more hook names. Each override first runs
 * the base method, so the base hooks still fire, and then calls its own hook. All four hooks are
 * empty by default, so subclasses override only the ones they need.
 */
package com.hi.pejvv.widget.luckyDraw;

/**
 * 与 LuckyDrawCallback 同一组回调的另一套名字：房间抽奖结果 onGameData，关掉翻牌结果 onDismisi，
 * 没有抽奖 onError，处理完 onSuccess
 */
public abstract class BoxRequestListener extends LuckyDrawCallback {

    @Override
    public void onLotteryResult(Object result) {
        super.onLotteryResult(result);
        // onGameData runs after the base hooks onResult and onLuckyResult.
        onGameData(result);
    }

    @Override
    public void onLuckyDrawResult(Object result) {
        super.onLuckyDrawResult(result);
        onDismisi(result);
    }

    @Override
    public void onNoLottery() {
        super.onNoLottery();
        onError();
    }

    @Override
    public void onLotteryShown() {
        super.onLotteryShown();
        onSuccess();
    }

    public void onGameData(Object result) {
    }

    public void onDismisi(Object result) {
    }

    public void onError() {
    }

    public void onSuccess() {
    }
}
