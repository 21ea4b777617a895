/*
 * Binds each InviterBean into a simple row showing a labeled nickname and the registration time.
 */
package com.jalsalor.niushi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.InviterBean;
import com.jalsalor.niushi.utils.DataUtils;

import java.util.List;

public class ShareUser1Adapter extends BaseQuickAdapter<InviterBean, BaseViewHolder> {

    public ShareUser1Adapter(List<InviterBean> data) {
        super(R.layout.item_inviter1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviterBean item) {
        // getSafeString guards the nickname before it is joined to the label. The registration
        // time is passed through as-is.
        helper.setText(R.id.tv_nickname, "用户昵称   " + DataUtils.getSafeString(item.getNickname()))
                .setText(R.id.tv_date, item.getRegisterTime());
    }
}
