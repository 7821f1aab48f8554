package com.garberen.kangkang.schooltribe.audio;

import android.net.Uri;

/**
 * What a recording screen hears from AudioRecordManager (all on the main thread).
 */
public interface IAudioRecordListener {
    void initTipView();

    /** Every second while recording, with the seconds left before the maximum length. */
    void setTimeoutTipView(int counter);

    void setRecordingTipView();

    /** The recording was shorter than a second. */
    void setAudioShortTipView();

    void setCancelTipView();

    void destroyTipView();

    void onStartRecord();

    /** Recording stopped: the file and its length in seconds. */
    void onFinish(Uri audioPath, int duration);

    /** Input level while recording, in dB (0 when silent). */
    void onAudioDBChanged(int db);
}
