/*
 * Opens the system camera to take a photo into a new MediaStore image entry and keeps that entry's
 * Uri in a static field. The caller reads it with getPhotoUri once the camera returns. takePhoto
 * and startTakePhoto behave the same way. CropOptions holds a default output size of 640 by 640.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

public class TakingUserImageUtil {
    private static final String TAG = "TakingUserImageUtil";
    /**
     * Each startTakePhoto call replaces this, so only the latest capture's Uri is kept. It is null
     * when the MediaStore insert returned none.
     */
    private static Uri photoUri;

    public static class CropOptions {
        public int outputX = 640;
        public int outputY = 640;
    }

    public static CropOptions getImageParams(Context context) {
        return new CropOptions();
    }

    public static CropOptions createCropOptions(Context context) {
        return getImageParams(context);
    }

    public static void startTakePhoto(Activity activity, boolean crop, boolean frontCamera, int requestCode) {
        ContentValues values = new ContentValues();
        // The current time in milliseconds keeps display names apart, giving
        // fx_photo_<millis>.jpg.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "fx_photo_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a Uri the intent carries no EXTRA_OUTPUT, so the camera app decides what it
        // returns.
        if (photoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        if (frontCamera) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // With no camera app the request is only logged and no result comes back, while
            // photoUri still points at the inserted entry.
            Log.w(TAG, "no camera app", e);
        }
    }

    public static void takePhoto(Activity activity, boolean crop, boolean frontCamera, int requestCode) {
        startTakePhoto(activity, crop, frontCamera, requestCode);
    }

    public static Uri getPhotoUri() {
        return photoUri;
    }
}
