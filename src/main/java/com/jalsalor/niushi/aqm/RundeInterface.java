/*
 * Declares form-encoded POST calls for attendance records, attendance counts, alarm records and
 * user info, whose replies come wrapped in BaseRunDeEntity rather than BaseResponse. Every method
 * takes its address through @Url, so Retrofit sends to that string instead of a path fixed in an
 * annotation; a relative string is resolved against the base URL. Callers build the address and
 * supply all parameters, either as a free map or, for the alarm list, as named fields.
 */
package com.jalsalor.niushi.aqm;

import com.jalsalor.niushi.aqm.bean.runde.BaseRunDeEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeSOSRecordEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeUserSignCountEntity;
import com.jalsalor.niushi.aqm.bean.runde.RunDeWorkRecordEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RundeInterface {

    /***
     * 用戶手机考勤记录列表
     * @return BaseRunDeEntity
     */
    @FormUrlEncoded
    @POST
    Observable<BaseRunDeEntity<RunDeWorkRecordEntity>> rundeWorkRecord(@Url String url,
                                                                       @FieldMap Map<String, Object> map);

    /***
     * 用戶手机考勤统计列表
     * @return BaseRunDeEntity
     */
    @FormUrlEncoded
    @POST
    Observable<BaseRunDeEntity<RunDeUserSignCountEntity>> rundeWorkSignCount(@Url String url,
                                                                             @FieldMap Map<String, Object> map);

    /***
     * 用戶手机报警列表
     * @return BaseRunDeEntity
     */
    @FormUrlEncoded
    @POST
    Observable<BaseRunDeEntity<List<RunDeSOSRecordEntity>>> rundeUserBjRecord(@Url String url,
                                                                              @Field("p") int page,
                                                                              @Field("admin_id") String adminId,
                                                                              @Field("user_id") Object userId,
                                                                              @Field("act") String act,
                                                                              @Field("ctl") String ctl,
                                                                              @Field("token") String token);

    /**
     * 用戶信息
     *
     * @param url 查询的url
     * @return BaseRunDeEntity
     */
    @FormUrlEncoded
    @POST
    Observable<BaseRunDeEntity<Object>> rundeInfoGet(@Url String url,
                                                     @FieldMap Map<String, Object> paramsPost);

}
