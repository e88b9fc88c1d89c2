package com.belromex.library.provider;

import com.baidao.data.CommonResult;
import com.baidao.data.information.InfoAdCollect;
import com.baidao.data.information.InformationCommonBean;
import com.baidao.data.information.TeacherArticleBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InfoApi {

    // tagIds: comma separated; the latest article carrying one of them
    @GET("api/info/article/tagsLast")
    Observable<CommonResult<TeacherArticleBean>> articleTagsLast(@Query("tagIds") String tagIds,
                                                                 @Query("serverId") String serverId);

    // articles of one type (cnxh, today_focus, hot_tracking, major_event, stock_emergency,
    // research_report, video, custom, column), newest first; code narrows the type
    @GET("api/info/articles")
    Observable<CommonResult<List<InformationCommonBean>>> articles(@Query("type") String type, @Query("code") String code,
                                                                   @Query("page") int page, @Query("size") int size);

    // ads shown inside the information lists
    @GET("api/info/ads")
    Observable<CommonResult<InfoAdCollect>> adCollect(@Query("serverId") int serverId);
}
