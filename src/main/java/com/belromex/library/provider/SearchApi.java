package com.belromex.library.provider;

import com.baidao.data.BriefStockBean;
import com.baidao.data.CommonResult;
import com.baidao.data.information.InformationCommonBean;
import com.baidao.data.quote.Quote;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {

    // stocks whose code, name or pinyin initials contain the keyword
    @GET("api/search/stock")
    Observable<CommonResult<List<Quote>>> searchStock(@Query("keyword") String keyword);

    // articles whose title contains the keyword
    @GET("api/search/news")
    Observable<CommonResult<List<InformationCommonBean>>> searchNews(@Query("keyword") String keyword);

    // most searched stocks
    @GET("api/search/hot")
    Observable<CommonResult<List<Quote>>> hotStocks();

    // hot stocks of the server, for the quote pages (RxJava 1)
    @GET("api/search/hotStock")
    rx.Observable<CommonResult<List<BriefStockBean>>> queryHotStock(@Query("serverId") String serverId);
}
