// Stand-in for the Truecaller SDK's TrueSdkScope: the settings TrueSDK.init takes.
package com.truecaller.android.sdk;

import android.content.Context;

public class TrueSdkScope {
    final ITrueCallback callback;

    private TrueSdkScope(Builder builder) {
        this.callback = builder.callback;
    }

    /** Consent-screen options only shape Truecaller's own screen, which the stand-in never shows. */
    public static class Builder {
        private final ITrueCallback callback;

        public Builder(Context context, ITrueCallback callback) {
            this.callback = callback;
        }

        public Builder consentMode(int consentMode) {
            return this;
        }

        public Builder consentTitleOption(int consentTitleOption) {
            return this;
        }

        public Builder footerType(int footerType) {
            return this;
        }

        public TrueSdkScope build() {
            return new TrueSdkScope(this);
        }
    }
}
