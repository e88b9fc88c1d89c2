package com.baidao.data;

/** Current version of one legal protocol (privacy policy, user agreement). */
public class ProtocolInfo {
    public int protocolType;
    public String protocolVersion;
}
