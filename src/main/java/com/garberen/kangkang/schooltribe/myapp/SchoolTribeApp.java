/*
 * Configures the process's third-party SDKs when the app starts: HTTP client, map and location,
 * instant messaging, push and analytics, crash reporting, update checks, audio conversion. After
 * that it serves as a process-wide hub of static and instance state: the cached logged-in user,
 * the push device token, a list of live activities, the last good location fix and a lazily built
 * video proxy cache. Login state is read through getUserData, which falls back to stored
 * preferences. setUserData, logout and destroyAllActivityAndReLogin update both the in-memory copy
 * and storage. Location requests go through startLocation, which either replays the cached fix or
 * starts the client whose listener stores the first good fix and stops.
 */
package com.garberen.kangkang.schooltribe.myapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.multidex.MultiDex;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.danikula.videocache.HttpProxyCacheServer;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.base.bean.PushBean;
import com.garberen.kangkang.schooltribe.customclass.BasicParamsInterceptor;
import com.garberen.kangkang.schooltribe.entity.LoginResponse;
import com.garberen.kangkang.schooltribe.interfaces.CommonCallBack;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.rongyun.MyTextMessageItemProvider;
import com.garberen.kangkang.schooltribe.ui.login.LoginActivity;
import com.garberen.kangkang.schooltribe.utils.AppUtils;
import com.garberen.kangkang.schooltribe.utils.DefaultFastJsonUtil;
import com.garberen.kangkang.schooltribe.utils.GlideUtil;
import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.MyFileNameGenerator;
import com.garberen.kangkang.schooltribe.utils.push.NoticeUtil;
import com.garberen.kangkang.schooltribe.utils.push.XMessageHandler;
import com.garberen.kangkang.schooltribe.utils.update.OKHttpUpdateHttpService;
import com.kongzue.dialog.v2.DialogSettings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.PlatformConfig;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.xuexiang.xutil.XUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 自定义Application
 */
public class SchoolTribeApp extends Application {


    //TODO--------application--------
    private static final String TAG = "SchoolTribeApp";
    /**
     * Entries are added by addActivity and leave only through removeActivity; the list has no
     * synchronization, so callers are expected to use it from the main thread.
     */
    public static List<Activity> activityList = new ArrayList<>();

    static {

        //设置全局的SrawLayout
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // This initializer runs at class load, before any SmartRefreshLayout exists, so every
            // layout in the app gets this header unless it sets its own.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The first color id becomes the header background and the second its accent
                // color.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
    }
    /**
     * Assigned in onCreate, which runs on the main thread, so the thread id is the main thread's
     * and the no-argument Handler binds to the main looper.
     */
    private static long mMainThreadId;
    private static Handler mMainThreadHandler;

    /**
     * Returns null until onCreate has assigned instance.
     */
    public static SchoolTribeApp getInstance() {
        return instance;
    }

    public static long getMainThreadId() {
        return mMainThreadId;
    }

    public Handler getMainThreadHandler() {
        return mMainThreadHandler;
    }

    public static SchoolTribeApp instance;

    private static Context sContext;

    //TODO---------user---------
    private static LoginResponse.UserData sUserData;
    /**
     * Passed to LoginActivity.actionStartForResult, so callers match this value of 0 in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_LOGIN = 0;
    public BDLocation mBdLocation;
    /**
     * Stays empty until push registration succeeds, and logout resets it to empty; setToken
     * uploads whatever value it holds at the time.
     */
    public static String deviceTokenValue = "";
    /**
     * Built on the first getProxy call and reused after that.
     */
    private HttpProxyCacheServer proxy;

    public BDLocation getBdLocation() {
        return mBdLocation;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can be loaded
        // before onCreate uses them.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // instance and sContext are assigned only after these first three calls, so code inside
        // them gets null from getInstance and getAppContext.
        initLibs();
        CacheFactory.setCacheManager(ProxyCacheManager.class);
        GlideUtil.init(this);

        mMainThreadId = android.os.Process.myTid();
        mMainThreadHandler = new Handler();
        instance = this;
        sContext = this;

        initAppUtils();
        initOkHttp();
        initDialogLib();
        initBaiDuMap();
        initRongIM();
        initUmeng();
        CrashReport.initCrashReport(getApplicationContext());
        initUpdate();
        // Loading runs asynchronously and its outcome is only logged.
        AndroidAudioConverter.load(this, new ILoadCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e("转码：", "加载成功");
            }

            @Override
            public void onFailure(Exception error) {
                LogUtils.e("转码：", "加载失败" + error.getMessage());
            }
        });
        LogUtils.e("推送-是否开启", NoticeUtil.isNotificationEnabled(getAppContext()));
    }

    private void initUpdate() {
        // Update checks send GET requests carrying the version code and package name as common
        // parameters, and they go through OKHttpUpdateHttpService. Failures are only logged, and
        // init must come last so the settings above are applied.
        XUpdate.get()
                .debug(false)
                .isWifiOnly(false)                                               //设置是否只在wifi下检查版本更新
                .isGet(true)                                                     //默认设置使用get请求检查版本
                .isAutoMode(false)                                               //默认设置非自动模式，可根据具体使用配置
                .param("versionCode", UpdateUtils.getVersionCode(this))          //设置默认公共请求参数
                .param("appKey", getPackageName())
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {      //设置版本更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        LogUtils.e("更新", error);
                    }
                })
                .supportSilentInstall(false)           //设置是否支持静默安装
                .setIUpdateHttpService(new OKHttpUpdateHttpService())           //这个必须设置！实现网络请求功能。
                .init(this);                                                     //这个必须初始化


    }


    /**
     * 初始化各种三方库
     */
    private void initLibs() {
        XUtil.init(this);
        XUtil.debug(false);
    }


    /**
     * Push setup is the only step here; initUmengPush holds all of it.
     */
    private void initUmeng() {
        initUmengPush();

    }

    /**
     * Initializes the analytics SDK and sets up sharing platforms, then registers for push
     * asynchronously. On success the token is stored, uploaded through setToken if a user is
     * logged in, and an alias of the device's unique code under type "hey" is set.
     */
    public void initUmengPush() {
        /**
         * 设置组件化的Log开关
         * 参数: boolean 默认为false，如需查看LOG设置为true
         */
        UMConfigure.setLogEnabled(true);
        /**
         * 注意: 即使您已经在AndroidManifest.xml中配置过appkey和channel值，也需要在App代码中调用初始化接口（如需要使用AndroidManifest.xml中配置好的appkey和channel值，UMConfigure.init调用中appkey和channel参数请置为null）。
         */
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //微信 appid appsecret
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // QQ和Qzone appid appkey
        // 选用AUTO页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                deviceTokenValue = deviceToken;
                setToken();
                mPushAgent.addAlias(AppUtils.getDeviceUniqueCode(), "hey", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        LogUtils.e("友盟别名设置成功", isSuccess + "   " + message);
                    }
                });
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                LogUtils.e("友盟", "注册成功：deviceToken：-------->  " + deviceToken);

            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.e("友盟", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
        // Set right after register is called, without waiting for its callback.
        mPushAgent.setMessageHandler(new XMessageHandler());
    }

    /**
     * Does nothing when nobody is logged in. The response body is replaced with "" and errors are
     * ignored. Any exception thrown while building the request is printed and swallowed.
     */
    public void setToken() {
        try {
            if (!isLogin())
                return;
            final String userID = getUserData().getId();
            new UserManage().setToken(deviceTokenValue, userID, "0", new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    return "";
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(Object response, int id) {
                    LogUtils.e("友盟", "setToken成功");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes the IM SDK, forwards its internal log lines to LogUtils and registers the custom
     * text message provider so messages are drawn with it.
     */
    private void initRongIM() {
        RongIM.init(this);
        RongIMClient.getInstance();
        RongIMClient.setRCLogInfoListener(new RongIMClient.RCLogInfoListener() {
            @Override
            public void onRCLogInfoOccurred(String msg) {
                LogUtils.e("融云", msg);
            }
        });

        RongIM.registerMessageTemplate(new MyTextMessageItemProvider());
    }

    /**
     * Only one caller's listener is held, so a later startLocation replaces an earlier one.
     */
    public BDAbstractLocationListener locationListener;

    /**
     * With no cached fix the client is started and the result arrives later through
     * bdAbstractLocationListener. Once a fix exists, the listener is called at once with it and
     * nothing restarts. For example, the first call starts the client and a GPS fix is then
     * cached; a second call receives that same fix synchronously.
     */
    public void startLocation(BDAbstractLocationListener l) {
        this.locationListener = l;
        if (mBdLocation == null) {
            mLocationClient.start();
        } else {
            l.onReceiveLocation(mBdLocation);
        }

    }

    /**
     * mLocationClient is null until initBaiDuMap runs, so these calls require onCreate to have
     * finished.
     */
    public void stopLocation() {
        mLocationClient.stop();
    }

    public void reStart() {
        mLocationClient.restart();
    }

    /**
     * Created in initBaiDuMap with the options and listener configured there.
     */
    public LocationClient mLocationClient = null;

    private BDAbstractLocationListener bdAbstractLocationListener = new BDAbstractLocationListener() {

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            LogUtils.e(TAG, "onLocDiagnosticMessage:" + diagnosticMessage);
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only GPS, offline and network fixes count as success. Any other type is ignored and
            // the client keeps scanning every 1000 ms until one of these arrives.
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    || bdLocation.getLocType() == BDLocation.TypeOffLineLocation
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
            ) {//定位成功
                // Caches the fix for later startLocation calls and forwards it to the current
                // caller's listener.
                mBdLocation = bdLocation;
                if (locationListener != null) {
                    locationListener.onReceiveLocation(bdLocation);
                }
                // Stops after the first good fix, so the 1000 ms scan span only applies while
                // waiting for it.
                stopLocation();
            }

        }
    };

    //TODO---------baidu---------
    private void initBaiDuMap() {


        SDKInitializer.initialize(this);
        // BD09LL matches the "bd09ll" coordinate type set on the location option, so map and
        // location coordinates agree.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        // -----------location config ------------
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；

        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息，默认不需要

        option.setAddrType("all");
/*"detail"：不会返回地址描述，但有利于地址解析；
"poi"：不仅返回地址描述，还可以返回地址附近的poi信息；
"all"：不仅返回地址描述，还会返回丰富的位置语义化描述。*/
        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要POI结果
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要位置描述

        option.setCoorType("bd09ll");
        // Requests a fix every 1000 ms while the client runs.
        option.setScanSpan(1000);
        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIgnoreKillProcess(false);
        //可选，定位SDK内部是一个service，并放到了独立进程。
//默认为true，表示定位sdk内部定位进程在SDK销毁后不会退出。false，表示定位sdk内部定位服务运行在定位SDK内部，不单独存在进程
        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息，默认收集
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        //可选，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setEnableSimulateGps(false);
        option.disableCache(false);
        mLocationClient.setLocOption(option);
        // Registered after the options are set and before any startLocation call can start the
        // client.
        mLocationClient.registerLocationListener(bdAbstractLocationListener);
    }

    //TODO---------dialog---------

    //Dialog
    private void initDialogLib() {
        DialogSettings.style = 0;
        DialogSettings.use_blur = false;
    }


    /**
     * Returns null until onCreate has assigned sContext.
     */
    public static Context getAppContext() {
        return sContext;
    }

    private void initAppUtils() {
        AppUtils.init(this);
    }





    //TODO---------ipushhttp---------
    //OKhttp
    private void initOkHttp() {

        // Interceptors run in the order added, so the logging interceptor sees requests after
        // BasicParamsInterceptor has changed them. Both timeouts are 100000 ms, which is 100
        // seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(getHeaderIntercepter())
                .addInterceptor(getHttpLoggingInterceptor())
                .connectTimeout(100000L, TimeUnit.MILLISECONDS)
                .readTimeout(100000L, TimeUnit.MILLISECONDS)
                .build();

        // Installs this client for every OkHttpUtils request in the process.
        OkHttpUtils.initClient(okHttpClient);
    }

    private Interceptor getHeaderIntercepter() {
        return new BasicParamsInterceptor();
    }


    /**
     * 日志
     * @return
     */
    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                LogUtils.e(TAG, "HttpLoggingInterceptor = " + s);
            }
        });
        // BASIC logs only the request and response lines, not headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return loggingInterceptor;
    }


    //TODO---------User---------
    public static LoginResponse.UserData getUserData() {
        // Reads stored data lazily. If nothing is stored the value stays null, so storage is read
        // again on every call until a user is set.
        if (sUserData == null) {
            sUserData = LoginActivity.getLoginDataFromSP();
        }
        return sUserData;
    }

    /**
     * The callback runs before the login screen is started. It receives false and the login screen
     * opens for REQUEST_CODE_LOGIN when no user exists; otherwise it receives true.
     */
    public static boolean isLoginedWithAction(BaseActivity ac, CommonCallBack callBack) {
        if (getUserData() == null) {
            if (callBack != null) {
                callBack.back(false);
            }
            LoginActivity.actionStartForResult(ac, REQUEST_CODE_LOGIN);
            return false;
        } else {
            if (callBack != null) {
                callBack.back(true);
            }
            return true;
        }
    }

    /**
     * Same check as isLoginedWithAction without opening the login screen; a null callback is
     * skipped.
     */
    public static boolean isLogined(CommonCallBack callBack) {
        if (getUserData() == null) {
            if (callBack != null) {
                callBack.back(false);
            }
            return false;
        } else {
            if (callBack != null) {
                callBack.back(true);
            }
            return true;
        }
    }

    /**
     * Updates both the cache and storage so getUserData stays in step after the process restarts.
     */
    public static void setUserData(LoginResponse.UserData userData) {
        sUserData = userData;
        LoginActivity.saveLoginData2SP(userData);
    }

    /**
     * Clears the cached user and stored login, logs out of the IM session and resets the push
     * token value.
     */
    public static void logout() {
        sUserData = null;
        LoginActivity.clearLoginDataFromSp();
        RongIM.getInstance().logout();
        deviceTokenValue = "";
    }


    /**
     * Only calls logout and does no navigation.
     */
    public static void logoutAndGoLogin() {
        logout();
    }

    public static boolean isLogin() {
        return isLogined(null);
    }

    /**
     * Returns "" when no user is logged in.
     */
    public static String getHeyCode() {
        if(getUserData()==null){
            return "";
        }else{
            return getUserData().getHeyCode();
        }
    }


    public static void addActivity(Activity ac) {
        activityList.add(ac);
    }

    public static void removeActivity(Activity ac) {
        activityList.remove(ac);
    }

    /**
     * Calls finish on each activity; the list entries are removed only when those activities call
     * removeActivity.
     */
    public static void destroyAllActivity() {
        for (Activity ac : activityList) {
            ac.finish();
        }
    }

    /**
     * Unlike logout, this leaves the IM session and deviceTokenValue as they are.
     * FLAG_ACTIVITY_NEW_TASK is set because the activity is started from the application context,
     * and the extra comeType is 1.
     */
    public static void destroyAllActivityAndReLogin() {
        destroyAllActivity();
        sUserData = null;
        LoginActivity.clearLoginDataFromSp();
        Intent intent = new Intent(getAppContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("comeType", 1);
        getAppContext().startActivity(intent);
    }

    public static String getPackegename() {
        return getAppContext().getApplicationInfo().packageName;
    }

    /**
     * Overloads getResources with an int parameter and returns the drawable for resId.
     */
    public Drawable getResources(int resId) {
        return getResources().getDrawable(resId);
    }

    public int getColors(int resId){
        return getResources().getColor(resId);
    }
    /**
     * Returns null when parsing throws, so callers must check for null.
     */
    public PushBean getPushBean(String json) {
        try {
            return DefaultFastJsonUtil.parseObject(json, PushBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The cache is limited to 1024 * 1024 * 1024 = 1073741824 bytes, which still fits in an int.
     */
    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                .fileNameGenerator(new MyFileNameGenerator())
                .build();
    }

    /**
     * The context's application context must be a SchoolTribeApp or the cast throws. The first
     * call builds the proxy and later calls return the same one.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        SchoolTribeApp app = (SchoolTribeApp) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

}
