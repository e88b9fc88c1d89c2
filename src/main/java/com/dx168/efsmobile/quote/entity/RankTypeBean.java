package com.dx168.efsmobile.quote.entity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 排行榜可选的市场, code 为服务端的市场代码
 */
public class RankTypeBean implements Serializable {
    public String name;
    public String code;
    public boolean isSelect;

    public RankTypeBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public static List<RankTypeBean> getAllRankType() {
        return Arrays.asList(
                new RankTypeBean("沪深A股", "STOCK.SHSZ"),
                new RankTypeBean("上证A股", "STOCK.SHA"),
                new RankTypeBean("深证A股", "STOCK.SZA"),
                new RankTypeBean("创业板", "STOCK.CYB"),
                new RankTypeBean("科创板", "STOCK.KCB"));
    }
}
