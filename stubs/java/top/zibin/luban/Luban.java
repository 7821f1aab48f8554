// Replacement for the Luban image compressor: samples with BitmapFactory, turns by EXIF, writes a JPEG into the target dir.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    /** Longest side of the output. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context mContext;
    private final List<File> mFiles = new ArrayList<>();
    private int mIgnoreSizeKb = 100;
    private String mTargetDir;
    private CompressionPredicate mPredicate;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        mFiles.add(file);
        return this;
    }

    /** Files of at most this many KB are handed back unchanged. */
    public Luban ignoreBy(int sizeKb) {
        mIgnoreSizeKb = sizeKb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        mTargetDir = targetDir;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        mPredicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    /** Compresses in the background; the listener hears on the main thread. */
    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final List<File> files = new ArrayList<>(mFiles);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no files loaded the listener hears nothing at all, while the library
                // reports an error through onError.
                for (final File file : files) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) mListener.onStart();
                        }
                    });
                    try {
                        final File result = compressOne(file);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) mListener.onSuccess(result);
                            }
                        });
                    } catch (final Throwable e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) mListener.onError(e);
                            }
                        });
                    }
                }
            }
        }, "Luban").start();
    }

    private File compressOne(File file) throws IOException {
        if (file == null || !file.exists()) {
            throw new IOException("文件不存在: " + file);
        }
        String path = file.getAbsolutePath();
        if ((mPredicate != null && !mPredicate.apply(path)) || file.length() <= mIgnoreSizeKb * 1024L) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("不是图片: " + path);
        }
        int sample = 1;
        // The sample only halves while the halved long side stays at or above MAX_SIDE, so
        // 4000×3000 stops at sample 2 and decodes near 2000×1500; the library chooses its sample
        // from its own long-side and aspect-ratio thresholds.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            throw new IOException("图片解码失败: " + path);
        }
        int degree = readDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        // This defaults to the app's internal cache dir; the library defaults to a folder inside
        // the external cache dir.
        String dirPath = TextUtils.isEmpty(mTargetDir) ? mContext.getCacheDir().getPath() : mTargetDir;
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录: " + dirPath);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                throw new IOException("图片压缩失败: " + path);
            }
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out;
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(path));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static int readDegree(String path) {
        try {
            ExifInterface exif;
            if (Build.VERSION.SDK_INT >= 24) {
                InputStream in = new FileInputStream(path);
                try {
                    exif = new ExifInterface(in);
                } finally {
                    in.close();
                }
            } else {
                exif = new ExifInterface(path);
            }
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
