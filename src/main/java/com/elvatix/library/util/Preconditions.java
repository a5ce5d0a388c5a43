package com.elvatix.library.util;

/**
 * 参数检查
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * @return true when the object is not null
     */
    public static boolean checkObjectNotNull(Object object) {
        // Tests only for null; empty strings pass.
        return object != null;
    }
}
