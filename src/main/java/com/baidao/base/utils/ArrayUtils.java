/*
 * Null-tolerant emptiness check: a null collection counts as empty.
 */
package com.baidao.base.utils;

import java.util.Collection;

public class ArrayUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
