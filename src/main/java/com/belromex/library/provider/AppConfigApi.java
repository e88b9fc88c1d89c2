/*
 * Retrofit interface with one GET call that reads a dictionary entry by merchant code, server id,
 * channel and key, returning an RxJava Observable of a Result.
 */
package com.belromex.library.provider;

import com.baidao.data.DictKeyBean;
import com.baidao.data.Result;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AppConfigApi {


  @GET("v1.0/bizdict/dict/key") Observable<Result<DictKeyBean>> dictKey(
          @Query("merchantCode")String merchantCode,
          @Query("serverId")String serverId,
          @Query("channel") String channel,
          @Query("dictKey") String dictKey);

}
