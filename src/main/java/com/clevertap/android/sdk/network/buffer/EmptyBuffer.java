package com.clevertap.android.sdk.network.buffer;

import java.nio.ByteBuffer;

/**
 * This class can be used to get an empty {@link java.nio.ByteBuffer} instance.
 *
 */
public class EmptyBuffer {
    /**
     * Gets an empty {@link java.nio.ByteBuffer} instance.
     *
     * @return ByteBuffer instance
     */
    public static ByteBuffer allocate() {
        // Each call returns a new zero-capacity buffer, so callers never share one.
        return ByteBuffer.allocate(0);
    }
}
