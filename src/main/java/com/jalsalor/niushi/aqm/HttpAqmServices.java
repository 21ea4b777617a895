package com.jalsalor.niushi.aqm;

import com.jalsalor.niushi.aqm.bean.AqmCycleEntity;
import com.jalsalor.niushi.aqm.bean.AqmDeviceInfoEntity;
import com.jalsalor.niushi.aqm.bean.AqmFzEntity;
import com.jalsalor.niushi.aqm.bean.AqmPrepEntity;
import com.jalsalor.niushi.aqm.bean.CustomerEntity;
import com.jalsalor.niushi.aqm.bean.OrderEntity;
import com.jalsalor.niushi.aqm.bean.RepairRecordEntity;
import com.jalsalor.niushi.aqm.bean.ReturnAddressEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeTokenAdminEntity;
import com.jalsalor.niushi.utils.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints for the helmet module; each call wraps its payload in BaseResponse and emits
 * on an RxJava Observable.
 */
public interface HttpAqmServices {
    /**
     * 安全帽信息
     *
     * @return 安全帽信息
     */
    @GET("api/helment")
    Observable<BaseResponse<AqmPrepEntity>> aqmPrep();

    /**
     * 设备列表
     *
     * @param params 请求参数
     * @return 设备列表
     */
    @GET("api/helment-user/page")
    Observable<BaseResponse<List<AqmDeviceInfoEntity>>> aqmDeviceList(@QueryMap Map<String, Object> params);

    /**
     * 安全帽分组列表
     *
     * @param params 请求参数
     * @return 安全帽分组列表
     */
    @GET("api/helmet-group")
    Observable<BaseResponse<List<AqmFzEntity>>> fzList(@QueryMap Map<String, Object> params);

    /**
     * 设备绑定用户
     *
     * @param did           设备ID
     * @param nickNameFuid  用户ID
     * @return BaseResponse
     */
    @FormUrlEncoded
    @PUT("api/helment-user/bind/{id}")
    Observable<BaseResponse<Object>> bindUser(@Path("id") long did, @Field("demandItemId") long nickNameFuid);

    /**
     * 账户余额支付
     * @param oid 订单号
     * @param pwd 密码
     */
    @FormUrlEncoded
    @POST("api/helment-order/pay-balance")
    Observable<BaseResponse<Object>> orderPay(@Field("oid") long oid, @Field("password") String pwd);

    /**
     * 购买安全帽
     *
     * @param params 请求参数
     * @return BaseResponse
     */
    @FormUrlEncoded
    @POST("api/helment-order")
    Observable<BaseResponse<Object>> aqmOrder(@FieldMap Map<String, Object> params);

    /**
     * 订单列表
     */
    @GET("api/helment-order/page")
    Observable<BaseResponse<List<OrderEntity>>> aqmMyOrders(@Query("pageNum") int pageNum,
                                                            @Query("statuses") String status);

    /**
     * 订单详情
     *
     * @param oid 订单ID
     */
    @GET("api/helment-order/{id}")
    Observable<BaseResponse<OrderEntity>> orderDetail(@Path("id") long oid);

    /**
     * 订单确认收货
     *
     * @param oid 订单ID
     */
    @FormUrlEncoded
    @POST("api/helment-order/receive")
    Observable<BaseResponse<Object>> orderReceive(@Field("id") long oid);

    /***
     * 获取赴作员
     * @param from 页码
     * @param did  项目ID
     * @return CustomerEntity
     */
    @GET("api/helment-user/select-user")
    Observable<BaseResponse<List<CustomerEntity>>> selectUser(@Query("pageNum") int from,
                                                              @Query("businessId") long did);

    /**
     * 维修记录
     *
     * @param uid 用户ID
     * @return RepairRecordEntity
     */
    @GET("api/helment-repair")
    Observable<BaseResponse<List<RepairRecordEntity>>> repairDeviceList(@Query("uid") long uid);

    /**
     * 设备维修上传
     *
     * @param uid   用户UID
     * @param mids  安全帽IDs
     * @param desc  描述
     * @param paths 用户选择的图片
     * @return BaseResponse
     */
    @FormUrlEncoded
    @POST("api/helment-repair")
    Observable<BaseResponse<Object>> repairDevice(@Field("uid") long uid,
                                                  @Field("deviceId") Object mids,
                                                  @Field("reason") String desc,
                                                  @Field("imgurls") String paths);

    /**
     * 维修详情
     *
     * @param id 维修ID
     * @return RepairRecordEntity
     */
    @GET("api/helment-repair/{id}")
    Observable<BaseResponse<RepairRecordEntity>> repairDetail(@Path("id") long id);

    /***
     * 更新快递信息
     * @param rid   ID
     * @param name  公司
     * @param no    单号
     * @return BaseResponse
     */
    @FormUrlEncoded
    @PUT("api/helment-repair/{id}")
    Observable<BaseResponse<Object>> repairKuaiDi(@Path("id") long rid,
                                                  @Field("kdgs") String name,
                                                  @Field("kddh") String no);

    /***
     * 更新退货信息
     * @param oid     订单ID
     * @param name  公司
     * @param no    单号
     * @return BaseResponse
     */
    @FormUrlEncoded
    @POST("api/helment-order/return-send")
    Observable<BaseResponse<Object>> returnKuaiDi(@Field("id") long oid,
                                                  @Field("kdgs") String name,
                                                  @Field("kddh") String no);

    /**
     * 退货
     *
     * @param oid   订单ID
     * @param desc  描述
     * @param paths 用户选择的图片
     * @return BaseResponse
     */
    @FormUrlEncoded
    @POST("api/helment-order/return")
    Observable<BaseResponse<Object>> returnDevice(@Field("id") long oid,
                                                  @Field("reason") String desc,
                                                  @Field("imgurls") String paths);

    /**
     * 周期天数
     */
    @GET("api/helment-cycle")
    Observable<BaseResponse<List<AqmCycleEntity>>> aqmCycle();

    /**
     * 获取退货提交的地址
     *
     * @return BaseResponse
     */
    @GET("api/helment-order/return-address")
    Observable<BaseResponse<ReturnAddressEntity>> returnAddress();

    /**
     * 获取维修提交的地址
     *
     * @return BaseResponse
     */
    @GET("api/helment-repair/repire-address")
    Observable<BaseResponse<ReturnAddressEntity>> repairAddress();

    /**
     * 获取admin-id
     *
     * @return BaseResponse
     */
    @GET("api/helment-runde/admin-id")
    Observable<BaseResponse<String>> rundeAdminId();

    /**
     * 获取runde系统token和用户信息
     *
     * @return BaseResponse
     */
    @GET("api/helment-runde/token-adminid")
    Observable<BaseResponse<RunDeTokenAdminEntity>> rundeTokenAdminId(@Query("adminid") String adminid);

}
