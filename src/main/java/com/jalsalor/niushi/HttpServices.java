package com.jalsalor.niushi;

import com.jalsalor.niushi.adapter.message.MessageAmountBean;
import com.jalsalor.niushi.bean.AboutBean;
import com.jalsalor.niushi.bean.AuthBusinessBean;
import com.jalsalor.niushi.bean.AuthUserBean;
import com.jalsalor.niushi.bean.BankBean;
import com.jalsalor.niushi.bean.BankChildBean;
import com.jalsalor.niushi.bean.BannerBean;
import com.jalsalor.niushi.bean.DataFilterEntity;
import com.jalsalor.niushi.bean.GthApplyBean;
import com.jalsalor.niushi.bean.InviterBean;
import com.jalsalor.niushi.bean.InvoiceDetailBean;
import com.jalsalor.niushi.bean.InvoiceStatistics;
import com.jalsalor.niushi.bean.InvoiceTTBean;
import com.jalsalor.niushi.bean.LoginBean;
import com.jalsalor.niushi.bean.NoticeBean;
import com.jalsalor.niushi.bean.OrderCountBean;
import com.jalsalor.niushi.bean.PlatformBean;
import com.jalsalor.niushi.bean.ProtocolBean;
import com.jalsalor.niushi.bean.QuestionBean;
import com.jalsalor.niushi.bean.SKAccountBean;
import com.jalsalor.niushi.bean.SettlementBean;
import com.jalsalor.niushi.bean.UserCustomerBean;
import com.jalsalor.niushi.bean.UserInfoBean;
import com.jalsalor.niushi.bean.UserWorkBean;
import com.jalsalor.niushi.bean.VersionBean;
import com.jalsalor.niushi.bean.WithdrawBean;
import com.jalsalor.niushi.bean.addres.AddressBean;
import com.jalsalor.niushi.bean.addres.HotCityBean;
import com.jalsalor.niushi.bean.business.CompanyXzEntity;
import com.jalsalor.niushi.bean.business.PublishNameEntity;
import com.jalsalor.niushi.bean.demand.DemandBean;
import com.jalsalor.niushi.bean.demand.DemandCancelReasonBean;
import com.jalsalor.niushi.bean.demand.DemandComplainBean;
import com.jalsalor.niushi.bean.demand.DemandDelayBean;
import com.jalsalor.niushi.bean.demand.DemandProgressBean;
import com.jalsalor.niushi.bean.demand.DemandTerminationBean;
import com.jalsalor.niushi.bean.demand.DemandTerminationListBean;
import com.jalsalor.niushi.bean.demand.EvaBean;
import com.jalsalor.niushi.bean.jianli.CertificateBean;
import com.jalsalor.niushi.bean.jianli.EduExperienceBean;
import com.jalsalor.niushi.bean.jianli.IndustryBean;
import com.jalsalor.niushi.bean.jianli.UserIndustryBean;
import com.jalsalor.niushi.bean.jianli.UserJianLiBean;
import com.jalsalor.niushi.bean.jianli.UserJianliBasicBean;
import com.jalsalor.niushi.bean.jianli.WorkExperienceBean;
import com.jalsalor.niushi.bean.jianli.XueLiBean;
import com.jalsalor.niushi.bean.jifen.JifenBean;
import com.jalsalor.niushi.bean.jifen.JifenDetailBean;
import com.jalsalor.niushi.bean.message.MessageBean;
import com.jalsalor.niushi.bean.request.PublishDemandRequest;
import com.jalsalor.niushi.bean.wallet.BankBinBean;
import com.jalsalor.niushi.bean.wallet.BusinessWalletBean;
import com.jalsalor.niushi.bean.wallet.UserRecordEntity;
import com.jalsalor.niushi.bean.wallet.UserWalletBean;
import com.jalsalor.niushi.bean.wallet.UserWithdrawDetailEntity;
import com.jalsalor.niushi.utils.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** 网络请求 **/
public interface HttpServices {

    /**------------------- basic start -------------------**/

    /** 上传文件 */
    @Multipart
    @POST("api/common/aliyun/oss")
    Observable<BaseResponse<String>> uploadFile(@Part List<MultipartBody.Part> files);

    /** 发送验证码 */
    @FormUrlEncoded
    @POST("api/app/sms")
    Observable<BaseResponse<Object>> sendSms(@Field("mobile") String mobile,
                                             @Field("type") String type);


    /**------------------- basic end -------------------**/

    /**------------------- login,register start -------------------**/

    /** 注册 */
    @FormUrlEncoded
    @POST("api/app/register")
    Observable<BaseResponse<UserInfoBean>> register(@FieldMap Map<String, Object> params);

    /** 登录 */
    @POST("oauth/token")
    Observable<LoginBean> login(@QueryMap Map<String, Object> headers, @Body MultipartBody body);

    /** 绑定手机号 */
    @FormUrlEncoded
    @POST("api/app/bind/mobile")
    Observable<BaseResponse<LoginBean>> bindMobile(@FieldMap Map<String, Object> params);

    /** 通过手机验证码重置登录密码 */
    @FormUrlEncoded
    @POST("api/app/user/reset-password-mobile")
    Observable<BaseResponse<Object>> updateLoginPwd(@Field("mobile") String mobile,
                                                    @Field("password") String password,
                                                    @Field("smsCode") String smsCode);

    /** 更换手机号 */
    @FormUrlEncoded
    @PUT("api/app/user/reset-mobile")
    Observable<BaseResponse<Object>> updateMobile(@Field("oldMobile") String oldMobile,
                                                  @Field("oldSmsCode") String oldSmsCode,
                                                  @Field("mobile") String mobile,
                                                  @Field("smsCode") String smsCode);

    /**------------------- login,register end -------------------**/

    /**------------------- user start -------------------**/

    /** 平台配置 */
    @GET("api/app/plantform-info")
    Observable<BaseResponse<PlatformBean>> loginLogo();

    /** 修改用户信息 */
    @FormUrlEncoded
    @PUT("api/app/user")
    Observable<BaseResponse<UserInfoBean>> updateUserInfo(@FieldMap Map<String, Object> params);

    /** 修改企业认证 */
    @FormUrlEncoded
    @PUT("api/app/user/business")
    Observable<BaseResponse<AuthBusinessBean>> businessAuth(@FieldMap Map<String, Object> params);

    /** 企业性质 */
    @GET("api/admin/company-attr")
    Observable<BaseResponse<List<CompanyXzEntity>>> companyXz();

    /** 获取企业认证信息 */
    @GET("api/app/user/business")
    Observable<BaseResponse<AuthBusinessBean>> getBusinessAuth();

    /** 企业账户详情 */
    @GET("api/user-business-account/{id}")
    Observable<BaseResponse<UserRecordEntity>> userAccountDetail(@Path("id") Object userId);

    /** 个体户申请 */
    @POST("api/app/user/gth-app")
    Observable<BaseResponse<GthApplyBean>> gthApply();

    /** 获取个体户申请的H5地址 */
    @GET("api/app/user/geth5url")
    Observable<BaseResponse<String>> getGthApply(@Query("uid") Object userId,
                                                 @Query("receiveType") int receiveType);


    /** 获取个人认证信息 */
    @GET("api/app/user/real")
    Observable<BaseResponse<AuthUserBean>> getUserAuth();

    /** 个人认证 */
    @FormUrlEncoded
    @POST("api/app/user/real")
    Observable<BaseResponse<AuthUserBean>> userAuth(@FieldMap Map<String, Object> params);

    /** 进行中（我待接的、待转包（部分接单）、待总包） */
    @GET("api/app/demand/sh/page")
    Observable<BaseResponse<List<DemandBean>>> businessDemands(@QueryMap Map<String, Object> params);

    /** 已完成（待结算、已完成、已取消、待提交、已拒绝） */
    @GET("api/app/demand/sh/page")
    Observable<BaseResponse<List<DemandBean>>> businessDemandInvoice(@Query("pageNum") int pageNum,
                                                                     @Query("status") String status);

    /** 查询某个用户信息 */
    @GET("api/app/user/info")
    Observable<BaseResponse<UserInfoBean>> userInfo(@Query("uid") String uid);

    /** 查询当前用户信息 */
    @GET("api/app/user/info")
    Observable<BaseResponse<UserInfoBean>> userInfo();

    /** 根据IM账号查询用户信息 */
    @GET("api/app/user/info-im")
    Observable<BaseResponse<UserInfoBean>> userInfoByImId(@Query("imId") String imId);

    /** 需求详情 */
    @GET("api/app/demand/{id}")
    Observable<BaseResponse<DemandBean>> demandDetail(@Path("id") long id);

    /** 需求详情 */
    @GET("api/app/demand/details")
    Observable<BaseResponse<DemandBean>> demandDetailFull(@Query("demandId") long id);

    /** 操作按钮集合 */

    /** 接单 */
    @FormUrlEncoded
    @POST("api/app/demand/enter")
    Observable<BaseResponse<Object>> demandTd(@Field("demandId") long demandId);

    /** 需求的接单人列表 */
    @GET("api/app/demand/enter")
    Observable<BaseResponse<List<UserJianLiBean>>> demandEnters(@Query("demandId") long demandId);

    /** 是否已接单 */
    @FormUrlEncoded
    @POST("api/app/demand/is-enter")
    Observable<BaseResponse<Boolean>> userIsEnter(@Field("demandId") long demandId);

    /** 设为待定  */
    @FormUrlEncoded
    @POST("api/app/demand/select-enter")
    Observable<BaseResponse<Object>> selectEnter(@Field("demandId") long demandId,
                                                 @Field("uid") int uid);

    /** 取消设置待定  */
    @FormUrlEncoded
    @POST("api/app/demand/cancel-enter")
    Observable<BaseResponse<Object>> returnEnter(@Field("demandId") long demandId,
                                                 @Field("uid") int uid);

    /** 将需求指定给某个用户 */
    @FormUrlEncoded
    @POST("api/app/demand/appoint")
    Observable<BaseResponse<Object>> sendDemand(@Field("demandId") long demandId,
                                                @Field("uid") int uid);

    /** 提交需求进度 */
    @FormUrlEncoded
    @POST("api/app/demand/progress")
    Observable<BaseResponse<Object>> submitProgress(@FieldMap Map<String, Object> params);

    /** 查询需求进度 */
    @GET("api/app/demand/progress")
    Observable<BaseResponse<List<DemandProgressBean>>> demandProgress(@Query("demandItemId") long demandItemId);

    /** 取消工程的原因 */
    @GET("api/app/demand/cancel/reason")
    Observable<BaseResponse<List<DemandCancelReasonBean>>> cancelReason();

    /** 关闭需求 */
    @FormUrlEncoded
    @POST("api/app/demand/cancel")
    Observable<BaseResponse<Object>> demandClose(@Field("demandId") long demandId,
                                                 @Field("reason") String reason);

    /** 结束订单 */
    @GET("api/app/demand/end")
    Observable<BaseResponse<Object>> businessOrderOver(@Query("id") long id);

    /** 拉黑（投诉）我接到的需求 */
    @GET("api/app/demand/complaint")
    Observable<BaseResponse<List<DemandComplainBean>>> complain(@Query("demandItemId") long demandItemId);

    /** 拉黑（投诉）我接到的需求 */
    @FormUrlEncoded
    @POST("api/app/demand/complaint")
    Observable<BaseResponse<Object>> complain(@FieldMap Map<String, Object> params);

    /** 收发即将整改的需求 */
    @GET("api/app/demand/termination")
    Observable<BaseResponse<DemandTerminationBean>> termination(@Query("demandItemId") long demandItemId);

    /** 收发即将整改的需求(申请整改) */
    @FormUrlEncoded
    @POST("api/app/demand/termination")
    Observable<BaseResponse<Object>> termination(@FieldMap Map<String, Object> params);

    /** 整改方同意或拒绝整改 */
    @FormUrlEncoded
    @POST("api/app/demand/termination-process")
    Observable<BaseResponse<Object>> terminationProcess(@Field("demandItemId") long demandItemId,
                            @Field("process") boolean process);

    /** 我收到的整改 */
    @GET("api/app/demand/receive-termination/page")
    Observable<BaseResponse<List<DemandTerminationListBean>>> receiveTerminationForMe(@Query("pageNum") int pageNum);

    /** 我发起的整改 */
    @GET("api/app/demand/launch-termination/page")
    Observable<BaseResponse<List<DemandTerminationListBean>>> sendTerminationForMe(@Query("pageNum") int pageNum);


    /** 申共方收到的投诉 */
    @GET("api/app/demand/receive-complain/page")
    Observable<BaseResponse<List<DemandBean>>> receiveComplainForMe(@Query("pageNum") int pageNum);

    /** 申共方发出的投诉 */
    @GET("api/app/demand/launch-complain/page")
    Observable<BaseResponse<List<DemandBean>>> sendComplainForMe(@Query("pageNum") int pageNum);

    /** 提交工作内容 */
    @FormUrlEncoded
    @POST("api/app/demand/commit")
    Observable<BaseResponse<Object>> submitWork(@FieldMap Map<String, Object> params);

    /** 校验进度 */
    @FormUrlEncoded
    @POST("api/app/demand/confirm")
    Observable<BaseResponse<Object>> verifyUserSubmitWork(@Field("demandItemId") long demandItemId,
                                                            @Field("status") boolean status,
                                                            @Field("price") String price);

    /** 提交需求评价 */
    @FormUrlEncoded
    @POST("api/app/demand/eva")
    Observable<BaseResponse<Object>> eva(@FieldMap Map<String, Object> params);

    /** 购买的兼职 */
    @GET("api/app/demand/yh/page")
    Observable<BaseResponse<List<DemandBean>>> userDemands(@QueryMap Map<String, Object> params);

    /** 首页招聘集合 */
    @GET("api/app/index/demand/page")
    Observable<BaseResponse<List<DemandBean>>> userHomeDemands(@QueryMap Map<String, Object> params);

    /** 我的招聘中工程 状态 根据接口文档中status来*/
    @GET("api/app/user/demand-status-count/yh")
    Observable<BaseResponse<OrderCountBean>> userOrderCount();

    /** 申包方账单列表 */
    @GET("api/user-business-account/detail")
    Observable<BaseResponse<List<UserWithdrawDetailEntity>>> userWithdrawDetail(@Query("uid") Object userId,
                                                                                @Query("bussinessUid") Object businessUid);

    /** 我收藏的需求 */
    @GET("api/app/user/my-collection-demand")
    Observable<BaseResponse<List<DemandBean>>> userCollects();

    /** 首页用户列表 */
    @GET("api/app/index/yh/page")
    Observable<BaseResponse<List<UserJianLiBean>>> userList(@QueryMap Map<String, Object> params);

    /** 推荐顾客列表 */
    @GET("api/app/user/customer")
    Observable<BaseResponse<List<UserCustomerBean>>> userCustomer();

    /** 我收藏的简历 */
    @GET("api/app/user/my-collection-user")
    Observable<BaseResponse<List<UserJianLiBean>>> businessCollects();

    /** 我的顾客 */
    @GET("api/app/user/employee")
    Observable<BaseResponse<List<UserJianLiBean>>> businessGk();

    /** 发布招聘 */
    @POST("api/app/demand/add-0716")
    Observable<BaseResponse<DemandBean>> publishDemand(@Body PublishDemandRequest request);

    /** 修改需求 */
    @PUT("api/app/demand/{id}")
    Observable<BaseResponse<DemandBean>> businessDemandUpdate(@Path("id") long id,
                                                              @Body PublishDemandRequest request);

    /** 个人收藏单个需求 */
    @FormUrlEncoded
    @POST("api/app/demand/demand-collection")
    Observable<BaseResponse<Integer>> demandCollect(@Field("demandId") long demandId);

    /** 个人是否收藏单个需求 */
    @GET("api/app/demand/demand-collection")
    Observable<BaseResponse<Boolean>> demandIsCollect(@Query("demandId") long demandId);

    /** 取消多个收藏 */
    @FormUrlEncoded
    @POST("api/app/user/my-collection-demand")
    Observable<BaseResponse<Object>> userCancelCollects(@Field("demandIds") String demandIds);

    /** 申請延期 */
    @FormUrlEncoded
    @POST("api/app/demand/delay")
    Observable<BaseResponse<DemandDelayBean>> applyDelay(@Field("demandItemId") int demandItemId,
                                                         @Field("delayDays") String delayDays);

    /** 處理延期 */
    @FormUrlEncoded
    @PUT("api/app/demand/delay")
    Observable<BaseResponse<DemandDelayBean>> processApplyDelay(@Field("demandItemId") long demandItemId,
                                                         @Field("agree") boolean agree);

    /** 修改工期后的金额 */
    @FormUrlEncoded
    @POST("api/app/demand/calc-price")
    Observable<BaseResponse<Float>> calPrice(@Field("price") String price);

    /** 修改工期 */
    @FormUrlEncoded
    @PUT("api/app/demand/modify-end-date")
    Observable<BaseResponse<Object>> updateWorkEndDate(@Field("id") long id,
                                                      @Field("endDate") String endDate);
    /** 修改需求金额 */
    @FormUrlEncoded
    @PUT("api/app/demand/add-price")
    Observable<BaseResponse<Object>> updateDemandPrice(@Field("id") long id,
                                                      @Field("price") String price);


    /** 查詢延期 */
    @GET("api/app/demand/delay")
    Observable<BaseResponse<DemandDelayBean>> getUserApplyDelay(@Query("demandItemId") long demandItemId);

    /** 支付 */
    @FormUrlEncoded
    @POST("api/app/demand/pay")
    Observable<BaseResponse<Object>> payDemand(@Field("demandId") long demandId,
                                               @Field("password") String password);

    /** 获取历史关联客户 */
    @GET("api/app/user/inviter")
    Observable<BaseResponse<List<InviterBean>>> getInviteres(@QueryMap Map<String, Object> params);

    /**------------------- user end -------------------**/


    /**------------------- jianli start -------------------**/

    /** 根据id更新个人简历的基础身份信息及基础资料 */
    @FormUrlEncoded
    @PUT("api/app/user/resume")
    Observable<BaseResponse<UserJianliBasicBean>> updateUserJianli(
            @FieldMap Map<String, Object> param);

    /** 获取所有的行业数据 */
    @GET("api/admin/industry/all-industry")
    Observable<BaseResponse<List<IndustryBean>>> getIndustries();

    /** 获取用户的行业 */
    @GET("api/app/index/industry")
    Observable<BaseResponse<List<IndustryBean>>> getUserIndexIndustries();

    /** 用户添加自己的行业 */
    @FormUrlEncoded
    @POST("api/app/user/user-industy")
    Observable<BaseResponse<UserIndustryBean>> saveUserIndustry(@Field("industryId") int industryId);

    /** 用户修改自己的行业 */
    @FormUrlEncoded
    @PUT("api/app/user/user-industy/{id}")
    Observable<BaseResponse<UserIndustryBean>> updateUserIndustry(@Path("id") int id,
                                                                  @Field("industryId") int industryId);

    /** 用户删除自己的行业 */
    @DELETE("api/app/user/user-industy/{id}")
    Observable<BaseResponse<Object>> deleteUserIndustry(@Path("id") int id);

    /** 添加工作经历 */
    @FormUrlEncoded
    @POST("api/app/user/work")
    Observable<BaseResponse<WorkExperienceBean>> saveWork(@Field("name") String name,
                                                          @Field("position") String position,
                                                          @Field("industry") String industry,
                                                          @Field("inDate") String inDate,
                                                          @Field("outDate") String outDate,
                                                          @Field("salary") String salary,
                                                          @Field("content") String content);

    /** 修改工作经历 */
    @FormUrlEncoded
    @PUT("api/admin/user-work/{id}")
    Observable<BaseResponse<WorkExperienceBean>> updateWork(@Path("id") int id,
                                                            @Field("name") String name,
                                                            @Field("position") String position,
                                                            @Field("industry") String industry,
                                                            @Field("inDate") String inDate,
                                                            @Field("outDate") String outDate,
                                                            @Field("salary") String salary,
                                                            @Field("content") String content);

    /** 删除工作经历 */
    @DELETE("api/admin/user-work/{id}")
    Observable<BaseResponse<Object>> deleteWork(@Path("id") int id);

    /** 查询工作经历 */
    @GET("api/app/user/work")
    Observable<BaseResponse<List<UserWorkBean>>> userWorks(@QueryMap Map<String, Object> params);

    /** 获取所有学历 */
    @GET("api/app/user/edu")
    Observable<BaseResponse<List<XueLiBean>>> getEdus();

    /** 添加教育经历 */
    @FormUrlEncoded
    @POST("api/app/user/edu")
    Observable<BaseResponse<EduExperienceBean>> saveEdu(@Field("school") String school,
                                                    @Field("major") String major,
                                                    @Field("eduId") int eduId,
                                                    @Field("inDate") String inDate,
                                                    @Field("outDate") String outDate);

    /** 删除教育经历 */
    @DELETE("api/app/user/edu/{id}")
    Observable<BaseResponse<Object>> deleteEdu(@Path("id") int id);

    /** 修改教育经历 */
    @FormUrlEncoded
    @PUT("api/app/user/edu/{id}")
    Observable<BaseResponse<EduExperienceBean>> updateEdu(@Path("id") int id,
                                                        @Field("school") String school,
                                                        @Field("major") String major,
                                                        @Field("eduId") int eduId,
                                                        @Field("inDate") String inDate,
                                                        @Field("outDate") String outDate);

    /** 添加技能证书 */
    @FormUrlEncoded
    @POST("api/app/user/certificate")
    Observable<BaseResponse<CertificateBean>> saveSkill(@FieldMap Map<String, Object> param);

    /** 修改技能证书 */
    @FormUrlEncoded
    @PUT("api/app/user/certificate/{id}")
    Observable<BaseResponse<CertificateBean>> updateSkill(@Path("id") int id,
                                                          @FieldMap Map<String, Object> param);

    /** 删除技能证书 */
    @DELETE("api/app/user/certificate/{id}")
    Observable<BaseResponse<Object>> deleteSkill(@Path("id") int id);

    /** 获取用户简历 */
    @GET("api/app/user/resume-info")
    Observable<BaseResponse<UserJianLiBean>> userJianli();

    /** 获取某个用户简历 */
    @GET("api/app/user/resume-info")
    Observable<BaseResponse<UserJianLiBean>> userJianli(@Query("uid") int hrId);

    /** 取消简历收藏 */
    @FormUrlEncoded
    @POST("api/app/user/my-collection-user")
    Observable<BaseResponse<Object>> businessCancelCollects(@Field("userIds") String userIds);

    /**------------------- jianli end -------------------**/


    /**------------------- wallet start -------------------**/

    /** 用户钱包 */
    @GET("api/app/user/wallet")
    Observable<BaseResponse<UserWalletBean>> userWallet();

    /** 用户钱包详情 */
    @GET("api/user-business-account")
    Observable<BaseResponse<List<UserRecordEntity>>> userDemandPriceDetail(@Query("uid") Object userId);

    /** 申包方钱包 */
    @GET("api/app/user/sh-wallet")
    Observable<BaseResponse<BusinessWalletBean>> businessWallet();

    /** 凭证上传 */
    @FormUrlEncoded
    @PUT("api/app/user/voucher")
    Observable<BaseResponse<Object>> businessVoucher(@Field("imgurl") String imgurl,
                                                           @Field("price") String price);

    /** 充值 */
    @FormUrlEncoded
    @PUT("api/app/user/recharge")
    Observable<BaseResponse<String>> charge(@Field("payType") String payType,
                                            @Field("price") String price,
                                            @Field("mode") String mode);

    /** 校验支付密码 */
    @FormUrlEncoded
    @POST("api/app/user/validate-pay-password")
    Observable<BaseResponse<Boolean>> checkPayPwd(@Field("password") String password);

    /** 设置支付密码 */
    @FormUrlEncoded
    @PUT("api/app/user/pay-password")
    Observable<BaseResponse<Object>> updatePayPwd(@Field("payPassword") String payPassword,
                                                  @Field("smsCode") String smsCode);

    /** 结算账户绑定 */
    @GET("api/app/user/skzh")
    Observable<BaseResponse<SKAccountBean>> skAccount();

    /** 绑定银行卡 */
    @FormUrlEncoded
    @POST("api/app/user/bank")
    Observable<BaseResponse<Object>> addBankCard(@FieldMap Map<String, Object> param);

    /** 删除银行卡 */
    @DELETE("api/app/user/bank/{id}")
    Observable<BaseResponse<BankBean>> delBankCard(@Path("id") Object id);

    /** 查询我的银行卡 */
    @GET("api/app/user/bank")
    Observable<BaseResponse<List<BankBean>>> bankCards();

    /** 编辑银行卡 */
    @FormUrlEncoded
    @PUT("api/app/user/bank/{id}")
    Observable<BaseResponse<Object>> updateBankCard(@Path("id") Object id,@FieldMap Map<String, Object> param);

    /** 查询银行卡信息 */
    @GET("api/app/user/bank/bin")
    Observable<BaseResponse<List<BankBinBean>>> bankBin(@Query("cardNum") String cardNum);

    /** 查询银行卡所属地址分支行 */
    @FormUrlEncoded
    @POST("api/app/user/jm-query")
    Observable<BaseResponse<BankChildBean>> bankCardAddress(@Field("bankcard") String bankcard,@Field("bank") String bank,
                                                          @Field("key") String key);

    /** 提现 */
    @FormUrlEncoded
    @POST("api/app/user/withdraw")
    Observable<BaseResponse<Object>> withdraw(@Field("password") String password,@Field("price") String price,
                                              @Field("businessUid") Object businessUid,@Field("bankId")
                                                      Object bankId);

    /** 提现记录 */
    @GET("api/app/user/withdraw")
    Observable<BaseResponse<List<WithdrawBean>>> getWithdraws();

    /** 提现申请账单结算 */
    @GET("api/app/demand/settlement-info")
    Observable<BaseResponse<SettlementBean>> settlementInfo(@Query("id") long id);


    /** 发票申请 */
    @FormUrlEncoded
    @POST("api/admin/db-fp")
    Observable<BaseResponse<Object>> businessApplyInvoice(@FieldMap Map<String, Object> param);

    /** 发票申请记录 */
    @GET("api/admin/db-fp/page")
    Observable<BaseResponse<List<InvoiceDetailBean>>> businessApplyInvoiceRecord(@Query("pageNum") int pageNum,
                @Query("uid") long uid,@Query("orderStr") String orderStr);

    /** 全部开票记录 */
    @GET("api/admin/db-fp")
    Observable<BaseResponse<List<InvoiceDetailBean>>> businessApplyInvoiceAllRecord(@Query("uid") long uid,@Query("orderStr") String orderStr);

    /** 发票申请提示 */
    @GET("api/admin/system-config/myfps")
    Observable<BaseResponse<Integer>> businessApplyInvoiceAmount();

    /** 发票统计 */
    @GET("api/admin/db-fp/statistics")
    Observable<BaseResponse<List<InvoiceStatistics>>> businessInvoiceStatistics(
            @Query("pageNum") int pageNum, @Query("id") long id);

    /** 需求开票详情 */
    @GET("api/app/demand/sh-kp-detail")
    Observable<BaseResponse<InvoiceDetailBean>> demandInvoice(@Query("demandItemId") long demandItemId);


    /** 开票方开票申请 */
    @FormUrlEncoded
    @POST("api/app/user/invoice")
    Observable<BaseResponse<InvoiceTTBean>> addInvoiceTt(@FieldMap Map<String, Object> param);

    /** 获取开票方开票中台申请信息 */
    @GET("api/app/user/invoice")
    Observable<BaseResponse<List<InvoiceTTBean>>> invoiceTt();

    /** 更新开票方开票中台申请信息 */
    @FormUrlEncoded
    @PUT("api/app/user/invoice/{id}")
    Observable<BaseResponse<InvoiceTTBean>> updateInvoiceTt(@Path("id") int id,
                                                            @FieldMap Map<String, Object> param);

    /** 删除方开票中台申请信息 */
    @DELETE("api/app/user/invoice/{id}")
    Observable<BaseResponse<InvoiceTTBean>> deleteInvoiceTt(@Path("id") int id);
    /**------------------- wallet end -------------------**/


    /**------------------- home start -------------------**/
    /** 首页metab栏订单数量 */
    @GET("api/app/user/demand-count")
    Observable<BaseResponse<Integer>> businessDemandAmount();

    /** 首页metab栏订单数量 */
    @GET("api/app/user/demand-status-count/sh")
    Observable<BaseResponse<OrderCountBean>> businessOrderCount();

    /** 订单消息列表 */
    @GET("api/app/user/message/order")
    Observable<BaseResponse<List<MessageBean>>> messageOrder(@Query("pageNum") int pageNum);
    /**------------------- home end -------------------**/

    /**------------------- message start -------------------**/
    /** 消息数量 */
    @GET("api/app/user/message/statistic")
    Observable<BaseResponse<MessageAmountBean>> messageAmount();

    /** 系统消息列表 */
    @GET("api/app/user/message/sys")
    Observable<BaseResponse<List<MessageBean>>> messageSystem(@Query("pageNum") int pageNum,
                                                               @Query("orderStr") String orderStr);
    /** 指定给我的需求 */
    @GET("api/app/user/message/appoint-demand")
    Observable<BaseResponse<List<DemandBean>>> privateDemand(@Query("pageNum") int pageNum);

    /** 指定给我的需求数量 */
    @GET("api/app/user/message/appoint-demand-count")
    Observable<BaseResponse<Integer>> privateDemandCount();

    /** 首页通知 */
    @GET("api/app/index/notice")
    Observable<BaseResponse<List<NoticeBean>>> notices();

    /** 首页banner */
    @GET("api/app/index/banner")
    Observable<BaseResponse<List<BannerBean>>> homeBanners();

    /** 读取消息 */
    @FormUrlEncoded
    @POST("api/app/user/message/read")
    Observable<BaseResponse<Object>> readMessage(@Field("messageId") int messageItemId);

    /**------------------- message end -------------------**/


    /**------------------- other start -------------------**/

    /** 查询服务协议列表 */
    @GET("api/app/user/policy")
    Observable<BaseResponse<List<ProtocolBean>>> protocol(@Query("type") int type);

    /** 关于我们 */
    @GET("api/app/user/gywm")
    Observable<BaseResponse<AboutBean>> aboutUs();

    /** 常见问题 */
    @GET("api/app/user/commonn-problem")
    Observable<BaseResponse<List<QuestionBean>>> commonQuestions();

    /** 发布名称 */
    @GET("api/interface0113")
    Observable<BaseResponse<List<PublishNameEntity>>> businessPublishNames();

    /** 版本号 */
    @GET("api/app/user/android-version")
    Observable<BaseResponse<VersionBean>> version(@Query("type") String type);

    /** 意见反馈 */
    @FormUrlEncoded
    @POST("api/app/user/feed-back")
    Observable<BaseResponse<Object>> feedBack(@FieldMap Map<String, Object> params);

    /** 热门城市 */
    @GET("api/app/index/hot-city")
    Observable<BaseResponse<List<HotCityBean>>> hotCity();

    /** 获取省信息 */
    @GET("api/common/country-address")
    Observable<BaseResponse<List<AddressBean>>> getProvinces(@Query("level") String level);

    /** 获取城市信息 */
    @GET("api/common/country-address")
    Observable<BaseResponse<List<AddressBean>>> getChildAreas(@Query("level") String level, @Query("parentCode") String parentCode);


    /** 数据筛选条件 */
    @GET("api/admin/system-config/page")
    Observable<BaseResponse<List<DataFilterEntity>>> dataFilter(@Query("code") Object code);

    /** 收藏用户 */
    @FormUrlEncoded
    @POST("api/app/demand/user-collection")
    Observable<BaseResponse<Integer>> userCollect(@Field("collectionUid") int collectionUid);

    /** 是否收藏用户 */
    @GET("api/app/demand/user-collection")
    Observable<BaseResponse<Boolean>> userIsCollect(@Query("collectionUid") int collectionUid);

    /** 获取用户评价 */
    @FormUrlEncoded
    @POST("api/app/demand/get-eva")
    Observable<BaseResponse<List<EvaBean>>> getEva(@Field("demandItemId") long demandItemId);

    /** 推广员积分 */
    @GET("api/app/user/jf")
    Observable<BaseResponse<JifenBean>> getJifen();

    /** 推广员积分明细 */
    @GET("api/app/user/jf-detail")
    Observable<BaseResponse<List<JifenDetailBean>>> getJifenDetails();

    /**------------------- other end -------------------**/

}
