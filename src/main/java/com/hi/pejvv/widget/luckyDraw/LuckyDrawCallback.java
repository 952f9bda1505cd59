/*
 * Callback for a card-flip lottery request in which the caller uses only four entry methods. Each
 * entry method calls a fixed list of empty hooks in the order written. A subclass overrides
 * whichever hook names it uses, and if it overrides several names for one event, each of them
 * runs. onSuccess(Object) here is a different method from BoxRequestListener.onSuccess(), which
 * takes no argument.
 */
package com.hi.pejvv.widget.luckyDraw;

/**
 * 翻牌抽奖的回调。请求方只调 onLotteryResult / onLuckyDrawResult / onNoLottery / onLotteryShown，
 * 各处实现用过的其它名字都由它们转调：
 * 房间抽奖结果 onResult、onLuckyResult；翻牌后关掉结果 onReceive、onLuckyDraw、onSuccess、onClose、onFinish；
 * 没有抽奖或请求失败 onFailure、onFail、onCancel；处理完 onStart、onComplete。
 */
public abstract class LuckyDrawCallback {

    /**
     * 房间内的抽奖结果（LuckyResultModel），由房间稍后弹出翻牌
     */
    public void onLotteryResult(Object result) {
        onResult(result);
        onLuckyResult(result);
    }

    /**
     * 翻牌结束、关掉奖励弹窗时，带中奖的那一项
     */
    public void onLuckyDrawResult(Object result) {
        onReceive(result);
        onLuckyDraw(result);
        onSuccess(result);
        onClose();
        // onClose and onFinish take no argument; only onReceive, onLuckyDraw and onSuccess receive
        // the won item.
        onFinish();
    }

    /**
     * 没有抽奖可翻，或请求失败
     */
    public void onNoLottery() {
        onFailure();
        onFail();
        onCancel();
    }

    /**
     * 请求处理完（弹出了翻牌或没有）
     */
    public void onLotteryShown() {
        onStart();
        onComplete();
    }

    public void onResult(Object result) {
    }

    public void onLuckyResult(Object result) {
    }

    public void onReceive(Object result) {
    }

    public void onLuckyDraw(Object result) {
    }

    public void onSuccess(Object result) {
    }

    public void onClose() {
    }

    public void onFinish() {
    }

    public void onFailure() {
    }

    public void onFail() {
    }

    public void onCancel() {
    }

    public void onStart() {
    }

    public void onComplete() {
    }
}
