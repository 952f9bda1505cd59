/*
 * Reports user actions to the analytics library through one lazily created shared instance. Every
 * public method except initAnalysis and bonusPay calls onEvent with an event id equal to its own
 * name, followed by alternating parameter names and values, which onEvent turns into a string map.
 * bonusPay goes straight to the game agent, and initAnalysis initialises that agent with a
 * context.
 */
package com.hi.pejvv.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件：每个事件以方法名为事件id，参数按名字记录
 */
public class StatisticsUtils {

    private static StatisticsUtils instance;

    /**
     * synchronized, so concurrent first calls create only one instance; the static reference is
     * never cleared.
     */
    public static synchronized StatisticsUtils newInstance() {
        if (instance == null) {
            instance = new StatisticsUtils();
        }
        return instance;
    }

    /**
     * 事件id和成对的参数名、参数值
     */
    private void onEvent(Context context, String eventId, Object... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Walks the arguments two at a time; an odd trailing key has no value and is dropped, so
        // three arguments record only the first pair.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Both sides go through String.valueOf, so ints become decimal text, null becomes
            // "null", and a repeated key keeps its last value.
            map.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        // A call with no pairs, such as clickFreeTicket, still sends an empty map.
        MobclickAgent.onEvent(context, eventId, map);
    }

    public void initAnalysis(Context context) {
        UMGameAgent.init(context);
    }

    public void loginEvent(Context context, String type, int userId, Object firstLogin) {
        // firstLogin is an Object, so its toString result is what gets recorded.
        onEvent(context, "loginEvent", "type", type, "userId", userId, "firstLogin", firstLogin);
    }

    public void clickMyCatch(Context context, int type, String toyId) {
        onEvent(context, "clickMyCatch", "type", type, "toyId", toyId);
    }

    public void clickStartGame(Context context, String type) {
        onEvent(context, "clickStartGame", "type", type);
    }

    public void clickRoomDetaile(Context context, int roomId) {
        onEvent(context, "clickRoomDetaile", "roomId", roomId);
    }

    public void clickRoomHistroy(Context context, int roomId) {
        onEvent(context, "clickRoomHistroy", "roomId", roomId);
    }

    public void clickLipstick(Context context, int type) {
        onEvent(context, "clickLipstick", "type", type);
    }

    public void clickLuckyBox(Context context, int type) {
        onEvent(context, "clickLuckyBox", "type", type);
    }

    public void clickMallClicked(Context context, int type) {
        onEvent(context, "clickMallClicked", "type", type);
    }

    public void clickMialTicketGift(Context context, int type) {
        onEvent(context, "clickMialTicketGift", "type", type);
    }

    public void clickOpenBox(Context context, int type) {
        onEvent(context, "clickOpenBox", "type", type);
    }

    public void clickFreeTicket(Context context) {
        onEvent(context, "clickFreeTicket");
    }

    public void clickNewHandGiftPackage(Context context) {
        onEvent(context, "clickNewHandGiftPackage");
    }

    public void clickQuestionnaire(Context context) {
        onEvent(context, "clickQuestionnaire");
    }

    public void clickRecharge(Context context) {
        // The page is the simple class name of the passed context, so the same call from different
        // activities records different pages.
        onEvent(context, "clickRecharge", "page", context.getClass().getSimpleName());
    }

    public void collectionRoomClick(Context context) {
        onEvent(context, "collectionRoomClick");
    }

    public void clickIntegral(Context context, String url) {
        onEvent(context, "clickIntegral", "url", url);
    }

    public void clickPushNotice(Context context, String extras) {
        onEvent(context, "clickPushNotice", "extras", extras);
    }

    public void clickSignIn(Context context, String day, String type) {
        onEvent(context, "clickSignIn", "day", day, "type", type);
    }

    public void clickLuckyDraw(Context context, String description, Object type, Object from) {
        onEvent(context, "clickLuckyDraw", "description", description, "type", type, "from", from);
    }

    public void clickRecycler(Context context, String title, Object cost) {
        onEvent(context, "clickRecycler", "title", title, "cost", cost);
    }

    public void clickRecyclerOKButton(Context context, String title, String cost) {
        onEvent(context, "clickRecyclerOKButton", "title", title, "cost", cost);
    }

    public void clickChargeOptionCount(Context context, int rechargeId, String from) {
        // clickChargeOptionCount and clickChargeOptionSuccess send the same keys under different
        // event ids.
        onEvent(context, "clickChargeOptionCount", "rechargeId", rechargeId, "from", from);
    }

    public void clickChargeOptionSuccess(Context context, int rechargeId, String from) {
        onEvent(context, "clickChargeOptionSuccess", "rechargeId", rechargeId, "from", from);
    }

    public void TimeLimitRechargeSuccess(Context context, String rechargeId, String from) {
        onEvent(context, "TimeLimitRechargeSuccess", "rechargeId", rechargeId, "from", from);
    }

    public void highOpinionClick(Context context, int type, Object reward) {
        onEvent(context, "highOpinionClick", "type", type, "reward", reward);
    }

    public void highOpinionShow(Context context, int type, Object reward) {
        onEvent(context, "highOpinionShow", "type", type, "reward", reward);
    }

    /**
     * Parameters arrive as reward and then type, but the map records type and reward the same way
     * as highOpinionClick and highOpinionShow do.
     */
    public void highOpinionReceiveSuccess(Context context, Object reward, int type) {
        onEvent(context, "highOpinionReceiveSuccess", "type", type, "reward", reward);
    }

    public void bonusPay(Context context, double coin, int trigger) {
        // Bypasses onEvent: coin and trigger go to the game agent's bonus call, and context is
        // unused.
        UMGameAgent.bonus(coin, trigger);
    }

    public void payPurchase(Context context, double money, double coin, String payType) {
        // Shares the event id payPurchase with the overload below, which adds a recharge entry, so
        // both calls land in one event.
        onEvent(context, "payPurchase", "money", money, "coin", coin, "payType", payType);
    }

    public void payPurchase(Context context, double money, double coin, String payType, Object rechargeModel) {
        // rechargeModel is stored through String.valueOf, so its toString decides what is
        // recorded.
        onEvent(context, "payPurchase", "money", money, "coin", coin, "payType", payType, "recharge", rechargeModel);
    }

    public void useGamePay(Context context, String item, Object price) {
        onEvent(context, "useGamePay", "item", item, "price", price);
    }
}
