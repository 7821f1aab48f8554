/*
 * Keeps one recording at a time and drives it from a few shared fields. A non-null recorder means
 * a recording has started, and every public method checks that first. startRecord prepares the
 * output file and recorder, then posts ticker once a second. Each tick reports the seconds left
 * and the input level, and calls stopRecord once the limit is reached. stopRecord hands the file
 * and its rounded length to the listener. destroyRecord ends a recording without reporting it and
 * forgets the listener. setAudioSavePath must be called before startRecord, because the save
 * folder is built from it.
 */
package com.garberen.kangkang.schooltribe.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.garberen.kangkang.schooltribe.utils.ToastShow;

import java.io.File;

/**
 * Records one voice clip at a time with MediaRecorder (AAC in an .m4a file in the save folder).
 * startRecord/stopRecord are driven by the screen's buttons; the recording also stops by itself
 * at the maximum length. Used on the main thread; the listener is called there too.
 */
public class AudioRecordManager {
    /**
     * One shared instance, so the save path, maximum length and listener stay set across screens
     * until changed.
     */
    private static AudioRecordManager sInstance;

    /**
     * Posting to the main looper keeps ticker and the listener calls on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int maxVoiceDuration = 60;
    private String audioSavePath;
    private IAudioRecordListener listener;
    private MediaRecorder recorder;
    private File audioFile;
    /**
     * Taken from elapsedRealtime, so changing the wall clock does not affect the measured length.
     */
    private long startTime;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            // Seconds are counted from startTime rather than by counting ticks, so late ticks do
            // not add up; for example, 59 900 ms gives 59 seconds, which leaves 1 of the default
            // 60.
            int elapsed = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
            if (listener != null) {
                listener.setTimeoutTipView(Math.max(0, maxVoiceDuration - elapsed));
                int amplitude = recorder.getMaxAmplitude();
                // getMaxAmplitude returns the peak since the previous call, so each tick covers
                // its own second. A peak of 1000 gives 20 × 3 = 60 dB, and 0 or 1 is reported as
                // 0.
                listener.onAudioDBChanged(amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0);
            }
            // At the limit stopRecord also removes pending ticks; otherwise the ticker posts
            // itself again.
            if (elapsed >= maxVoiceDuration) {
                stopRecord();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private AudioRecordManager() {
    }

    /**
     * Synchronized so two callers cannot create two instances.
     */
    public static synchronized AudioRecordManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AudioRecordManager();
        }
        return sInstance;
    }

    /** Longest recording, in seconds. */
    public void setMaxVoiceDuration(int maxVoiceDuration) {
        this.maxVoiceDuration = maxVoiceDuration;
    }

    /** Folder the recordings are written to. */
    public void setAudioSavePath(String audioSavePath) {
        this.audioSavePath = audioSavePath;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        // A second start while recording is ignored.
        if (recorder != null) {
            return;
        }
        if (listener != null) {
            listener.initTipView();
        }
        File dir = new File(audioSavePath);
        dir.mkdirs();
        audioFile = new File(dir, System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then format, then encoder and its settings,
            // then prepare, then start. A different order throws IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(16000);
            mediaRecorder.setAudioEncodingBitRate(32000);
            mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
            audioFile.delete();
            audioFile = null;
            ToastShow.showMessage("录音失败，请检查录音权限");
            if (listener != null) {
                listener.destroyTipView();
            }
            return;
        }
        // The recorder is assigned only after start succeeds.
        recorder = mediaRecorder;
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.setRecordingTipView();
            listener.onStartRecord();
        }
        handler.postDelayed(ticker, 1000);
    }

    /** Ends the recording in progress (if any) and reports the file. */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(ticker);
        // The length is taken before stop, so time spent stopping is not counted.
        long millis = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped right after starting: no data was written.
            e.printStackTrace();
            recorder.release();
            recorder = null;
            audioFile.delete();
            audioFile = null;
            if (listener != null) {
                listener.setAudioShortTipView();
            }
            return;
        }
        recorder.release();
        recorder = null;
        if (listener != null) {
            // A clip under a second is still delivered after the short tip. Its length is at least
            // 1: 400 ms rounds to 0 and is raised to 1, while 2 600 ms rounds to 3.
            if (millis < 1000) {
                listener.setAudioShortTipView();
            }
            listener.onFinish(Uri.fromFile(audioFile), (int) Math.max(1, Math.round(millis / 1000.0)));
        }
    }

    /** Drops a recording in progress and the screen's listener. */
    public void destroyRecord() {
        // Unlike stopRecord, onFinish is not called, and any stop failure is ignored so the
        // recorder is always released. The listener is cleared, so the next screen must set its
        // own.
        handler.removeCallbacks(ticker);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
        }
        if (listener != null) {
            listener.destroyTipView();
            listener = null;
        }
    }
}
