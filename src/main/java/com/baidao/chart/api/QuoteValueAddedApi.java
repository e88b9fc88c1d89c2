package com.baidao.chart.api;

import com.baidao.data.quote.UpdownInfo;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Value-added quote data of the market page. */
public interface QuoteValueAddedApi {

    /** Up/down/flat counts of the A-share market, newest first. */
    @GET("api/quote/updown")
    Observable<QuoteResult<UpdownInfo>> updownInfo();

    /** The first size stocks of a market ranked by rankType (UPDOWN, TURNRATE, ...). */
    @GET("api/quote/rank")
    Observable<QuoteResult<UpdownInfo.LimitBean>> rankList(@Query("market") String market, @Query("rankType") String rankType,
                                                           @Query("asc") boolean asc, @Query("size") int size);

    /** Snapshots of the given stocks, codes like "sh600000,sz000001". */
    @GET("api/quote/snapshot")
    Observable<QuoteResult<UpdownInfo.LimitBean>> quotes(@Query("codes") String codes);
}
