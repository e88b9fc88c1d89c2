/*
 * An interface with no members; it describes no endpoints at all.
 */
package com.belromex.library.provider;

public interface EasychatApi {
}
