package com.baidao.chart.api;

import java.util.List;

/** Envelope of the value-added quote service. */
public class QuoteResult<T> {
    public List<T> datas;
}
