/*
 * RecyclerView adapter for gift boxes. bindBoxItem turns each PMyBoxOpenModel into a type label, a
 * grade badge, either a status text or a countdown memo, a background image, and a click handler
 * that maps the box state to BoxActionListener calls. Both the box-type codes and the box-id
 * constants are compared against getBoxType. Countdowns are stored in a SparseArray keyed by the
 * memo TextView's hash code, so binding a recycled holder again cancels its earlier timer before
 * starting a new one. When a timer finishes, it sends an "updateBox" broadcast and notifies the
 * listener. The owner must call cancelCountDowns to stop any timers that are still running.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.listener.ThrottledClickListener;
import com.hi.pejvv.model.home.PMyBoxOpenModel;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;

import java.util.List;

public class MyBoxAdapter extends RecyclerView.Adapter<MyBoxAdapter.BoxViewHolder>
{
    private List<PMyBoxOpenModel> boxes;

    /**
     * Values of getBoxType: 1 is a countdown box, 2 a recharge box.
     */
    public  final  static int BOX_TYPE_RECHARGE=2;
    public  final  static int BOX_TYPE_COUNTDOWN=1;
    public  final  static int BOX_TYPE_NONE=0;

    /**
     * These are compared against getBoxType in the click routing and in setBoxBackground,
     * alongside the type codes above.
     */
    public  final  static int BOX_ID_TIME=234001;//时间礼包
    public  final  static int BOX_ID_SHARE=234002;//分享礼包
    public  final  static int BOX_ID_RECHARGE=234003;//充值礼包
    public  final  static int BOX_ID_PUBLIC=234004;//公允礼包
    public  final  static int BOX_ID_OTHER=234005;

    /**
     * Loaded from R.array.box_grade. The index of a name here picks the entry in boxImages, so the
     * string array must not be longer than boxImages (8 entries).
     */
    private String[] gradeNames=null;
    /**
     * Index 0 is a transparent shape, shown when a grade name matches nothing.
     */
    private int[] boxImages={R.drawable.shape_transparent,R.mipmap.open_box_type_bg_a,R.mipmap.open_box_type_bg_aaa,R.mipmap.open_box_type_bg_aaa,
            R.mipmap.open_box_type_bg_r,R.mipmap.open_box_type_bg_sr,R.mipmap.open_box_type_bg_sr,R.mipmap.open_box_type_bg_ssr};

    //按视图保存的倒计时，便于取消
    private SparseArray<CountDownTimer> countDownTimers;
    /**
     * May be null: countdown finishes and clicks are then ignored.
     */
    private BoxActionListener listener;
    private Context context;

    public MyBoxAdapter(Context context,List<PMyBoxOpenModel> boxes)
    {
        this.context=context;
        this.boxes=boxes;
        gradeNames=this.context.getResources().getStringArray(R.array.box_grade);
        countDownTimers=new SparseArray<>();
    }

    public void setBoxes(List<PMyBoxOpenModel> boxes){
        // Clears the old list object before dropping it when a different list is passed, so any
        // caller still holding that list sees it emptied.
        if(this.boxes!=boxes){
            this.boxes.clear();
        }
        this.boxes=boxes;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the list given earlier to the constructor or to setBoxes also grows.
     */
    public void addBoxes(List<PMyBoxOpenModel> boxes){
        this.boxes.addAll(boxes);
        notifyDataSetChanged();
    }

    /**
     * Inflates the item layout with the parent so its layout params apply; the view type is not
     * used.
     */
    public BoxViewHolder createBoxViewHolder(ViewGroup viewGroup,int i){
        View view= LayoutInflater.from(context).inflate(R.layout.my_box_list_item,viewGroup,false);
        return  new BoxViewHolder(view);
    }

    /**
     * Binds the box at position i. The click handler captures this i and the current field values,
     * so it acts on the state as it was when the row was bound.
     */
    public void bindBoxItem(BoxViewHolder viewHolder,final int i){
        final PMyBoxOpenModel boxModel=boxes.get(i);
        viewHolder.boxTypeView.setTypeface(AppConfig2.typefaceBold);
        viewHolder.boxMemoView.setTypeface(AppConfig2.typefaceBold);
        viewHolder.boxStatusView.setTypeface(AppConfig2.typefaceBold);

        // INVISIBLE, unlike GONE, keeps the grade badge's space for recharge boxes, so the label
        // does not shift.
        if(boxModel.getBoxType()==1){
            viewHolder.boxTypeView.setText(R.string.my_box_countdown_box);
            viewHolder.boxGradeImage.setVisibility(View.VISIBLE);
        }else if(boxModel.getBoxType()==2){
            viewHolder.boxTypeView.setText(R.string.my_box_rechanger_box);
            viewHolder.boxGradeImage.setVisibility(View.INVISIBLE);
        }

        //设置grade
        viewHolder.boxGradeImage.setImageResource(boxImages[getGradeIndex(boxModel.getGradeStatus())]);

        // Copied into final locals because the click listener below reads them.
        final int boxType=boxModel.getBoxType();
        final int mayOpenNum=boxModel.getMayOpenNum();
        long countDownTime=boxModel.getCountDownTime();
        final String boxStatus=boxModel.getBoxStatus();
        // A box counts as openable when it is a countdown box with at least one open left, or a
        // recharge box whose status is not "0". boxStatus must be non-null here.
        if((boxType==BOX_TYPE_COUNTDOWN && mayOpenNum>0) || (boxType==BOX_TYPE_RECHARGE && (!boxStatus.equals("0")))){
            viewHolder.boxStatusView.setVisibility(View.VISIBLE);
            viewHolder.boxMemoView.setVisibility(View.GONE);
            viewHolder.boxLayout.setEnabled(true);
            String statusText="";
            if(boxType==BOX_TYPE_COUNTDOWN){
                // With exactly one open left, the timer still starts even though the memo is
                // hidden. onTick then skips the memo text for this case, and onFinish still
                // triggers the refresh broadcast.
                if(mayOpenNum==1){
                    statusText=UIUtils.getString(R.string.open_box_one);
                    startCountDown(countDownTime,viewHolder.boxMemoView,boxType,mayOpenNum);
                }else{
                    statusText=UIUtils.getString(R.string.open_box_tow);
                }
            }else if(boxType==BOX_TYPE_RECHARGE){
                // A global flag: when it is off, recharge boxes show a wait message instead of
                // their status.
                if(AppConfig2.rechargeBoxEnabled){
                    if(boxStatus.equals("1")){
                        statusText=UIUtils.getString(R.string.recharge_complete);
                    }else{
                        statusText=UIUtils.getString(R.string.open_box_one);
                    }
                }else{
                    statusText=UIUtils.getString(R.string.my_box_wait_a_minute);
                }
            }

            viewHolder.boxStatusView.setText(statusText);
        }else{
            // Not openable: the memo takes the status's place and shows the time left until the
            // next open.
            viewHolder.boxStatusView.setVisibility(View.GONE);
            viewHolder.boxMemoView.setVisibility(View.VISIBLE);
            startCountDown(countDownTime,viewHolder.boxMemoView,boxType,mayOpenNum);
        }

        if(boxModel.getBoxType()==BOX_ID_SHARE){//分享礼包
            if(boxType==BOX_TYPE_COUNTDOWN){
                if(mayOpenNum > 0){
                    viewHolder.boxLayout.setEnabled(true);
                }
            }else if(boxType==BOX_TYPE_RECHARGE){
                if(mayOpenNum>0){
                    viewHolder.boxLayout.setEnabled(true);
                }else{
                    if(boxModel.getBoxStatus().equals("2")){
                        viewHolder.boxLayout.setEnabled(true);
                    }
                }
            }
        }else{//不是分享礼包
            // For boxes other than the share id, status "2" also enables the tap target.
            if(boxModel.getBoxStatus().equals("2")){
                viewHolder.boxLayout.setEnabled(true);
            }
        }



        //设置礼包显示背景图
        setBoxBackground(boxType,mayOpenNum, boxStatus,viewHolder.boxLayoutImage);

        // Each click is debounced twice: by this listener's 1000 argument and by the ButtonUtils
        // check on the view id with 2000.
        viewHolder.boxLayout.setOnClickListener(new ThrottledClickListener(1000)
        {
            @Override
            public void onSingleClick(View v)
            {
                if (ButtonUtils.isFastDoubleClick(v.getId(), 2000))
                {
                    return;
                }
                if(listener!=null){
                    //时间礼包
                    if(boxModel.getBoxType()==BOX_ID_TIME || boxType==BOX_TYPE_COUNTDOWN){
                        if(mayOpenNum>0){
                            listener.onOpenBox(i,boxModel.getBoxType(),-1);
                        }else{
                            listener.onBoxTap(boxModel.getBoxType());
                        }
                    }else if(boxModel.getBoxType()==BOX_ID_RECHARGE || boxType==BOX_TYPE_RECHARGE){//充值礼包
                        // Recharge boxes act only when the feature flag is on. Status "1" sends
                        // state 2, "2" sends state 3, and any other status sends nothing.
                        if(AppConfig2.rechargeBoxEnabled){
                            //充值礼包领取，或打开
                            if(boxModel.getBoxStatus().equals("1")){
                                listener.onOpenBox(i,boxModel.getBoxType(),2);
                            }else if(boxModel.getBoxStatus().equals("2")){
                                listener.onOpenBox(i,boxModel.getBoxType(),3);
                            }
                        }
                    }else{//分享等其他礼包
                        // Other boxes: one open left sends state 0, status "2" sends state 1, and
                        // anything else falls back to onBoxTap.
                        if(boxModel.getMayOpenNum()==1){
                            listener.onOpenBox(i,boxModel.getBoxType(),0);
                        }else{
                            if(boxModel.getBoxStatus().equals("2")){
                                listener.onOpenBox(i,boxModel.getBoxType(),1);
                            }else{
                                listener.onBoxTap(boxModel.getBoxType());
                            }
                        }

                    }

                }
            }
        });


    }

    @Override
    public int getItemCount()
    {
        // Zero when the list is null or empty.
        return boxes!=null && !boxes.isEmpty()?boxes.size():0;
    }

    @Override
    public void onBindViewHolder(BoxViewHolder viewHolder, int i)
    {
        bindBoxItem(viewHolder,i);
    }

    @Override
    public BoxViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return createBoxViewHolder(viewGroup,i);
    }

    @Override
    public long getItemId(int i)
    {
        // Position as id; it matters to RecyclerView only if stable ids are switched on.
        return i;
    }

    public void setListener(BoxActionListener listener){
        this.listener=listener;
    }

    /**
     * Caches the item's views once per holder so rebinding needs no lookups.
     */
    public static class BoxViewHolder extends RecyclerView.ViewHolder{
        TextView boxTypeView;
        TextView boxStatusView;
        TextView boxMemoView;
        FrameLayout boxLayout;
        ImageView boxLayoutImage;
        ImageView boxGradeImage;

        public BoxViewHolder(View itemView)
        {
            super(itemView);

            boxTypeView=(TextView) itemView.findViewById(R.id.my_box_item_box_type_view);
            boxStatusView=(TextView) itemView.findViewById(R.id.my_box_item_box_status_view);
            boxMemoView=(TextView) itemView.findViewById(R.id.my_box_item_box_memo_view);
            boxLayout=(FrameLayout) itemView.findViewById(R.id.my_box_item_layout);
            boxLayoutImage=(ImageView) itemView.findViewById(R.id.my_box_item_layout_image);
            boxGradeImage=(ImageView) itemView.findViewById(R.id.my_box_item_grade_image);
        }
    }

    /**
     * Linear search returning the first matching index, or 0 when there is none. For example, a
     * name equal to gradeNames[4] gives 4, and so open_box_type_bg_r. A null gradeName throws on
     * equals.
     */
    private int getGradeIndex(String gradeName){
        int index=0;
        for(int i=0;i<gradeNames.length;i++){
            if(gradeName.equals(gradeNames[i])){
                index=i;
                break;
            }
        }
        return  index;
    }

    /**
     * Time, share and public boxes pick a background by open count 0, 1 or 2; recharge boxes pick
     * it by status "0", "1" or "2". Any other count, status or type leaves the background
     * unchanged. The first branch also accepts type code 1, so countdown boxes use the time
     * images.
     */
    public void setBoxBackground(int boxType,int numFlag,String statusFlag,ImageView imageView){

        if(boxType==BOX_ID_TIME || boxType==BOX_TYPE_COUNTDOWN){

            if(numFlag==0){
                imageView.setBackgroundResource(R.mipmap.time_box_bg);
            }else if(numFlag==1){
                imageView.setBackgroundResource(R.mipmap.time_box_open_bg);
            }else if(numFlag==2){
                imageView.setBackgroundResource(R.mipmap.time_box_open_2_bg);
            }
        }else if(boxType==BOX_ID_SHARE){
            if(numFlag==0){
                imageView.setBackgroundResource(R.mipmap.share_box_bg);
            }else if(numFlag==1){
                imageView.setBackgroundResource(R.mipmap.share_box_close_bg);
            }else if(numFlag==2){
                imageView.setBackgroundResource(R.mipmap.share_box_open_bg);
            }
        }else if(boxType==BOX_ID_PUBLIC){
            if(numFlag==0){
                imageView.setBackgroundResource(R.mipmap.public_box_bg);
            }else if(numFlag==1){
                imageView.setBackgroundResource(R.mipmap.public_box_close_bg);
            }else if(numFlag==2){
                imageView.setBackgroundResource(R.mipmap.public_box_open_bg);
            }
        }else if(boxType==BOX_ID_RECHARGE || boxType==BOX_TYPE_RECHARGE){
            if(statusFlag.equals("0")){
                imageView.setBackgroundResource(R.mipmap.recharge_box_bg);
            }else if(statusFlag.equals("1")){
                imageView.setBackgroundResource(R.mipmap.recharge_box_close_bg);
            }else if(statusFlag.equals("2")){
                imageView.setBackgroundResource(R.mipmap.recharge_box_open_bg);
            }
        }
    }

    /**
     * Any timer already tied to this TextView is cancelled first, even when the new countDown is 0
     * or less. In that case no new timer is started and the memo text is left as it was. The timer
     * ticks every 1000 ms.
     */
    public void startCountDown(long countDown, final TextView view, final int boxType, final int numFlag){
        CountDownTimer countDownTimer = countDownTimers.get(view.hashCode());
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        Log.e("MyBoxAdapter","1.查看时间:"+countDown+"\t长度:"+countDownTimers.size());
        if(countDown>0){
            countDownTimer=new CountDownTimer(countDown,1000)
            {
                @Override
                public void onTick(long l)
                {
                    // l is the number of milliseconds left, as passed by CountDownTimer.
                    String memo= TimeUtils.timeStampToTime(l);
                    // Countdown boxes with exactly one open left show the status text instead, so
                    // the memo is not updated for them.
                    if(boxType==1){
                        if(numFlag!=1){
                            view.setText(UIUtils.getString(R.string.my_box_next)+memo);
                        }

                    }else{
                        view.setText(UIUtils.getString(R.string.my_box_next)+memo);
                    }

                }

                @Override
                public void onFinish()
                {
                    // Nothing happens on finish without a listener. With one, the broadcast goes
                    // out first and the callback follows.
                    if(listener!=null){
                        //发送更新礼包的广播
                        BroadCastUtils.sendBoradCast(context,"updateBox");
                        listener.onCountDownFinished();

                    }
                }
            };
            countDownTimer.start();
            countDownTimers.put(view.hashCode(),countDownTimer);

            Log.e("MyBoxAdapter","2.查看时间:"+countDown+"\t长度:"+countDownTimers.size());
        }
    }


    /**
     * Cancels every stored timer but leaves them in the map; a later startCountDown for the same
     * view replaces its entry.
     */
    public void cancelCountDowns(){
        if(countDownTimers==null){
            return;
        }
        for(int i=0;i<countDownTimers.size();i++){
            CountDownTimer countDownTimer=countDownTimers.get(countDownTimers.keyAt(i));
            if(countDownTimer != null){
                countDownTimer.cancel();
            }
        }
    }

    /**
     * State codes given to onOpenBox: -1 for a countdown open, 0 or 1 for other boxes with one
     * open left or status "2", and 2 or 3 for recharge status "1" or "2".
     */
    public interface BoxActionListener{
        void onCountDownFinished();
        void onBoxTap(int boxType);
        void onOpenBox(int position,int boxType,int state);
    }
}
