/*
 * Splash screen that, with debug false, counts down three seconds and then opens MainActivity,
 * while fetching a start-page PushBean through UserManage.getStart and showing its image. Tapping
 * the continue image cancels the countdown and opens MainActivity at once, passing the PushBean if
 * one has arrived. The timer and pushBean fields are shared by the countdown, the network callback
 * and the click handler, and onDestroy cancels any timer still set. onActivityResult routes login
 * and register results on to MainActivity or LoginActivity.
 */
package com.garberen.kangkang.schooltribe.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseActivity;
import com.garberen.kangkang.schooltribe.base.bean.PushBean;
import com.garberen.kangkang.schooltribe.model.UserManage;
import com.garberen.kangkang.schooltribe.ui.login.LoginActivity;
import com.garberen.kangkang.schooltribe.ui.main.MainActivity;
import com.garberen.kangkang.schooltribe.utils.DefaultFastJsonUtil;
import com.garberen.kangkang.schooltribe.utils.GlideUtil;
import com.garberen.kangkang.schooltribe.utils.OnMultiClickListener;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.imageContinue)
    ImageView imageContinue;
    /**
     * Request codes that tell the login and register results apart in onActivityResult.
     */
    public static final int REQUEST_CODE_LOGIN = 0;
    public static final int REQUEST_CODE_REGISTER = 1;
    /**
     * Created in initView; nulled when cancelled by the continue tap or in onDestroy.
     */
    CountDownTimer timer;
    /**
     * When false, initView builds the timer, starts the start-page request and wires the continue
     * image.
     */
    public boolean debug = false;
    /**
     * Set only by a non-null getStart response; stays null if the request fails, parses to null,
     * or has not answered before the tap.
     */
    PushBean pushBean;

    @Override
    public void initView() {
        if (!debug) {
            // 3000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish acts.
            timer = new CountDownTimer(3 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The countdown path opens MainActivity without the PushBean, even when one
                    // was fetched.
                    MainActivity.actionStart(getContext());
                    finish();
                }
            };
            //获取启动页信息
            new UserManage().getStart(new Callback<PushBean>() {
                @Override
                public PushBean parseNetworkResponse(Response response, int id) throws Exception {
                    try {
                        // Parse failures are caught and give null, which onResponse skips.
                        return DefaultFastJsonUtil.parseObject(response.body().string(), PushBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(PushBean response, int id) {
                    if (response != null) {
                        try {
                            pushBean=response;
                            // Image-loading errors are caught so the splash carries on with its
                            // countdown.
                            GlideUtil.loadHeadImg(pushBean.getImageUrl(),img);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            imageContinue.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    try {
                        // Cancelling first keeps onFinish from opening MainActivity a second time;
                        // the try catches the case where timer is already null.
                        timer.cancel();
                        timer = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both branches finish the splash; only the MainActivity.actionStart overload
                    // differs.
                    if (pushBean!=null){
                        MainActivity.actionStart(getContext(), pushBean);
                        finish();
                    }else {
                        MainActivity.actionStart(getContext());
                        finish();
                    }
                }
            });
        }
        timer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login opens MainActivity; a successful registration chains into
        // LoginActivity for a result, which comes back here as REQUEST_CODE_LOGIN. Other codes and
        // results do nothing.
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    MainActivity.actionStart(this);
                    finish();
                }
                break;
            case REQUEST_CODE_REGISTER:
                if (resultCode == Activity.RESULT_OK) {
                    LoginActivity.actionStartForResult(this, REQUEST_CODE_LOGIN);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a pending onFinish from starting MainActivity after the splash is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_splash;
    }
}
