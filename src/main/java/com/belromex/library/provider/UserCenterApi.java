/*
 * Account endpoints, each a url-encoded form post answering a UserResult through RxJava 1. The
 * login, binding and rename calls carry the profile as UserInfo data. Logout and privacy answer a
 * raw UserResult. Every call carries serverId: as an int everywhere except logout, which sends it
 * as a String.
 */
package com.belromex.library.provider;

import com.baidao.data.qh.UserInfo;
import com.baidao.data.qh.UserResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface UserCenterApi {

    /**
     * Password login by account. Unlike codeLogin, it also sends appCode alongside the referer,
     * sid, appVersion and deviceId fields.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<UserResult<UserInfo>> login(@Field("account") String account, @Field("password") String password,
                                           @Field("serverId") int serverId, @Field("referer") String referer,
                                           @Field("sid") String sid, @Field("appCode") String appCode,
                                           @Field("appVersion") String appVersion, @Field("deviceId") String deviceId);

    /**
     * Logs in with a phone number and an SMS code; it has no appCode field.
     */
    @FormUrlEncoded
    @POST("api/user/codeLogin")
    Observable<UserResult<UserInfo>> codeLogin(@Field("phone") String phone, @Field("code") String code,
                                               @Field("serverId") int serverId, @Field("referer") String referer,
                                               @Field("sid") String sid, @Field("appVersion") String appVersion,
                                               @Field("deviceId") String deviceId);

    /**
     * Moves the account identified by token from oldPhone to phone, confirmed by an SMS code.
     */
    @FormUrlEncoded
    @POST("api/user/bindPhone")
    Observable<UserResult<UserInfo>> bindPhone(@Field("token") String token, @Field("oldPhone") String oldPhone,
                                               @Field("phone") String phone, @Field("code") String code,
                                               @Field("serverId") int serverId);

    /**
     * Signs in again from a stored token rather than from credentials, sending referer, sid and
     * appVersion with it.
     */
    @FormUrlEncoded
    @POST("api/user/tokenLogin")
    Observable<UserResult<UserInfo>> tokenLogin(@Field("token") String token, @Field("serverId") int serverId,
                                                @Field("referer") String referer, @Field("sid") String sid,
                                                @Field("appVersion") String appVersion);

    /**
     * Renames the user identified by token; the answer carries the updated UserInfo.
     */
    @FormUrlEncoded
    @POST("api/user/nickname")
    Observable<UserResult<UserInfo>> changeNickName(@Field("token") String token, @Field("nickname") String nickname,
                                                    @Field("serverId") int serverId);

    /**
     * Identifies the user by phone and ctxsUserName rather than by token.
     */
    @FormUrlEncoded
    @POST("api/user/logout")
    Observable<UserResult> logout(@Field("phone") String phone, @Field("ctxsUserName") String ctxsUserName,
                                  @Field("serverId") String serverId);

    /**
     * Sends phone, deviceId and serverId; the answer has no typed data.
     */
    @FormUrlEncoded
    @POST("api/user/privacy")
    Observable<UserResult> privacy(@Field("phone") String phone, @Field("deviceId") String deviceId,
                                   @Field("serverId") int serverId);
}
