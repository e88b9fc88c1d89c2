// Stand-in for the Apache Weex JS callback (Weex not served): the answer a native module gives a page.
package org.apache.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
