/*
 * Fires the home screen's requests and forwards each reply to the MainInfoListener method chosen
 * for that request. refreshMain is the entry point: it asks for page 1 of the rooms and every
 * feature switch without waiting on any of them, so replies return in whatever order the network
 * gives. Most callbacks are Reply objects, which drop a success with a null body and send every
 * error to listener.onErrors. The activity and listener are held for the whole life of this
 * object.
 */
package com.hi.pejvv.ui.main.request;

import android.app.Activity;

import com.hi.game.model.GiftSource;
import com.hi.pejvv.config.AppConstants;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.listener.DataCallback;
import com.hi.pejvv.ui.main.presenter.MainInfoListener;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.AddBalanceParams;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.MainParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.dialog.RedEnvelopeDialog;

import org.json.JSONObject;

/**
 * 首页的请求：首页数据和各功能开关、签到、好评、余额、奖池，结果交给 MainInfoListener
 */
public class MainInfoRequest {
    /**
     * Serves as the context for every request and for the red-envelope dialog.
     */
    private Activity activity;
    private MainInfoListener listener;

    public MainInfoRequest(Activity activity, MainInfoListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 首页数据（不带分类即全部房间），请求标签 "Main,0"；分类 0 是收藏，不在这里用
     */
    public void requestMainInfo(int pageNum) {
        MainParame parame = new MainParame();
        // The page is sent as a string; for example, 1 becomes "1".
        parame.setPageNum(pageNum + "");
        parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        // This Reply overrides onSuccess itself, so unlike the others its listener also gets the
        // tag and message and is called even when js is null; errors still go to onErrors.
        WawaApi.getMainIndex(activity, parame, false, 0, new Reply() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
                listener.successOneMainFirst(code, tag, message, js);
            }
        });
    }

    /**
     * 进入首页：首页数据和各功能开关
     */
    public void refreshMain() {
        requestMainInfo(1);
        // These requests are independent, and each success reaches its listener method only when
        // the body is non-null.
        WawaApi.getRechargeEnable(activity, false, new BaseParame(), new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successIsPay(code, js);
            }
        });
        WawaApi.getLuckyBoxEnable(activity, new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successLuckyBoxEnble(code, js);
            }
        });
        WawaApi.getLipstickEnable(activity, new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successLipstickEnable(code, js);
            }
        });
        WawaApi.getWechatApplet(activity, false, new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successWechatAppletId(code, js);
            }
        });
        WawaApi.getWechatTaskList(activity, false, new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successWechatTaskList(code, js);
            }
        });
        WawaApi.openHomeWebview(activity, new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successGoHomeWebView(code, js);
            }
        });
        WawaApi.getRedEnvelopes(activity, false, new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successIsRedEnvelope(code, js);
            }
        });
        WawaApi.reserveLucky(activity, false, new BaseParame(), new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successLuckyReserve(code, js);
            }
        });
        WawaApi.getCommentEnable(activity, new BaseParame(), new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successShowDryingList(code, js);
            }
        });
        WawaApi.getShoppingMallEnable(activity, false, new BaseParame(), new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successStoreShow(code, js);
            }
        });
        WawaApi.getAnnounce(activity, false, new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successRequestNotice(code, js);
            }
        });
        // This is a DataCallback, not a Reply, so its result skips Reply's null check and its
        // onErrors forwarding.
        CommonRequest.getInstance().requestIntegral(activity, false, 0, new DataCallback() {
            @Override
            public void onData(Object obj, String extra) {
                listener.onTempListener(obj, extra);
            }
        });
        // These two calls pass no callback, so nothing from them reaches the listener through this
        // class.
        CommonRequest.getInstance().requestLimitedTime(activity, 1);
        CommonRequest.getInstance().requestQuestionnaire(activity, false, 1);
        // These three calls reuse the public methods below, so they also run on their own when a
        // caller invokes them.
        requestRecommend();
        requestSignIn();
        requestNotices();
    }

    /**
     * 有红包时弹出红包
     */
    public void onPageRefresh(int type) {
        // The type argument is not read, so every call shows a new dialog.
        new RedEnvelopeDialog(activity).show();
    }

    /**
     * 好评开关与奖励
     */
    public void requestBaseInfo() {
        WawaApi.getReputationEnable(activity, new BaseParame(), new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successShowPraise(code, js);
            }
        });
    }

    /**
     * 好评后领取奖励
     */
    public void requestAddBalance(int whether) {
        AddBalanceParams parame = new AddBalanceParams();
        parame.setWhether(whether);
        // The whether argument is sent exactly as the caller gives it.
        WawaApi.getReputationBalance(activity, parame, new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successGoPraise(code, js);
            }
        });
    }

    public void requestSignIn() {
        WawaApi.getSignEnable(activity, false, new BaseParame(), new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successSignList(code, js);
            }
        });
    }

    /**
     * 回到首页时查包邮券礼包
     */
    public void requestStartup() {
        // A Reply is passed here too, so a success with a null body never reaches
        // successMailTickeGift.
        CommonRequest.getInstance().requestMailTicketGift(activity, false, GiftSource.FROM_MAIN_REQUEST, 0, new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successMailTickeGift(code, js);
            }
        });
    }

    /**
     * 新手礼包
     */
    public void requestNotices() {
        WawaApi.getNewcomerPackageEnable(activity, false, new Reply() {
            @Override
            void success(int code, JSONObject js) {
                listener.successNewHandGiftPackage(code, js);
            }
        });
    }

    public void requestBalanceInfo() {
        // This is the same call as requestAccountBalance(0), and type is not read there either.
        requestAccountBalance(0);
    }

    /**
     * 取余额存入 UserSession 并广播余额更新
     */
    public void requestAccountBalance(int type) {
        WawaApi.getDiamond(activity, false, new Reply() {
            @Override
            void success(int code, JSONObject js) {
                // Only code 1 updates the balance. optLong gives 0 when "balance" is missing, so
                // such a reply stores a zero balance.
                if (code == 1) {
                    UserSession.setBalance(activity, js.optLong("balance"));
                    // The balance is stored before the broadcast so that receivers reading
                    // UserSession see the new value.
                    BroadCastUtils.sendBoradCast(activity, AppConstants.updateBalanceAction);
                }
            }
        });
    }

    /**
     * 一元抽奖奖池（更新倒计时）
     */
    public void requestRecommend() {
        CommonRequest.getInstance().requestLuckyReceiver(activity, 100);
    }

    /**
     * Shared callback shape: subclasses usually override only success(code, js). The class is
     * inner rather than static so that onError can reach listener.
     */
    private abstract class Reply implements ResponseCallback {
        void success(int code, JSONObject js) {
        }

        @Override
        public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
            // A success with a null body is dropped silently: neither success nor onErrors is
            // called.
            if (js != null) {
                success(code, js);
            }
        }

        @Override
        public void onError(int code, boolean success, String tag, String message) {
            // Errors from every Reply go to one listener method, and the tag is what lets it tell
            // which request failed.
            listener.onErrors(code, success, tag, message);
        }
    }
}
