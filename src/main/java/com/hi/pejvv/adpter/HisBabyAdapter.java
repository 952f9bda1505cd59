/*
 * Fills item_his_baby rows from PHisBabyModel: a Glide-loaded picture, the title, the time text,
 * and a catch button shown only when grabType is 1 and wired through GameUtils.bindCatchClick with
 * the row's room id. A second helper stores a row position as a view tag and requests the game
 * room for it on click. On response code 1 it either broadcasts finishGameRoom and opens the room
 * screen, or shows a maintenance toast when the room status is OFFLINE.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.room.PGameRoomOutModel;
import com.hi.pejvv.model.room.PHisBabyModel;
import com.hi.app.ui.game.help.GameUtils;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;

import java.util.List;

import org.json.JSONObject;

public class HisBabyAdapter extends BaseQuickAdapter<PHisBabyModel, BaseViewHolder> {
    /**
     * Context used for Glide, GameUtils, the room request, the broadcast and navigation.
     */
    private Context context;
    private int babyType;

    @Override
    protected void convert(BaseViewHolder helper, PHisBabyModel item) {
        bindBaby(helper, item);
    }

    public HisBabyAdapter(Context context, @Nullable List<PHisBabyModel> data,int babyType) {
        super(R.layout.item_his_baby, data);
        this.context = context;
        this.babyType = babyType;
    }

    protected void bindBaby(BaseViewHolder holder, PHisBabyModel model) {
        GlideUtils.loadDefaultView(context, model.getPic(), holder.getView(R.id.hisBabyHand));
        holder.setText(R.id.hisBabyTitle, model.getTitle())
                .setText(R.id.hisBabyTime, model.getTimeString());

        // INVISIBLE rather than GONE keeps the button's space, so the row layout is the same
        // whether or not it is shown.
        View catchView = holder.getView(R.id.hisBabyMyCatch);
        if (model.getGrabType() == 1){
            catchView.setVisibility(View.VISIBLE);
        }else{
            catchView.setVisibility(View.INVISIBLE);
        }
        // Called on every bind with the current row's room id, whether the button is shown or
        // hidden.
        GameUtils.bindCatchClick(context,catchView, model.getRoomId(),1);
    }

    private void bindClickListener(View view, int position){

        // The position is read back from the tag at click time rather than captured, so the
        // listener uses whatever value the tag holds then.
        view.setTag(R.id.id_his_baby, position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int positionTag = (int) v.getTag(R.id.id_his_baby);
                // The tagged position is the request argument, and the callback handles both
                // outcomes of that request.
                CommonRequest.getInstance().requestGameRoom(context, positionTag, new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {

                        // Only code 1 counts as success. Any other code shows the server's message
                        // as a toast.
                        if (1 == code){
                            final PGameRoomOutModel outModel = PGameRoomOutModel.parserJson(data);

                            // Compared by exact string, so any status other than OFFLINE opens the
                            // room. The finishGameRoom broadcast is sent before goRoomGame
                            // navigates with the parsed model.
                            if (!outModel.getRoomStatus().equals("OFFLINE")){

                                BroadCastUtils.sendBoradCast(context,"finishGameRoom");
                                GoActivity.newInstance().goRoomGame(context, 0, outModel,null,1);

                            }else{
                                UIUtils.showToast(UIUtils.getString(R.string.game_room_in_maintenance));
                            }

                        }else {
                            UIUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onError(int code, boolean success, String tag, String message) {
                        // A request error shows nothing and only resets the game counters through
                        // GameUtils.
                        GameUtils.resetGameCounters(context);
                    }
                });
            }
        });
    }
}
