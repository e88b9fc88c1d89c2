package com.belromex.library.provider;

import com.baidao.data.BaseResult;

import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface SmsServerApi {

    /** Picture of the image captcha issued to this device. */
    @GET("api/captcha")
    Observable<ResponseBody> imgCaptcha(@Query("deviceId") String deviceId);

    /** Sends an SMS code to the (AES-encrypted) phone; captcha is "" where none is asked. */
    @FormUrlEncoded
    @POST("api/sms/send")
    Observable<BaseResult> sendCode(@Field("phone") String phone, @Field("captcha") String captcha,
                                    @Field("deviceId") String deviceId);
}
