/*
 * Wraps a list of merchandise item entries as a single response object with one getter and setter.
 */
package com.lanribex.models.merchandise;

import java.util.List;

public final class MerchandiseStockResponse {
    /**
     * Stays null until set; the getter returns this same list reference, so changes made through
     * it show up here.
     */
    private List<MerchandiseItemInfo> merchandiseStockList;

    public final List<MerchandiseItemInfo> getMerchandiseStockList() {
        return this.merchandiseStockList;
    }

    public final void setMerchandiseStockList(List<MerchandiseItemInfo> merchandiseStockList) {
        this.merchandiseStockList = merchandiseStockList;
    }
}
