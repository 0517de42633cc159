/*
 * Describes one purchasable product: ids, prices and discount details, image, expiry values, an
 * attached SkuDetails from the billing library, and a HomeSectionType tag. The equals overload
 * decides sameness from skuId and tags alone, ignoring prices and the other fields. Aside from
 * that method, the class is plain accessors over its fields.
 */
package com.lanribex.models.buycoins;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.lanribex.enums.HomeSectionType;

public final class ProductDetails {
        private String currencyType;
        /**
         * Discount expiry is a Long here, while skuExpireTime below is a String, so the two expiry
         * values use different representations.
         */
        private Long discountExpireTime;
        private Double discountPrice;
        private String discountText;
        private String discountType;
        /**
         * discountValue is a String while discountPrice and price are Double, so it needs parsing
         * before any arithmetic.
         */
        private String discountValue;
        private String id;
        private String imageUrl;
        private Double price;
        /**
         * Holds a billing-library SkuDetails object alongside the server-side fields. Nothing in
         * this class keeps it consistent with skuId or price.
         */
        private SkuDetails skuDetails;
        private String skuExpireTime;
        private String skuId;
        /**
         * Starts as HomeSectionType.OTHER rather than null, so equals can call tags.equals on a
         * fresh instance. setTags accepts any value, including null.
         */
        private HomeSectionType tags = HomeSectionType.OTHER;
        private String tagsText;
        private Double value;

        /**
         * Takes a ProductDetails parameter rather than Object, so only calls whose argument is
         * statically a ProductDetails reach this method. The argument must be non-null, since its
         * fields are read directly. Example: A(skuId "x", OTHER) against B(skuId "x", OTHER)
         * returns true, and against B(skuId "y", OTHER) returns false.
         */
        public final boolean equals(ProductDetails productDetails) {
            if (this == productDetails) {
                return true;
            }
            // When this skuId is null, only the tags are compared. A(null, OTHER) against B("x",
            // OTHER) therefore returns true, while B("x", OTHER) against A returns false.
            if (this.skuId == null) {
                return this.tags.equals(productDetails.tags);
            }
            // TextUtils.equals treats two nulls as equal and otherwise compares content. Both
            // skuId and tags must match for a true result.
            if (!TextUtils.equals(this.skuId, productDetails.skuId) || !this.tags.equals(productDetails.tags)) {
                return false;
            }
            return true;
        }

        public final String getCurrencyType() {
            return this.currencyType;
        }

        public final Long getDiscountExpireTime() {
            return this.discountExpireTime;
        }

        public final Double getDiscountPrice() {
            return this.discountPrice;
        }

        public final String getDiscountText() {
            return this.discountText;
        }

        public final String getDiscountType() {
            return this.discountType;
        }

        public final String getDiscountValue() {
            return this.discountValue;
        }

        public final String getId() {
            return this.id;
        }

        public final String getImageUrl() {
            return this.imageUrl;
        }

        public final Double getPrice() {
            return this.price;
        }

        public final SkuDetails getSkuDetails() {
            return this.skuDetails;
        }

        public final String getSkuExpireTime() {
            return this.skuExpireTime;
        }

        public final String getSkuId() {
            return this.skuId;
        }

        public final HomeSectionType getTags() {
            return this.tags;
        }

        public final String getTagsText() {
            return this.tagsText;
        }

        public final Double getValue() {
            return this.value;
        }

        public final void setCurrencyType(String currencyType) {
            this.currencyType = currencyType;
        }

        public final void setDiscountExpireTime(Long discountExpireTime) {
            this.discountExpireTime = discountExpireTime;
        }

        public final void setDiscountPrice(Double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public final void setDiscountText(String discountText) {
            this.discountText = discountText;
        }

        public final void setDiscountType(String discountType) {
            this.discountType = discountType;
        }

        public final void setDiscountValue(String discountValue) {
            this.discountValue = discountValue;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public final void setPrice(Double price) {
            this.price = price;
        }

        public final void setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
        }

        public final void setSkuExpireTime(String skuExpireTime) {
            this.skuExpireTime = skuExpireTime;
        }

        public final void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public final void setTags(HomeSectionType homeSectionType) {
            this.tags = homeSectionType;
        }

        public final void setTagsText(String tagsText) {
            this.tagsText = tagsText;
        }

        public final void setValue(Double value) {
            this.value = value;
        }
    }
