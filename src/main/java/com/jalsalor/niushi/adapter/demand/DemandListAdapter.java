/*
 * Binds demand entries to list rows with title, price, formatted creation time, education limit,
 * city, company name and header picture. The price text depends on DataUtils.isUser(): users see
 * the average price with a "起" suffix, others see the plain price. An action button appears only
 * when showMenu was set at construction and the status is 1 or 5. hideModify and txtModify read
 * the same status for the button's visibility and its label.
 */
package com.jalsalor.niushi.adapter.demand;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;

import java.util.List;

public class DemandListAdapter extends BaseQuickAdapter<DemandBean, BaseViewHolder> {

    private final boolean showMenu;

    public DemandListAdapter(List<DemandBean> data, boolean showMenu) {
        super(R.layout.item_demand_list, data);
        this.showMenu = showMenu;
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandBean item) {

        final int status = item.getStatus();
        // Example: for a user, an average price formatted as X reads X起, marking it as a starting
        // price; for anyone else the demand's own price is shown unchanged.
        final String demandPrice = DataUtils.isUser() ?
                PriceUtils.getPriceWithRMB(item.getAvgPrice()) + "起"
                : PriceUtils.getPriceWithRMB(item.getPrice());

        helper.setText(R.id.tv_demand_title, item.getTitle())
                .setText(R.id.tv_demand_price, demandPrice)
                .setText(R.id.tv_publish_time, DateUtils.strStandardDate2ChineseMdhm(item.getCreateTime()))
                .setText(R.id.tv_edu, item.getEduLimit())
                .setText(R.id.tv_address, item.getCityName())
                .setGone(R.id.tv_modify, hideModify(status))    // 是否显示修改按钮
                .setText(R.id.tv_company_name, item.getName())
                .setText(R.id.tv_modify, txtModify(status));

        PictureUtils.loadHeaderPicture(helper.getView(R.id.img_pic), DataUtils.fullUrl(item.getImgurl()));
    }

    /**
     * Returns true to hide. When showMenu is false every row's button is hidden; otherwise status
     * 1 or 5 shows it.
     */
    private boolean hideModify(int status) {
        if (!showMenu) {
            return true;
        }
        // only status 1 and 5 have an action
        return status != 1 && status != 5;
    }

    /**
     * Status 1 gets the close label and 5 the modify label. The empty label for other statuses
     * only ever lands on hidden buttons.
     */
    private String txtModify(int status) {
        if (status == 1) {
            return StringUtils.getString(R.string.demand_close);
        } else if (status == 5) {
            return StringUtils.getString(R.string.demand_modify);
        } else {
            return "";
        }
    }
}
