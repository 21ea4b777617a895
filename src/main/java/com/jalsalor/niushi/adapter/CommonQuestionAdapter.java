/*
 * Binds each QuestionBean title into a row of the common-question list.
 */
package com.jalsalor.niushi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.QuestionBean;

import java.util.List;

public class CommonQuestionAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {
    public CommonQuestionAdapter(List<QuestionBean> data) {
        super(R.layout.item_common_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean item) {
        // Only the title is bound. Any other field of the question is not shown here.
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
