/*
 * Wraps the code handed to onAdLoadFailed. The code is fixed at construction, may be null, and is
 * only read afterwards.
 */
package ads;

/**
 * Why an ad failed to load, as the network's error code.
 */
public class AdLoadError {
    private final Integer errorCode;

    public AdLoadError(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public Integer getErrorCode() {
        return errorCode;
    }
}
