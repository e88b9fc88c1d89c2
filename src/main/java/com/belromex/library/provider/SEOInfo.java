/*
 * GET calls for banners, activity banners and share card details, each wrapped in CommonResult and
 * returned through RxJava 1.
 */
package com.belromex.library.provider;

import com.baidao.data.CommonResult;
import com.baidao.data.DxActivity;
import com.baidao.data.ShareCardInfo;
import com.baidao.data.banner.AdBannerWrapper;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface SEOInfo {

    /**
     * Filters by serverId, type and platform, and answers a single AdBannerWrapper.
     */
    @GET("api/banner/list")
    Observable<CommonResult<AdBannerWrapper>> queryBanners(@Query("serverId") int serverId, @Query("type") String type,
                                                           @Query("platform") String platform);

    /**
     * Selects by serverId and position, and answers a list of DxActivity.
     */
    @GET("api/banner/activity")
    Observable<CommonResult<List<DxActivity>>> getActivityBanners(@Query("serverId") int serverId,
                                                                  @Query("position") String position);

    /**
     * Takes only an int type, with no serverId.
     */
    @GET("api/share/card")
    Observable<CommonResult<ShareCardInfo>> getShareCardInfo(@Query("type") int type);
}
