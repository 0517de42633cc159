/*
 * Carries a nullable cash balance and a nullable coin balance as doubles.
 */
package com.lanribex.models.buycoins

data class BuyCoinbalanceResponse(
    val userCashBalance: Double?,
    val userCoinBalance: Double?
)
