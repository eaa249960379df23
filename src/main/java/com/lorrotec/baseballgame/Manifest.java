/*
 * Holds one permission name string constant, built from the app's package name.
 */
package com.lorrotec.baseballgame;

public final class Manifest  {

    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.lorrotec.baseballgame.permission.C2D_MESSAGE";
    }
}
