/*
 * Adapter for a task list whose rows reuse convertView through a tagged ViewHolder. Each row picks
 * its background, reward text and text colours by whether the reward can be claimed. It labels the
 * row with the 1-based sort position converted by StringUtils.toChinese. The two text views are
 * positioned with margins in proportion to the background image's measured size, which is measured
 * once and then cached.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.model.TaskListWechatModel;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;

import java.util.List;

/**
 * <b>功  能:</b>任务列表adapter<br>
 */
public class TaskListWechatAdapter extends BaseAdapter {

    private Context context;
    private List<TaskListWechatModel> models;
    private List<TaskListWechatModel> backupModels;

    /**
     * Cached size of the row background, reused for all rows once both values are non-zero.
     */
    private int viewHeight;
    private int viewWidth;

    public TaskListWechatAdapter(Context context,List<TaskListWechatModel> models){
        this.context=context;
        this.models=models;
        this.backupModels=backupModels;

    }

    @Override
    public int getCount() {
        // Requires a non-null list.
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TaskListWechatViewHolder viewHolder;
        if(view==null){
            // Inflated with a null parent, so the root's layout_* attributes are not applied; the
            // view is cached in its tag for reuse.
            view= LayoutInflater.from(context).inflate(R.layout.item_task_list_wechat,null);
            viewHolder=new TaskListWechatViewHolder(view);
            //缓存ViewHolder
            view.setTag(viewHolder);
        }else{
            viewHolder=(TaskListWechatViewHolder)view.getTag();
        }

        TaskListWechatModel model=models.get(i);
        int bgResId=0;
        int addGoldTextColor;
        int sortTextColor;
        String reward;
        // Claimable rows get the selected background, white reward text and the "receive" wording.
        // Others get the normal background and the "not received" wording.
        if(model.isGetEnable()){
            bgResId=R.mipmap.task_list_item_bg_select;
            reward=String.format(UIUtils.getString(R.string.task_list_receive), StringUtils.subZeroAndDot(""+model.getRewardNumber()));
            addGoldTextColor=UIUtils.getColor(R.color.white);
            sortTextColor=UIUtils.getColor(R.color.task_list_gift_select);
        }else{
            reward =String.format(UIUtils.getString(R.string.task_list_not_received), StringUtils.subZeroAndDot(""+model.getRewardNumber()));
            bgResId=R.mipmap.task_list_item_bg_nor;
            addGoldTextColor=UIUtils.getColor(R.color.task_list_gift_normal);
            sortTextColor=UIUtils.getColor(R.color.task_list_gold_normal);
        }

        // The model's position counts from 0, so position 0 is labelled as the first.
        String sort=String.format(UIUtils.getString(R.string.task_sort), StringUtils.toChinese(""+(model.getSortPosition()+1)));

        viewHolder.sortText.setText(sort);
        viewHolder.addGoldText.setText(reward);
        viewHolder.bgImage.setImageResource(bgResId);
        viewHolder.sortText.setTextColor(sortTextColor);
        viewHolder.addGoldText.setTextColor(addGoldTextColor);

        // Measurement is retried on later binds until both sizes are non-zero, for example while
        // the image has not been laid out yet.
        if(viewHeight==0 || viewWidth==0){
            viewHeight=DisplayUtil.getViewHeight(viewHolder.bgImage);
            viewWidth=DisplayUtil.getViewWidth(viewHolder.bgImage);
        }

        Log.e("taskList","tasklist:"+viewWidth+"\tviewh:"+viewHeight);

        RelativeLayout.LayoutParams sortParams=(RelativeLayout.LayoutParams) viewHolder.sortText.getLayoutParams();
        // Margins are fractions of the image size. For a 680 by 140 image: left 40, top 20.
        sortParams.setMargins(viewWidth/17,viewHeight/7,0,0);
        viewHolder.sortText.setLayoutParams(sortParams);

        RelativeLayout.LayoutParams addGoldParams=(RelativeLayout.LayoutParams) viewHolder.addGoldText.getLayoutParams();
        // For the same 680 by 140 image: left 13, top (int)(140/4.07) = 34, right 113.
        addGoldParams.setMargins(viewWidth/50,(int)(viewHeight/4.07),viewWidth/6,0);
        viewHolder.addGoldText.setLayoutParams(addGoldParams);

        return view;
    }

    /**
     * Replaces the list and redraws at once.
     */
    public void setModels(List<TaskListWechatModel> taskListModels){
        this.models=taskListModels;
        notifyDataSetChanged();

    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TaskListWechatModel> getModels(){
        return  this.models;
    }

    static  class TaskListWechatViewHolder{
        ImageView bgImage;
        TextView sortText;
        TextView addGoldText;
        public TaskListWechatViewHolder(View view){
            bgImage=(ImageView) view.findViewById(R.id.itemTaskListWechatBg);
            sortText=(TextView) view.findViewById(R.id.itemTaskListWechatText);

            addGoldText=(TextView) view.findViewById(R.id.itemTaskListWechatAddGold);
        }
    }
}
