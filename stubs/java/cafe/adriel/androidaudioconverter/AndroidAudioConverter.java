// Stand-in for AndroidAudioConverter: there is no FFmpeg transcoder here, so convert() hands the file back unchanged.
package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

public class AndroidAudioConverter {
    private static boolean loaded;

    private File audioFile;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter() {
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static void load(Context context, ILoadCallback callback) {
        // Sets the flag and reports success at once, ignoring the Context, whereas the library
        // first loads the FFmpeg binary and can report failure through ILoadCallback.onFailure.
        loaded = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File file) {
        this.audioFile = file;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Answers on the main thread, as the real converter does once FFmpeg has finished. */
    public void convert() {
        if (callback == null) {
            return;
        }
        final File file = audioFile;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (file == null || !file.exists()) {
                    callback.onFailure(new FileNotFoundException("文件不存在: " + file));
                } else if (format == null) {
                    callback.onFailure(new IllegalArgumentException("未设置格式"));
                } else {
                    callback.onSuccess(file);
                }
            }
        });
    }
}
