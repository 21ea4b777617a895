/*
 * Shows the two evaluations of one child demand: the one the signed-in user wrote and the one
 * written about them. start() parks a DemandUserBean in a static field and opens the screen.
 * loadData() binds the views, reads the bean's item and calls evaInfo(), which sets the section
 * visibility from the item's flags and then fetches the evaluations. Each result goes to
 * bottomEva() when the current user wrote it and to topEva() otherwise. The views must be bound
 * before the response arrives, so eva() runs first.
 */
package com.jalsalor.niushi.ui.business.demand;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicH77Adapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.bean.demand.EvaBean;
import com.jalsalor.niushi.ui.cusView.CustomStartBar;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.List;

public class BusinessEvaDetailActivity extends AppBaseActivity {


    /**
     * Handed over through a static field rather than the Intent, so it is set by start() and
     * cleared when the screen finishes. Opening this activity any other way leaves it null and
     * loadData() fails on getItem().
     */
    private static DemandUserBean demandUserBean;
    /**
     * Rebuilt by bottomEva() each time it runs, not reused. The top adapter below is rebuilt the
     * same way by topEva().
     */
    private PicH77Adapter pic77BottomAdapter;
    private PicH77Adapter pic77TopAdapter;
    private LinearLayout ll_business_eva, ll_user_eva;
    private ImageView img_business_eva, img_user_eva;
    private TextView tv_business_eva, tv_user_eva, tv_business_eva_content, tv_user_eva_content;
    private RecyclerView rv_business_eva, rv_user_eva;
    private CustomStartBar sb_business_gzzl, sb_business_gzxl, sb_business_gzrq;
    private CustomStartBar sb_user_gzzl, sb_user_gzxl, sb_user_gzrq;
    private TextView tv_other_eva,tv_me_eva;

    /**
     * Stores the bean statically before launching, so a second call before the first screen is
     * destroyed replaces the bean for both, and the finishing of either clears it.
     */
    public static void start(DemandUserBean demandUserBean) {
        BusinessEvaDetailActivity.demandUserBean = demandUserBean;
        ActivityUtils.startActivity(BusinessEvaDetailActivity.class);
    }

    /**
     * Copied from the item in loadData() before evaInfo() runs, because evaInfo() reads this
     * field, not a parameter, when it builds the request.
     */
    private long childDemandId;

    @Override
    protected void loadData() {
        setTitle("评价");
        eva();
        DemandBean item = demandUserBean.getItem();
        if (item != null) {
            childDemandId = item.getId();
            evaInfo(item.isPj(), item.isWorkPj());
            tv_other_eva.setText("用户对我的评价");
            tv_me_eva.setText("我对用户的评价");
        }
    }


    /**
     * Only looks views up and sets no content. Every later method writes to these fields, so this
     * must run before evaInfo() and before its network callback can fire.
     */
    private void eva() {
        ll_user_eva = findViewById(R.id.ll_user_eva);
        ll_business_eva = findViewById(R.id.ll_business_eva);
        img_user_eva = findViewById(R.id.img_user_eva);
        img_business_eva = findViewById(R.id.img_business_eva);
        tv_user_eva = findViewById(R.id.tv_user_eva);
        tv_business_eva = findViewById(R.id.tv_business_eva);
        tv_user_eva_content = findViewById(R.id.tv_user_eva_content);
        tv_business_eva_content = findViewById(R.id.tv_business_eva_content);
        rv_user_eva = findViewById(R.id.rv_user_eva);
        rv_business_eva = findViewById(R.id.rv_business_eva);
        sb_user_gzzl = findViewById(R.id.sb_user_gzzl);
        sb_user_gzxl = findViewById(R.id.sb_user_gzxl);
        sb_user_gzrq = findViewById(R.id.sb_user_gzrq);
        sb_business_gzzl = findViewById(R.id.sb_business_gzzl);
        sb_business_gzxl = findViewById(R.id.sb_business_gzxl);
        sb_business_gzrq = findViewById(R.id.sb_business_gzrq);
        tv_other_eva = findViewById(R.id.tv_other_eva);
        tv_me_eva = findViewById(R.id.tv_me_eva);
    }

    /**
     * 评价信息
     *
     * @param pj     是否显示我的评价
     * @param workPj 是否显示用户对我的评价
     */
    private void evaInfo(boolean pj, boolean workPj) {
        // Visibility comes from the item's flags, not from the response. A visible section with no
        // matching evaluation keeps its layout defaults.
        ll_business_eva.setVisibility(pj ? View.VISIBLE : View.GONE);
        ll_user_eva.setVisibility(workPj ? View.VISIBLE : View.GONE);
        HttpUtils.getServices().getEva(childDemandId)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<EvaBean>>() {
                    @Override
                    public void onSuccess(List<EvaBean> evaBeans) {
                        // A null list leaves both sections as the layout drew them. If several
                        // entries fall on the same side, each one overwrites the views, so the
                        // last entry shown wins.
                        if (evaBeans != null) {
                            for (EvaBean eva : evaBeans) {
                                int evaUid = eva.getEvaUid();
                                int type = eva.getType();
                                String imgurls = eva.getImgurls();
                                // Server scores are halved with integer division for the star
                                // bars, so 10 gives 5 stars and 7 gives 3.
                                int qualityStars = eva.getQualityEva() / 2;
                                int xlStars = eva.getXl() / 2;
                                int rqStars = eva.getRq() / 2;
                                // The writer's id is compared with the signed-in user id, so the
                                // same entry can land in either section depending on who is
                                // viewing.
                                if (DataUtils.getUserId() == evaUid) {
                                    //自己的评价
                                    bottomEva(eva, type, imgurls, qualityStars, xlStars, rqStars);
                                } else {
                                    //他人对我
                                    topEva(eva, type, imgurls, qualityStars, xlStars, rqStars);
                                }
                            }
                        }

                    }
                });
    }


    private void topEva(EvaBean eva, int type, String imgurls, int qualityStars, int xlStars, int rqStars) {
        // Type 1 is high and 2 is middle. Every other value, including 0 or 3, falls through to
        // the low icon and text.
        if (type == 1) {
            img_user_eva.setImageResource(R.mipmap.ic_eva_high_checked);
            tv_user_eva.setText(R.string.eva_high);
        } else if (type == 2) {
            img_user_eva.setImageResource(R.mipmap.ic_eva_middle_checked);
            tv_user_eva.setText(R.string.eva_middle);
        } else {
            img_user_eva.setImageResource(R.mipmap.ic_eva_low_checked);
            tv_user_eva.setText(R.string.eva_low);
        }
        tv_user_eva_content.setText(eva.getContent());
        // An empty image string hides the list, but the adapter below is still built and attached
        // with whatever parseStrToList returns for it.
        rv_user_eva.setVisibility(TextUtils.isEmpty(imgurls) ? View.GONE : View.VISIBLE);
        sb_user_gzzl.setSelectedNumber(qualityStars);
        sb_user_gzxl.setSelectedNumber(xlStars);
        sb_user_gzrq.setSelectedNumber(rqStars);
        pic77TopAdapter = new PicH77Adapter(DataUtils.parseStrToList(imgurls));
        rv_user_eva.setAdapter(pic77TopAdapter);
    }


    /**
     * Mirrors topEva() but writes to the business views, which hold the current user's own
     * evaluation.
     */
    private void bottomEva(EvaBean eva, int type, String imgurls, int qualityStars, int xlStars, int rqStars) {
        if (type == 1) {
            img_business_eva.setImageResource(R.mipmap.ic_eva_high_checked);
            tv_business_eva.setText(R.string.eva_high);
        } else if (type == 2) {
            img_business_eva.setImageResource(R.mipmap.ic_eva_middle_checked);
            tv_business_eva.setText(R.string.eva_middle);
        } else {
            img_business_eva.setImageResource(R.mipmap.ic_eva_low_checked);
            tv_business_eva.setText(R.string.eva_low);
        }
        tv_business_eva_content.setText(eva.getContent());
        rv_business_eva.setVisibility(TextUtils.isEmpty(imgurls) ? View.GONE : View.VISIBLE);
        sb_business_gzzl.setSelectedNumber(qualityStars);
        sb_business_gzxl.setSelectedNumber(xlStars);
        sb_business_gzrq.setSelectedNumber(rqStars);
        pic77BottomAdapter = new PicH77Adapter(DataUtils.parseStrToList(imgurls));
        rv_business_eva.setAdapter(pic77BottomAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handoff so the bean is not kept after the screen closes; a recreated
        // screen keeps it.
        if (isFinishing()) {
            demandUserBean = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_eva_detail;
    }
}
