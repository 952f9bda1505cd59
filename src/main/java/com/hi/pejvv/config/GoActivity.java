/*
 * Central navigation helper: one eagerly created instance exposes go* methods that pack their
 * arguments into a fresh Bundle under fixed keys and start a target screen or show a popup. The
 * go* methods funnel into a few private launchers. These launchers differ in whether they wait for
 * a result, whether they play a transition and whether the bundle may be null. The key strings are
 * the contract with the receiving screens, so renaming one here breaks the reader of that key. The
 * result and animation launchers cast the context to Activity, so those paths need an Activity
 * caller.
 */
package com.hi.pejvv.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.game.model.RechargeType;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.MyGiftModel02;
import com.hi.pejvv.model.home.PPlayingModel;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.model.parcela.APennyLuckyBean;
import com.hi.pejvv.model.parcela.StoreModel;
import com.hi.pejvv.model.parcela.StorePayBean;
import com.hi.pejvv.model.room.PGameRoomOutModel;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.TouristActivity;
import com.hi.pejvv.ui.aPennyLucky.APennyLuckyListActivity;
import com.hi.pejvv.ui.aPennyLucky.LuckyProductDetaileActivity;
import com.hi.pejvv.ui.aPennyLucky.common.LuckyPennyType;
import com.hi.pejvv.ui.account.MyAccountActivity;
import com.hi.pejvv.ui.account.address.MyAddressManageActivity;
import com.hi.pejvv.ui.account.box.MyBoxNewActivity;
import com.hi.pejvv.ui.account.coupon.MyCouponActivity;
import com.hi.pejvv.ui.account.gift.MyGiftActivity;
import com.hi.pejvv.ui.account.gift.news.MyGiftActivity02;
import com.hi.pejvv.ui.account.mail.MailConfirmActivity;
import com.hi.pejvv.ui.account.mail.help.MailConfirmBean;
import com.hi.pejvv.ui.account.setting.AccountDetaileActivity;
import com.hi.pejvv.ui.account.setting.MySettingActivity;
import com.hi.pejvv.ui.collection.MyCollectionActivity;
import com.hi.pejvv.ui.dryingList.DryingDetaileActivity;
import com.hi.pejvv.ui.dryingList.DryingListActivity;
import com.hi.pejvv.ui.dryingList.activity.DryingHistoryGiftActivity;
import com.hi.pejvv.ui.game.MainGameRoomActivity;
import com.hi.pejvv.ui.game.histroy.HisBabyActivity;
import com.hi.game.widget.RoomDetailPopup;
import com.hi.pejvv.ui.home.PushListActivity;
import com.hi.pejvv.ui.login.AdvertActivity;
import com.hi.pejvv.ui.login.AgreementActivity;
import com.hi.pejvv.ui.login.InviteCodeActivity;
import com.hi.pejvv.ui.login.LoginActivity;
import com.hi.pejvv.ui.login.PolicyActivity;
import com.hi.pejvv.ui.luckyBox.LuckyBoxActivity;
import com.hi.pejvv.ui.luckyBox.LuckyBoxGiftActivity;
import com.hi.pejvv.ui.luckyBox.LuckyBoxListActivity;
import com.hi.pejvv.ui.luckyBox.MailLuckyBoxActivity;
import com.hi.pejvv.ui.luckyBox.ProgressEmptyActivity;
import com.hi.pejvv.ui.patchdownload.PatchDownloadActivity;
import com.hi.pejvv.ui.process.ProcessActivity;
import com.hi.pejvv.ui.recharge.CommonRechargeActivity;
import com.hi.pejvv.ui.recharge.RechageDialogActivity;
import com.hi.pejvv.ui.recharge.popup.RechargePopupWindow;
import com.hi.pejvv.ui.store.StoreDetaileActivity;
import com.hi.pejvv.ui.store.StoreListActivity;
import com.hi.pejvv.ui.store.mail.StorePayActivity;
import com.hi.pejvv.ui.webview.WebActivity;
import com.hi.pejvv.ui.webview.WebPopupDialog;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.popupwindow.share.SharePopupwindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//代表全局模式的跳转
public class GoActivity {

    /**
     * Created at class load and never replaced; the private constructor keeps newInstance
     * returning this same object despite its name.
     */
    private static final GoActivity go = new GoActivity();
    private GoActivity()
    {

    }
    public static GoActivity newInstance()
    {
        return go;
    }

    /**
     * A new Bundle per call keeps the extras of one navigation out of the next.
     */
    private Bundle getBundle()
    {
        return new Bundle();
    }

    /**
     * Each openResult* variant casts context to Activity, so a non-Activity context fails with
     * ClassCastException before anything starts. An exit animation of 0 means the current screen
     * has no exit animation.
     */
    private  void openResultAnimActivity(Context context, int result, Class clazz)
    {
        Intent intent=new Intent(context,clazz);
        Activity activity=(Activity)context;
        activity.startActivityForResult(intent,result);
        // overridePendingTransition has to follow the start call immediately to apply to this
        // transition.
        activity.overridePendingTransition(R.anim.open_box_enter_anim,0);
    }

    private  void openResultAnimActivity(Context context, int result,Bundle bundle,Class clazz)
    {
        Intent intent=new Intent(context,clazz);
        intent.putExtras(bundle);
        Activity activity=(Activity)context;
        activity.startActivityForResult(intent,result);
        activity.overridePendingTransition(R.anim.open_box_enter_anim,0);
    }

    private  void openResultAnimActivity(Context context, int result,Bundle bundle,Class clazz,int enterAnim,int exitAnim)
    {
        Intent intent=new Intent(context,clazz);
        intent.putExtras(bundle);
        Activity activity=(Activity)context;
        activity.startActivityForResult(intent,result);
        activity.overridePendingTransition(enterAnim,exitAnim);
    }

    private void openResultActivity(Context context,int result, Bundle bundle,Class clazz)
    {
        Intent intent=new Intent(context,clazz);
        intent.putExtras(bundle);
        Activity activity=(Activity)context;
        activity.startActivityForResult(intent,result);
    }

    private void openResultActivity(Context context,int result, Class clazz)
    {
        Intent intent=new Intent(context,clazz);
        ((Activity)context).startActivityForResult(intent,result);
    }

    /**
     * This is the only launcher that accepts a null bundle; the others pass their bundle straight
     * to putExtras.
     */
    private  void openAnimActivity(Context context, Class clazz, Bundle bundle,int enterAnim,int exitAnim)
    {
        Intent intent=new Intent(context,clazz);
        if(bundle!=null)intent.putExtras(bundle);
        context.startActivity(intent);
        Activity activity=(Activity)context;
        activity.overridePendingTransition(enterAnim,exitAnim);
    }

    /**
     * Plain start with the default transition and no result; this pair doesn't cast the context.
     */
    private void openActivity(Context context,Class clazz)
    {
        context.startActivity(new Intent(context,clazz));
    }

    private void openActivity(Context context,Class clazz,Bundle bundle)
    {
        Intent intent=new Intent(context,clazz);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //跳转抓娃娃列表
    public void goDryingList(Context context,int type,String ww_id)
    {
        // "key" is added only for type 2. For example, type 2 with ww_id "15" sends both extras,
        // while type 1 sends just the type.
        Bundle bundle=getBundle();
        bundle.putInt("type",type);

        if(type==2)bundle.putString("key",ww_id);
        openActivity(context,DryingListActivity.class,bundle);
    }


    public void goGryingDetaile(Context context,List modelBean,int currentItem,int type)
    {
        Bundle bundle=getBundle();
        // The cast requires an ArrayList whose elements are Parcelable; any other List
        // implementation throws ClassCastException here.
        bundle.putParcelableArrayList("modelBean", (ArrayList) modelBean);
        bundle.putInt("modelBeanCurrent",currentItem);
        bundle.putInt("type",type);
        openActivity(context,DryingDetaileActivity.class,bundle);
    }

    public void goAdvert(Context context,String url, int time, JSONObject info)
    {
        Bundle bundle=getBundle();
        bundle.putString("advertUrl",url);
        bundle.putInt("advertTime",time);
        // info must be non-null. Its JSON text travels as a string because Bundle has no slot for
        // a JSONObject.
        bundle.putString("jsondata",info.toString());
        openActivity(context,AdvertActivity.class,bundle);
    }

    public void goMobileLogin(Context context,String filePath)
    {
        Bundle bundle=getBundle();
        bundle.putString("inviteCode",filePath);
        openActivity(context,LoginActivity.class,bundle);
    }

    public void goMain(Context context)
    {
        openActivity(context,MainActivity.class);
    }
    //判断是否已经登录跳转
    public void goIsLoginMain(Context context)
    {

        // A user who is not logged in goes to the invite-code screen with otherLogin 0; a
        // logged-in user goes straight to MainActivity.
        if(!UserSession.isLoggedIn()){
            GoActivity.newInstance().goInviteCode(context,0);
        }else{
            GoActivity.newInstance().goMain(context);
        }
    }

    public void goLoginMobile(Context context,String inviteCode)
    {
        Bundle bundle=getBundle();
        bundle.putString("inviteCode",inviteCode);
        openActivity(context,LoginActivity.class,bundle);
    }

    public void goRecharge(Context context,int result)
    {
        StatisticsUtils.newInstance().clickRecharge(context);
        Log.e("recharge","name:"+context.getClass().getName());
        Bundle bundle=getBundle();
        // The caller's class name travels as formClass, and the outcome comes back to the caller's
        // onActivityResult under the code passed as result.
        bundle.putString("formClass",context.getClass().getName());
        openResultActivity(context,result,bundle, CommonRechargeActivity.class);
    }

    //跳转充值底部弹窗显示，充值到账后回调金额与订单号
    public PopupWindow goRechargePopup(Context context, final com.hi.pejvv.callback.RechargeCallback callback)
    {
        // Adapts the simpler callback: it uses channel 0 and forwards only the amount and order
        // ID, with null as the third argument.
        return goRechargePopup(context, 0, new RechagePayListener() {
            @Override
            public void onRecharge(long amount, String orderId, com.hi.pejvv.model.PayCompleteModel model) {
                callback.onResult(amount, orderId, null);
            }
        });
    }

    //跳转充值底部弹窗显示
    public PopupWindow goRechargePopup(Context context,int channelID, RechagePayListener listener)
    {
        return goRechargePopup(context,channelID,null,listener);
    }

    /**
     * Records the click statistic, then shows the popup anchored to positionView when one is
     * given, or through showPopup otherwise. The popup is returned so that the caller can dismiss
     * it later.
     */
    public PopupWindow goRechargePopup(Context context,int channelID, View positionView, RechagePayListener listener)
    {
        StatisticsUtils.newInstance().clickRecharge(context);
        Log.e("recharge","name:"+context.getClass().getName());
        RechargePopupWindow popup = new RechargePopupWindow(context,channelID,listener);
        if(positionView!=null){
            popup = new RechargePopupWindow(context,channelID,listener);
            popup.showPopupAt(positionView);
        }else{
            popup.showPopup();
        }

        return popup;
    }

    public void goAgreement(Context context)
    {
        openActivity(context,AgreementActivity.class);
    }

    public void goPolicy(Context context)
    {
        openActivity(context,PolicyActivity.class);
    }

    public void goHisBaby(Context context,int babyId,String name,String image,int merchantId)
    {
        // Does nothing unless name is non-empty and babyId is positive; e.g. babyId 0 or an empty
        // name opens nothing and gives no feedback. The image goes under "hand" and merchantId
        // under "type".
        if(!TextUtils.isEmpty(name)&&babyId>0){
            Bundle bundle=getBundle();
            bundle.putInt("id",babyId);
            bundle.putString("name",name);
            bundle.putString("hand",image);
            bundle.putInt("type",merchantId);
            openActivity(context,HisBabyActivity.class,bundle);
        }
    }
    //跳转游戏详情弹窗
    public void goBaByDetailePopupWindow(Context context,String url)
    {
        RoomDetailPopup msgPopupwindow = new RoomDetailPopup(context, url);
        msgPopupwindow.showPopup();
    }

    //跳转内置浏览器
    public void goWebView(Context context,String title,String url)
    {
        // Type 0 is used when no type is given.
        goWebView(context,title,url,0);
    }

    public void goWebView(Context context,String title,String url,int type){
        Bundle bundle=getBundle();
        bundle.putString("title",title);
        bundle.putString("url",url);
        bundle.putInt("type",type);
        openActivity(context, WebActivity.class,bundle);
    }

    //跳转内置浏览器弹窗
    public void goWebViewPopupWindow(Context context,String title,String url,int type)
    {
        WebPopupDialog webPopupDialog = new WebPopupDialog(context, title, url, type);
        webPopupDialog.show();
    }

    public void goInviteCode(Context context,int type){
        Bundle bundle=getBundle();
        bundle.putInt("otherLogin",type);
        LogUtils.log("invite","type:"+type);
        openActivity(context, InviteCodeActivity.class,bundle);
    }

    public void goAddressManager(Context context,int enterType,int addressId,int result)
    {
        Bundle bundle=getBundle();
        bundle.putInt("enterType",enterType);
        bundle.putInt("addressId",addressId);
        // enterType 3 opens without waiting for a result, so the result code goes unused in that
        // case. Any other enterType opens for result with the box-open enter animation.
        if(enterType==3){
            openActivity(context, MyAddressManageActivity.class,bundle);
        }else{
            openResultAnimActivity(context,result,bundle, MyAddressManageActivity.class);
        }
    }

    public void goPushList(Context context,int type){
        Bundle bundle=getBundle();
        bundle.putInt("type",type);
        openActivity(context,PushListActivity.class,bundle);
    }

    public void goBoxNew(Context context, int requestCode, int type)
    {
        Bundle bundle = getBundle();
        bundle.putInt("type", type);
        openResultAnimActivity(context, requestCode, bundle, MyBoxNewActivity.class);
    }

    public void goSharePopup(Context context, PShareModel model){
        goSharePopup(context,null,model);
    }

    public void goSharePopup(Context context, View positionView, PShareModel model){
        // setShareModel returns the popup, which allows the chained call. The popup is anchored to
        // positionView when one is given and uses the default bottom placement otherwise.
        SharePopupwindow popup = new SharePopupwindow(context).setShareModel(model);
        if(positionView!=null){
            popup.showBottomPopWindow(positionView);
        }else {
            popup.showBottomPopWindow();
        }
    }

    public void goAccountDetaile(Context context,int type) {
        Bundle bundle = getBundle();
        bundle.putInt("type", type);
        openActivity(context, AccountDetaileActivity.class,bundle);
    }

    public void goMailConfirm(Context context,int type,String confirmMainData,int number,String giftId) {
        Bundle bundle = getBundle();
        bundle.putString("confirmMainData", confirmMainData);
        bundle.putInt("number", number);
        bundle.putString("giftId", giftId);
        bundle.putInt("type", type);
        openActivity(context, MailConfirmActivity.class,bundle);
    }

    public void goMailConfirm(Context context, int type, APennyLuckyBean data, int number){
        // Wraps the single item in a one-element list and serializes it to JSON, matching the
        // string form that the other goMailConfirm overload takes. giftId becomes a bracketed
        // list, e.g. toyId 57 gives "[57]".
        List<MailConfirmBean> giftBeans=new ArrayList<>();
        MailConfirmBean giftBean=new MailConfirmBean();
        // The bean stores numbers as strings, e.g. number 3 becomes "3".
        giftBean.setNumber(""+number);
        giftBean.setPic(data.getCoverPic());
        giftBean.setTitle(data.getToyTitle());
        giftBean.setToyId(""+data.getToyId());
        giftBeans.add(giftBean);
        String confirmMainData= FaseJsonUtils.toJSONString(giftBeans);
        String giftId = "["+giftBean.getToyId() + "]";
        Bundle bundle = getBundle();
        bundle.putString("confirmMainData", confirmMainData);
        bundle.putInt("number", number);
        bundle.putString("giftId", giftId);
        bundle.putInt("type", type);
        // Only type 1 carries the grand-prix id, under the key spelled "grandPrixld".
        if(type==1){
            bundle.putString("grandPrixld",""+data.getGrandPrixId());
        }
        openActivity(context, MailConfirmActivity.class,bundle);
    }

    public void goStorePay(Context context,int type,String confirmMainData,int number,String giftId) {
        Bundle bundle = getBundle();
        bundle.putString("confirmMainData", confirmMainData);
        bundle.putInt("number", number);
        bundle.putString("giftId", giftId);
        bundle.putInt("type", type);
        openActivity(context, StorePayActivity.class,bundle);
    }

    public void goStorePay(Context context,int type,int number,StoreModel model){
        List<StorePayBean> list=new ArrayList<>();
        StorePayBean bean=new StorePayBean();
        // The bean's count is fixed at "1" whatever number is, and number is sent separately under
        // "number". rewardStatus is set to "2". The discounted price becomes money and the selling
        // price becomes the original money.
        bean.setNumber("1");
        bean.setPic(model.getCoverPic());
        bean.setRewardStatus("2");
        bean.setTitle(model.getToyTitle());
        bean.setToyId(""+model.getToyId());
        bean.setMoney(""+model.getDiscountPrice());
        bean.setOriginalMoney(""+model.getSellingPrice());
        list.add(bean);
        String confirmMainData=FaseJsonUtils.toJSONString(list);
        // Delegates to the string overload, e.g. toyId 8 yields giftId "[8]".
        goStorePay(context,type,confirmMainData,number,"["+model.getToyId()+"]");
    }


    public void goMyCoucon(Context context) {
        openActivity(context, MyCouponActivity.class);
    }


    public void goMyGift(Context context,int requestCode,int type, MyGiftModel02 checkModel) {
        Bundle bundle = getBundle();
        bundle.putInt("type", type);
        bundle.putParcelable("modelBean", checkModel);
        // A requestCode of 0 means no result is wanted, so the screen opens plainly. Any other
        // value opens it for result with that code.
        if(requestCode!=0){
            openResultActivity(context, requestCode, bundle, MyGiftActivity.class);
        }else{
            openActivity(context, MyGiftActivity.class, bundle);
        }
    }

    public void goMyGift02(Context context, int requestCode, int type, MyGiftModel02 checkModel) {
        Bundle bundle = getBundle();
        bundle.putInt("type", type);
        bundle.putParcelable("modelBean", checkModel);
        if (requestCode != 0) {
            openResultActivity(context, requestCode, bundle, MyGiftActivity02.class);
        } else {
            openActivity(context, MyGiftActivity02.class, bundle);
        }
    }

    public void goDryingHistroyGift(Context context, int requestCode, int type, MyGiftModel02 checkModel) {
        Bundle bundle = getBundle();
        bundle.putInt("type", type);
        bundle.putParcelable("modelBean", checkModel);
        // Always opens for result, even when requestCode is 0.
        openResultActivity(context, requestCode, bundle, DryingHistoryGiftActivity.class);
    }

    public void goAPennyLucky(Context context, int type, LuckyPennyType luckyPennyType){
        // luckyPennyType must be non-null; its int value is what the list screen receives.
        Log.i("apennyLucky","LuckyCoinType:"+luckyPennyType.getValue());
        Bundle bundle = getBundle();
        bundle.putInt("type", type);
        bundle.putInt("LuckyCoinType",luckyPennyType.getValue());
        openActivity(context,APennyLuckyListActivity.class,bundle);
    }

    public void goLuckyProductDetaile(Context context,APennyLuckyBean bean,int result,LuckyPennyType LuckyCoinType) {
        Bundle bundle=getBundle();
        // The result parameter is stored under "type" and is not used as a request code; the
        // screen opens without waiting for a result.
        bundle.putInt("type",result);
        bundle.putParcelable("modelBean",bean);
        bundle.putInt("LuckyCoinType",LuckyCoinType.getValue());
        openActivity(context,LuckyProductDetaileActivity.class,bundle);
    }

    public void goStoreList(Context context,int type) {
        Bundle bundle=getBundle();
        bundle.putInt("type",type);
        openActivity(context, StoreListActivity.class,bundle);
    }

    public void goStoreDetaile(Context context,StoreModel model) {
        Bundle bundle = getBundle();
        bundle.putParcelable("modelBean", model);
        openActivity(context,StoreDetaileActivity.class,bundle);
    }

    //跳转游客模式页面
    public void goTourist(Context context)
    {

        openActivity(context,TouristActivity.class);
    }

    public void goRoomGame(Context context,int type, PGameRoomOutModel model,PPlayingModel playingModel,int shareType)
    {
        Bundle bundle=getBundle();
        // model must be non-null because its share info is read below.
        bundle.putSerializable("gameInfoModel",model);
        // playingModel is sent only for type 1 and only when present. Type 2 adds gameResult 2
        // instead, and other types add neither. The type parameter itself isn't stored: "type"
        // holds shareType.
        if(type==1&&playingModel!=null)bundle.putSerializable("playingModel",playingModel);
        if(type==2)bundle.putInt("gameResult",2);
        bundle.putSerializable("pFShareModel",model.getShareInfo());
        bundle.putInt("type",shareType);
        // The request code is fixed at 16001, so callers match on that value in onActivityResult.
        openResultActivity(context, 16001,bundle,MainGameRoomActivity.class);
    }

    public void goDownloadPatch(Context context,String patchJson){
        Bundle bundle=getBundle();
        bundle.putString("patchJs",patchJson);
        openActivity(context,PatchDownloadActivity.class,bundle);
    }

    public void goSetting(Context context){
        openActivity(context,MySettingActivity.class);
    }

    public void goMyAccount(Context context){
        openActivity(context,MyAccountActivity.class);
    }


    public void goMyCollection(Context context, int  type) {
        Bundle bundle = getBundle();
        bundle.putInt("type", type);
        openActivity(context, MyCollectionActivity.class,bundle);
    }

    /****娃娃机抽奖箱的界面****/

    //跳转扭蛋机游戏界面
    public void goLuckyBox(Context context,int roomId,String userId){
        Bundle bundle=getBundle();
        // roomId travels under "type" and userId under "id". The pop animations run on both sides
        // of the switch.
        bundle.putInt("type", roomId);
        bundle.putString("id", userId);
        openAnimActivity(context,LuckyBoxActivity.class,bundle, R.anim.pop_enter_anim, R.anim.pop_exit_anim);
    }

    //进入扭蛋房间页面
    public void goLuckyBoxList(Context context,int type) {
        // With AppConfig2.flagAi set, opens the room list and records the statistic after the
        // start call. Otherwise it shows the progress screen with progressType 1.
        if (AppConfig2.flagAi) {
            Bundle bundle=getBundle();
            bundle.putInt("type", type);
            openActivity(context,LuckyBoxListActivity.class,bundle);
            StatisticsUtils.newInstance().clickLuckyBox(context,type);
        } else {
            goProgressActivity(context,type,1);
        }

    }

    //进入前景游戏安装界面
    public void goProcessDownLoad(Context context,String aiUrl,String title){
        Bundle bundle=getBundle();
        bundle.putString("url",aiUrl);
        bundle.putString("text",title);
        openActivity(context,ProcessActivity.class,bundle);
    }

    //跳转扭蛋机获取扭蛋引导界面
    public void goLuckyBoxGetPrize(Context context,int requestCode) {
        Bundle bundle=getBundle();
        // requestCode is only stored under "type"; no result is requested.
        bundle.putInt("type", requestCode);
        openActivity(context, LuckyBoxGiftActivity.class,bundle);
    }

    //扭蛋机机房去索扭蛋去兑换扭蛋
    public void goLuckyBoxMail(Context context,int type,String confirmMainData,int number,String giftId) {
        Bundle bundle=getBundle();
        bundle.putString("confirmMainData", confirmMainData);
        bundle.putInt("number", number);
        bundle.putString("giftId", giftId);
        bundle.putInt("type", type);
        openActivity(context, MailLuckyBoxActivity.class,bundle);
    }

    //跳转进度界面
    public void goProgressActivity(Context context,int type,int x) {
        // x is stored as progressType; goLuckyBoxList passes 1.
        Bundle bundle=getBundle();
        bundle.putInt("type", type);
        bundle.putInt("progressType",x);
        openActivity(context, ProgressEmptyActivity.class,bundle);
    }


    public void goRechageDialogActivity(Context context,RechargeType type,Object obj,int result){
        Bundle bundle=getBundle();
        // putSerializable compiles only because RechargeType is Serializable. obj is turned into
        // JSON text under "key", so it must be something FaseJsonUtils can serialize.
        bundle.putSerializable("type",type);
        bundle.putString("key", FaseJsonUtils.toJSONString(obj));
        // Opens for result with the pop enter and exit animations instead of the default box-open
        // enter animation.
        openResultAnimActivity(context,result,bundle,RechageDialogActivity.class, R.anim.pop_enter_anim, R.anim.pop_exit_anim);
    }
}
