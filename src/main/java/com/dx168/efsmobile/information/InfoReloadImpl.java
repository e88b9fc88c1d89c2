package com.dx168.efsmobile.information;

/**
 * A card of the information screens that can reload its content.
 */
public interface InfoReloadImpl {
    void reloadHZInfo();
}
