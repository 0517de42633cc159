package com.clevertap.android.sdk.network.message;

/**
 * This interface extends {@link Headers} and provides access to a descriptor value which is
 * passed in the HTTP request header.
 *
 */
public interface DescriptorProvider extends Headers {
    /**
     * Gets descriptor value.
     *
     * @return Descriptor value
     */
    public String getDescriptor();
}
