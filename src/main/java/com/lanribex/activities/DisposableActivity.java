package com.lanribex.activities;

import android.os.Bundle;

import com.lanribex.activities.language.BaseLanguageActivity;

public class DisposableActivity extends BaseLanguageActivity {
   private f.a.n.a compositeDisposable;

   /**
    * Null until onCreate has run.
    */
   public final f.a.n.a getCompositeDisposable() {
      return this.compositeDisposable;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A fresh container per creation, so a recreated activity never reuses the old one.
      this.compositeDisposable = new f.a.n.a();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      f.a.n.a disposable = this.compositeDisposable;
      // Disposes only once, skipping a container that reports it is already disposed; null before
      // onCreate is tolerated.
      if (disposable != null && !disposable.b()) {
         f.a.n.a toDispose = this.compositeDisposable;
         if (toDispose != null) {
            toDispose.dispose();
         }
      }

   }
}
