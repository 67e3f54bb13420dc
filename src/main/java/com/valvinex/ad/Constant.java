/*
 * Holds the log tag string shared by code in this package.
 */
package com.valvinex.ad;

public class Constant {
    public static final String TAG = "valvinex_ad";
}
