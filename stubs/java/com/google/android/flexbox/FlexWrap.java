// Stand-in for the flexbox-layout library: the wrap modes of FlexboxLayoutManager.
package com.google.android.flexbox;

public final class FlexWrap {
    /** All items on one line. */
    public static final int NOWRAP = 0;
    /** Items wrap onto further lines when a line is full. */
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
