/*
 * Holds one CompositeDisposable per activity instance, so Rx subscriptions can be tied to the
 * activity's life. Subclasses reach it through getCompositeDisposable once onCreate has run, and
 * onDestroy disposes it after the base class teardown.
 */
package com.lanribex.activities;

import android.os.Bundle;

import com.lanribex.activities.language.BaseLanguageActivity;

public class DisposableActivity extends BaseLanguageActivity {
   private io.reactivex.disposables.CompositeDisposable compositeDisposable;

   /**
    * Returns null until onCreate has created the container, so subscriptions must be added after
    * that call.
    */
   public final io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
      return this.compositeDisposable;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      io.reactivex.disposables.CompositeDisposable disposable = this.compositeDisposable;
      // Disposes only a container that exists and is still open.
      if (disposable != null && !disposable.isDisposed()) {
         io.reactivex.disposables.CompositeDisposable toDispose = this.compositeDisposable;
         if (toDispose != null) {
            toDispose.dispose();
         }
      }

   }
}
