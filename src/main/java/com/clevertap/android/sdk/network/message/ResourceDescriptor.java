package com.clevertap.android.sdk.network.message;

/**
 * This class extends {@link BaseMessage} and provides access to a resource descriptor value
 * which is passed in the HTTP request header.
 *
 */
public class ResourceDescriptor extends BaseMessage implements WritableDescriptor {
    /**
     * Defaults to "*" so getDescriptor never returns null, even before setDescriptor is called.
     */
    private String descriptor = "*";

    @Override
    public String getDescriptor() {
        return descriptor;
    }

    @Override
    public void setDescriptor(String descriptor) {
        // Null is rejected to keep getDescriptor's never-null guarantee.
        if (descriptor == null) {
            throw new IllegalArgumentException("http resource descriptor must not be null");
        }
        this.descriptor = descriptor;
    }
}
