/*
 * Maps each server constant to the numeric id sent in requests.
 */
package com.dx168.efsmobile.utils;

/**
 * Server定义
 */

public enum Server {
    HZCJ(131),
    VARIANT(132),
    _104(104);

    public int serverId;

    Server(int serverId) {
        this.serverId = serverId;
    }
}
