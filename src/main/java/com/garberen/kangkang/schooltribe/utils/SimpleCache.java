/*
 * Stores strings, ints, booleans and lists of ImgBean in one private SharedPreferences file named
 * "SimpleCache", looked up through the application instance on every call. Lists become a JSON
 * string through JsonUtil kept under a single key, and reading parses it back with a Gson
 * TypeToken. Instances hold no data of their own, so any number of them see the same values.
 */
package com.garberen.kangkang.schooltribe.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.publish.ImgBean;
import com.xuexiang.xutil.net.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SimpleCache {

    private final String SimpleCache = "SimpleCache";

    SharedPreferences sharedPreferences;
    Context context;
    public SimpleCache(){

    }
    /**
     * The context argument is ignored; every method reaches storage through
     * SchoolTribeApp.getInstance().
     */
    public SimpleCache(Context context){

    }

    public void setData(String key,String data){
        sharedPreferences = SchoolTribeApp.getInstance().getSharedPreferences(SimpleCache,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key,data);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getData already sees the value.
        edit.apply();
    }
    public void setData(String key,int data){
        sharedPreferences = SchoolTribeApp.getInstance().getSharedPreferences(SimpleCache,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(key,data);
        edit.apply();
    }
    public void setData(String key,boolean data){
        sharedPreferences = SchoolTribeApp.getInstance().getSharedPreferences(SimpleCache,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key,data);
        edit.apply();
    }


    public String getData(String key){
        sharedPreferences = SchoolTribeApp.getInstance().getSharedPreferences(SimpleCache,Context.MODE_PRIVATE);
        // A missing key reads as an empty string.
        return sharedPreferences.getString(key,"");
    }

    public String getData(String key,String defValue){
        sharedPreferences = SchoolTribeApp.getInstance().getSharedPreferences(SimpleCache,Context.MODE_PRIVATE);
        return sharedPreferences.getString(key,defValue);
    }


    public int getIntData(String key){
        sharedPreferences = SchoolTribeApp.getInstance().getSharedPreferences(SimpleCache,Context.MODE_PRIVATE);
        // A missing key reads as -1, so a stored -1 cannot be told apart from an absent value.
        return sharedPreferences.getInt(key,-1);
    }


    public int getIntData(String key,int defValue){
        sharedPreferences = SchoolTribeApp.getInstance().getSharedPreferences(SimpleCache,Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key,defValue);
    }
    public boolean getBooleanData(String key){
        sharedPreferences = SchoolTribeApp.getInstance().getSharedPreferences(SimpleCache,Context.MODE_PRIVATE);
        // A missing boolean reads as true.
        return sharedPreferences.getBoolean(key,true);
    }

    public boolean getBooleanData(String key,boolean defValue){
        sharedPreferences = SchoolTribeApp.getInstance().getSharedPreferences(SimpleCache,Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key,defValue);
    }

    public void saveImgBean(String key,List<ImgBean> imgBeans){
        // A null or empty list is stored as an empty string, which getImgBean reads back as an
        // empty list; for example, saving [] and then reading gives [].
        String s = (imgBeans == null || imgBeans.size() == 0) ? "" : JsonUtil.toJson(imgBeans);
        setData(key,s);
    }


    public List<ImgBean> getImgBean(String key){
        String dataStr = getData(key);
        List<ImgBean> imgBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(dataStr)){
            // 解析
            Type type = new TypeToken<List<ImgBean>>(){}.getType();
            imgBeans = JsonUtil.fromJson(dataStr,type);
        }
        return imgBeans;
    }
}
