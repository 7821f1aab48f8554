/*
 * Runs the login screen: the user asks for an SMS code for a phone number and then signs in with
 * the phone and code, or signs in through WeChat authorization. The static launch helpers put a
 * comeType extra that initView reads, and after a phone login it decides between returning
 * RESULT_OK to the caller and opening MainActivity. Both kinds of successful login store the user
 * through SchoolTribeApp.setUserData, post a LOGINED UserEvent on EventBus and finish the screen.
 * The SMS button runs a countdown driven by LoginHandler messages that change left_seconds. Static
 * helpers save, read and clear the user's JSON in the LOGIN_DATA preference store.
 */
package com.garberen.kangkang.schooltribe.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.base.bean.UserEvent;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnError;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.LoginResponse;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.forgetpwd.ForgetPwdActivity;
import com.garberen.kangkang.schooltribe.ui.main.MainActivity;
import com.garberen.kangkang.schooltribe.ui.register.RegisterActivity;
import com.garberen.kangkang.schooltribe.utils.CommonUtil;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.PhoneUtils;
import com.garberen.kangkang.schooltribe.utils.SPUtils;
import com.garberen.kangkang.schooltribe.utils.StringUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.views.TitleBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * A login screen that offers login via phone number and SMS code, or via WeChat.
 */
public class LoginActivity extends BaseActivity {


    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_sms_code)
    EditText mEtSmsCode;
    @BindView(R.id.account_login_form)
    LinearLayout accountLoginForm;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.textviewRegister)
    TextView textviewRegister;
    @BindView(R.id.btn_sign_in)
    Button btnSignIn;
    @BindView(R.id.layoutWX)
    LinearLayout layoutWX;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_get_sms_code)
    TextView mTvGetSmsCode;
    /**
     * Shared by the SMS-code request and the phone login; wxLogin makes its own UserManage.
     */
    private UserManage mUserManage = new UserManage();
    /**
     * Read from the intent in initView. Only norLogin consults it after a successful login.
     */
    private int comeType;
    /**
     * Seconds left in the resend countdown. handleMessage lowers it by one per tick and sets it
     * back to WAIT_TIME when it reaches zero.
     */
    private int left_seconds = WAIT_TIME;
    /**
     * Created in initView. sendSmsClick's success callback uses it, so initView must run before
     * any code can be sent.
     */
    private LoginHandler mRegisterHandler;
    /**
     * The only message type the countdown loop posts and handles.
     */
    public static final int WHAT_LOOP = 0;
    public static final int WAIT_TIME = 60;
    /**
     * Used both as the SPUtils store name and as the key of the single JSON entry inside it.
     */
    public static final String LOGIN_DATA = "login_data";
    public static final String LOGINED = "LOGINED";
    public static final String LOGINOUT = "LOGINOUT";


    public static final int REQUEST_CODE_LOGIN = 0;
    public static final int REQUEST_CODE_REGISTER = 1;


    /**
     * 需要返回结果时用这种方式, 登录成功后设置结果并关闭
     */
    public final static int COMETYPE_LOGIN_BACK_RESULT = 0;

    /**
     * 主界面启动登录请用这种方式,返回启动的主界面
     */
    public final static int COMETYPE_LOGIN_GO_MAIN = 1;


    /**
     * Every launcher that expects a result puts COMETYPE_LOGIN_BACK_RESULT, so a phone login ends
     * with setResult(RESULT_OK) and finish instead of opening the main screen.
     */
    public static void actionStartForResult(AppCompatActivity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("comeType", COMETYPE_LOGIN_BACK_RESULT);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void actionStartForResult(AppCompatActivity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("comeType", COMETYPE_LOGIN_BACK_RESULT);
        activity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    /**
     * 在fragement启动
     *
     * @param fragment
     * @param requestCode
     */
    public static void actionStartForResult(Fragment fragment, int requestCode) {
        // Starting through the fragment means the result comes back to the fragment's
        // onActivityResult rather than to its host activity's.
        Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
        intent.putExtra("comeType", COMETYPE_LOGIN_BACK_RESULT);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * @param activity
     * @param comeType 没有返回结果
     */
    public static void actionStart(Context activity, int comeType) {
        // The caller chooses comeType. Any value other than COMETYPE_LOGIN_BACK_RESULT falls into
        // the default branch in norLogin and opens MainActivity.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("comeType", comeType);
        activity.startActivity(intent);
    }

    /**
     * Validates the account field; if it is empty or not a valid phone number,
     * the error is shown and the field gets the focus.
     */
    private void attemptLogin() {
        // Clears an earlier error first, so an account that is now valid shows none.
        etAccount.setError(null);
        String account = etAccount.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid phone number.
        if (TextUtils.isEmpty(account)) {
            etAccount.setError(getString(R.string.error_field_required));
            focusView = etAccount;
            cancel = true;
        } else if (!isPhoneNumValid(account)) {
            etAccount.setError(getString(R.string.error_invalid_account));
            focusView = etAccount;
            cancel = true;
        }


        // focusView is set only in the branches that set cancel, so it is non-null here.
        if (cancel) {
            // There was an error; focus the form field with the error.
            focusView.requestFocus();
        }
    }

    /**
     * 退出登录后清除数据
     */
    public static void clearLoginDataFromSp() {
        // Clears the whole LOGIN_DATA store, not only the JSON entry.
        SPUtils.getInstance(LoginActivity.LOGIN_DATA).clear();
    }

    private boolean isPhoneNumValid(String phoneNum) {
        return PhoneUtils.isMobileNumber(phoneNum);
    }

    private boolean isPasswordValid(String password) {
        // Needs at least six characters: "12345" gives false and "123456" gives true.
        return password.length() > 5;
    }


    /**
     * Holds the activity only through a WeakReference, so delayed countdown messages don't keep a
     * finished activity reachable. If the activity is already collected, the message is dropped.
     */
    public static class LoginHandler extends Handler {
        private WeakReference<LoginActivity> mRegisterActivityWeakReference;

        public LoginHandler(LoginActivity registerActivity) {
            mRegisterActivityWeakReference = new WeakReference<LoginActivity>(registerActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LoginActivity registerActivity = mRegisterActivityWeakReference.get();

            if (registerActivity != null) {
                registerActivity.handleMessage(msg);
            }

        }
    }

    /**
     * 验证码倒计时, 每秒刷新一次按钮
     */
    public void handleMessage(Message msg) {
        // Trace: the first send makes the count go 60 to 59 and shows 59S at once. Each tick after
        // that reposts itself. On the tick where the count reaches 0, the button is enabled again
        // and the count goes back to 60.
        switch (msg.what) {
            case WHAT_LOOP:
                left_seconds--;
                if (left_seconds > 0) {
                    // The loop keeps running only through this repost, so the else branch ends it
                    // by not posting again.
                    mRegisterHandler.sendEmptyMessageDelayed(WHAT_LOOP, 1000);
                    mTvGetSmsCode.setEnabled(false);
                    mTvGetSmsCode.setTextColor(ContextCompat.getColor(this, R.color.gray));
                    mTvGetSmsCode.setText(left_seconds + "S后重新获取");
                } else {
                    left_seconds = WAIT_TIME;
                    mTvGetSmsCode.setEnabled(true);
                    mTvGetSmsCode.setTextColor(ContextCompat.getColor(this, R.color.black));
                    mTvGetSmsCode.setText("重新获取");
                }
                break;

        }
    }


    @Override
    public int getResLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        mRegisterHandler = new LoginHandler(this);
        // With no extra, as when the activity is opened directly, a successful login opens
        // MainActivity.
        comeType = getIntent().getIntExtra("comeType", COMETYPE_LOGIN_GO_MAIN);
        titlebar.setTitle("登录");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_forget_pwd, R.id.textviewRegister, R.id.btn_sign_in, R.id.layoutWX, R.id.tv_get_sms_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pwd: {
                ForgetPwdActivity.actionStartForResult(this, REQUESTCODE_FORGET);
                break;
            }
            case R.id.textviewRegister: {
                RegisterActivity.actionStartForResult(this, REQUEST_CODE_REGISTER);
                break;
            }
            case R.id.btn_sign_in: {
                norLogin();
                break;
            }
            case R.id.layoutWX: {
                wxLogin();
                break;
            }
            case R.id.tv_get_sms_code: {
                sendSmsClick();
                break;
            }
        }
    }


    /**
     * 普通登录
     */
    private void norLogin() {

        // Sends the phone and code exactly as typed. The server's answer decides whether the login
        // succeeds.
        String phone = etAccount.getText().toString();
        String yzm = mEtSmsCode.getText().toString();
        CommonUtil.lsF(phone);

        // onBefore shows the loading dialog and onAfter hides it, so the dialog covers the request
        // whatever its outcome.
        mUserManage.loginNew(phone, yzm, new SimpleCallBackWithToastOnError<LoginResponse>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showLoadingDialog("登录中...");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideLoadingDialog();
            }

            @Override
            public LoginResponse parseNetworkResponse(Response response, int id) throws Exception {
                // The response body can be read only once, so it is read a single time and the
                // parsed object is passed on to onResponse.
                String json = response.body().string();
                LoginResponse loginResponse
                        = GsonUtils.getGson().fromJson(json, LoginResponse.class);
                return loginResponse;
            }

            @Override
            public void onResponse(LoginResponse response, int id) {
                if (EntityUtils.isRequestSuccess(response)) {
                    ToastShow.showMessage("登录成功");
                    SchoolTribeApp.setUserData(response.getData());

                    CommonUtil.lsF("EventBus post");

                    // Posted before finish so that subscribers can refresh their user state while
                    // this screen closes.
                    EventBus.getDefault().post(new UserEvent(LOGINED, ""));

                    // COMETYPE_LOGIN_BACK_RESULT only sets the result for the caller. Any other
                    // value opens MainActivity.
                    switch (comeType) {
                        case COMETYPE_LOGIN_BACK_RESULT: {
                            setResult(RESULT_OK);
                            break;
                        }
                        case COMETYPE_LOGIN_GO_MAIN:
                        default: {
                            MainActivity.actionStart(getContext());
                        }
                    }

                    // Runs after either branch, so the login screen always closes on success.
                    finish();
                } else {
                    showFailedDialog(response.getMessage());
                }
            }
        });
    }


    /**
     * 保存信息到SP，没有数据就说明未登录
     *
     * @param data 输入null清空SP数据
     */
    public static void saveLoginData2SP(LoginResponse.UserData data) {
        // A null argument wipes the whole store (and shows a toast), which getLoginDataFromSP then
        // reports as logged out.
        if (data == null) {
            ToastShow.showMessage("信息保存");
            SPUtils.getInstance(LOGIN_DATA).clear();
        } else {
            // The user is stored as JSON under the LOGIN_DATA key. getLoginDataFromSP parses it
            // back into the same type.
            SPUtils.getInstance(LOGIN_DATA).put(LOGIN_DATA, GsonUtils.getGson().toJson(data));
        }
    }

    /**
     * @return 返回UserData, null表示没有登录
     */
    public static LoginResponse.UserData getLoginDataFromSP() {

        String json = SPUtils.getInstance(LOGIN_DATA).getString(LOGIN_DATA);
        LoginResponse.UserData loginData = null;
        // A missing or empty entry gives null, which callers treat as not logged in.
        if (TextUtils.isEmpty(json)) {
            // 检测不到,说明未登录
        } else {
            loginData = GsonUtils.getGson().fromJson(json, LoginResponse.UserData.class);
        }

        return loginData;
    }


    /**
     * 微信登录
     */
    private void wxLogin() {

        // Receives the outcome of the WeChat authorization requested at the end of this method.
        // Only onComplete goes on to the server login.
        UMAuthListener listener = new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                try {
                    Toast.makeText(LoginActivity.this, "成功了", Toast.LENGTH_LONG).show();

                    // Logs only the keys the SDK returned, not their values.
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        CommonUtil.lsf("onComplete=" + entry.getKey());
                    }

                    String nickName = map.get("name");
                    String sex = map.get("gender");
                    String headImg = map.get("iconurl");
                    // The unionid value is passed as the openid argument of UserManage.wxLogin.
                    String openid = map.get("unionid");
                    UserManage userManage = new UserManage();

                    userManage.wxLogin(nickName, headImg, openid, sex, new SimpleCallBackWithToastOnError<LoginResponse>() {
                        @Override
                        public LoginResponse parseNetworkResponse(Response response, int id) throws Exception {
                            String json = response.body().string();
                            CommonUtil.lsf("json=" + json);
                            LoginResponse loginResponse
                                    = GsonUtils.getGson().fromJson(json, LoginResponse.class);
                            return loginResponse;
                        }

                        @Override
                        public void onResponse(LoginResponse response, int id) {
                            if (EntityUtils.isRequestSuccess(response)) {
                                ToastShow.showMessage("登录成功");

                                // The user is stored only when the response carries data, but
                                // setToken is called either way.
                                if (response.getData() != null) {
                                    SchoolTribeApp.setUserData(response.getData());
                                }
                                SchoolTribeApp.getInstance().setToken();

                                CommonUtil.lsF("EventBus post");

                                EventBus.getDefault().post(new UserEvent(LOGINED, ""));
                                // Unlike norLogin, this path both sets RESULT_OK and opens
                                // MainActivity, whatever comeType is.
                                setResult(RESULT_OK);
                                MainActivity.actionStart(getContext());

                                finish();
                            } else {
                                showFailedDialog(response.getMessage());
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any exception thrown while reading the map or starting the request is logged
                    // here and not rethrown, so the user sees no message.
                    LogUtils.e("失败", e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastShow.showMessage("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastShow.showMessage("授权取消");
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        };
        // Asks the share SDK for the user's WeChat profile. The result arrives in one of the
        // listener's callbacks.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, listener);
    }

    public static final int REQUESTCODE_FORGET = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only delegates, so results from the forget-password and register screens cause nothing
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sendSmsClick() {
        String phone = etAccount.getText().toString();

        // Both checks return before any request, so an empty or malformed number never reaches the
        // server.
        if (TextUtils.isEmpty(phone)) {

            ToastShow.showMessage("请先输入手机号码");
            return;
        }

        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastShow.showMessage("请输入合理的手机号码");
            return;
        }

        // Sends the phone together with the value StringUtils.getHeyCode derives from it.
        mUserManage.sendVerificationCode(phone, StringUtils.getHeyCode(phone), new SimpleCallBackWithToastOnError<BaseEntity>() {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity entity, int id) {
                if (EntityUtils.isRequestSuccess(entity)) {
                    // Without this guard, a second successful send would start a second loop, and
                    // the count would drop two seconds per second.
                    if (!mRegisterHandler.hasMessages(WHAT_LOOP)) {
                        mRegisterHandler.sendEmptyMessage(WHAT_LOOP);
                    }

                } else {
                    // On failure the countdown is not started and the button stays enabled.
                    showFailedDialog(entity.getMessage());
                }
            }
        });
    }
}
