/*
 * Holds the permission name string as a constant inside a nested permission class.
 */
package com.lansania;

public final class Manifest {
    public static final class permission {
        public static final String permission="com.mappn.sdk.pay.permission";
    }
}
