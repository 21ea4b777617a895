/*
 * Constant holder with one int field, _all, equal to zero.
 */
package com.jalsalor.niushi;

public class BR {
    public static final int _all = 0;
}
