package com.belromex.library.provider.weex;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

public interface WeexApi {

    // The JS bundle of a Weex page, by bundle id (e.g. "news_page")
    @GET("api/weex/bundle/{bundleId}")
    Observable<ResponseBody> bundle(@Path("bundleId") String bundleId);
}
