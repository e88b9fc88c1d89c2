/*
 * Posts device identifiers and app details as url-encoded form fields to two api/spread endpoints.
 * Each answers a SimpleResult through an RxJava 1 Observable.
 */
package com.belromex.library.provider;

import com.baidao.data.SimpleResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface HomeStarApi {

    /**
     * serverId goes as an int. Along with the device and app fields, this call sends sid, reffer
     * and phone.
     */
    @FormUrlEncoded
    @POST("api/spread/ttCallback")
    Observable<SimpleResult> ttCallback(@Field("imei") String imei, @Field("imeis") String imeis, @Field("mac") String mac,
                                        @Field("androidId") String androidId, @Field("serverId") int serverId,
                                        @Field("appName") String appName, @Field("applicationId") String applicationId,
                                        @Field("channelId") String channelId, @Field("sid") String sid,
                                        @Field("reffer") String reffer, @Field("phone") String phone);

    /**
     * Carries the same device and app fields as ttCallback, but sends ip in place of sid and
     * reffer.
     */
    @FormUrlEncoded
    @POST("api/spread/jumpMini")
    Observable<SimpleResult> jumpMiniCallBack(@Field("imei") String imei, @Field("imeis") String imeis,
                                              @Field("mac") String mac, @Field("androidId") String androidId,
                                              @Field("serverId") int serverId, @Field("appName") String appName,
                                              @Field("applicationId") String applicationId,
                                              @Field("channelId") String channelId, @Field("ip") String ip,
                                              @Field("phone") String phone);
}
