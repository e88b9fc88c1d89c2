package com.dx168.efsmobile;

/**
 * Permission name strings, each built around the application id com.obnoria.finance.
 */
public final class Manifest {
  public static final class permission {
    public static final String PROCESS_PUSH_MSG = "com.obnoria.finance.permission.PROCESS_PUSH_MSG";
    public static final String finance = "getui.permission.GetuiService.com.yskj.finance";
    public static final String MIPUSH_RECEIVE = "com.obnoria.finance.permission.MIPUSH_RECEIVE";
  }
}
