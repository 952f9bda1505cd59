/*
 * Shows a full-screen dialog listing mail entries, each a title and message read from string
 * resources, picked by the type given at construction. The constructor stores the type and
 * context, then builds the entry list and attaches an adapter to the list view. initViews binds
 * the views through ButterKnife and makes a tap on the outer container dismiss the dialog. On
 * dismissal the dialog drops its context reference and unbinds the views.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hi.pejvv.R;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class PennyLuckyMailDialog extends BaseDialog {

    @Bind(R.id.pennyListView)
    ListView pennyListView;
    @Bind(R.id.dialogPennyView)
    RelativeLayout dialogPennyView;
    private Context context;
    /**
     * Any type other than 0 or 1 leaves the entry list empty, so the dialog shows no rows.
     */
    private int mailType;   //0:全包邮；1:除商城直接所有

    public PennyLuckyMailDialog(Context mContext,int type) {
        super(mContext);
        this.mailType=type;
        context=mContext;
        initMailList();
    }

    /**
     * 初始化邮件列表集合
     */
    private void initMailList() {
        // Type 0 gives two rows, the all-inclusive notice followed by the no-refund notice; type 1
        // gives one row with the same all-inclusive title but the shopping message.
        ArrayList<MailItem> mails = new ArrayList<>();

        if (mailType == 0){
            mails.add(new MailItem(UIUtils.getString(R.string.a_penny_lucky_all_inclusive_mail_title),
                    UIUtils.getString(R.string.a_penny_lucky_all_inclusive_mail_msg)));
            mails.add(new MailItem(UIUtils.getString(R.string.a_penny_lucky_no_reund_title),
                    UIUtils.getString(R.string.a_penny_lucky_no_reund_message)));
        }else if (mailType == 1){
            mails.add(new MailItem(UIUtils.getString(R.string.a_penny_lucky_all_inclusive_mail_title),
                    UIUtils.getString(R.string.a_penny_lucky_all_shopping_mail_msg)));

        }

        MailAdapter mailAdapter = new MailAdapter(context, mails);
        // Runs from the constructor, so pennyListView must already be non-null here or this line
        // fails.
        pennyListView.setAdapter(mailAdapter);
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_penny_maile;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        dialogPennyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        // Only the dialog's own context reference is released here; the adapter keeps the
        // reference it was given.
        context = null;
        ButterKnife.unbind(this);
    }

    @Override
    protected void setWindowParam() {
        setLayoutMatchParent();
    }

    /**
     * 邮件条目对象(标题 -- 具体到每一封邮件标题)
     */
    public static class MailItem {
        private String title;   //邮件标题
        private String message; //邮件内容

        public MailItem(String t, String m) {
            this.title = t;
            this.message = m;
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

    /**
     * Adapter over the caller's list as passed in; row ids are simply the positions.
     */
    public static class MailAdapter extends BaseAdapter {
        private List<MailItem> mails;
        private Context context;

        public MailAdapter(Context c, List<MailItem> m) {
            this.mails = m;
            this.context = c;
        }

        @Override
        public int getCount() {
            // An empty list yields zero rows, so getView is never called.
            return mails.size();
        }

        @Override
        public Object getItem(int position) {
            return mails.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row view and fills its title and message text from the
            // entry at that position.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_a_penny_lucky_mail_dialog, parent, false);
            TextView title = (TextView) itemView.findViewById(R.id.dialogTitle);
            TextView message = (TextView) itemView.findViewById(R.id.dialogMessage);

            MailItem item = mails.get(position);
            title.setText(item.getTitle());
            message.setText(item.getMessage());
            return itemView;
        }
    }
}
