/*
 * Starts the camera or the gallery from a headless ResultFragment that is attached to the activity
 * under a fixed tag, so the result comes back to that fragment. The fragment reads the image,
 * saves it through TakePhotoUtils and hands both paths to the callback held by this proxy. If
 * setCallback has not been called by the time a result arrives, the result is dropped.
 */
package com.mirovik.nuanyin.thirdparty.plugins.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.mirovik.nuanyin.core.utils.LogUtils;

import java.io.IOException;

/**
 * 拍照或从相册选图：结果由页面上一个不显示的 Fragment 接收，页面无需转发 onActivityResult
 */
public class TakePhotoProxy {

    private static final String TAG = "take_photo_proxy";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    private TakePhotoUtils.TakePhotoCallback callback;

    public void setCallback(TakePhotoUtils.TakePhotoCallback callback) {
        this.callback = callback;
    }

    /**
     * @param crop 头像等需要正方形的图片
     */
    public void takePhoto(Activity activity, boolean crop) {
        start(activity, TakePhotoUtils.cameraIntent(), REQUEST_CAMERA, crop);
    }

    public void pickFromGallery(Activity activity, boolean crop) {
        start(activity, TakePhotoUtils.galleryIntent(), REQUEST_GALLERY, crop);
    }

    private void start(Activity activity, Intent intent, int requestCode, boolean crop) {
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment synchronously, so startActivityForResult below runs
            // on an attached fragment; later calls reuse it through the tag lookup.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        // These are overwritten on every start, so the latest proxy and crop flag apply to the
        // next result.
        fragment.proxy = this;
        fragment.crop = crop;
        fragment.startActivityForResult(intent, requestCode);
    }

    public static class ResultFragment extends Fragment {
        TakePhotoProxy proxy;
        boolean crop;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // requestCode is not checked, so camera and gallery results take the same path; a
            // cancelled or empty result ends here without notice.
            if (resultCode != Activity.RESULT_OK || data == null || proxy == null || proxy.callback == null) {
                return;
            }
            try {
                String path = TakePhotoUtils.save(TakePhotoUtils.readBitmap(getContext(), data), crop);
                proxy.callback.onResult(data.getData() != null ? data.getData().toString() : path, path);
            } catch (IOException e) {
                // Read and save failures, including a null bitmap, are only logged, and the
                // callback is not called.
                LogUtils.e("TakePhotoProxy", e.toString());
            }
        }
    }
}
