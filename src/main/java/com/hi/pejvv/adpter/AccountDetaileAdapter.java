/*
 * Binds each account income and expense record to a row of item_account_detaile. The type,
 * creation time and remark are shown as text. The available amount is parsed as a long, formatted
 * by MoneyUtil and shown after a localized label.
 */
package com.hi.pejvv.adpter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.model.account.PAccountDetailModel;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.util.UIUtils;

import java.util.List;

/**
 * 账户收支明细
 */
public class AccountDetaileAdapter extends BaseQuickAdapter<PAccountDetailModel,BaseViewHolder> {

    public AccountDetaileAdapter(@Nullable List<PAccountDetailModel> data) {
        super(R.layout.item_account_detaile,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PAccountDetailModel item) {
        bindAccountDetail(helper, item);
    }

    protected void bindAccountDetail(BaseViewHolder holder, PAccountDetailModel model) {
        holder.setText(R.id.itemADTitle, model.getType())
                .setText(R.id.itemADtime, model.getCreateTime())
                .setText(R.id.itemADRemark, model.getRemark());
        // A null or non-numeric available amount makes Long.parseLong throw. The exception is
        // caught and printed, so this field keeps whatever text the view held before, while the
        // other three fields are already updated.
        try {
            holder.setText(R.id.itemADAvailable, UIUtils.getString(R.string.account_available_diamonds) + MoneyUtil.turnToMoney(Long.parseLong(model.getAvailableAmount())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
