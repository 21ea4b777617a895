/*
 * Shows one question's title and content. detail stores the bean in a static field and then starts
 * the activity, and loadData reads that field, so the screen must be opened through detail.
 */
package com.jalsalor.niushi.ui.common.question;

import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.QuestionBean;

public class QuestionDetailActivity extends AppBaseActivity {
    private TextView tv_content;
    /**
     * Static, so it keeps the last bean after the activity closes. When it is null, loadData
     * leaves the title and text as the layout sets them.
     */
    private static QuestionBean questionBean;

    @Override
    protected void loadData() {
        tv_content = findViewById(R.id.tv_content);
        if (null != questionBean) {
            setTitle(questionBean.getTitle());
            tv_content.setText(questionBean.getContent());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    public static void detail(QuestionBean questionBean) {
        QuestionDetailActivity.questionBean = questionBean;
        ActivityUtils.startActivity(QuestionDetailActivity.class);
    }
}
