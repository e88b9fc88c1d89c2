package com.dx168.efsmobile.quote.enums;

/**
 * 排行榜的排序字段: 涨跌幅、换手率、涨速、振幅、量比
 */
public enum RankType {
    UPDOWN, TURNRATE, UPDOWNSPEED, AMPLITUDE, VOLUMERATIO
}
