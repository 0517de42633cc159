/*
 * Declares an empty final class with no fields or methods.
 */
package com.lanribex.models.buycoins;

public final class ProoductDetailsResponse {
        }
