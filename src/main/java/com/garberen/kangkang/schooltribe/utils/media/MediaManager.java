/*
 * Keeps the single current player, its url and its wave view in static fields. playSound always
 * releases whatever is playing first. Then it either stops there, when the url is the same, or
 * builds a new player and prepares it asynchronously. Each listener acts only while its player is
 * still sPlayer, so callbacks from a replaced player change nothing. release resets all three
 * fields.
 */
package com.garberen.kangkang.schooltribe.utils.media;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.garberen.kangkang.schooltribe.utils.ToastShow;

/**
 * Plays one voice clip at a time. Tapping the clip that is playing stops it; tapping another one
 * switches to it. While a clip plays, the wave drawable of its ImageView (when it is an
 * AnimationDrawable) runs. Called on the main thread.
 */
public class MediaManager {
    private static MediaPlayer sPlayer;
    private static String sUrl;
    private static ImageView sAnimView;

    public static void playSound(String url, ImageView animView) {
        // Taken before release, which clears sUrl and sPlayer. Tap A: it plays. Tap A again: true,
        // so it only stops. Tap B: false, so A stops and B starts.
        boolean sameClip = sPlayer != null && url != null && url.equals(sUrl);
        release();
        if (sameClip) {
            return;
        }
        sUrl = url;
        sAnimView = animView;
        final MediaPlayer player = new MediaPlayer();
        sPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A player replaced by a later tap while it was preparing is not started.
                if (mp == sPlayer) {
                    mp.start();
                    animate(sAnimView, true);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == sPlayer) {
                    // Clearing the state here means a later tap on the same clip starts it again
                    // instead of being read as a stop.
                    release();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == sPlayer) {
                    release();
                    ToastShow.showMessage("播放失败");
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            ToastShow.showMessage("播放失败");
        }
    }

    /** Stops and frees the current clip, if any. */
    private static void release() {
        if (sPlayer != null) {
            try {
                sPlayer.stop();
            } catch (IllegalStateException ignored) {
                // Not started yet.
            }
            sPlayer.release();
            sPlayer = null;
        }
        animate(sAnimView, false);
        sAnimView = null;
        sUrl = null;
    }

    private static void animate(ImageView view, boolean start) {
        if (view == null) {
            return;
        }
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            if (start) {
                anim.start();
            } else {
                anim.stop();
                // Stopping leaves the current frame; going back to frame 0 shows the wave at rest.
                anim.selectDrawable(0);
            }
        }
    }
}
