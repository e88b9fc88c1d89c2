package com.dx168.efsmobile.information.viewholder;

/**
 * Holder of a special (non-article) row of the interest list.
 */
public interface SpecialHolderImpl<T> {
    void feedData(T data);
}
