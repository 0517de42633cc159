// Stand-in for Android-Image-Cropper's CropImage. There is no cropping screen: start() shows nothing,
// and getActivityResult hands back the picked image uncropped (or an error when there is none).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private static volatile Uri lastSource; // image of the last start()

    private CropImage() {
    }

    /** Builder for cropping the image at {@code uri}. */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The result for onActivityResult: the intent's data uri if it has one, else the image of the last
     * start(), uncropped; a result with an error when there is neither.
     */
    public static ActivityResult getActivityResult(Intent data) {
        // With a null intent the library returns null; here the source of the last start() is
        // used, or an error result when there is none.
        Uri uri = data != null && data.getData() != null ? data.getData() : lastSource;
        return uri != null
                ? new ActivityResult(uri, null)
                : new ActivityResult(null, new IllegalStateException("No image to crop"));
    }

    /** Crop options only shape the cropping screen, which the stand-in does not have. */
    public static final class ActivityBuilder {
        private final Uri source;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            return this;
        }

        public ActivityBuilder setAllowFlipping(boolean allowFlipping) {
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            return this;
        }

        public ActivityBuilder setBorderLineColor(int borderLineColor) {
            return this;
        }

        public ActivityBuilder setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
            return this;
        }

        /** Starts no screen; only remembers the image for getActivityResult. */
        public void start(Activity activity) {
            // The library starts its cropping activity here and answers through onActivityResult
            // with CROP_IMAGE_ACTIVITY_REQUEST_CODE; this stub sends no such result.
            lastSource = source;
        }
    }

    /** Outcome of a crop: the image uri, or the error. */
    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
