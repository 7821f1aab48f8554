// Stand-in for GSYVideoPlayer's GSYVideoManager: no decoder here, it only keeps the shared player state.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 5;

    private static int state = STATE_NORMAL;

    public static int getState() {
        return state;
    }

    public static void onPause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSE;
        }
    }

    public static void onResume() {
        if (state == STATE_PAUSE) {
            state = STATE_PLAYING;
        }
    }

    public static void releaseAllVideos() {
        state = STATE_NORMAL;
    }
}
