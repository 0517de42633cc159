/*
 * Static holder for app-wide constant values, such as a page size of 100 coins.
 */
package com.lanribex.mvvm.constant;

public final class Constant {

    public static final int NUMBER_OF_COINS_PAGE = 100;

    public Constant(){

    }

    /**
     * The Companion constructor is private, so this field holds the only instance.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion(){

        }
    }
}
