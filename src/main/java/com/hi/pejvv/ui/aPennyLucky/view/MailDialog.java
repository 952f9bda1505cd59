/*
 * Full-screen dialog that lists title and message pairs chosen by a type code and closes when its
 * dismiss area is tapped. The constructor fills the list right after the base dialog is built, so
 * the views looked up in initViews must already be bound by then. MailAdapter inflates one row per
 * MailItem, and dismissal drops the dialog's context reference.
 */
package com.hi.pejvv.ui.aPennyLucky.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class MailDialog extends BaseDialog {
    /**
     * These fields have no initializers: if initViews runs during the superclass constructor, an
     * initializer here would reset them to null right after it.
     */
    ListView listView;
    RelativeLayout dismissArea;
    private int type;
    private Context context;

    public MailDialog(Context context, int type) {
        super(context);
        this.type = type;
        this.context = context;
        setupAdapter();
    }

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        List<MailItem> datas = new ArrayList<>();
        // Type 0 shows two entries, 1 one entry with the shopping message, 2 one entry equal to
        // type 0's first; any other type leaves the list empty.
        if (type == 0) {
            datas.add(new MailItem(UIUtils.getString(R.string.a_penny_lucky_all_inclusive_mail_title), UIUtils.getString(R.string.a_penny_lucky_all_inclusive_mail_msg)));
            datas.add(new MailItem(UIUtils.getString(R.string.a_penny_lucky_no_reund_title), UIUtils.getString(R.string.a_penny_lucky_no_reund_message)));
        } else if (type == 1) {
            datas.add(new MailItem(UIUtils.getString(R.string.a_penny_lucky_all_inclusive_mail_title), UIUtils.getString(R.string.a_penny_lucky_all_shopping_mail_msg)));
        } else if (type == 2) {
            datas.add(new MailItem(UIUtils.getString(R.string.a_penny_lucky_all_inclusive_mail_title), UIUtils.getString(R.string.a_penny_lucky_all_inclusive_mail_msg)));
        }
        MailAdapter adapter = new MailAdapter(context, datas);
        // Throws NullPointerException if initViews has not bound listView yet.
        listView.setAdapter(adapter);
    }

    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.pennyListView);
        dismissArea = (RelativeLayout) findViewById(R.id.dialogPennyView);
        // The layout must contain both ids; a missing dialogPennyView makes this listener call
        // throw.
        dismissArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        // Clears only the dialog's reference; the adapter keeps the context it was given.
        context = null;
    }

    @Override
    protected void setWindowParam() {
        setLayoutMatchParent();
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_penny_maile;
    }

    public static class MailAdapter extends BaseAdapter {
        private List<MailItem> datas;
        private Context context;

        public MailAdapter(Context context, List<MailItem> datas) {
            this.datas = datas;
            this.context = context;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id.
            return i;
        }

        /**
         * Inflates a fresh row on every call rather than reusing the recycled view, passing the
         * parent only so layout params resolve.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View child = LayoutInflater.from(context).inflate(R.layout.item_a_penny_lucky_mail_dialog, viewGroup, false);

            TextView title = (TextView) child.findViewById(R.id.dialogTitle);
            TextView message = (TextView) child.findViewById(R.id.dialogMessage);
            MailItem mailItem = datas.get(position);
            title.setText(mailItem.getTitle());
            message.setText(mailItem.getMessage());
            return child;
        }
    }


    /**
     * Plain mutable holder for one row's title and message.
     */
    public static class MailItem {
        private String title;
        private String message;

        public MailItem(String title, String message) {
            this.title = title;
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

}
