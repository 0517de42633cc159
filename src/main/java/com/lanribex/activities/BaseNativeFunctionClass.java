package com.lanribex.activities;

import com.lanribex.activities.language.BaseLanguageActivity;

/**
 * Base activity that loads the native library and exposes its native function.
 *
 */
public abstract class BaseNativeFunctionClass extends BaseLanguageActivity {

    static {
        // Loads libnative-lib when the class initializes. If the library is missing, class
        // initialization fails.
        System.loadLibrary("native-lib");
    }

    public static native String invokeNativeFunction();

}
