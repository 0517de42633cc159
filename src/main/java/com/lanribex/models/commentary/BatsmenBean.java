/*
 * Describes one batsman row with name, balls, runs and an on-strike flag. @IgnoreExtraProperties
 * makes Firebase skip unknown keys instead of warning when it maps a snapshot into this class.
 */
package com.lanribex.models.commentary;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public final class BatsmenBean {

      public final String getBalls() {
         return this.balls;
      }

      public final String getBatsman() {
         return this.batsman;
      }

      /**
       * Firebase derives the property name onstrike from getOnstrike and setOnstrike. The
       * primitive field reads false when the key is absent.
       */
      public final boolean getOnstrike() {
         return this.onstrike;
      }

      public final String getRuns() {
         return this.runs;
      }

      public final void setBalls(String balls) {
         this.balls = balls;
      }

      public final void setBatsman(String batsman) {
         this.batsman = batsman;
      }

      public final void setOnstrike(boolean onstrike) {
         this.onstrike = onstrike;
      }

      public final void setRuns(String runs) {
         this.runs = runs;
      }

      private String balls;
      private String batsman;
      private boolean onstrike;
      private String runs;
}
