package com.belromex.library.provider;

import com.belromex.library.provider.serverConfig.DXDomainConfig;
import com.belromex.library.provider.serverConfig.ServerDomainType;

/**
 * Chooses the server environment. With the system property efs.server set, every domain points at
 * that server instead: {@code <efs.server>/<product|test>/<ServerDomainType name>/}.
 */
public class Domain {

    private static volatile boolean isDebug;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    static boolean isDebug() {
        return isDebug;
    }

    static String server() {
        return System.getProperty("efs.server");
    }

    static String env() {
        return isDebug ? "test" : "product";
    }

    static String get(ServerDomainType type) {
        if (server() != null) {
            return server() + "/" + env() + "/" + type.name() + "/";
        }
        return (isDebug ? DXDomainConfig.DEVELOPTEST : DXDomainConfig.PRODUCT).get(type);
    }
}
