/*
 * One RxJava 1 GET that reads a user's message history for an app package on a server. It answers
 * the messages as a list of NotificationMessage inside CommonResult.
 */
package com.belromex.library.provider;

import com.baidao.data.CommonResult;
import com.baidao.notification.NotificationMessage;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface YGJryApi {

    // appInfo: JSON of the last read time per message type
    @GET("api/message/history")
    Observable<CommonResult<List<NotificationMessage>>> queryMessageHistory(@Query("username") String username,
                                                                           @Query("packageName") String packageName,
                                                                           @Query("appInfo") String appInfo,
                                                                           @Query("serverId") String serverId);
}
