/*
 * Writes a Bitmap as a PNG in a folder at the external storage root, tells the media scanner about
 * the new file and returns its path. An empty string comes back when the file already exists, when
 * storage is not mounted (a toast says so) or when writing fails.
 */
package com.garberen.kangkang.schooltribe.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SimpleUtils {
    public static String saveBitmapToSdCard(Context context, Bitmap bitmap,long imgCount){
        String imgPath = "";
        //创建一个文件夹
        String folderName = Environment.getExternalStorageDirectory()+"/1000ttt/";
        File file = new File(folderName);
        if(!file.exists()){
            // mkdir creates only the last folder level and its result is not checked; a failure
            // shows up later as FileNotFoundException.
            file.mkdir();
        }


        // The file is named after imgCount, e.g. 7 gives "7.png". An existing file with that name
        // is left untouched.
        File savedImage = new File(folderName+ imgCount+".png");
        if(!savedImage.exists()) {
            try {
                String extStorageState = Environment.getExternalStorageState();
                if(extStorageState.equals(Environment.MEDIA_MOUNTED)) {
                    FileOutputStream out = new FileOutputStream(savedImage);
                    // PNG is lossless, so the quality argument 50 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, out);
                    out.flush();
                    out.close();
                    //插入到系统图库
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(savedImage);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                    imgPath = savedImage.getPath();
                }else{
                    Toast.makeText(context,"不能读取到SD卡",Toast.LENGTH_SHORT).show();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imgPath;
    }
}
