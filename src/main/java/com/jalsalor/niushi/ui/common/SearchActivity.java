/*
 * Takes a search query, records it in the saved history, and hands it to a list screen chosen by
 * the account role. The history list object is shared with the adapter and is refilled in place
 * from SearchUtils. setHistories creates the adapter, so it must run before refreshHistory or any
 * notify call. Tapping a history entry searches straight away without saving it again.
 */
package com.jalsalor.niushi.ui.common;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.SearchHistoryAdapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.ui.business.UserAllListActivity;
import com.jalsalor.niushi.ui.user.main.UserDemandListActivity;
import com.jalsalor.niushi.utils.CToastUtils;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.SearchUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppBaseActivity {
    private EditText et_search;
    private RecyclerView rv_search_history;
    private SearchHistoryAdapter searchHistoryAdapter;

    /**
     * This list is the adapter's backing data. refreshHistory clears and refills it instead of
     * replacing it, so the adapter keeps pointing at the same object.
     */
    private final List<String> searchHistories = new ArrayList<>();

    @Override
    protected void loadData() {
        setTitle(getString(R.string.search));
        et_search = findViewById(R.id.et_search);
        rv_search_history = findViewById(R.id.rv_search_history);
        // This must come first, because it builds searchHistoryAdapter, which the next line and
        // refreshHistory both use.
        setHistories();
        searchHistoryAdapter.notifyDataSetChanged();

        findViewById(R.id.tv_search).setOnClickListener(v -> {
            final String searchText = et_search.getText().toString().trim();
            if (TextUtils.isEmpty(searchText)) {
                CToastUtils.showShort("请输入搜索内容");
                return;
            }
            // The text is saved before the search runs, so the query is recorded even though
            // finish() follows.
            SearchUtils.saveSearchHistory(searchText);
            refreshHistory();
            search(searchText);
        });

        findViewById(R.id.tv_delete_history).setOnClickListener(v -> {
            // After the stored history is cleared, refreshHistory empties the on-screen list to
            // match.
            SearchUtils.clear();
            refreshHistory();
        });

    }

    /**
     * Users go to the demand list, with the text passed twice and 0 in between. Other roles go to
     * the full user list. finish() then removes the search screen from the back stack.
     */
    private void search(String searchText) {
        if (DataUtils.isUser()) {
            UserDemandListActivity.demandList(searchText, 0, searchText);
        } else {
            UserAllListActivity.users(searchText);
        }
        finish();
    }

    private void refreshHistory() {
        searchHistories.clear();
        searchHistories.addAll(SearchUtils.getSearchHistories(true));
        searchHistoryAdapter.notifyDataSetChanged();
    }

    private void setHistories() {
        searchHistories.clear();
        searchHistories.addAll(SearchUtils.getSearchHistories(true));
        searchHistoryAdapter = new SearchHistoryAdapter(searchHistories);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        // Entries wrap left to right across at most three lines.
        layoutManager.setMaxLine(3);
        rv_search_history.setLayoutManager(layoutManager);
        rv_search_history.setAdapter(searchHistoryAdapter);
        // The position indexes searchHistories, which is the same list the adapter shows, so the
        // tapped entry gives its own text.
        searchHistoryAdapter.setOnItemClickListener((adapter, view, position) -> search(searchHistories.get(position)));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_search;
    }
}
