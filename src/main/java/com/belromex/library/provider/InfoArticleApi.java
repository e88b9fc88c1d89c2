/*
 * Two RxJava 1 calls: one reads protocol version entries for a server, the other subscribes a
 * WeChat user to push messages.
 */
package com.belromex.library.provider;

import com.baidao.data.CommonResult;
import com.baidao.data.ProtocolInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface InfoArticleApi {

    /**
     * The serverId goes as a query string and the answer is a list of ProtocolInfo.
     */
    @GET("api/article/protocol/version")
    Observable<CommonResult<List<ProtocolInfo>>> getProtocolVersion(@Query("serverId") String serverId);

    /**
     * Sends unionid, openid, appId, appSecret and username as form fields; the answer's data is
     * left untyped as Object.
     */
    @FormUrlEncoded
    @POST("api/article/wechat/subscribe")
    Observable<CommonResult<Object>> subscribePush(@Field("unionid") String unionid, @Field("appId") String appId,
                                                   @Field("appSecret") String appSecret, @Field("openid") String openid,
                                                   @Field("username") String username);
}
