/*
 * Carries a list of ProductDetails entries. The field is null until the setter runs, and the
 * getter returns that same list reference.
 */
package com.lanribex.models.buycoins;

import java.util.ArrayList;

public final class BuyCoinsSkuResponse {
        private ArrayList<ProductDetails> skuDtoList;

        public final ArrayList<ProductDetails> getSkuDtoList() {
            return this.skuDtoList;
        }

        public final void setSkuDtoList(ArrayList<ProductDetails> skuDtoList) {
            this.skuDtoList = skuDtoList;
        }
    }
