/*
 * Dependency graph contract that injects the application and MyCoinActivity, built through a
 * Builder that needs the application instance and a base URL string before build().
 */
package com.lanribex.mvvm.di.components;

import com.lanribex.LanriBexApplication;
import com.lanribex.mvvm.features.mycoins.presentation.view.MyCoinActivity;

import dagger.android.AndroidInjector;

public interface ApplicationComponents  extends AndroidInjector<LanriBexApplication> {

        void inject(MyCoinActivity activity );

        public interface Builder {
                ApplicationComponents build() ;

                /**
                 * Takes the base URL string used for network setup.
                 */
                Builder networkModule(String baseUrl);

                ApplicationComponents.Builder setApplicationModule(LanriBexApplication app);
        }
}
