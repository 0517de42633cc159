/*
 * Holds one ad request. The type is fixed when the request is built. The network, placement id and
 * ad unit id start as null and are filled in later through setters. AdapterFactoryProvider
 * receives this object to make the matching adapter, so the fields should be set before that call.
 */
package ads;

/**
 * One ad request after mediation: its type, the network chosen and that network's ids.
 */
public class AdRequest2 {
    private final AdType adType;
    private AdNetwork network;
    private String placementId;
    private String adUnitId;

    public AdRequest2(AdType adType) {
        this.adType = adType;
    }

    public AdType getAdType() {
        return adType;
    }

    public AdNetwork getNetwork() {
        return network;
    }

    public void setNetwork(AdNetwork network) {
        this.network = network;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
