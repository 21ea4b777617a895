/*
 * Shows common questions fetched from the server; tapping a row opens its title and content in
 * WebContentActivity. In loadData the adapter is bound to the questions list before the request
 * starts, and the success callback appends to that same list and notifies the adapter, so the rows
 * appear once the response arrives.
 */
package com.jalsalor.niushi.ui.common.question;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.CommonQuestionAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.QuestionBean;
import com.jalsalor.niushi.ui.common.WebContentActivity;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonQuestionActivity extends AppBaseActivity {
    /**
     * Shared with the adapter, so it must be changed in place and never replaced by a new list.
     */
    private final List<QuestionBean> questions = new ArrayList<>();
    private RecyclerView rv_list;
    private CommonQuestionAdapter questionAdapter;

    @Override
    protected void loadData() {
        setTitle(getString(R.string.common_question));
        rv_list = findViewById(R.id.rv_list);
        questionAdapter = new CommonQuestionAdapter(questions);
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuestionBean bean = questions.get(position);
            WebContentActivity.viewProtocol(bean.getTitle(), bean.getContent());
        });
        rv_list.setAdapter(questionAdapter);
        HttpUtils.getServices().commonQuestions()
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<QuestionBean>>() {
                    @Override
                    public void onSuccess(List<QuestionBean> questionBeans) {
                        // The fetched items are appended, not swapped in. notifyDataSetChanged is
                        // needed because the adapter is not told about direct list changes.
                        questions.addAll(questionBeans);
                        questionAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_question;
    }
}
