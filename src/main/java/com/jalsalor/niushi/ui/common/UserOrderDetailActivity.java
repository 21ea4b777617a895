/*
 * Shows one child order of a demand, opened through detail() with a parent demand id and a child
 * id. loadData() reads both ids, picks the role with DataUtils.isUser(), binds the views and sends
 * the detail request. When that request succeeds, setDemandInfo() fills the screen from the child
 * entry and starts evaInfo(), which loads the evaluations. The role flag isBusiness chooses which
 * header layout is shown, which price fields are written, and whether each evaluation goes to the
 * top block or the bottom block. The click listeners read demandBean and demandUserBean when
 * clicked, so they depend on the detail response having arrived.
 */
package com.jalsalor.niushi.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jalsalor.niushi.R;
import com.jalsalor.niushi.adapter.pic.PicH77Adapter;
import com.jalsalor.niushi.base.AppBaseActivity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandUserBean;
import com.jalsalor.niushi.bean.demand.EvaBean;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.ui.business.demand.VerifyUserSubmitWorkActivity;
import com.jalsalor.niushi.ui.business.invoice.BusinessInvoiceApplyActivity;
import com.jalsalor.niushi.ui.common.aftersale.ComplainActivity;
import com.jalsalor.niushi.ui.common.aftersale.TerminationActivity;
import com.jalsalor.niushi.ui.cusView.CustomStartBar;
import com.jalsalor.niushi.ui.im.ConversationActivity;
import com.jalsalor.niushi.ui.user.demand.CompleteDemandActivity;
import com.jalsalor.niushi.utils.DataUtils;
import com.jalsalor.niushi.utils.DateUtils;
import com.jalsalor.niushi.utils.PictureUtils;
import com.jalsalor.niushi.utils.PriceUtils;
import com.jalsalor.niushi.utils.UserTypeUtils;
import com.jalsalor.niushi.utils.net.BaseConsumer;
import com.jalsalor.niushi.utils.net.HttpUtils;

import java.util.List;

public class UserOrderDetailActivity extends AppBaseActivity {

    /**
     * Extra keys shared by detail(), which writes them, and loadData(), which reads them back; the
     * two must stay identical.
     */
    private static final String EXTRA_DEMAND_ID = "demandId";
    private static final String EXTRA_CHILD_DEMAND_ID = "childDemandId";

    /**
     * Both ids belong to this instance and are read from the Intent extras set by detail().
     */
    private long demandId, childDemandId;
    /**
     * Parent demand from the detail response; null until demandDetails() succeeds.
     */
    private DemandBean demandBean;
    /**
     * Child entry chosen from demandBean by childDemandId; its getItem() supplies every price,
     * status and evaluation flag shown on this screen.
     */
    private DemandUserBean demandUserBean;
    private ImageView img_pic, img_user_eva, img_business_eva, img_user_pic, img_gender;
    private TextView tv_save, tv_address, tvSxfTitle, tvSxf, tvFwf, tvFwfTitle, tv_order_create_time, tv_order_finish_time, tv_refuse, tv_order_price, tv_ys_result;
    private TextView tv_company_name, tv_edu, tv_name, tv_industry, tv_pay_price, tv_info, tv_demand_price_user;
    private TextView tv_user_eva, tv_business_eva, tv_user_eva_content, tv_business_eva_content, tv_gzjd;
    private TextView tv_evaluate, tv_other_eva, tv_me_eva, tv_publish_time, tv_order_no, tv_invoice_apply;
    private LinearLayout ll_user_eva, ll_business_eva;
    private RecyclerView rv_user_eva, rv_business_eva;
    private CustomStartBar sb_user_gzzl, sb_user_gzxl, sb_user_gzrq,
            sb_business_gzzl, sb_business_gzxl, sb_business_gzrq;
    private PicH77Adapter pic77TopAdapter, pic77BottomAdapter;
    private TextView tv_demand_title_business_view_user, tv_user_contact_business, tv_demand_price;
    private TextView tv_demand_title_user_view_business, tv_business_contact_user;
    private ConstraintLayout cl_order_finish, cl_order_processing, cl_user_view_business, cl_business_view_user;

    /**
     * True when DataUtils.isUser() is false; set once in loadData() and read by setDemandInfo()
     * and by the evaluation routing in evaInfo().
     */
    private boolean isBusiness;

    /**
     * Entry point: the ids go into Intent extras, and loadData() reads them before it sends its
     * requests.
     */
    public static void detail(long demandId, long childDemandId) {
        Bundle extras = new Bundle();
        extras.putLong(EXTRA_DEMAND_ID, demandId);
        extras.putLong(EXTRA_CHILD_DEMAND_ID, childDemandId);
        // ActivityUtils starts the screen without a Context argument, so callers only pass the two
        // ids.
        ActivityUtils.startActivity(extras, UserOrderDetailActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_order_detail;
    }

    @Override
    protected void loadData() {
        // A missing extra falls back to 0, and the requests are still sent with that id.
        demandId = getIntent().getLongExtra(EXTRA_DEMAND_ID, 0);
        childDemandId = getIntent().getLongExtra(EXTRA_CHILD_DEMAND_ID, 0);
        setTitle("订单详情");

        isBusiness = !DataUtils.isUser();
        tv_order_no = findViewById(R.id.tv_order_no);
        // The title fields are crossed against their view ids: tvSxfTitle binds tv_fwf_title and
        // tvFwfTitle binds tv_sj_title. The value fields at tvFwf and tvSxf follow the same
        // crossing.
        tvSxfTitle = findViewById(R.id.tv_fwf_title);
        tvFwfTitle = findViewById(R.id.tv_sj_title);

        tv_order_create_time = findViewById(R.id.tv_order_create_time);
        tv_order_finish_time = findViewById(R.id.tv_order_finish_time);
        tv_demand_title_business_view_user = findViewById(R.id.tv_demand_title_user);
        tv_demand_price_user = findViewById(R.id.tv_demand_price_user);
        tv_name = findViewById(R.id.tv_name);
        tv_industry = findViewById(R.id.tv_industry);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        img_user_pic = findViewById(R.id.img_user_pic);
        tv_business_contact_user = findViewById(R.id.tv_business_contact_user);
        tv_user_contact_business = findViewById(R.id.tv_user_contact_business);
        tv_info = findViewById(R.id.tv_info);
        tv_gzjd = findViewById(R.id.tv_gzjd);
        cl_order_finish = findViewById(R.id.cl_order_finish);
        //发布时间
        tv_publish_time = findViewById(R.id.tv_publish_time);
        //需求名称及薪资
        tv_demand_title_user_view_business = findViewById(R.id.tv_demand_title);
        tv_demand_price = findViewById(R.id.tv_demand_price);

        tv_company_name = findViewById(R.id.tv_company_name);
        tv_address = findViewById(R.id.tv_address);
        tv_invoice_apply = findViewById(R.id.tv_invoice_apply);

        tv_order_price = findViewById(R.id.tv_order_price);
        tvFwf = findViewById(R.id.tv_sj);
        tvSxf = findViewById(R.id.tv_fwf);

        tv_edu = findViewById(R.id.tv_edu);
        tv_evaluate = findViewById(R.id.tv_evaluate);
        img_pic = findViewById(R.id.img_pic);
        img_gender = findViewById(R.id.img_gender);
        tv_refuse = findViewById(R.id.tv_refuse);
        tv_ys_result = findViewById(R.id.tv_ys_result);

        cl_order_processing = findViewById(R.id.cl_order_processing);
        cl_user_view_business = findViewById(R.id.cl_user_view_business);
        cl_business_view_user = findViewById(R.id.cl_business_view_user);

        //true商家筛选人才，用户查看需求信息
        cl_user_view_business.setVisibility(isBusiness ? View.GONE : View.VISIBLE);
        cl_business_view_user.setVisibility(isBusiness ? View.VISIBLE : View.GONE);
        // The request starts before complain() and eva() bind tv_save, tv_other_eva and the
        // evaluation views, yet setDemandInfo() reads those fields. These calls must therefore
        // stay in loadData() so the fields are bound before the response is handled.
        demandDetails();
        complain();
        eva();
        btnListener();
        contactUser();
        // Role-specific captions from UserTypeUtils go into the title views bound to tv_fwf_title
        // and tv_sj_title.
        tvSxfTitle.setText(UserTypeUtils.getSxfTitle());
        tvFwfTitle.setText(UserTypeUtils.getFwfTitle());
    }

    private void complain() {
        //投诉
        tv_save = findViewById(R.id.tv_save);
        tv_save.setText("投诉");
        // The beans are read at click time, so a click before the detail response arrives passes
        // nulls.
        tv_save.setOnClickListener(v -> {
            ComplainActivity.complain(demandBean, demandUserBean);
        });
    }

    /**
     * Only binds the evaluation views; topEva() and bottomEva() fill them once evaInfo() gets its
     * response.
     */
    private void eva() {
        //评价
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
     * 联系人
     */
    private void contactUser() {
        //商家联系人才
        tv_business_contact_user.setVisibility(View.GONE);
        // Opens a conversation keyed by the resume id, and only when the child entry carries a
        // resume.
        tv_business_contact_user.setOnClickListener(v -> {
            UserJianLiBean jianLiBean = demandUserBean.getResumeInfo();
            if (jianLiBean != null) {
                ConversationActivity.conversation(String.valueOf(jianLiBean.getId()));
            }
        });
        //联系商家
        tv_user_contact_business.setVisibility(View.GONE);
        // Opens a conversation with the demand owner's uid; does nothing until demandBean is
        // loaded.
        tv_user_contact_business.setOnClickListener(v -> {
            if (demandBean != null) {
                ConversationActivity.conversation(String.valueOf(demandBean.getUid()));
            }
        });
    }

    private void btnListener() {
        // Hidden here and not shown again by this class; its listener is still attached.
        tv_gzjd.setVisibility(View.GONE);
        tv_gzjd.setOnClickListener(v -> {
            // The child id is passed first and the parent id second.
            UserDemandProcessingActivity.processing(childDemandId, demandId);
        });

        //终止
        tv_refuse.setOnClickListener(v -> {
            TerminationActivity.termination(demandBean, demandUserBean);
        });

        tv_invoice_apply.setOnClickListener(v -> {
            BusinessInvoiceApplyActivity.apply();
        });

        tv_evaluate.setOnClickListener(v -> {
            // Reads demandBean.getId(), so the detail must already be loaded when this is clicked.
            EvaluateDemandActivity.evaluate(demandBean.getId(), childDemandId);
        });
    }

    private void demandDetails() {
        HttpUtils.getServices().demandDetail(demandId)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<DemandBean>() {
                    @Override
                    public void onSuccess(DemandBean demandDetailBean) {
                        demandBean = demandDetailBean;
                        // Picks the child entry whose item id matches childDemandId from the
                        // freshly loaded parent.
                        demandUserBean = DataUtils.getChildDemandUserByDemandItemId(demandBean, childDemandId);
                        // Any exception while filling views is printed and swallowed. The screen
                        // then keeps whatever was set before the failure, and evaInfo() does not
                        // run if the failure comes before it.
                        try {
                            setDemandInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setDemandInfo() {
        // Returns early when the server sent no body; nothing is filled and no evaluations are
        // requested.
        if (demandBean == null) {
            return;
        }
        tv_order_no.setText("订单编号: " + demandBean.getOrdernum());
        tv_order_create_time.setText("下单时间: " + demandBean.getCreateTime());
        // The success time can be absent for unfinished orders, so it goes through getSafeString.
        tv_order_finish_time.setText("完成时间: " + DataUtils.getSafeString(demandBean.getSuccessTime()));

        // All amounts, the status and both evaluation flags below come from this item, not from
        // the parent demand.
        DemandBean item = demandUserBean.getItem();
        tv_order_price.setText(PriceUtils.getPriceWithRMB(item.getPrice()));

        // A business sees the talent's salary, the two fee lines from getSj and getFwf, the total
        // paid, and the talent's resume card.
        if (isBusiness) {
            //人才薪资
            tv_demand_price_user.setText(PriceUtils.getPriceWithRMB(item.getPrice()));
            // tvFwf is bound to tv_sj and tvSxf to tv_fwf, so the sj amount lands in the tv_sj
            // view and the fwf amount in the tv_fwf view.
            tvFwf.setText(PriceUtils.getPriceWithRMB(item.getSj()));
            tvSxf.setText(PriceUtils.getPriceWithRMB(item.getFwf()));

            tv_pay_price.setText("付款金额： " + PriceUtils.getPriceWithRMB(item.getTotalPrice()));
            tv_demand_title_business_view_user.setText(demandBean.getTitle());
            if (demandUserBean != null) {
                UserJianLiBean jianLiBean = demandUserBean.getResumeInfo();
                if (jianLiBean != null) {
                    tv_name.setText(DataUtils.getName(jianLiBean.getNickname(), jianLiBean.getName()));
                    tv_industry.setText(jianLiBean.getIndustryName());
                    PictureUtils.loadHeaderPicture(img_user_pic, DataUtils.fullUrl(jianLiBean.getImgurl()));
                    tv_info.setText(DataUtils.getJianLiInfos(jianLiBean));
                    // A gender of 1 shows the male icon; any other value shows the female one.
                    img_gender.setImageResource(jianLiBean.getGender() == 1 ? R.mipmap.ic_male : R.mipmap.ic_female);
                }
            }
        } else {
            //需求薪资
            tv_demand_price.setText(PriceUtils.getPriceWithRMB(item.getPrice()));
            tv_pay_price.setText("结算金额： " + PriceUtils.getPriceWithRMB(item.getGetPrice()));
            tvFwf.setText(PriceUtils.getPriceWithRMB(item.getYgGs()));
            tvSxf.setText(PriceUtils.getPriceWithRMB(item.getYhFwf()));
            tv_demand_title_user_view_business.setText(demandBean.getTitle());
        }
        int status = item.getStatus();

        tv_publish_time.setText(DateUtils.strStandardDate2ChineseMdhm(demandBean.getCreateTime()));
        tv_company_name.setText(demandBean.getName());
        tv_address.setText(demandBean.getCityName());
        tv_edu.setText(demandBean.getEduLimit());
        PictureUtils.loadHeaderPicture(img_pic, DataUtils.fullUrl(demandBean.getImgurl()));

        // Only status 4 reveals the finished block and the finish time. For example, status 3
        // hides both, and status 4 shows both.
        boolean isFinished = status == 4;
        cl_order_finish.setVisibility(isFinished ? View.VISIBLE : View.GONE);
        tv_order_finish_time.setVisibility(isFinished ? View.VISIBLE : View.GONE);

        // Status 0, 1, 2 or 5 sets showSave. Because the complaint button below is shown when
        // showSave is false, it appears for status 3, 4 or any other value.
        boolean showSave = status == 0
                || status == 1
                || status == 5
                || status == 2;
        // Status 3 is the only state that shows the in-progress block and the terminate button.
        cl_order_processing.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        tv_refuse.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        // The invoice button is always hidden here, whatever the status.
        tv_invoice_apply.setVisibility(View.GONE);
        // For example, status 3 gives showSave false, so tv_save becomes visible; status 1 hides
        // it.
        tv_save.setVisibility(showSave ? View.GONE : View.VISIBLE);

        boolean pj = item.isPj();
        boolean workPj = item.isWorkPj();
        //评价
        evaInfo(pj, workPj);
        //显示评价按钮
        tv_evaluate.setVisibility(workPj ? View.GONE : View.VISIBLE);
        // These captions are the same for both roles.
        tv_other_eva.setText("我对商家的评价");
        tv_me_eva.setText("商家对我的评价");

        //提交工作
        TextView tvAccept = findViewById(R.id.tv_accept);
        tvAccept.setText("提交工作");
        // See showWorkSubmit(): the button is visible only for status 3 combined with ys 0 or 3.
        tvAccept.setVisibility(showWorkSubmit(item) ? View.VISIBLE : View.GONE);
        tvAccept.setOnClickListener(v -> {
            CompleteDemandActivity.complete(demandId, childDemandId);
        });
        // DataUtils.showYsResult() decides from the ys value alone; the click opens the review of
        // the submitted work for this child.
        tv_ys_result.setVisibility(DataUtils.showYsResult(item.getYs()) ? View.VISIBLE : View.GONE);
        tv_ys_result.setOnClickListener(v -> {
            VerifyUserSubmitWorkActivity.complete(demandBean, childDemandId);
        });
    }

    /**
     * pj controls the business evaluation block and workPj the user evaluation block. The request
     * runs even when both flags are false, so returned evaluations can fill views that stay
     * hidden.
     */
    private void evaInfo(boolean pj, boolean workPj) {
        ll_business_eva.setVisibility(pj ? View.VISIBLE : View.GONE);
        ll_user_eva.setVisibility(workPj ? View.VISIBLE : View.GONE);

        // Evaluations are fetched by child id, not by parent demand id.
        HttpUtils.getServices().getEva(childDemandId)
                .compose(HttpUtils.schedulersTransformer())
                .subscribe(new BaseConsumer<List<EvaBean>>() {
                    @Override
                    public void onSuccess(List<EvaBean> evaBeans) {
                        if (evaBeans != null) {
                            for (EvaBean eva : evaBeans) {
                                int evaUid = eva.getEvaUid();
                                int type = eva.getType();
                                String imgurls = eva.getImgurls();
                                // Each score is halved with integer division before it reaches a
                                // star bar. For example, 9 becomes 4 and 10 becomes 5, so odd
                                // scores lose half a point.
                                int evaGzzl = eva.getQualityEva() / 2;
                                int evaGzxl = eva.getXl() / 2;
                                int evaGzrq = eva.getRq() / 2;

                                // The evaluator's uid against the current user picks the block.
                                // Own evaluation goes to bottom for a business and to top for a
                                // user; another party's evaluation goes to top for a business and
                                // to bottom for a user. When several evaluations map to one block,
                                // the last in the list wins.
                                if (DataUtils.getUserId() == evaUid) {
                                    if (isBusiness) {
                                        bottomEva(eva, type, imgurls, evaGzzl, evaGzxl, evaGzrq);
                                    } else {
                                        topEva(eva, type, imgurls, evaGzzl, evaGzxl, evaGzrq);
                                    }
                                } else {
                                    if (isBusiness) {
                                        topEva(eva, type, imgurls, evaGzzl, evaGzxl, evaGzrq);
                                    } else {
                                        bottomEva(eva, type, imgurls, evaGzzl, evaGzxl, evaGzrq);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fills the user_eva views: the verdict icon and text, content, three star bars and the image
     * list.
     */
    private void topEva(EvaBean eva, int type, String imgurls, int evaGzzl, int evaGzxl, int evaGzrq) {

        // Type 1 means high and 2 means middle; any other value, including 0, falls through to
        // low.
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
        // TextUtils.isEmpty covers both null and "", so either hides the image list.
        rv_user_eva.setVisibility(TextUtils.isEmpty(imgurls) ? View.GONE : View.VISIBLE);

        sb_user_gzzl.setSelectedNumber(evaGzzl);
        sb_user_gzxl.setSelectedNumber(evaGzxl);
        sb_user_gzrq.setSelectedNumber(evaGzrq);

        // A new adapter is built on every call, replacing the one from an earlier evaluation.
        pic77TopAdapter = new PicH77Adapter(DataUtils.parseStrToList(imgurls));
        rv_user_eva.setAdapter(pic77TopAdapter);
    }

    /**
     * Same steps as topEva() but on the business_eva views, fed by the opposite branch of the uid
     * check.
     */
    private void bottomEva(EvaBean eva, int type, String imgurls, int evaGzzl, int evaGzxl, int evaGzrq) {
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

        sb_business_gzzl.setSelectedNumber(evaGzzl);
        sb_business_gzxl.setSelectedNumber(evaGzxl);
        sb_business_gzrq.setSelectedNumber(evaGzrq);

        // Rebuilt on every call like the top adapter, so the last evaluation routed here decides
        // the images.
        pic77BottomAdapter = new PicH77Adapter(DataUtils.parseStrToList(imgurls));
        rv_business_eva.setAdapter(pic77BottomAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the child order is cleared.
        demandUserBean = null;
    }

    /**
     * True only when the child exists, its ys is 0 or 3, and its status is 3. For example, ys 3
     * with status 3 gives true, ys 1 with status 3 gives false, and ys 0 with status 4 gives
     * false.
     */
    private boolean showWorkSubmit(DemandBean childDemand) {
        boolean orderUserSuccess = childDemand != null && (childDemand.getYs() == 0 || childDemand.getYs() == 3);
        return orderUserSuccess && childDemand.getStatus() == 3;
    }
}
