/*
 * Declares MyCoinActivity as the one activity this module contributes for injection.
 */
package com.lanribex.mvvm.di.module;

import com.lanribex.mvvm.features.mycoins.presentation.view.MyCoinActivity;

public abstract class ActivityModule {

    public abstract MyCoinActivity contributeMyCoinActivity();

}
