/*
 * Declares no methods, so this interface defines no requests.
 */
package com.belromex.library.provider;

public interface WarningApi {
}
