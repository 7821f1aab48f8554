/*
 * Builds and starts activity Intents through a fluent Builder, and opens the system App details
 * page for this package. A caller gets a Builder from fromContext, chains extras, flags, data and
 * a target component onto its one Intent, then ends with go or goResult, both of which start from
 * the context given to fromContext. The static helpers ask PackageManager whether some activity
 * resolves an Intent, and print any exception instead of rethrowing it.
 */
package com.garberen.kangkang.schooltribe.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.Settings;

import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;

import java.io.Serializable;
import java.util.ArrayList;

public class Router {

    /**
     * go, goResult and to(Class) later use this context; with null, go and goResult start nothing
     * and to(Class) fails in ComponentName.
     */
    public static Builder fromContext(Context context){
        Builder builder = new Builder();
        builder.context = context;
        return builder;
    }

    /**
     * 跳转到应用设置里的App详情
     */
    public static void gotoAppInfo(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getApplication().getPackageName(), null);
            intent.setData(uri);
            // Nothing starts when no activity can handle the intent, so a device without this
            // settings screen fails silently.
            if (isIntentAvailable(activity, intent)) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断Intent是否可用
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        boolean canUsable = false;
        try {
            // MATCH_DEFAULT_ONLY limits the query to activities accepting the DEFAULT category,
            // which startActivity needs for an implicit Intent.
            canUsable = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canUsable;
    }

    public static class Builder{
        /**
         * Each Builder holds one Intent that every with/set call changes in place, so reusing a
         * Builder carries earlier extras and flags into the next launch.
         */
        Intent intent;
        public Context context;
        public static final String KEY_ToolBarTitle = "toolbarTitle";

        public Builder() {
            intent = new Intent();
        }

        public Builder withToolBarTitle(String title){
            intent.putExtra(KEY_ToolBarTitle, title);
            return this;
        }

        public Builder withString(String key, String value){
            intent.putExtra(key, value);
            return this;
        }

        /**
         * The boxed Long matches the Serializable overload of putExtra, so a null value is stored
         * instead of being unboxed.
         */
        public Builder withLong(String key, Long value){
            intent.putExtra(key, value);
            return this;
        }


        public Builder withBoolean(String key, boolean value){
            intent.putExtra(key, value);
            return this;
        }

        public Builder withInteger(String key, int value){
            intent.putExtra(key, value);
            return this;
        }

        public Builder withStringArray(String key, String[] value){
            intent.putExtra(key, value);
            return this;
        }

        public Builder withSerializable(String key, Serializable serializable){
            intent.putExtra(key, serializable);
            return this;
        }

        public Builder setFlags(int flags){
            intent.setFlags(flags);
            return this;
        }

        /**
         * 可序列化列表
         * @param key String 键
         * @param list 可序列化元素的列表
         * @return Builder
         */
        public Builder withSerializableList(String key, ArrayList<? extends Serializable> list){
            intent.putExtra(key, list);
            return this;
        }

        //标志位
        public Builder clearTop(){
            // Uses setFlags, so flags set earlier are overwritten rather than combined.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return this;
        }

        public Builder withParcelable(String key,Parcelable parcelable){
            intent.putExtra(key,parcelable);
            return this;
        }
        /**
         * 传递Uri
         */
        public Builder setData(Uri data){
            intent.setData(data);
            return this;
        }
        /**
         * 跳转到类名
         * @param className 类名，需要包名+类名
         * @throws android.content.ActivityNotFoundException
         */
        public Builder to(String className) throws ActivityNotFoundException {
            // Whitespace is trimmed because ComponentName takes the class name verbatim; the
            // application context supplies the package, so this works even when fromContext got
            // null.
            className = className.trim(); //去除多余字符
            ComponentName cn = new ComponentName(SchoolTribeApp.getAppContext(), className);
            intent.setComponent(cn);
            return this;
        }

        /**
         * 跳转到类名
         * @param activityClass 类
         */
        public Builder to(Class<? extends Activity> activityClass) {
            ComponentName cn = new ComponentName(context, activityClass);
            intent.setComponent(cn);
            return this;
        }

        public void go(){
            try {
                // An Activity can start the intent in its own task, while any other context needs
                // FLAG_ACTIVITY_NEW_TASK, added on top of the existing flags. Failures such as an
                // unresolvable component are printed, not thrown.
                if (context != null && context instanceof Activity) {
                    context.startActivity(intent);
                }else if(context != null){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

        public void goResult(int code) {
            // Only an Activity can receive a result, so with any other or a null context this call
            // does nothing.
            if(context != null && context instanceof Activity)
                ((Activity)context).startActivityForResult(intent,code);
        }


    }

}
