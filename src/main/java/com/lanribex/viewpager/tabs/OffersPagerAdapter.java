/*
 * Makes one OfferDetailsFragment per entry in the given list and passes it that entry, the
 * adapter's current filter strings and the showAll flag. The setters only change fields read in
 * getItem, so they affect pages built afterwards, not pages that already exist.
 */
package com.lanribex.viewpager.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanribex.fragments.OfferDetailsFragment;
import com.lanribex.models.offers.OfferTabData;

import java.util.List;

public final class OffersPagerAdapter extends FragmentStatePagerAdapter {

    private final List<OfferTabData> offerTabs;
    private String sportFilter;
    private String seriesFilter;
    private Boolean showAll;

    public OffersPagerAdapter(FragmentManager fragmentManager, List<OfferTabData> offerInfoList) {

        super(fragmentManager);
        this.offerTabs = offerInfoList;
        // Starts as false rather than null, so getItem hands a null Boolean to setShowFirstLayout
        // only after setShowAll(null).
        this.showAll = false;
    }

    public final void setSportFilter(String couponCode) {
        this.sportFilter = couponCode;
    }

    public final void setSeriesFilter(String validTill) {
        this.seriesFilter = validTill;
    }

    @Override
    public Fragment getItem(int position) {
        OfferDetailsFragment fragment = new OfferDetailsFragment();
        fragment.setOfferTabData(offerTabs.get(position));
        fragment.setCouponCode(sportFilter);
        fragment.setValidTill(seriesFilter);
        fragment.setShowFirstLayout(showAll);
        return fragment;
    }


    @Override
    public int getCount() {
        return offerTabs.size();
    }
    public final void setShowAll(Boolean showAll) {
        this.showAll = showAll;
    }
}
