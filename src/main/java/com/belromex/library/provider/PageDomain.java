package com.belromex.library.provider;

import com.belromex.library.provider.pageConfig.DXDomainConfig;
import com.belromex.library.provider.pageConfig.PageDomainType;

/**
 * H5 page address for the current environment. With efs.server set, the host of the address is
 * replaced by {@code <efs.server>/page/<product|test>/<PageDomainType name>}; path and query stay.
 */
public class PageDomain {

    public static String get(PageDomainType type) {
        String url = (Domain.isDebug() ? DXDomainConfig.TEST : DXDomainConfig.PRODUCT).get(type);
        String server = Domain.server();
        if (server == null || url == null) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+", server + "/page/" + Domain.env() + "/" + type.name());
    }
}
