/*
 * Sends and receives app-wide broadcasts on AppConstants.moreProcessAction, whose payload is a
 * type string plus a string array under "key". broadcastMessage builds these broadcasts, and
 * onReceive reads the type and, for limitedType, the key array. applyGrandPrixData and
 * applyLimitedTimeData turn such arrays into the grand-prix and limited-time flags, saved temp
 * data and view updates.
 */
package com.hi.pejvv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hi.game.AppConfig2;
import com.hi.game.MyApp;
import com.hi.pejvv.config.AppConstants;
import com.hi.pejvv.model.IntergralModel;
import com.hi.pejvv.model.TempDataModel;
import com.hi.pejvv.model.downTime.CountDownModel;
import com.hi.pejvv.util.PreFile;

/**
 * 通知接收器 用记处理别处的一些全局广播消息
 */
public class MoreProcessReceiver extends BroadcastReceiver {
    private String logTag=MoreProcessReceiver.class.getName();
    private String pendingType;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.e(logTag,"接收到了全局广播:"+intent.getAction());
            // A missing type extra makes the equals call throw inside the try, where the exception
            // is only printed.
            String type=intent.getStringExtra("type");
            //限时特惠
            if(type.equals("limitedType")){

                String[] key=intent.getStringArrayExtra("key");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * 生效比赛数据
     *
     */
    private void applyGrandPrixData(Context context, String[] data) {
        // Expected layout is either [flag, count] or [flag, count, img, url, rank, title], so any
        // array longer than two entries needs all six. For example, ["true","2"] sets isGrandPrix,
        // saves it, skips the integral model and passes 2 to the integral view.
        int length=data.length;
        int count=Integer.parseInt(data[1]);
        AppConfig2.isGrandPrix =Boolean.parseBoolean(data[0]);   //比赛状态
        TempDataModel tempData = PreFile.readTempData(context);
        tempData.setIS_GRAND_PRIX(AppConfig2.isGrandPrix);
        PreFile.saveTempData(context,tempData);


        if(length>2){
            String img=data[2];
            String url=data[3];
            String rank=data[4];
            String title=data[5];
            IntergralModel intergral=new IntergralModel();
            intergral.setCoverPic(img);
            intergral.setGrandPrixTitle(title);
            intergral.setGrandPrixUrl(url);
            intergral.setSumCollectIntegral(rank);
            PreFile.saveIntergral(context,intergral);
        }

        MyApp.shareInstance().getFloatIntegralGameView().handleType(count);
    }








    /**
     * 生效限时特惠数据
     */
    private void applyLimitedTimeData(Context context, String[] data) {
        // Expects at least three entries: the flag, the count and a long for the countdown. The
        // flag is written to the saved temp data before the view is updated.
        AppConfig2.flagR=Boolean.parseBoolean(data[0]);   //限时状态
        CountDownModel.newInstance().setTime(Long.parseLong(data[2]));
        TempDataModel tempData = PreFile.readTempData(context);
        tempData.setIS_LIMITED(AppConfig2.flagR);
        PreFile.saveTempData(context,tempData);
        Log.e(logTag,"接收到了限时特惠:"+tempData.toString());
        int count=Integer.parseInt(data[1]);
        MyApp.shareInstance().getLimitedTime().handleType(count);
    }


    /**
     * 广播
     */
    public static void broadcastMessage(Context context, String type, String... data) {
        Intent intent = new Intent();
        intent.setAction(AppConstants.moreProcessAction);
        // FLAG_RECEIVER_INCLUDE_BACKGROUND
        intent.addFlags(16777216);
        intent.putExtra("type", type);
        // The varargs array is stored as a String[] extra and read back with getStringArrayExtra.
        intent.putExtra("key", data);
        context.sendBroadcast(intent);
    }
}
