/*
 * Binds a list of MessageBean items to rows built from the item_message_system layout.
 * BaseQuickAdapter calls convert once for each row it binds, passing that row's holder and item.
 */
package com.jalsalor.niushi.adapter.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.message.MessageBean;
import com.jalsalor.niushi.utils.DateUtils;

import java.util.List;

public class MessageSystemOrderAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    public MessageSystemOrderAdapter(List<MessageBean> data) {
        super(R.layout.item_message_system, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageBean item) {
        // Every field, including the unread marker's visibility, is set again on each bind, so a
        // recycled row shows only the current message's state; DateUtils reformats the creation
        // time.
        baseViewHolder
            .setText(R.id.tv_content, item.getContent())
            .setText(R.id.tv_title, item.getTitle())
            .setVisible(R.id.img_unread, item.isUnread())
            .setText(R.id.tv_date, DateUtils.strStandardDate2Mdhm(item.getCreateTime()));
    }
}
