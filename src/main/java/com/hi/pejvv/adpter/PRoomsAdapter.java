/*
 * Binds room models to three item types through a holder that carries a CountDownTimer. convert
 * routes each row by its view type: type 0 gets a sized status card, type 2 a name and cover, and
 * type 3 the same layout plus a live countdown. Each started timer is also stored in
 * countDownTimers under its layout position, so cancelAllTimers can stop them. When a row is
 * recycled, its Glide load on the cover image is cleared. release frees Glide memory and drops the
 * context.
 */
package com.hi.pejvv.adpter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.config.DimenConfig;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.model.downTime.LuckyCountDownModel;
import com.hi.pejvv.model.home.PRoomModel;
import com.hi.pejvv.util.BroadCastUtils;
import android.os.CountDownTimer;
import com.hi.pejvv.util.GoldUtils;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.TimeUtils;

import java.util.List;

public class PRoomsAdapter extends BaseMultiItemQuickAdapter<PRoomModel, PRoomsAdapter.PRoomsHolder> {

    @Override
    protected void convert(PRoomsHolder baseViewHolder, PRoomModel item) {
        PRoomsHolder vh = (PRoomsHolder) baseViewHolder;
        PRoomModel roomModel = (PRoomModel) item;
        dispatchBind(vh,roomModel);
    }

    @Override
    public void onViewRecycled(PRoomsHolder holder) {
        recycleViewHolder((PRoomsHolder)holder);
    }

    /**
     * Holder that keeps its row's timer, so a rebind can cancel the timer the holder started
     * earlier.
     */
    public static class PRoomsHolder extends BaseViewHolder{

        public PRoomsHolder(View view) {
            super(view);
        }

        private CountDownTimer countDownTimer;

    }

    /**
     * Timers keyed by layout position; a second timer at the same position replaces the earlier
     * entry.
     */
    private SparseArray<CountDownTimer> countDownTimers;

    public PRoomsAdapter(List data) {
        super(data);

        // Types 2 and 3 share one layout and differ only in the countdown that bindCountdownItem
        // adds.
        addItemType(0, R.layout.main_room_list_xitem);
        addItemType(2, R.layout.main_room_list_item_lipstick);
        addItemType(3, R.layout.main_room_list_item_lipstick);

        countDownTimers = new SparseArray<>();
    }

    protected void dispatchBind(final PRoomsHolder baseViewHolder,final PRoomModel roomModel){
        // Dispatch uses the holder's view type, not a field read from the model.
        switch (baseViewHolder.getItemViewType()){
            case 0:
                bindStatusItem(baseViewHolder,roomModel);
                break;
            case 2:
                bindSimpleItem(baseViewHolder,roomModel);
                break;
            case 3:
                bindCountdownItem(baseViewHolder,roomModel);
                break;
        }
    }

    private void bindCountdownItem(final PRoomsHolder holder,final PRoomModel roomModel){
        int position = holder.getLayoutPosition();
        TextView name = holder.getView(R.id.main_room_list_item_game_name);
        name.setText(roomModel.getTitle());

        ImageView face = holder.getView(R.id.main_room_list_item_game_icon);

        GlideUtils.loadTypedImage(mContext,roomModel.getCoverPic(),face,R.drawable.shape_gray_rect);
        final TextView downTime = holder.getView(R.id.main_room_list_item_down_time);
        downTime.setVisibility(View.VISIBLE);

        long time = roomModel.getDownTime();
        // A countdown of zero or less starts no timer. The text view is still shown with whatever
        // text it last had.
        // The holder's previous timer is cancelled first so a recycled holder doesn't run two
        // timers writing to the same view.
        if(holder.countDownTimer!=null){
            holder.countDownTimer.cancel();
        }
        if(time>0){
            try {
                // CountDownTimer counts in milliseconds with a 1000 ms interval. For 90000, ticks
                // arrive about once a second, each passing the remaining time to
                // LuckyCountDownModel and showing it through TimeUtils.getTime. onFinish after
                // about 90 s resets the time to 0 and sends the "updateLuckyCoin" broadcast with
                // code 101.
                holder.countDownTimer = new CountDownTimer(time,1000){

                    @Override
                    public void onTick(long millisUntilFinished) {
                        LuckyCountDownModel.newInstance().setTime(millisUntilFinished);
                        downTime.setText(TimeUtils.getTime(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        LuckyCountDownModel.newInstance().setTime(0);
                        BroadCastUtils.sendBoradCast(mContext,"updateLuckyCoin",101);
                    }
                }.start();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // The finally block stores the holder's current timer under this position even
                // when construction threw.
                countDownTimers.put(position, holder.countDownTimer);
            }
        }
    }

    private void bindSimpleItem(final BaseViewHolder baseViewHolder,final PRoomModel roomModel){
        TextView name = baseViewHolder.getView(R.id.main_room_list_item_game_name);
        name.setText(roomModel.getTitle());

        ImageView face = baseViewHolder.getView(R.id.main_room_list_item_game_icon);

        GlideUtils.loadImageWithFallback(mContext,roomModel.getCoverPic(),face,R.drawable.shape_gray_rect);
    }

    private void bindStatusItem(final BaseViewHolder baseViewHolder,final PRoomModel roomModel){

        LinearLayout layout = baseViewHolder.getView(R.id.main_room_list_item_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Width and height are reapplied from DimenConfig on every bind, so all status cards share
        // those sizes.
        params.width = DimenConfig.itemSpacing;
        params.height = DimenConfig.scaledSpacing;
        Log.e("roomAdapter","width:"+DimenConfig.itemSpacing+"\t"+DimenConfig.scaledSpacing+"\t"+DimenConfig.itemSize);
        layout.setLayoutParams(params);

        // IDLE clears the number and hides the flag, GAMING shows the red flag, and OFFLINE shows
        // the blue maintenance flag with the machine name. Any other status leaves these views as
        // they were.
        if("IDLE".equals(roomModel.getRoomStatus())){
            baseViewHolder.setText(R.id.main_room_list_item_room_number,"");

            baseViewHolder.setVisible(R.id.main_room_list_item_game_flag_bg,false);
            baseViewHolder.setText(R.id.main_room_list_item_game_flag,"");
        }else if("GAMING".equals(roomModel.getRoomStatus())){
            baseViewHolder.setText(R.id.main_room_list_item_room_number,"");

            baseViewHolder.setText(R.id.main_room_list_item_game_flag,R.string.room_adapter_happy_crawl);
            baseViewHolder.setBackgroundRes(R.id.main_room_list_item_game_flag_bg,R.mipmap.m_item_top_red_bg).setVisible(R.id.main_room_list_item_game_flag_bg,true);
        }else if("OFFLINE".equals(roomModel.getRoomStatus())){
            baseViewHolder.setText(R.id.main_room_list_item_room_number,StringUtils.isEmpty(roomModel.getMachineName()) );

            baseViewHolder.setText(R.id.main_room_list_item_game_flag,R.string.room_adapter_in_maintenance);
            baseViewHolder.setBackgroundRes(R.id.main_room_list_item_game_flag_bg,R.mipmap.m_item_top_blue_bg).setVisible(R.id.main_room_list_item_game_flag_bg,true);
        }

        // When showMachineName is on, this overrides the number text set above and colors it
        // black, whatever the status.
        if(AppConfig2.showMachineName){
            TextView roomNum = baseViewHolder.getView(R.id.main_room_list_item_room_number);
            roomNum.setTextColor(Color.BLACK);
            roomNum.setText(StringUtils.isEmpty(roomModel.getMachineName()));
        }

        //new
        if(roomModel.isCornerShow()){
            baseViewHolder.setVisible(R.id.main_room_list_item_game_new_flag,true);
            ImageView newImageView = baseViewHolder.getView(R.id.main_room_list_item_game_new_flag);
            if(roomModel.getCornerPic()!=null){
                GlideUtils.loadImageWithFallback(mContext,roomModel.getCornerPic().trim(),newImageView,R.mipmap.m_new_room_new_bg);
            }else{
                GlideUtils.loadImageWithFallback(mContext,"",newImageView,R.mipmap.m_new_room_new_bg);
            }
        }else {
            baseViewHolder.setVisible(R.id.main_room_list_item_game_new_flag,false);
        }

        //房间名称
        TextView name = baseViewHolder.getView(R.id.main_room_list_item_game_name);
        name.setText(roomModel.getTitle());
        //夹取一次所需游戏币
        baseViewHolder.setText(R.id.main_room_list_item_single_game_glod,roomModel.getPrice()+"");
        View priceTypeView = baseViewHolder.getView(R.id.commonDimond);
        // GoldUtils styles the currency icon next to the price shown just above.
        GoldUtils.setGoldStyle(priceTypeView);

        //房间小图标
        ImageView face = baseViewHolder.getView(R.id.main_room_list_item_game_icon);

        GlideUtils.loadTypedImage(mContext,roomModel.getCoverPic(),face,R.mipmap.m_room_face_bg);

    }

    /**
     * Clears any pending or finished Glide load on the cover so a reused view does not show the
     * old picture. The null check covers a layout without that view.
     */
    public void recycleViewHolder(PRoomsHolder holder) {
        super.onViewRecycled(holder);
        ImageView face = holder.getView(R.id.main_room_list_item_game_icon);
        if(face!=null){
            Glide.with(mContext).clear(face);
        }
    }

    public void release(){
        // Clears Glide memory both directly and asynchronously, then nulls mContext, so the
        // adapter must not bind rows afterwards.
        GlideUtils.clearMemory(mContext);
        GlideUtils.clearMemoryAsync(mContext);
        mContext = null;
    }

    public void cancelAllTimers(){
        // Returns early when there is nothing to cancel; after the loop the map is emptied, while
        // holders keep references to their now-cancelled timers.
        if(countDownTimers==null||countDownTimers.size()<=0){
            return;
        }
        // keys are layout positions, so iterate by index over the values
        for(int i =0;i<countDownTimers.size();i++){
            CountDownTimer timer = countDownTimers.valueAt(i);
            if(timer!=null){
                timer.cancel();
            }
        }
        countDownTimers.clear();
    }

}
