/*
 * Binds each MailConfirmBean to an item_mail_confirm row: the base adapter calls convert for each
 * row, which passes to bindItem to load the picture through GlideUtils with the stored context and
 * to fill in the title and count.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.ui.account.mail.help.MailConfirmBean;

import java.util.List;

public class MailConfirmAdapter extends BaseQuickAdapter<MailConfirmBean, BaseViewHolder> {

    private Context context;

    public MailConfirmAdapter(Context context, @Nullable List<MailConfirmBean> data) {
        super(R.layout.item_mail_confirm, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MailConfirmBean data) {
        bindItem(helper, data);
    }

    protected void bindItem(BaseViewHolder helper, MailConfirmBean bean) {
        View itemConfirmHand = helper.getView(R.id.itemConfirmHand);
        GlideUtils.loadDefaultView(context, bean.getPic(), itemConfirmHand);
        helper.setText(R.id.itemConfirmName,bean.getTitle());
        // The count gets an "x" prefix, so a number of 3 shows as "x3".
        helper.setText(R.id.itemConfirmNumber,"x"+bean.getNumber());
    }
}
