/*
 * Account sign-up screen: the user requests an SMS code for a phone number, then submits the
 * number, the code and a password typed twice, after ticking the agreement checkbox. sendSmsClick
 * validates the number and asks UserManage for a code. When that succeeds, it starts a
 * once-per-second countdown on the get-code button unless one is already running.
 * checkInputValueAndRegister checks the inputs in a fixed order, then calls
 * UserManage.registerAccount and parses the reply as a LoginResponse. RegisterHandler relays ticks
 * to handleMessage, which shares left_seconds with the send-code path. On success, the returned
 * user data is stored, RESULT_OK is set, MainActivity opens and this screen closes.
 */
package com.garberen.kangkang.schooltribe.ui.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnError;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.entity.LoginResponse;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.myapp.SchoolTribeApp;
import com.garberen.kangkang.schooltribe.ui.main.MainActivity;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.PhoneUtils;
import com.garberen.kangkang.schooltribe.utils.StringUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.views.TitleBar;

import java.lang.ref.WeakReference;

import okhttp3.Response;

public class RegisterActivity extends BaseActivity {


    /**
     * The only message code the countdown uses.
     */
    public static final int WHAT_LOOP = 0;
    /**
     * Countdown length; left_seconds starts at this value and returns to it when a run ends.
     */
    public static final int WAIT_TIME = 60;

    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_sms_code)
    EditText mEtSmsCode;
    @BindView(R.id.tv_get_sms_code)
    TextView mTvGetSmsCode;
    @BindView(R.id.et_pwd1)
    EditText mEtPwd1;
    @BindView(R.id.et_pwd2)
    EditText mEtPwd2;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;

    //用户服务类
    private UserManage mUserManage = new UserManage();
    @BindView(R.id.checkboxXY)
    CheckBox checkboxXY;
    @BindView(R.id.textviewXY)
    TextView textviewXY;

    /**
     * The caller gets RESULT_OK back when registration succeeds.
     */
    public static void actionStartForResult(Activity activity, int requestCode)
    {
        activity.startActivityForResult(new Intent(activity, RegisterActivity.class), requestCode);
    }

    public static void actionStart(Context context)
    {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    public void initView() {
        // Must be set up before any send-code reply arrives, since that callback queries the
        // handler and posts to it.
        mRegisterHandler = new RegisterHandler(this);

        mTitlebar.setTitle("注册");

    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_get_sms_code, R.id.tv_register,R.id.textviewXY})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_sms_code:
                sendSmsClick();
                break;
            case R.id.tv_register:
                checkInputValueAndRegister();
                break;
            case R.id.textviewXY:
                RegisterXYActivity.actionStart(this);
                break;
        }
    }

    /**
     * Checks run in order: phone, code, password, confirmation, match, agreement. The first one
     * that fails shows its toast and returns without sending a request. Example: an empty code
     * with matching passwords stops at the code check. Passwords are compared with equals, so any
     * difference in case or trailing spaces counts as a mismatch.
     */
    private void checkInputValueAndRegister() {

        //1.判断手机号码是否输入
        String phoneNum = mEtAccount.getText().toString();
        if (TextUtils.isEmpty(phoneNum))
        {
            ToastShow.showMessage("请先输入手机号码");
            return;
        }
        //2.判断短信验证码是否输入
        String smsCode = mEtSmsCode.getText().toString();
        if (TextUtils.isEmpty(smsCode))
        {
            ToastShow.showMessage("请输入短信验证码");
            return;
        }

        //3.判断密码是否输入
        String pwd = mEtPwd1.getText().toString();
        if (TextUtils.isEmpty(pwd))
        {
            ToastShow.showMessage("请输入密码");
            return;
        }

        //4.再次输入的密码
        String pwdConfirm = mEtPwd2.getText().toString();
        if (TextUtils.isEmpty(pwdConfirm))
        {
            ToastShow.showMessage("请再次输入密码");
            return;
        }

        //5.判断两次密码是否一致
        if (!pwd.equals(pwdConfirm))
        {
            ToastShow.showMessage("两次输入的密码不一致");
            return;
        }

        // The agreement checkbox must be ticked; it is checked last, after all the text fields.
        if (!checkboxXY.isChecked())
        {
            ToastShow.showMessage("请先阅读并同意用户协议");
            return;
        }

        //6.连接服务器请求注册返回用户信息
        mUserManage.registerAccount(phoneNum,smsCode,pwd,new SimpleCallBackWithToastOnError<LoginResponse>() {
            // Parses the body into LoginResponse so the reply can carry the new user's data.
            @Override
            public LoginResponse parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(),LoginResponse.class);
            }

            @Override
            public void onResponse(LoginResponse response, int id) {
                if (EntityUtils.isRequestSuccess(response))
                {
                    ToastShow.showMessage("注册成功");

                    // User data is replaced only when the reply carries data; a success with no
                    // data keeps whatever was stored before.
                    if (response.getData() != null) {

                        SchoolTribeApp.setUserData(response.getData());
                    }

                    // setResult comes before finish so a caller that used actionStartForResult
                    // receives it; MainActivity is started before this screen closes.
                    setResult(RESULT_OK);
                    MainActivity.actionStart(getContext());
                    finish();//注册成功，关闭当前页面
                }else
                {
                    showFailedDialog(response.getMessage());
                }
            }
        });



    }

    /**
     * Sends a code only for a non-empty number that PhoneUtils.isMobileNumber accepts; each
     * rejection shows its own toast.
     */
    private void sendSmsClick()
    {
        String phoneNum = mEtAccount.getText().toString();//获取手机号
        if (TextUtils.isEmpty(phoneNum))
        {
            ToastShow.showMessage("请先输入手机号码");
            return;
        }else
        {
            //判断手机号码是否合理
            if (!PhoneUtils.isMobileNumber(phoneNum))
            {
                ToastShow.showMessage("请输入合理的手机号码");
                return;
            }else
            {
                //发送短信验证码
                mUserManage.sendVerificationCode(phoneNum, StringUtils.getHeyCode(phoneNum), new SimpleCallBackWithToastOnError<BaseEntity>() {
                    // Reads the body as a string and parses it with Gson;
                    // EntityUtils.isRequestSuccess then chooses between the countdown and
                    // showFailedDialog.
                    @Override
                    public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.getGson().fromJson(response.body().string(),BaseEntity.class);
                    }

                    @Override
                    public void onResponse(BaseEntity response, int id) {
                        if (EntityUtils.isRequestSuccess(response))
                        {
                            // Starts the countdown. The first tick decrements at once, so the
                            // button shows 59 straight away. A countdown already running is left
                            // as it is.
                            if (!mRegisterHandler.hasMessages(WHAT_LOOP))
                            {
                                mRegisterHandler.sendEmptyMessage(WHAT_LOOP);
                            }
                        }else
                        {
                            showFailedDialog(response.getMessage());
                        }
                    }

                });

            }
        }
    }


    /**
     * Holds pending countdown ticks; hasMessages on it tells whether a countdown is running.
     */
    private RegisterHandler mRegisterHandler;
    /**
     * Not reset when a code is sent, so each run relies on handleMessage having restored WAIT_TIME
     * when the previous run ended.
     */
    private int left_seconds = WAIT_TIME;
    /**
     * Static with a WeakReference so queued one-second ticks do not hold the activity; once the
     * activity is collected, ticks are dropped and the chain stops.
     */
    public static class RegisterHandler extends Handler
    {
        private WeakReference<RegisterActivity> mRegisterActivityWeakReference;

        public RegisterHandler(RegisterActivity registerActivity)
        {
            this.mRegisterActivityWeakReference = new WeakReference<>(registerActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            RegisterActivity registerActivity = mRegisterActivityWeakReference.get();
            if (registerActivity != null)
            {
                registerActivity.handleMessage(msg);
            }
        }
    }

    /**
     * Each tick decrements first. It then either reposts itself after 1000 ms with a disabled gray
     * button showing the seconds, or, on reaching 0, restores WAIT_TIME and re-enables the button
     * in black. From 60, ticks show 59 down to 1, and the 60th tick, about 59 s after the first,
     * ends the run.
     */
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case WHAT_LOOP:


                left_seconds--;

                if (left_seconds > 0)
                {
                    //重新发送消息
                    mRegisterHandler.sendEmptyMessageDelayed(WHAT_LOOP, 1000);

                    // Disabling the button keeps a second request from starting while the
                    // countdown runs.
                    mTvGetSmsCode.setEnabled(false);

                    mTvGetSmsCode.setTextColor(ContextCompat.getColor(this, R.color.gray));

                    mTvGetSmsCode.setText(left_seconds + "S后重新获取");
                }else
                {

                    // Restored here because the next run begins without resetting it.
                    left_seconds = WAIT_TIME;

                    //可以再次获取短信验证码
                    mTvGetSmsCode.setEnabled(true);

                    mTvGetSmsCode.setTextColor(ContextCompat.getColor(this, R.color.black));

                    mTvGetSmsCode.setText("重新获取");
                }



                break;
        }
    }
}
