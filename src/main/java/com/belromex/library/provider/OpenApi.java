/*
 * Posts a MediaCallbackRequestInfo as the request body, serialised to JSON by the factory's Gson
 * converter, to two api/open endpoints.
 */
package com.belromex.library.provider;

import com.baidao.data.CommonResult;
import com.baidao.data.MediaCallbackRequestInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

public interface OpenApi {

    @POST("api/open/clientInfo")
    Observable<CommonResult<Object>> sendAppClientInfo(@Body MediaCallbackRequestInfo info);

    @POST("api/open/startPage")
    Observable<CommonResult<Object>> sendEnterStartPageEvent(@Body MediaCallbackRequestInfo info);
}
