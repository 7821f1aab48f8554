/*
 * Opens RongIM private chat screens, either with a given user or, given only a context, with the
 * fixed id "-1" and a fixed display name.
 */
package com.garberen.kangkang.schooltribe.utils;

import android.content.Context;

import io.rong.imkit.RongIM;

public class RongIMUtils {
    public static void chat2User(Context context,String userid,String userName){
        RongIM.getInstance().startPrivateChat(context,userid,userName);
    }

    public static void chat2AppCustomerServer(Context context){
        chat2User(context,"-1","[Hey同学]客服");
    }

    public static void chat2AppCustomerServer(Context context,String userid,String userName){
        chat2User(context,userid,userName);
    }
}
