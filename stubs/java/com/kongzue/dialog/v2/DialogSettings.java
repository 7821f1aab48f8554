// Replacement for the kongzue Dialog v2 settings: the global style fields the app sets.
package com.kongzue.dialog.v2;

public class DialogSettings {
    /** 0 = material style. */
    public static int style = 0;
    public static boolean use_blur = false;
}
