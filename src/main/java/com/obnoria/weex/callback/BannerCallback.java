/*
 * An empty interface: it declares no methods, so implementing it adds no behaviour.
 */
package com.obnoria.weex.callback;

public interface BannerCallback {
}
