// Stand-in for EasyPhotos: picks one image through the platform picker (see ui.EasyPhotosActivity) and returns it as a Photo.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class EasyPhotos {
    /** Result extra: ArrayList of Photo. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }

    public static class AlbumBuilder {
        private final Activity mActivity;

        AlbumBuilder(Activity activity) {
            mActivity = activity;
        }

        /** The authority is for camera shots, which the stand-in does not offer. */
        public AlbumBuilder setFileProviderAuthority(String authority) {
            return this;
        }

        public void start(int requestCode) {
            mActivity.startActivityForResult(new Intent(mActivity, EasyPhotosActivity.class), requestCode);
        }
    }
}
