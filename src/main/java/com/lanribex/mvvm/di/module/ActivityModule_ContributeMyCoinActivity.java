/*
 * Defines an AndroidInjector subcomponent for MyCoinActivity and exposes its Builder, an
 * AndroidInjector.Builder, as the activity injector factory through bindAndroidInjectorFactory.
 * The private constructor stops anyone from creating an instance.
 */
package com.lanribex.mvvm.di.module;

import android.app.Activity;

import com.lanribex.mvvm.features.mycoins.presentation.view.MyCoinActivity;

import dagger.android.AndroidInjector;

public abstract class ActivityModule_ContributeMyCoinActivity {
  private ActivityModule_ContributeMyCoinActivity() {}

  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(MyCoinActivitySubcomponent.Builder builder);

  public interface MyCoinActivitySubcomponent extends AndroidInjector<MyCoinActivity> {
    abstract class Builder extends AndroidInjector.Builder<MyCoinActivity> {}
  }
}
