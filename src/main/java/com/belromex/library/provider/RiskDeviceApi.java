package com.belromex.library.provider;

import com.baidao.data.CommonResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface RiskDeviceApi {

    // data: whether the device is a risk (peer) device
    @GET("api/risk/device")
    Observable<CommonResult<Boolean>> queryIsRisk(@Query("deviceId") String deviceId, @Query("serverId") int serverId);

    // packages: comma separated package names of the installed apps
    @FormUrlEncoded
    @POST("api/risk/apps")
    Observable<CommonResult<Object>> reportAppsInstall(@Field("deviceId") String deviceId, @Field("serverId") int serverId,
                                                       @Field("packages") String packages);
}
