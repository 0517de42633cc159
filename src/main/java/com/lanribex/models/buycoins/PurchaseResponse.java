/*
 * Wraps the purchase history as an ArrayList of PurchaseItem, kept in the order given. The list is
 * null until the setter runs.
 */
package com.lanribex.models.buycoins;

import java.util.ArrayList;

public final class PurchaseResponse {
        private ArrayList<PurchaseItem> purchaseHistoryList;

        public final ArrayList<PurchaseItem> getPurchaseHistoryList() {
            return this.purchaseHistoryList;
        }

        public final void setPurchaseHistoryList(ArrayList<PurchaseItem> purchaseHistoryList) {
            this.purchaseHistoryList = purchaseHistoryList;
        }
    }
