/*
 * Builds the value-added quote Retrofit service on the first request and returns the same instance
 * after that.
 */
package com.baidao.chart.api;

import com.belromex.library.provider.RetrofitFactory;
import com.belromex.library.provider.serverConfig.ServerDomainType;

public class QuoteApiFactory {
    private static QuoteValueAddedApi quoteValueAddedApi;

    /**
     * Synchronized, so concurrent first calls cannot build two instances.
     */
    public static synchronized QuoteValueAddedApi getQuoteValueAddedApi() {
        if (quoteValueAddedApi == null) {
            quoteValueAddedApi = RetrofitFactory.getRetrofit(ServerDomainType.CHART_VIP_QUOTE)
                    .create(QuoteValueAddedApi.class);
        }
        return quoteValueAddedApi;
    }
}
