/*
 * Retrofit service for a per-user stock list stored on the server. Every call identifies the user
 * by username and serverId and answers through an RxJava 1 Observable wrapped in CustomResult.
 * Reads go by GET query parameters; changes are sent as url-encoded form posts. The Void result of
 * addListCustom is skipped by the factory's Void adapter.
 */
package com.belromex.library.provider;

import com.baidao.data.CloudCustomBean;
import com.baidao.data.CustomResult;
import com.baidao.data.customequote.CustomeQuote;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface CustomShareApi {

    /**
     * Lists the user's stored stocks as CloudCustomBean items, with username and serverId passed
     * as query parameters.
     */
    @GET("api/custom/list")
    Observable<CustomResult<ArrayList<CloudCustomBean>>> queryCustom(@Query("username") String username,
                                                                    @Query("serverId") String serverId);

    // stocks: JSON array of CustomFlushBean
    @FormUrlEncoded
    @POST("api/custom/addList")
    Observable<CustomResult<Void>> addListCustom(@Field("username") String username, @Field("stocks") String stocks,
                                                 @Field("serverId") String serverId);

    /**
     * Adds one stock, described by code, name, stock type and market type. The answer is a list of
     * CustomeQuote, unlike the CloudCustomBean lists that the other calls return.
     */
    @FormUrlEncoded
    @POST("api/custom/add")
    Observable<CustomResult<List<CustomeQuote>>> addCustom(@Field("username") String username,
                                                           @Field("stockCode") String stockCode,
                                                           @Field("stockName") String stockName,
                                                           @Field("stockType") String stockType,
                                                           @Field("marketType") String marketType,
                                                           @Field("serverId") String serverId);

    /**
     * Removes an entry identified by stockCode alone and answers the same CloudCustomBean list
     * type as queryCustom.
     */
    @FormUrlEncoded
    @POST("api/custom/delete")
    Observable<CustomResult<ArrayList<CloudCustomBean>>> deleteCustom(@Field("username") String username,
                                                                     @Field("stockCode") String stockCode,
                                                                     @Field("serverId") String serverId);
}
