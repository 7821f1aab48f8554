package com.garberen.kangkang.schooltribe.utils;

/**
 * Second name for the app's toast (some screens call this one): same behaviour as ToastShow.
 */
public class ToastUtil {

    public static void toastMsg(String msg) {
        ToastShow.showMessage(msg);
    }
}
