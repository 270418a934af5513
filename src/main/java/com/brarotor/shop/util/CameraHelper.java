/*
 * Starts the system camera or crop activity for a result, and tells each to write its image to a
 * file Uri built from the given path.
 */
package com.brarotor.shop.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * @describe 拍照与裁剪
 */
public class CameraHelper {

    /**
     * 拍照，照片存到path
     */
    public static void takePhoto(Activity activity, String path, int requestCode) {
        File file = new File(path);
        // Creates any missing parent folders so the camera can write the file; the path must have
        // a parent component.
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 把path的图片裁剪为width x height
     *
     * @return 裁剪后图片的Uri
     */
    public static Uri cropImage(Activity activity, String path, int width, int height, int requestCode) {
        // String.replace swaps every ".jpg", so /x/a.jpg gives /x/a_crop.jpg; a path without
        // ".jpg" gives the input file itself.
        Uri output = Uri.fromFile(new File(path.replace(".jpg", "_crop.jpg")));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        // Aspect and output size both take width and height, so 600 and 800 ask for a 3:4 crop
        // scaled to 600 by 800 pixels.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
        return output;
    }
}
