/*
 * Bottom sheet for recording a voice clip, playing it back and handing it to a caller. show()
 * resets the UI and configures the shared AudioRecordManager with the maximum duration, a save
 * directory and this dialog as its listener. Taps on the start button move through a small state
 * machine, where the recorder and player callbacks, not the tap itself, advance the state.
 * dismiss() stops recording and playback, ends the pulsing animation and reports to the
 * AudioListener. It passes the recorded Uri only when the confirm button accepted a finished
 * recording, and null otherwise.
 */
package com.garberen.kangkang.schooltribe.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.audio.AudioRecordManager;
import com.garberen.kangkang.schooltribe.audio.IAudioRecordListener;
import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;

import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.IAudioPlayListener;

import java.io.File;

public class BottomAudioDialog extends BottomSheetDialog implements IAudioRecordListener, View.OnClickListener {

    private View dialogView;
    private Context context;
    private int type;
    public static final int TYPE_DEFAULT = 0;
    private TextView tvTips;
    /**
     * Maximum recording length handed to the recorder in initAudio; the shorter constructors pass
     * 120.
     */
    private int time = 120;
    private TextView tvTime;
    private ImageView ivX;
    private ImageView ivStart;
    private ImageView ivOk;
    /**
     * Only onStartRecord, onFinish and the playback callbacks change this; onClick just asks the
     * managers to act.
     */
    private int state = 0;//0点击录音 1停止 2播放 3停止播放
    /**
     * Set only by the confirm button and cleared on every show(), so a dialog closed any other way
     * reports null.
     */
    private boolean audioConfirmed = false;
    //音频保存目录
    private File mAudioDir;
    private Uri audioPath,audioUri;
    private int duration = 0;
    private AudioListener audioListener;
    private AnimatorSet animatorSet;

    public BottomAudioDialog(@NonNull Context context) {
        this(context, TYPE_DEFAULT);
    }

    public BottomAudioDialog(@NonNull Context context, int type) {
        // Delegates with a default maximum length of 120.
        this(context, type, 120);
    }

    public BottomAudioDialog(@NonNull Context context, int type, int time) {
        super(context);
        this.context = context;
        this.type = type;
        this.time = time;
        initViews();
    }

    private void initViews() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_audio, null, false);
        tvTime = dialogView.findViewById(R.id.tv_time);
        ivX = dialogView.findViewById(R.id.iv_x);
        ivStart = dialogView.findViewById(R.id.iv_start);
        ivOk = dialogView.findViewById(R.id.iv_ok);
        tvTips = dialogView.findViewById(R.id.tv_tips);


        setContentView(dialogView);
        ((View) dialogView.getParent()).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        initListener();
    }

    private void initListener() {
        ivX.setOnClickListener(this);
        ivStart.setOnClickListener(this);
        ivOk.setOnClickListener(this);
    }

    /**
     * Runs on every show(), so each opening starts at state 0 with the record icon. The recorder
     * is configured again at that point, after dismiss() stopped and destroyed it.
     */
    private void initAudio() {
        audioConfirmed = false;
        state = 0;
        tvTips.setText("点击开始录音");
        tvTime.setText("0S");
        ivStart.setImageResource(R.mipmap.icon_audio);
        AudioRecordManager.getInstance(context).setMaxVoiceDuration(time);
        // 设置录制音频文件的保存目录（且需手动创建）
        mAudioDir = new File(Environment.getExternalStorageDirectory(), "LQR_AUDIO");
        if (!mAudioDir.exists()) {
            mAudioDir.mkdirs();
        }
        AudioRecordManager.getInstance(context).setAudioSavePath(mAudioDir.getAbsolutePath());

        AudioRecordManager.getInstance(context).setAudioRecordListener(this);
    }

    /**
     * Also reached through back key or outside touch, since a cancelled Dialog ends in dismiss().
     * Recording and playback stop before the listener is told, and the listener runs before the
     * sheet is actually removed.
     */
    @Override
    public void dismiss() {
        AudioRecordManager.getInstance(context).stopRecord();
        AudioRecordManager.getInstance(context).destroyRecord();
        AudioPlayManager.getInstance().stopPlay();
        stopAnim();
        if (audioListener != null) {
            // Closed with X after recording 8 units: success(null, 8). Confirmed after the same
            // recording: success(uri, 8). The duration is the last one set by onFinish and is not
            // cleared by initAudio.
            audioListener.success(audioConfirmed?audioPath:null, duration);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        initAudio();
        super.show();
    }

    @Override
    public void initTipView() {
        //录音初始化
        LogUtils.e("录音","初始化");
    }

    @Override
    public void setTimeoutTipView(int counter) {
        //录音 倒计时
        LogUtils.e("录音","倒计时："+counter);
        // Shows time minus counter. For example, with time 120, counter 110 displays "10S".
        tvTime.setText((time - counter) + "S");
    }

    @Override
    public void setRecordingTipView() {
        //正在录音
        LogUtils.e("录音","正在录音");
    }

    @Override
    public void setAudioShortTipView() {
        //录音太短
        LogUtils.e("录音","录音太短");
    }

    @Override
    public void setCancelTipView() {
        //录音取消
        LogUtils.e("录音","录音取消");
    }

    @Override
    public void destroyTipView() {
        //销毁
        LogUtils.e("录音","销毁");
    }

    /**
     * State 1 makes the next tap on the start button stop recording.
     */
    @Override
    public void onStartRecord() {
        //开始录音
        state = 1;
        ToastShow.showMessage("开始录音");
        tvTips.setText("点击停止录音");
        startAnim(ivStart);
        LogUtils.e("录音","开始");
    }

    /**
     * State 2 makes the next tap play this file and lets the confirm button accept it.
     */
    @Override
    public void onFinish(Uri audioPath, int duration) {
        //录音结束
        stopAnim();
        this.audioPath = audioPath;
        this.duration = duration;
        state = 2;
        ivStart.setImageResource(R.mipmap.icon_paly);
        ToastShow.showMessage("录音结束");
        tvTips.setText("点击播放录音");
        LogUtils.e("录音","录音结束");
    }

    @Override
    public void onAudioDBChanged(int db) {
        //音量变化
        LogUtils.e("录音","音量："+db);
    }

    @Override
    public void onClick(View v) {
        LogUtils.e("录音","点击时间");
        switch (v.getId()) {
            case R.id.iv_x:
                dismiss();
                break;
            case R.id.iv_start:
                LogUtils.e("录音",state);
                // If the recorder never calls back, the state stays where it was, and the same
                // request is sent again on the next tap.
                switch (state) {
                    case 0:
                        //开始录音
                        AudioRecordManager.getInstance(context).startRecord();
                        break;
                    case 1:
                        //停止录音
                        AudioRecordManager.getInstance(context).stopRecord();
                        break;
                    case 2:
                        // Guards against state 2 with no finished recording stored.
                        if (audioPath != null) {
                            //播放录音
                            AudioPlayManager.getInstance().startPlay(context, audioPath, new IAudioPlayListener() {
                                @Override
                                public void onStart(Uri uri) {
                                    // State 3 makes the next tap stop playback; onStop or
                                    // onComplete then returns it to 2.
                                    startAnim(ivStart);
                                    tvTips.setText("点击停止播放");
                                    state = 3;
                                }

                                @Override
                                public void onStop(Uri uri) {
                                    stopAnim();
                                    tvTips.setText("点击播放录音");
                                    state = 2;
                                    LogUtils.e("录音","播放停止");
                                }

                                @Override
                                public void onComplete(Uri uri) {
                                    stopAnim();
                                    tvTips.setText("点击播放录音");
                                    state = 2;
                                }
                            });
                        }
                        break;
                    case 3:
                        //停止播放
                        AudioPlayManager.getInstance().stopPlay();
                        break;

                }
                break;
            case R.id.iv_ok:
                // Accepted only after onFinish stored a recording (state 2) or during its playback
                // (state 3). In any earlier state the user is prompted to record.
                if (state == 2 || state == 3) {
                    //发送音频文件
                    audioConfirmed = true;
                    dismiss();
                }else {
                    ToastShow.showMessage("快去录音吧");
                }
                break;
        }
    }

    /**
     * The set is built once and bound to the view passed on the first call; later calls restart
     * that same set. Both axes scale from 1 down to 0.6 and back over 4000 ms and repeat until
     * end() is called. The end listener restores scale 1, so the icon is never left shrunk.
     */
    @SuppressLint("WrongConstant")
    private void startAnim(View v){
        if(animatorSet==null){
            animatorSet = new AnimatorSet();
            ObjectAnimator animx = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.9f, 0.8f, 0.7f, 0.6f, 0.7f, 0.8f, 0.9f, 1F).setDuration(4000);
            ObjectAnimator animy = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.9f, 0.8f, 0.7f, 0.6f, 0.7f, 0.8f, 0.9f, 1F).setDuration(4000);
            animx.setRepeatCount(ObjectAnimator.INFINITE);
            animx.setRepeatMode(ObjectAnimator.INFINITE);
            animy.setRepeatCount(ObjectAnimator.INFINITE);
            animy.setRepeatMode(ObjectAnimator.INFINITE);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(animx).with(animy);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                }
            });
        }
        animatorSet.start();
    }

    /**
     * end() jumps to the final frame and fires onAnimationEnd, which resets the scale. Before the
     * first start there is nothing to stop.
     */
    private void stopAnim(){
        if(animatorSet!=null){
            animatorSet.end();
        }
    }

    public void setAudioListener(AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    /**
     * Receives the outcome once per dismiss(): a Uri, or null when nothing was confirmed, plus the
     * last duration.
     */
    public interface AudioListener{
        void success(Uri path,int duration);
    }
}
