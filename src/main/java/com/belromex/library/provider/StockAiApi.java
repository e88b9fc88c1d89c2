/*
 * Posts a column code and a code to api/stockai/unlock, answering a raw CustomResult.
 */
package com.belromex.library.provider;

import com.baidao.data.CustomResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface StockAiApi {

    @FormUrlEncoded
    @POST("api/stockai/unlock")
    Observable<CustomResult> unlock(@Field("columnCode") String columnCode, @Field("code") String code);
}
