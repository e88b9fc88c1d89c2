// Stand-in for the Apache Weex renderer (not served): there is no JS engine here; a page renders as an empty view.
package org.apache.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
