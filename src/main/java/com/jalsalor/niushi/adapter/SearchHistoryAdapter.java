/*
 * Renders search-history strings as chips. When the row's parent is a FlexboxLayout, each chip may
 * grow to fill spare space but is capped at a quarter of the screen width.
 */
package com.jalsalor.niushi.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.jalsalor.niushi.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchHistoryAdapter(List<String> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_data, item);
        View view = helper.getView(R.id.tv_data);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only Flexbox layout params carry grow and max-width settings. For any other parent the
        // view is left as inflated.
        if (layoutParams instanceof FlexboxLayout.LayoutParams) {
            FlexboxLayout.LayoutParams lp = ((FlexboxLayout.LayoutParams) layoutParams);
            lp.setFlexGrow(1);
            // For example, on a 1080 px wide screen the cap is 270 px, and integer division drops
            // any remainder.
            lp.setMaxWidth(ScreenUtils.getScreenWidth() / 4);
            // Setting the params again makes the parent lay the chip out with the changed values.
            view.setLayoutParams(lp);
        }
    }
}
