// Stand-in for the Truecaller SDK's TrueError.
package com.truecaller.android.sdk;

/** Why no profile was shared. */
public class TrueError {
    /** The only error the stand-in reports: there is no Truecaller app to verify the user. */
    static final int ERROR_TYPE_TRUECALLER_UNAVAILABLE = 1;

    private final int errorType;

    TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return "TrueError{errorType=" + errorType + " (Truecaller app not available)}";
    }
}
