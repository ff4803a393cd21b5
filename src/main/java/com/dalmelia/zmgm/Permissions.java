/*
 * Holds the name of the app's custom receive permission as a constant.
 */
package com.dalmelia.zmgm;

public final class Permissions {

    public static final class MipushPermission {

        public static final String MIPUSH_RECEIVE_PERMISSION = "com.dalmelia.zmgm.permission.MIPUSH_RECEIVE";
    }
}
