/*
 * Holds a nullable package id that alone decides equality and hash, so two instances with equal
 * ids, null included, match.
 */
package com.lanribex.models.appslist

class AppDetails {
    var packageId : String? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as AppDetails

    return packageId == other.packageId
  }

  override fun hashCode(): Int {
    return packageId?.hashCode() ?: 0
  }


}
