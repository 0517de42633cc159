/*
 * Lists coin transactions from a Coins object, one row per statement, and shows a spinning loader
 * on the last row while more coins can be fetched. Each bind reads the statement at its position.
 * A CREDIT type, matched ignoring case, is shown in green with a plus sign; any other type is
 * shown in red with a minus. The row also gets its label and a day-month date. updateCoins swaps a
 * new statement list into the held Coins object. The statement list must not be null: each read of
 * it throws a NullPointerException through Intrinsics.throwNpe when it is.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.coinsKt.Coins;
import com.lanribex.models.coinsKt.Statement;
import com.lanribex.utils.AppUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class CoinsAdapter extends RecyclerView.Adapter<CoinsAdapter.CoinsHolder> {
   private Coins coins;
   private Context context;

   @Override
   public void onBindViewHolder(@NotNull CoinsHolder holder, int position) {
      List<Statement> statements = this.coins.getStatement();
      if (statements == null) {
         Intrinsics.throwNpe();
      }

      Statement statement = statements.get(position);
      // The loader appears only on the final row and only while isMoreCoins is true. With 20
      // statements, position 19 spins and positions 0 to 18 have it cleared and hidden (visibility
      // 0 is VISIBLE, 8 is GONE). Clearing matters because a recycled holder may still carry the
      // running animation.
      if (this.coins.isMoreCoins()) {
         List<Statement> currentStatements = this.coins.getStatement();
         if (currentStatements == null) {
            Intrinsics.throwNpe();
         }

         if (position == currentStatements.size() - 1) {
            holder.getProgressBar().setVisibility(0);
            holder.getProgressBar().startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.rotate_animation));
         } else {
            holder.getProgressBar().clearAnimation();
            holder.getProgressBar().setVisibility(8);
         }
      } else {
         holder.getProgressBar().clearAnimation();
         holder.getProgressBar().setVisibility(8);
      }

      String type = statement.getType();
      if (type == null) {
         Intrinsics.throwNpe();
      }

      // The value string is parsed as a double and cast to long, which drops the fraction toward
      // zero: "12.9" shows as 12. A non-numeric string makes parseDouble throw
      // NumberFormatException.
      if (StringsKt.equals(type, "CREDIT", true)) {
         holder.getCoins().setTextColor(ContextCompat.getColor(this.context, R.color.color_22b73c));
         String value = statement.getValue();
         Long amount;
         if (value != null) {
            double parsed = Double.parseDouble(value);
            amount = (long)parsed;
         } else {
            amount = null;
         }

         holder.getCoins().setText((CharSequence)("+" + AppUtils.formatAmount(amount)));
      } else {
         holder.getCoins().setTextColor(ContextCompat.getColor(this.context, R.color.color_f73017));
         String value = statement.getValue();
         Long amount;
         if (value != null) {
            double parsed = Double.parseDouble(value);
            amount = (long)parsed;
         } else {
            amount = null;
         }

         holder.getCoins().setText((CharSequence)("-" + AppUtils.formatAmount(amount)));
      }

      holder.getTitle().setText((CharSequence)statement.getLabel());
      // Only the day and abbreviated month are shown, with no year or time.
      holder.getTime().setText((CharSequence)AppUtils.formatDateMillis(statement.getTimestamp(), "dd MMM"));
   }

   @NotNull
   @Override
   public CoinsHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_coins_item_activity_layout, parent, false);
      return new CoinsHolder(view);
   }

   @Override
   public int getItemCount() {
      List<Statement> statements = this.coins.getStatement();
      if (statements == null) {
         Intrinsics.throwNpe();
      }

      return statements.size();
   }

   /**
    * Only the statement list is copied into the existing Coins object. The new object's more-coins
    * flag is not taken over, and nothing is notified here, so the caller must notify the adapter
    * for the rows to refresh.
    */
   public final void updateCoins(@NotNull Coins coinsList) {
      Coins currentCoins = this.coins;
      List<Statement> statements = coinsList.getStatement();
      if (statements == null) {
         Intrinsics.throwNpe();
      }

      currentCoins.setStatement(statements);
   }

   public CoinsAdapter(@NotNull Context context, @NotNull Coins coins) {
      super();
      this.context = context;
      this.coins = coins;
   }
   
   /**
    * Caches the four views of one row so binding does not repeat findViewById. Each cast throws
    * ClassCastException if the layout's view has another type.
    */
   public final class CoinsHolder extends RecyclerView.ViewHolder {
      private TextViewAvenirNextMedium coinsView;
      private ImageView progressBar;
      private TextViewAvenirNextMedium timeView;
      private TextViewAvenirNextMedium titleView;
      
      @NotNull
      public final TextViewAvenirNextMedium getCoins() {
         return this.coinsView;
      }

      @NotNull
      public final TextViewAvenirNextMedium getTitle() {
         return this.titleView;
      }

      @NotNull
      public final ImageView getProgressBar() {
         return this.progressBar;
      }

      @NotNull
      public final TextViewAvenirNextMedium getTime() {
         return this.timeView;
      }

      public CoinsHolder(@NotNull View itemView) {
         super(itemView);
         View view = itemView.findViewById(R.id.my_coins_title);
         this.titleView = (TextViewAvenirNextMedium)view;
         view = itemView.findViewById(R.id.time);
         this.timeView = (TextViewAvenirNextMedium)view;
         view = itemView.findViewById(R.id.coins);
         this.coinsView = (TextViewAvenirNextMedium)view;
         view = itemView.findViewById(R.id.progress_bar);
         this.progressBar = (ImageView)view;
      }
   }
}
