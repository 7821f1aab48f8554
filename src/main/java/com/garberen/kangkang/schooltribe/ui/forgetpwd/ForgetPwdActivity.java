/*
 * Screen for resetting a forgotten password with a phone number and an SMS code. Tapping the code
 * button checks the number and asks UserManage to send a code. If that succeeds, a once-per-second
 * countdown starts. ForgetPwdHandler drives the countdown and passes each tick back to
 * handleMessage here while the activity can still be reached. Tapping the confirm button checks
 * the four fields in turn and sends the reset through UserManage; on success the screen finishes
 * with RESULT_OK. When the server refuses either request, showFailedDialog opens with the server's
 * message.
 */
package com.garberen.kangkang.schooltribe.ui.forgetpwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.customclass.SimpleCallBackWithToastOnError;
import com.garberen.kangkang.schooltribe.entity.BaseEntity;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.utils.EntityUtils;
import com.garberen.kangkang.schooltribe.utils.GsonUtils;
import com.garberen.kangkang.schooltribe.utils.PhoneUtils;
import com.garberen.kangkang.schooltribe.utils.StringUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;
import com.garberen.kangkang.schooltribe.views.TitleBar;

import java.lang.ref.WeakReference;

import okhttp3.Response;

public class ForgetPwdActivity extends BaseActivity {
    /**
     * Message code for a countdown tick; every tick is sent as an empty message with this code.
     */
    public static final int WHAT_LOOP = 0;
    /**
     * Countdown length in seconds; left_seconds starts at this value and is set back to it when a
     * countdown ends.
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

    /**
     * Issues both network calls on this screen: sending the SMS code and resetting the password.
     */
    private UserManage mUserManage = new UserManage();
    /**
     * Created in initView and used by onResponse and handleMessage, so both depend on initView
     * having run first.
     */
    private ForgetPwdHandler mForgetPwdHandler;
    /**
     * Seconds left before a code can be requested again; it is decremented before it is shown, so
     * the first value displayed is 59.
     */
    private int left_seconds = WAIT_TIME;

    /**
     * Use this entry when the caller needs to know whether the reset worked: a successful reset
     * returns RESULT_OK under the given request code.
     */
    public static void actionStartForResult(AppCompatActivity activity, int requestCode) {
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public void initView() {
        // The no-argument Handler constructor binds the handler to the looper of the thread
        // running initView, and tick messages are delivered on that thread.
        mForgetPwdHandler = new ForgetPwdHandler(this);
        mTitlebar.setTitle("找回密码");
        mTvRegister.setText("确认重置");
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires both click targets through
        // ForgetPwdActivity_ViewBinding; those fields stay null until this call.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_get_sms_code, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_sms_code:
                sendSmsClick();
                break;
            case R.id.tv_register:
                checkInputValueAndRegister();
                break;
        }
    }

    /**
     * Checks the account, SMS code, first password and second password in that order; the first
     * failure shows its toast and returns, so each click shows at most one message.
     */
    private void checkInputValueAndRegister(){
        String account = mEtAccount.getText().toString();
        if(TextUtils.isEmpty(account)){
            ToastShow.showMessage("请先输入手机号码");
            return;
        }

        String smsCode = mEtSmsCode.getText().toString();
        if(TextUtils.isEmpty(smsCode)){
            ToastShow.showMessage("请输入短信验证码");
            return;
        }

        String pwd1 = mEtPwd1.getText().toString();
        if(TextUtils.isEmpty(pwd1)){
            ToastShow.showMessage("请输入密码");
            return;
        }

        String pwd2 = mEtPwd2.getText().toString();
        if(TextUtils.isEmpty(pwd2)){
            ToastShow.showMessage("请再次输入密码");
            return;
        }

        // Exact, case-sensitive comparison; pwd1 is the value sent to the server.
        if(!pwd1.equals(pwd2)){
            ToastShow.showMessage("两次输入的密码不一致");
            return;
        }

        mUserManage.editPwd(account, smsCode, pwd1, new SimpleCallBackWithToastOnError<BaseEntity>() {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the whole body as text and maps it onto BaseEntity with the shared Gson
                // instance; the result is what onResponse receives.
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity baseEntity, int i) {
                if(EntityUtils.isRequestSuccess(baseEntity)){
                    ToastShow.showMessage("重置成功");
                    // RESULT_OK reaches a caller that opened this screen through
                    // actionStartForResult; when it was opened through actionStart, nothing
                    // receives it.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showFailedDialog(baseEntity.getMessage());
                }
            }
        });
    }

    private void sendSmsClick() {
        String account = mEtAccount.getText().toString();
        if(TextUtils.isEmpty(account)){
            ToastShow.showMessage("请先输入手机号码");
            return;
        }

        if(!PhoneUtils.isMobileNumber(account)){
            ToastShow.showMessage("请输入合理的手机号码");
            return;
        }

        // The second argument is derived from the account by StringUtils.getHeyCode and is sent
        // together with it.
        mUserManage.sendVerificationCode(account, StringUtils.getHeyCode(account), new SimpleCallBackWithToastOnError<BaseEntity>() {
            @Override
            public BaseEntity parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.getGson().fromJson(response.body().string(), BaseEntity.class);
            }

            @Override
            public void onResponse(BaseEntity baseEntity, int i) {
                if(EntityUtils.isRequestSuccess(baseEntity)){
                    // Starts the countdown. The first tick runs at once and disables the button. A
                    // countdown already running is left as it is.
                    if (!mForgetPwdHandler.hasMessages(WHAT_LOOP)) {
                        mForgetPwdHandler.sendEmptyMessage(WHAT_LOOP);
                    }
                } else {
                    showFailedDialog(baseEntity.getMessage());
                }
            }
        });
    }

    /**
     * Static, so it holds no implicit reference to the activity. The weak reference lets a
     * finished activity be collected while ticks are still queued, and ticks that arrive after
     * that are dropped.
     */
    public static class ForgetPwdHandler extends Handler{
        private WeakReference<ForgetPwdActivity> mRegisterActivityWeakReference;

        public ForgetPwdHandler(ForgetPwdActivity registerActivity) {
            super();
            mRegisterActivityWeakReference = new WeakReference<>(registerActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ForgetPwdActivity registerActivity = mRegisterActivityWeakReference.get();
            if(registerActivity != null){
                registerActivity.handleMessage(msg);
            }
        }
    }

    /**
     * Worked timing: the first tick turns 60 into 59 and schedules the next tick one second later.
     * The tick that turns 1 into 0 comes about 59 seconds after the first and takes the else
     * branch. That branch restores 60 and re-enables the button without scheduling another tick,
     * which ends the loop.
     */
    public void handleMessage(Message msg) {
        if(msg.what == WHAT_LOOP){
            left_seconds--;
            if(left_seconds > 0){
                mForgetPwdHandler.sendEmptyMessageDelayed(WHAT_LOOP, 1000);
                // The button stays disabled on every tick, so it cannot be clicked again to send a
                // second request until the countdown ends.
                mTvGetSmsCode.setEnabled(false);
                mTvGetSmsCode.setTextColor(ContextCompat.getColor(this, R.color.gray));
                mTvGetSmsCode.setText(left_seconds + "S后重新获取");
            } else {
                left_seconds = WAIT_TIME;
                mTvGetSmsCode.setEnabled(true);
                mTvGetSmsCode.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvGetSmsCode.setText("重新获取");
            }
        }
    }
}
