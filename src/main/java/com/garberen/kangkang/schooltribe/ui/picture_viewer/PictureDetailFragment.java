/*
 * Shows one picture inside a pager and lets the user share or save it. The URL comes from the
 * arguments built by newInstance, and Glide loads it into the image view when the view is set up.
 * A long press offers share or save; each path checks the storage write permission, asks for it if
 * missing, and on grant resumes through onPermissionsGranted. Saving fetches Glide's original file
 * on a worker thread, copies it into the public pictures folder and asks the media scanner to
 * index it, then reports or shares on the UI thread. The first tap ever shows a one-time hint.
 */
package com.garberen.kangkang.schooltribe.ui.picture_viewer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.garberen.kangkang.schooltribe.R;
import com.garberen.kangkang.schooltribe.base.BaseFragment;
import com.garberen.kangkang.schooltribe.utils.BlurBuilder;
import com.garberen.kangkang.schooltribe.utils.DateUtils;
import com.garberen.kangkang.schooltribe.utils.LogUtils;
import com.garberen.kangkang.schooltribe.utils.SPUtils;
import com.garberen.kangkang.schooltribe.utils.ShareUtils;
import com.garberen.kangkang.schooltribe.utils.SnackBarUtils;
import com.garberen.kangkang.schooltribe.utils.ToastShow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import pub.devrel.easypermissions.EasyPermissions;

public class PictureDetailFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Request codes passed with the permission request so onPermissionsGranted and
     * onPermissionsDenied can tell which action to resume or report.
     */
    public static final int PERMISSION_REQUEST_CODE_SHARE = 0;

    public static final int PERMISSION_REQUEST_CODE_SAVE = 1;

    /**
     * Preference key for whether the viewing hint still needs showing; an absent value counts as
     * true.
     */
    public static final String IMAGE_HINT_FIRST = "Image_hint_first";
    public static final String IMGURL = "imgurl";

    /**
     * Mode flags for saveGlideImage: save reports where the file went, while save-for-share hands
     * the copied file to the share helper.
     */
    public static int TYPE_SAVE = 1;
    public static int TYPE_SAVE_FOR_SHARE = 0;

    private Bitmap bitmap;

    private ImageView img_picture;
    private ProgressBar progress_bar;

    //网络传来的图片位置
    private String imgUrl;

    private static final String TAG = "PictureDetailFragment";

    /**
     * The URL goes into the argument bundle rather than a field, so it is kept when the fragment
     * is recreated; initView reads it back.
     */
    public static PictureDetailFragment newInstance(String imgurl) {
        PictureDetailFragment fragment = new PictureDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IMGURL, imgurl);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView() {
        //获取fragment初始化互传的参数
        imgUrl = getArguments().getString(IMGURL);
        img_picture = mRootView.findViewById(R.id.img_picture);
        progress_bar = mRootView.findViewById(R.id.progress_bar);
        // Runs only after imgUrl and img_picture are set, since loading needs both.
        loadImageFromGlideGetBitmap();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        // Needs img_picture, which initView looks up, to be set first.
        img_picture.setOnLongClickListener(this);
        img_picture.setOnClickListener(this);
    }

    @Override
    public void onLogined() {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap = null;
            }
        }
    }


    @Override
    public int getResLayoutId() {
        return R.layout.fragment_picture_detail;
    }


    //显示提示
    private void showHint() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.hint)
                .setMessage(R.string.view_img_hint)
                .setPositiveButton(R.string.i_see, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }


    /**
     * A long press opens a two-item chooser whose index decides the action: 0 runs the share path
     * and 1 the save path.
     */
    @Override
    public boolean onLongClick(View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String[] items = new String[]{"分享", "保存"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        checkPermissionAndShare();
                        break;
                    case 1:
                        checkPermissionAndSave();
                        break;
                    default:
                }
            }
        });
        builder.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // Returning true consumes the long press, so the view does not also deliver a click for
        // it.
        return true;
    }

    /**
     * Sharing needs storage write access because it first copies the picture into the public
     * pictures folder. If the permission is missing, the request carries
     * PERMISSION_REQUEST_CODE_SHARE and the work resumes in onPermissionsGranted.
     */
    private void checkPermissionAndShare() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            saveGlideImage(imgUrl, TYPE_SAVE_FOR_SHARE);
        } else {
            EasyPermissions.requestPermissions(this,
                    "分享图片需要读写存储设备的权限", PERMISSION_REQUEST_CODE_SHARE, perms);
        }
    }

    /**
     * Same as the share check, but with the save mode and the save request code.
     */
    private void checkPermissionAndSave() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            saveGlideImage(imgUrl, TYPE_SAVE);
        } else {
            EasyPermissions.requestPermissions(this,
                    "保存图片需要读写存储设备的权限", PERMISSION_REQUEST_CODE_SAVE, perms);
        }
    }

    /**
     * Called after the user grants a request; the request code picks the same saveGlideImage call
     * the check would have made directly.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_SHARE:
                saveGlideImage(imgUrl, TYPE_SAVE_FOR_SHARE);
                break;

            case PERMISSION_REQUEST_CODE_SAVE:
                saveGlideImage(imgUrl, TYPE_SAVE);
                break;
            default:
                break;
        }
    }

    /**
     * Only shows a toast naming the refused action; nothing is saved or shared.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_SHARE:
                ToastShow.showMessage("由于您拒绝了读写存储设备的权限.无法进行分享");
                break;

            case PERMISSION_REQUEST_CODE_SAVE:
                ToastShow.showMessage("由于您拒绝了读写存储设备的权限.无法进行保存");
                break;
            default:
                break;
        }
    }


    /**
     * The stored flag defaults to true, so the first tap ever shows the hint and writes false;
     * later taps do nothing.
     */
    @Override
    public void onClick(View v) {
        //首次点击时显示提示
        if (Boolean.valueOf(SPUtils.getInstance().getBoolean(IMAGE_HINT_FIRST, true))) {
            showHint();
            SPUtils.getInstance().put(IMAGE_HINT_FIRST, false);
        }
    }


    //加载网图
    public void loadImageFromGlideGetBitmap() {
        // The placeholder shows while loading and the error image shows on failure; the disk cache
        // keeps both the source data and the resized result.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_logo)
                .error(R.drawable.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.ALL);
        // A null or empty URL loads nothing and leaves the view without an image.
        if (!TextUtils.isEmpty(imgUrl)) {
            // Anything not starting with http is treated as a relative path and gets the fixed
            // host prefix, so pics/a.jpg becomes the host address followed by pics/a.jpg.
            if (!imgUrl.startsWith("http")) {
                imgUrl = "https://school-tribe.example/" + imgUrl;
            }
            Glide.with(this).load(imgUrl).apply(requestOptions).into(img_picture);
        }
    }


    /**
     * The target name is the app name plus a formatted timestamp, inside the public pictures
     * folder. The extension follows what the image view currently shows: .gif for an animated
     * drawable and .png for anything else, including the placeholder while loading is unfinished.
     */
    private void saveGlideImage(final String imgNetUrl, final int type) {
        final String path;
        if (img_picture.getDrawable() instanceof GifDrawable) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + getString(R.string.app_name) + DateUtils.parseStandardInfoDate(new Date()) + ".gif";
        } else {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + getString(R.string.app_name) + DateUtils.parseStandardInfoDate(new Date()) + ".png";
        }

        // getImagePath blocks on Glide's future, so this work must stay off the main thread.
        // Results are shown back on the UI thread, and only while this page is still attached.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks until Glide has the original file. On failure the path is null, so
                // copyFile writes nothing and the save branch reports failure because the target
                // file does not exist.
                String imagePath = getImagePath(imgNetUrl);
                copyFile(imagePath, path);

                LogUtils.e(TAG, "保存地址；" + path);

                final File file = new File(path);

                // Asks the media scanner to index the new file so it shows up in gallery apps.
                Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri2 = Uri.fromFile(file);
                intent2.setData(uri2);
                activity.sendBroadcast(intent2);


                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page may be detached by the time the copy ends; without this check
                        // getString and mRootView would be used on a fragment with no host.
                        if (!isAdded()) return;
                        if (type == TYPE_SAVE) {
                            // On success the snackbar shows the absolute path after the success
                            // text; if the file is missing, the copy did not happen.
                            if (file != null && file.exists()) {
                                SnackBarUtils.showShort(mRootView, getString(R.string.save_img_success) + file.getAbsolutePath());
                            } else {
                                SnackBarUtils.showShort(mRootView, R.string.save_img_failed);
                            }
                        } else {
                            //分享
                            if (file == null) {
                                ToastShow.showMessage("分享出错");
                            } else {
                                // Share mode passes a file URI of the copy to the share helper.
                                ShareUtils.shareImage(getActivity(), Uri.fromFile(file));
                            }
                        }
                    }
                });

            }
        }).start();

    }


    //获取缓存图片并分享
    private class ShareIntentTask extends AsyncTask<String, Void, Uri> {
        @Override
        protected Uri doInBackground(String... imgUrl) {
            // Skips the fetch when the task was cancelled before it ran.
            if (isCancelled()) {
                return null;
            }

            String imagePath = getImagePath(imgUrl[0]);
            File file = new File(imagePath);
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                return uri;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            if (uri == null) {
                ToastShow.showMessage("分享出错");
            } else {
                ShareUtils.shareImage(getActivity(), uri);
            }
        }
    }

    //模糊图片
    private class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            if (isCancelled()) {
                return null;
            }
            return BlurBuilder.blur(bitmaps[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                img_picture.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Asks Glide for the image file at full original size and waits on the future, so it must not
     * run on the main thread. Interruption or a failed load is printed and yields null, so callers
     * must handle a null path.
     */
    private String getImagePath(String imgUrl) {
        FutureTarget<File> future = Glide.with(this)
                .load(imgUrl)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        String path = null;
        try {
            File cacheFile = future.get();
            path = cacheFile.getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return path;
    }


    // 复制文件
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;

            File oldfile = new File(oldPath);
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);

                // Each read usually fills the buffer, so a 3000-byte file is copied as 1444, 1444
                // and 112 bytes.
                byte[] buffer = new byte[1444];
                int byteread;
                while ((byteread = inStream.read(buffer)) != -1) {
                    // bytesum only counts bytes for the printed progress and does not affect the
                    // copy.
                    bytesum += byteread; // 字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
