/*
 * Shows a task prompt with two ways out: the close control just dismisses, while tapping the view
 * with id taskListReceiveBgOutside first sends a task-list request through ThreeUtils with an
 * empty path and then dismisses.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hi.game.R;
import com.hi.game.model.MenuItem;
import com.hi.pejvv.util.ThreeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.LayoutBaseDialog;

import org.json.JSONObject;

public class TaskReceiveDialog extends LayoutBaseDialog {

    private ImageView phoneImage;
    private Context context;
    private JSONObject task;

    public TaskReceiveDialog(Context context, JSONObject task) {
        super(context, R.style.take_photo_anim, UIUtils.getString(R.string.task_list_huawei));
        this.context = context;
        this.task = task;
    }

    @Override
    public void loadData() {
        phoneImage = (ImageView) findViewById(R.id.taskListPhoneIv);

        findViewById(R.id.taskListReceiveClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        findViewById(R.id.taskListReceiveBgOutside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty path differs from TaskListDialog, which appends a task id to the
                // task's path.
                ThreeUtils.sendWechatType(context, MenuItem.W_TASK_LIST, "");

                dismiss();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_task_list_click_receive;
    }
}
