/*
 * Bundles nullable, mutable user, order, SKU and purchase-type values for one request.
 */
package com.lanribex.models.buycoins

data class ConsumeRequest(
    var userId: String?,
    var orderId: Long?,
    var skuId: String?,
    var consumePurchaseType: String?,
)
