package com.clevertap.android.sdk.network.message;

/**
 * This interface extends {@link WritableHeaders} and {@link DescriptorProvider} and
 * provides access to a descriptor value which is passed in the HTTP request header.
 *
 */
public interface WritableDescriptor extends WritableHeaders, DescriptorProvider {
    /**
     * Sets a descriptor value.
     *
     * @param descriptor Descriptor value
     */
    public void setDescriptor(String descriptor);
}
