/*
 * Hosts an X5 WebView page. initView reads the address and title from intent extras, then init
 * configures the settings and loads the address, adding a heyCode header when a user is logged in.
 * Page script calls into the app through the "android" bridge object, and its login and share
 * paths post messages to the handler. The handler then runs loginSuccess or shareSuccess script in
 * the page, but only while the page is on the opened host. File inputs open a camera-or-album
 * dialog, and onActivityResult answers the pending mUploadMessage callback with the chosen file.
 * Long-pressing an image stores its address in imgurl for a background save into the camera
 * folder.
 */
package com.garberen.kangkang.schooltribe.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.customclass.CustomShareListener;
import com.garberen.kangkang.schooltribe.dialog.BottomChosePhotoDialog;
import com.garberen.kangkang.schooltribe.dialog.BottomForwardDialog;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.login.LoginActivity;
import com.garberen.kangkang.schooltribe.ui.publish.PublishActivity;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.DefaultFastJsonUtil;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.SimpleUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.views.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OpenWebActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Intent extra keys read in initView; startActivity below fills only URL_KEY and TITLE_KEY, so
     * the flags read with the other keys default to false.
     */
    public static final String URL_KEY = "url";
    public static final String IMAGE_KEY = "image";
    public static final String TITLE_KEY = "title";
    public static final String TITLE_FLAG_KEY = "titleFlag";
    public static final String SHOW_SHARE_KEY = "showShare";
    public static final String SHOW_CALL_KEY = "showCall";

    /**
     * Read from the intent in initView and false when the extra is absent.
     */
    boolean showShare=false;
    boolean showCall=false;
    private BottomChosePhotoDialog mBottomChosePhotoDialog;

    private ProgressBar mProgressBar;  //进度条
    private X5WebView webView;
    /**
     * Pending file-chooser callback from the page, raw-typed because it holds either a
     * ValueCallback<Uri> from the openFileChooser variants or a ValueCallback<Uri[]> from
     * onShowFileChooser; onActivityResult answers it and sets it back to null.
     */
    private ValueCallback mUploadMessage;

    private Map<String,String> mobileMap = new HashMap<String, String>();

    ImageView iv_back;
    TextView iv_back_close;
    TextView tv_titlebar_title;

    /**
     * Address this screen was opened with; init loads it and isOpenedSite compares the current
     * page's host against its host.
     */
    private String url = "";
    private String img = "";
    /**
     * Image address captured by the long-press context menu and read by SaveImage in the
     * background; each long-press on another image overwrites it.
     */
    private String imgurl = "";
    private String currentUrl = "";
    private String title = "";
    /**
     * When true, titles reported by the page replace the title bar text in onReceivedTitle; when
     * false the title extra stays.
     */
    private boolean titleFlag = false;
    /**
     * One-shot flag: whichever of doUpdateVisitedHistory or onPageFinished sees it first clears
     * the WebView history and resets it, so the wipe happens once.
     */
    private boolean isNeedClearHistory = false;
    /**
     * When true, onPause leaves the WebView running instead of pausing it.
     */
    private boolean noClose =false;

    @Override
    public void onResume() {
        super.onResume();
        if(webView!=null){
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pausing is skipped while noClose is set, so the page keeps running while the screen
            // is in the background.
            if(webView!=null && !noClose){
                webView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Child views are removed before destroy, and the field is nulled so onResume and
            // onPause, which check for null, no longer touch the destroyed view.
            if (webView != null) {
                webView.reload();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            if(mobileMap!=null){
                mobileMap.clear();
            }
            mobileMap = null;
            CommonUtil.lsF("OpenWeb onDestroy");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before listener and init, which dereference these views without null checks.
     */
    public void findUI() {
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back_close= (TextView)findViewById(R.id.iv_back_close);
        tv_titlebar_title= (TextView) findViewById(R.id.tv_titlebar_title);

        webView = (X5WebView) findViewById(R.id.register_wv_webview);
        mProgressBar = (ProgressBar) findViewById(R.id.register_pb_progressbar);
    }

    /**
     * 调起浏览器下载
     * @param url
     */
    private void downloadByBrowser(String url) {
        // ACTION_VIEW with CATEGORY_BROWSABLE lets a browser fetch the file instead of this app;
        // if no activity can handle the address, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void listener() {
        // Every download the page starts is handed to the browser by address alone; the user
        // agent, content disposition, MIME type and length arguments are ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                downloadByBrowser(url);
            }
        });

        iv_back.setOnClickListener(this);
        iv_back_close.setOnClickListener(this);

        // Subclasses XHSWebChromeClient and overrides all four chooser entry points, so every file
        // input in the page ends in the photo dialog.
        webView.setWebChromeClient(new XHSWebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // Progress runs from 0 to 100; at 100 the bar hides, and any lower value shows it
                // again, so a new navigation after a finished one brings it back.
                if(progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if(mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(progress);
                }

            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // Page titles replace the bar title only when the caller set titleFlag; empty
                // titles are ignored so the bar is not blanked.
                if(!TextUtils.isEmpty(s) && titleFlag) {
                    tv_titlebar_title.setText(s);
                }
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Only one chooser is kept pending: an older unanswered callback is completed with
                // null first so that request is not left waiting, then the new one is stored for
                // onActivityResult.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = uploadMsg;
                showSelectPhotoDialog();
            }

            @Override
            public void openFileChooser(ValueCallback valueCallback, String s) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = valueCallback;
                showSelectPhotoDialog();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = valueCallback;
                showSelectPhotoDialog();
            }

            // Returning true tells the WebView this activity will answer valueCallback itself,
            // which onActivityResult does.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = valueCallback;
                showSelectPhotoDialog();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // Runs after a history entry is added; clearing here removes the entries before the
            // page now loading, so the back arrow cannot return to them.
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                CommonUtil.lsF("doUpdateVisitedHistory");
                if(isNeedClearHistory){
                    isNeedClearHistory = false;
                    view.clearHistory();
                }
            }

            // Any certificate error cancels the load instead of proceeding; the log line prints
            // the url field, the opening address, not the failing request's address.
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                CommonUtil.lsF("onReceivedSslError url="+url);
                try{
                    sslErrorHandler.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try{
                    CommonUtil.lsF("load url="+url);
                    // tel: links are handed to the system through ACTION_VIEW, and the WebView
                    // does not load them.
                    if(url.startsWith("tel:")){
                        Intent launchCall = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(launchCall);
                        return true;
                    }else if(url.startsWith("weixin://") && !isFinishing()){
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }else{
                        // canGoBack is read before the new page is added, so the close button
                        // reflects history as it stood; onPageFinished sets it again afterwards.
                        if (OpenWebActivity.this.webView.canGoBack()) {
                            iv_back_close.setVisibility(View.VISIBLE);
                        }else{
                            iv_back_close.setVisibility(View.GONE);
                        }
                        // false lets the WebView load the address itself.
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                currentUrl = url;
                CommonUtil.lsF("currentUrl "+url);
                CommonUtil.lsF("onPageStarted url="+url);
            }

            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                try{
                    // The close button, which leaves in one tap, shows only when there is web
                    // history for the back arrow to step through first.
                    mProgressBar.setVisibility(View.GONE);
                    if (OpenWebActivity.this.webView.canGoBack()) {
                        iv_back_close.setVisibility(View.VISIBLE);
                    }else{
                        iv_back_close.setVisibility(View.GONE);
                    }
                    // Pages whose address contains source=app2 get the login token pushed in once
                    // loaded, but only when a user is already logged in; handler message 0 leads
                    // to loginSuccess.
                    if(url.contains("source=app2")){
                        CommonUtil.lsF("source=app2");
                        if(SchoolTribeApp.isLogin()){
                            handler.sendEmptyMessage(0);
                        }
                    }
                    if(isNeedClearHistory){
                        CommonUtil.lsF("start isNeedClearHistory");
                        isNeedClearHistory = false;
                        OpenWebActivity.this.webView.clearHistory();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Only logs on key down (action 0) and returns false, so the WebView still gets every key;
        // back handling lives in dispatchKeyEvent.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction()==0){// 按下事件
                    CommonUtil.lsF("canGoBack"+webView.canGoBack());
                }
                return false;
            }
        });

        webView.setOnTouchScreenListener(new X5WebView.OnTouchScreenListener() {
            @Override
            public void onTouchScreen() {
                CommonUtil.lsF("onTouchScreen");
            }

            @Override
            public void onReleaseScreen() {
                CommonUtil.lsF("onReleaseScreen");
            }
        });
        // Needed so a long press on the WebView reaches onCreateContextMenu.
        registerForContextMenu(webView);
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled", "JavascriptInterface"})
    public void init() {
        WebSettings webSetting = webView.getSettings();
        // Script must be on for the android bridge and for the loginSuccess and shareSuccess calls
        // injected later.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSavePassword(false);

        // Removes three bridge names that some WebView builds add on their own, leaving the
        // android object below as the page's route into the app.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        //注入js变量到html中的sdk自定义的java代码
        webView.addJavascriptInterface(new getWebLogin(),"android");

        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setSupportZoom(false);
        // Every load bypasses the cache and goes to the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setBuiltInZoomControls(true);
        //页面支持双击变大变小
        webSetting.setUseWideViewPort(true);
        //页面适应手机屏幕
        webSetting.setLoadWithOverviewMode(true);

        try{
            // KitKat and later load images right away; older versions start with image loading
            // off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webSetting.setLoadsImagesAutomatically(true);
            } else {
                //设置不加载加载网络资源
                webSetting.setLoadsImagesAutomatically(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 允许混合内容
                webSetting.setMixedContentMode(0);
            }
        }catch (Exception | Error e){
            e.printStackTrace();
        }

        CommonUtil.lsf("url="+url);
        // An empty or missing url extra leaves the WebView blank.
        if(!TextUtils.isEmpty(url)){
            // The heyCode header is attached only to this first request made through loadUrl;
            // later navigations the WebView starts on its own do not carry it.
            if(SchoolTribeApp.isLogin()){
                Map<String,String> headMap = new HashMap<>();
                headMap.put("heyCode", SchoolTribeApp.getHeyCode());
                webView.loadUrl(url,headMap);
            }else{
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The arrow steps back through web history and leaves only when there is none; the close
        // button leaves at once.
        switch (v.getId()){
            case R.id.iv_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }else{
                    finish();
                }
                break;
            case R.id.iv_back_close:
                finish();
                break;
        }
    }

    /**
     * Base client whose chooser methods do nothing; the anonymous subclass in listener overrides
     * each of them with the real handling.
     */
    private class XHSWebChromeClient extends WebChromeClient {

        // For Android 5.0+
        @Override
        @SuppressLint("NewApi")
        public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
        super.onCreateContextMenu(menu, v, info);
        // Matches the clicked item by its title text, so the title added below and this check must
        // stay identical.
        MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getTitle().equals("保存到手机")){
                    new SaveImage().execute();
                    return true;
                }
                return false;
            }
        };
        // Only image hits, a plain image or an image inside a link, get the save item, and
        // getExtra holds the image address in both cases; other hit types add no item.
        if (v instanceof com.tencent.smtt.sdk.WebView) {
            com.tencent.smtt.sdk.WebView.HitTestResult result = ((com.tencent.smtt.sdk.WebView) v).getHitTestResult();
            if (null == result)
                return;
            int type = result.getType();
            switch (type) {
                case com.tencent.smtt.sdk.WebView.HitTestResult.IMAGE_TYPE:
                    imgurl = result.getExtra();
                    menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(handler);
                    break;
                case com.tencent.smtt.sdk.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                    imgurl = result.getExtra();
                    menu.add(0, v.getId(), 0, "保存到手机").setOnMenuItemClickListener(handler);
                    break;
            }
        }
    }

    /**
     * Downloads the image at imgurl on a background thread and returns a message that
     * onPostExecute shows as a toast.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result;
            try {
                // The target is DCIM/Camera on external storage, created with parents if missing;
                // if it cannot be made, opening the file later throws and the failure message
                // reports it.
                File myDir = new File(Environment.getExternalStorageDirectory() + File.separator
                        + Environment.DIRECTORY_DCIM  + "/Camera");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // The name is the current time in milliseconds, such as 1234567890123.jpg.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(myDir, fileName);
                HttpURLConnection conn = (HttpURLConnection) new URL(imgurl).openConnection();
                conn.setRequestMethod("GET");
                // Only the connect timeout is set; reads use the default.
                conn.setConnectTimeout(20 * 1000);
                InputStream inStream = null;
                FileOutputStream fop = null;
                try {
                    // Any status other than 200 ends the task with the code in the message, and
                    // the finally block below still closes the connection.
                    if (conn.getResponseCode() != 200) {
                        return "保存失败！" + conn.getResponseCode();
                    }
                    inStream = conn.getInputStream();
                    // Copies in 4096-byte chunks; read returns -1 at end of stream, and len counts
                    // only the bytes filled in each pass.
                    byte[] btImg = new byte[1024 * 4];
                    int len  = 0;
                    fop = new FileOutputStream(file);
                    while ((len = inStream.read(btImg)) != -1) {
                        fop.write(btImg, 0 , len);
                    }
                } finally {
                    // Nested finally so the input stream and connection are closed even if closing
                    // the output throws.
                    try {
                        if (fop != null) {
                            fop.close();
                        }
                    } finally {
                        if (inStream != null) {
                            inStream.close();
                        }
                        conn.disconnect();
                    }
                }

                try {
                    // Registers the saved file with MediaStore under fileName; a
                    // FileNotFoundException is only logged and the save still reports success.
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                result = "图片已保存至：" + file.getAbsolutePath();
            } catch (Exception e) {
                result = "保存失败！" + e.getLocalizedMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, where showing a toast is allowed.
            Toast.makeText(OpenWebActivity.this, result, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onLogined() {
        super.onLogined();
        try {
            if(SchoolTribeApp.isLogin()){
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /** The login token goes only to pages on the host of the address this screen was opened with. */
    private boolean isOpenedSite() {
        // Returns false while the WebView has no address; otherwise the hosts must match exactly,
        // so a subdomain or another host fails, while scheme, port and path are not compared, and
        // TextUtils.equals counts two null hosts as equal.
        String current = webView.getUrl();
        return current != null && TextUtils.equals(Uri.parse(current).getHost(), Uri.parse(url).getHost());
    }

    /**
     * Runs the page's loginSuccess function with the token spliced between double quotes as a
     * script string, only when isOpenedSite holds. The local url shadows the field, but
     * isOpenedSite has already read the field by then.
     */
    public void loginSuccess(String token){
        try{
            if (!isOpenedSite()) return;
            CommonUtil.lsF("do loginSuccess");
            String url = "javascript:loginSuccess(\""+token+"\")";
            CommonUtil.lsF(url);
            webView.loadUrl(url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void shareSuccess(){
        try{
            // Needs both a login and the page on the opened host; the token here comes from
            // getHeyCode(), while the handler's loginSuccess path takes it from getUserData().
            if(SchoolTribeApp.isLogin() && isOpenedSite()) {
                String token = SchoolTribeApp.getHeyCode();
                CommonUtil.lsF("do shareSuccess");
                String url = "javascript:shareSuccess(\""+token+"\")";
                CommonUtil.lsF(url);
                webView.loadUrl(url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void whatApp(){
        try{
            CommonUtil.lsF("do whatApp");
        }catch (Exception e){
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        try{
            // Acts on key release, after the down event already went through super; with history
            // the WebView steps back and the event is consumed, otherwise the activity finishes
            // and super still gets the event.
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP ){
                if(webView.canGoBack()){
                    webView.goBack();
                    return true;
                }else{
                    finish();
                }
            }
            return super.dispatchKeyEvent(event);
        }catch (Exception e){
            e.printStackTrace();
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        findUI();
        listener();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Rechecks on every layout change, since matching views may appear after the first layout.
        // For the first label only the first match is hidden; for the second label the first
        // match's parent and grandparent are hidden. Errors are caught along with exceptions so a
        // layout pass does not crash the screen.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                try{
                    ArrayList<View> outView = new ArrayList<>();
                    getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                    int size = outView.size();
                    if(outView.size()>0){
                        outView.get(0).setVisibility(View.GONE);
                    }
                    outView.clear();
                    getWindow().getDecorView().findViewsWithText(outView, "微信好友", View.FIND_VIEWS_WITH_TEXT);
                    size = outView.size();
                    if(outView.size()>0) {
                        ((View) outView.get(0).getParent()).setVisibility(View.GONE);
                        ((View) outView.get(0).getParent().getParent()).setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }catch (Error e){
                    e.printStackTrace();
                }
            }
        });

        try {
            // Extras must be read before init, which loads url; a missing title leaves the
            // layout's title text in place.
            url = getIntent().getStringExtra(URL_KEY);
            title = getIntent().getStringExtra(TITLE_KEY);

            titleFlag = getIntent().getBooleanExtra(TITLE_FLAG_KEY, false);
            showShare = getIntent().getBooleanExtra(SHOW_SHARE_KEY, false);
            showCall = getIntent().getBooleanExtra(SHOW_CALL_KEY, false);
            CommonUtil.lsF("url... "+url+" "+img+" "+title+" "+titleFlag+" "+showShare);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if(!TextUtils.isEmpty(title)) {
            tv_titlebar_title.setText(title);
        }
        // Last step, because init needs webView from findUI and url from the extras read above.
        init();
    }

    @Override
    public void initData() {

    }

    private final class getWebLogin {
        @JavascriptInterface
        public void login(){
            try {
                CommonUtil.lsF("需要传CngoldId");
                // Logged-out users are sent to LoginActivity for a result; logged-in users get the
                // token pushed back through handler message 0.
                if(!SchoolTribeApp.isLogin()){
                    CommonUtil.lsF("需要登录");
                    LoginActivity.actionStartForResult(OpenWebActivity.this);
                }else{
                    CommonUtil.lsF("已经登录");
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 分享
         * @param shareData
         */
        @JavascriptInterface
        public void share(String[] shareData) {
            try {
                // Expects at least five strings in order: title, description, image, link, id; a
                // shorter array throws inside the try, so no dialog appears.
                String title = shareData[0];
                String desc = shareData[1];
                String image = shareData[2];
                String url = shareData[3];
                String id = shareData[4];
                showForwardDialog(title, desc, image, url, id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 发布信息
         */
        @JavascriptInterface
        public void publishInformation(String content) {
            // Opens the publish screen with the page's text as its content.
            PublishActivity.actionStartActivity(OpenWebActivity.this, content);
        }
    }

    /**
     * When the dialog reports a successful share, shareSuccessReportServer tells the server, and
     * on success the page is told too.
     */
    public void showForwardDialog(String title, String desc, String image, String url, String id){
        BottomForwardDialog bottomForwardDialog = new BottomForwardDialog(OpenWebActivity.this, title, desc, image, url,
                new CustomShareListener() {
                    @Override
                    public void onSuccess(SHARE_MEDIA share_media) {
                        CommonUtil.lsF("showForwardDialog onSuccess");
                        shareSuccessReportServer(share_media);
                    }
                });
        bottomForwardDialog.show();
    }

    /**
     * 分享成功通知服务器
     *
     * @param share_media
     */
    private void shareSuccessReportServer(SHARE_MEDIA share_media) {
        CommonUtil.lsF("shareSuccessReportServer");
        UserManage userManage = new UserManage();
        // Network errors are ignored; only a parsed body that EntityUtils judges successful shows
        // the toast and sends message 1, which ends in shareSuccess.
        userManage.forwardActivity(new Callback<BaseEntity>() {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int i) throws Exception {
                // response.body().string() reads and closes the body, so it can be read only once.
                String resultString = response.body().string();
                return DefaultFastJsonUtil.parseObject(resultString, BaseEntity.class);
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(BaseEntity baseEntity, int i) {
                if (baseEntity != null) {
                    if (EntityUtils.isRequestSuccess(baseEntity)) {
                        ToastShow.showMessage("分享成功");
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }

    /**
     * Created without a looper argument while the activity is built on the main thread, so
     * messages posted from the bridge or network callbacks run the script injection on the main
     * thread. Message 0 pushes the login token, 1 reports a share, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 0:
                        // Login state is checked again because it can change between posting the
                        // message and handling it.
                        if(SchoolTribeApp.isLogin()){
                            try {
                                loginSuccess(SchoolTribeApp.getUserData().getHeyCode());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 1:
                        try {
                            shareSuccess();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Starts the screen with only an address and a title, so titleFlag, showShare and showCall
     * read as false; failures such as a context unable to start it are logged, not thrown.
     */
    public static void startActivity(Context context, String url, String title) {
        try {
            Intent intent = new Intent(context, OpenWebActivity.class);
            intent.putExtra(OpenWebActivity.URL_KEY, url);
            intent.putExtra(OpenWebActivity.TITLE_KEY, title);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示底部弹框选择照相还是呢选择相册
     */
    public void showSelectPhotoDialog() {
        // Dismisses any dialog still showing before building a new one, so repeated chooser calls
        // do not stack dialogs.
        hideBottomChosePhotoDialog();
        mBottomChosePhotoDialog = new BottomChosePhotoDialog(getContext());
        mBottomChosePhotoDialog.setOnTakePhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomChosePhotoDialog();
                // No output file is given, so the camera returns only a small preview bitmap in
                // the result's data extra, which onActivityResult saves.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
            }
        });
        mBottomChosePhotoDialog.setOnTakePhotoFromAlbumClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottomChosePhotoDialog();
                Intent intent = new Intent(OpenWebActivity.this, PickerActivity.class);
                intent.putExtra("select_mode", 100);
                // 180 × 1024 × 1024 = 188,743,680 bytes is the largest file the picker may return,
                // and at most one item can be selected.
                long maxSize = 188743680L;
                intent.putExtra("max_select_size", maxSize);//180MB
                intent.putExtra("max_select_count", 1);
                startActivityForResult(intent, ALBUM_IMG_REQUEST_CODE);
            }
        });
        mBottomChosePhotoDialog.show();
    }

    /**
     * 隐藏底部弹框选择照相还是呢选择相册
     */
    public void hideBottomChosePhotoDialog() {
        // Does nothing when no dialog exists yet or it is already hidden.
        if (mBottomChosePhotoDialog != null && mBottomChosePhotoDialog.isShowing()) {
            mBottomChosePhotoDialog.dismiss();
        }
    }

    //拍照返回请求码
    private static final int TAKE_PHOTO_REQUEST_CODE = 203;

    //相册选择请求码
    private static final int ALBUM_IMG_REQUEST_CODE = 2000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on request code only; resultCode is not checked, so a cancelled camera shot
        // is recognised by its missing data extra.
        switch (requestCode){
            case TAKE_PHOTO_REQUEST_CODE:
                // Without a bitmap the method returns with mUploadMessage still set; the next
                // chooser call answers that callback with null.
                if (data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    // An empty path means the bitmap was not saved, and the page gets null,
                    // meaning no file.
                    String path = SimpleUtils.saveBitmapToSdCard(getContext(), bitmap, System.currentTimeMillis());
                    if(TextUtils.isEmpty(path)){
                        if (Build.VERSION.SDK_INT >= 21) {
                            mUploadMessage.onReceiveValue(null);
                        } else {
                            mUploadMessage.onReceiveValue(null);
                        }
                    }else{
                        File file = new File(path);
                        Uri imageUri = Uri.fromFile(file);
                        // API 21 and later get a one-element array, as an onShowFileChooser
                        // callback expects, and older versions a single Uri; the choice follows
                        // the API level, not which chooser method stored the callback.
                        if (Build.VERSION.SDK_INT >= 21) {
                            mUploadMessage.onReceiveValue(new Uri[]{imageUri});
                        } else {
                            mUploadMessage.onReceiveValue(imageUri);
                        }
                    }
                    // Cleared so the next chooser call does not answer this finished callback
                    // again.
                    mUploadMessage = null;
                }else{
                    return;
                }
                break;
            case ALBUM_IMG_REQUEST_CODE:
                // The picker returns its selection under select_result, and only the first Media's
                // path is used; an empty list returns and leaves the callback pending, as in the
                // camera case.
                ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
                if(select.size() != 0){
                    String path = select.get(0).path;
                    if(TextUtils.isEmpty(path)){
                        if (Build.VERSION.SDK_INT >= 21) {
                            mUploadMessage.onReceiveValue(null);
                        } else {
                            mUploadMessage.onReceiveValue(null);
                        }
                    }else{
                        File file = new File(path);
                        Uri imageUri = Uri.fromFile(file);
                        if (Build.VERSION.SDK_INT >= 21) {
                            mUploadMessage.onReceiveValue(new Uri[]{imageUri});
                        } else {
                            mUploadMessage.onReceiveValue(imageUri);
                        }
                    }
                    mUploadMessage = null;
                }else{
                    return;
                }
                break;
            default:
                break;
        }
    }

}
