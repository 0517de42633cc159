// Stand-in for Android-Image-Cropper's CropImageView (android-image-cropper is not served here);
// only the option type the app passes to CropImage's builder.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    /** When the crop window shows its guidelines. */
    public enum Guidelines {
        /**
         * The library also has OFF and ON_TOUCH; only ON exists here.
         */
        ON
    }
}
