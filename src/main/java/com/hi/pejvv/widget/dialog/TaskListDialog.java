/*
 * Shows a list of tasks parsed from JSON, puts claimable tasks first and lets a tap on a claimable
 * one open a task path through ThreeUtils. The constructor registers a receiver for
 * "updateTaskList" broadcasts and applies the initial JSON; later broadcasts carry fresh JSON that
 * goes through the same updateTasks path. loadData creates the adapter the list is fed through,
 * and dismissing the dialog unregisters the receiver.
 */
package com.hi.pejvv.widget.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.config.AppConstants;
import com.hi.pejvv.adpter.TaskListWechatAdapter;
import com.hi.game.model.MenuItem;
import com.hi.pejvv.model.TaskListWechatModel;
import com.hi.pejvv.util.ThreeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.MyListView;
import com.hi.pejvv.widget.dialog.base.LayoutBaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskListDialog extends LayoutBaseDialog {

    private Context context;
    TaskListWechatAdapter adapter;

    ImageView closeButton;
    MyListView taskList;

    public TaskListDialog(Context context, JSONObject jsonObject) {
        super(context, R.style.take_photo_anim, context.getString(R.string.dialog_task_list));
        this.context = context;
        // Registered here rather than on show, so every constructed dialog must be dismissed to
        // release the receiver; onDismissDialog is the only place it is unregistered.
        registerUpdateReceiver();
        updateTasks(jsonObject);
    }

    /**
     * A missing or empty "mpPartnerVOList" array leaves the list as it was.
     */
    public void updateTasks(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("mpPartnerVOList");

        if (jsonArray != null && jsonArray.length() > 0) {
            List<TaskListWechatModel> data = FaseJsonUtils.toJSONList(jsonArray.toString(), TaskListWechatModel.class);
            if (adapter != null) {
                adapter.setModels(sortTasks(data));
            }
            taskList.setFocusable(false);
        }
    }

    /**
     * Stable split: claimable tasks first and the rest after, each group in its input order, while
     * setSortPosition records the original index. For [A off, B on, C off, D on] the result is [B,
     * D, A, C], with positions 0 to 3 kept on A to D.
     */
    public List<TaskListWechatModel> sortTasks(List<TaskListWechatModel> tasks) {
        List<TaskListWechatModel> ableGetTasks = new ArrayList<>();
        List<TaskListWechatModel> unabledGetTasks = new ArrayList<>();

        for (int i = 0; i < tasks.size(); i++) {
            TaskListWechatModel task = tasks.get(i);
            task.setSortPosition(i);

            if (task.isGetEnable()) {
                ableGetTasks.add(task);
            } else {
                unabledGetTasks.add(task);
            }
        }

        ableGetTasks.addAll(unabledGetTasks);
        return ableGetTasks;
    }

    @Override
    public void loadData() {
        closeButton = findViewById(R.id.taskListClose);
        taskList = findViewById(R.id.taskListList);
        adapter = new TaskListWechatAdapter(mContextBase, new ArrayList<TaskListWechatModel>());

        taskList.setAdapter(adapter);

        findViewById(R.id.taskListClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // i indexes the adapter's sorted list, so the model matches the row that was
                // tapped.
                List<TaskListWechatModel> data = adapter.getModels();
                if (data != null) {
                    TaskListWechatModel model = data.get(i);
                    if (model.isGetEnable()) {
                        // For an mpPath of "pages/task" and a taskId of 7 this gives
                        // "pages/task?taskId=7".
                        String uri = model.getMpPath() + "?taskId=" + model.getTaskId();
                        ThreeUtils.sendWechatType(context, MenuItem.W_TASK_LIST, uri);
                    } else {
                        UIUtils.showToast(UIUtils.getString(R.string.task_list_receive_prize));
                    }

                    // Set on every tap once the models exist, whether or not the task was
                    // claimable.
                    AppConfig2.taskListClicked = true;
                }
            }
        });
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        unregisterUpdateReceiver();
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The JSON travels as a string extra under the same key as the action.
            if (intent.getAction().equals("updateTaskList")) {
                String afValues = intent.getStringExtra("updateTaskList");
                JSONObject json = FaseJsonUtils.toJSON(afValues);
                Log.e("TaskListDialog", ":更新了数据:" + json.toString() + "\n广播数据:" + afValues);

                updateTasks(json);
            }
        }
    };

    private void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateTaskList");
        // From API 33 the receiver is registered as not exported; on older versions delivery is
        // limited to senders holding the app's internal broadcast permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(updateReceiver, filter, AppConstants.internalBroadcastPermission, null);
        }
    }

    private void unregisterUpdateReceiver() {
        // Throws IllegalArgumentException if the receiver is not registered, so this must run once
        // per registration.
        context.unregisterReceiver(updateReceiver);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_task_list;
    }
}
