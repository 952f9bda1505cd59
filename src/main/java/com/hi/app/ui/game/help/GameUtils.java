/*
 * Opens a game room from a clickable "my catch" entry and holds shared preference keys and flags.
 * bindCatchClick stores the room id on the view and, on a debounced click, calls openRoomGame.
 * openRoomGame checks login, requests the room from the server and starts the room screen unless
 * the room status is OFFLINE. resetGameCounters zeroes the two PreTemp counters and also runs when
 * the room request fails.
 */
package com.hi.app.ui.game.help;

import android.content.Context;
import android.view.View;

import com.hi.game.R;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.room.PGameRoomOutModel;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;

import org.json.JSONObject;

public class GameUtils {

    /**
     * GAME_START_KEY and GAME_RESULT_KEY name PreTemp int counters that resetGameCounters sets to
     * 0.
     */
    public static final String GAME_START_KEY="GameStart";
    public static final String GAME_RESULT_KEY="GameResult";
    public static final String ROOM_ID_KEY="RoomId";
    public static final String GAME_UN_CODE_KEY="GameUnCode";
    public static final String OFFLINE_STATUS="OFFLINE";
    /**
     * Compared with openRoomGame's type; only this value sends the finishGameRoom broadcast.
     */
    public static final int FLAG_ONE=1;
    public static final String GAME_INFO_MODEL_KEY="gameInfoModel";
    public static final String PLAYING_MODEL_KEY="playingModel";
    public static final String GAME_RESULT_MODEL_KEY="gameResult";//游戏中的结果
    public static final String SHARE_MODEL_KEY="pFShareModel";//分享的信息


    public static void resetGameCounters(Context context) {
        PreTemp.putInt(context,GAME_START_KEY,0);
        PreTemp.putInt(context,GAME_RESULT_KEY,0);
    }
    public static void bindCatchClick(final Context context,View click, int roomId, final int fromType) {
        // The id is read back from the view tag at click time, so binding the same view again with
        // another id changes which room opens.
        click.setTag(R.id.id_drying_my_catch,roomId);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounced per view id through ButtonUtils, so rapid taps don't send several room
                // requests.
                if (!com.hi.pejvv.util.ButtonUtils.isFastDoubleClick(v.getId())) {
                    int roomId = (int) v.getTag(R.id.id_drying_my_catch);
                    openRoomGame(context,roomId,fromType);
                }
            }
        });

    }

    public static void openRoomGame(final Context context, final  int roomId, final int type) {
        // Logged-out users go to the invite-code screen (argument 5) and no room request is made.
        if (UserSession.isLoggedIn()){
            CommonRequest.getInstance().requestGameRoom(context, roomId, new ResponseCallback() {
                @Override
                public void onSuccess(int code, boolean success, String tag, String message, JSONObject obj) {
                    // Only code 1 counts as success; any other code shows the server's message as
                    // a toast.
                    if (1==code){
                        PGameRoomOutModel roomOutModel = PGameRoomOutModel.parserJson(obj);
                        // Only the exact status "OFFLINE" blocks entry and shows the maintenance
                        // toast; every other status opens the room.
                        if (!roomOutModel.getRoomStatus().equals(OFFLINE_STATUS)){
                            // The broadcast is sent before the new room activity starts, so its
                            // receivers act first.
                            if (type==FLAG_ONE) BroadCastUtils.sendBoradCast(context, "finishGameRoom");
                            GoActivity.newInstance().goRoomGame(context,0,roomOutModel,null,1);
                            // Logs the click for statistics with the toy id converted to a string.
                            StatisticsUtils.newInstance().clickMyCatch(context,type,roomOutModel.getToyId()+"");
                        }else {
                            UIUtils.showToast(UIUtils.getString(R.string.game_room_in_maintenance));
                        }
                    }else {
                        UIUtils.showToast(message);
                    }

                }

                @Override
                public void onError(int code, boolean success, String tag, String message) {
                    // A network error shows no message; it only resets the start and result
                    // counters.
                    resetGameCounters(context);
                }
            });
        }else {
            GoActivity.newInstance().goInviteCode(context, 5);
        }

    }

}
