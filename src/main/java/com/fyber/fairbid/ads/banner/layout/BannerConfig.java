package com.fyber.fairbid.ads.banner.layout;

import android.view.Gravity;
import android.view.ViewGroup;

import com.fyber.fairbid.ads.CreativeSize;
import com.fyber.fairbid.mediation.Network;

import java.util.EnumMap;

/**
 * Holds banner placement settings: container, gravity and the size per network with a shared
 * default.
 */
public final class BannerConfig {

    public ViewGroup container;

    public CreativeSize defaultSize = CreativeSize.BANNER_320_50;

    /**
     *
     * Overrides the default banner size used by the SDK
     */
    CreativeSize sizeOverride;

    // defaults to bottom of the screen
    int gravity = Gravity.BOTTOM;
    public EnumMap<Network, CreativeSize> sizes = new EnumMap<>(Network.class);

    /**
     * Sets the desired [Gravity] for the returned banners. By default they'll be placed at the
     * bottom
     */
    public void setGravity(int gravity) {
        // Setting a gravity also clears any container, so the two placement modes are not
        // combined.
        this.container = null;
        this.gravity = gravity;
    }

    /**
     * A network with no size of its own falls back to defaultSize, which is 320x50 unless changed.
     */
    public final CreativeSize getSize(Network network) {
        CreativeSize size = sizes.get(network);
        return size == null ? defaultSize : size;
    }

    /**
     * sizeOverride is not compared, so two configs that differ only in that field count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        BannerConfig that = (BannerConfig) other;

        if (container != null ? !container.equals(that.container) : that.container != null) {
            return false;
        }

        if (gravity != that.gravity) {
            return false;
        }

        if (!defaultSize.equals(that.defaultSize)) {
            return false;
        }

        return sizes.equals(that.sizes);
    }
}
