/*
 * Lists gem transactions from a Gems object, one row per statement, reusing the coin row layout
 * and its view ids. Binding shows a rotating loader on the final row only while isMoreGemsAvilable
 * is true. The value is green with a plus for a CREDIT type (ignoring case) and red with a minus
 * otherwise. The small gem icon is set into the view that the coin layout calls coin. The
 * statement list must be non-null at every read, or Intrinsics.throwNpe throws a
 * NullPointerException.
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
import com.lanribex.models.coinsKt.Statement;
import com.lanribex.models.gems.Gems;
import com.lanribex.utils.AppUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class GemsAdapter extends RecyclerView.Adapter<GemsAdapter.GemsHolder> {
   private Gems gems;
   private Context context;

   @Override
   public void onBindViewHolder(@NotNull GemsHolder holder, int position) {
      List<Statement> statements = this.gems.getStatement();
      if (statements == null) {
         Intrinsics.throwNpe();
      }

      Statement statement = statements.get(position);
      // With 8 statements and more gems available, position 7 shows and spins the loader. The
      // other rows clear and hide it (8 is GONE), undoing any animation a recycled holder may
      // carry.
      if (this.gems.isMoreGemsAvilable()) {
         List<Statement> currentStatements = this.gems.getStatement();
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

      if (StringsKt.equals(type, "CREDIT", true)) {
         holder.getValue().setTextColor(ContextCompat.getColor(this.context, R.color.color_22b73c));
         // Unlike the coin list, the value string is shown as given, without parsing. A debit of
         // "5" reads -5, and a null value reads as the text null after the sign.
         holder.getValue().setText((CharSequence)("+" + statement.getValue()));
      } else {
         holder.getValue().setTextColor(ContextCompat.getColor(this.context, R.color.color_f73017));
         holder.getValue().setText((CharSequence)("-" + statement.getValue()));
      }

      holder.getTitle().setText((CharSequence)statement.getLabel());
      holder.getTime().setText((CharSequence)AppUtils.formatDateMillis(statement.getTimestamp(), "dd MMM"));
      // The icon is set on every bind, replacing whatever the shared coin layout shows in that
      // view.
      holder.getGemIcon().setImageResource(R.drawable.assets_icon_gem_small);
   }

   @NotNull
   @Override
   public GemsHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_coins_item_activity_layout, parent, false);
      return new GemsHolder(view);
   }

   @Override
   public int getItemCount() {
      List<Statement> statements = this.gems.getStatement();
      if (statements == null) {
         Intrinsics.throwNpe();
      }

      return statements.size();
   }

   /**
    * No copy is made; the adapter reads gems.getStatement() fresh on each count and bind.
    */
   public GemsAdapter(@NotNull Context context, @NotNull Gems gems) {
      super();
      this.context = context;
      this.gems = gems;
   }

   public final class GemsHolder extends RecyclerView.ViewHolder {
      private TextViewAvenirNextMedium valueView;
      private ImageView gemIcon;
      private TextViewAvenirNextMedium titleView;
      private ImageView progressBar;
      private TextViewAvenirNextMedium timeView;
      
      @NotNull
      public final TextViewAvenirNextMedium getValue() {
         return this.valueView;
      }

      @NotNull
      public final ImageView getGemIcon() {
         return this.gemIcon;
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

      /**
       * The value view is the layout's coins view and the icon is its coin view, so both lists
       * share one layout. Each cast throws ClassCastException if a view has another type.
       */
      public GemsHolder(@NotNull View itemView) {
         super(itemView);
         View view = itemView.findViewById(R.id.my_coins_title);
         this.titleView = (TextViewAvenirNextMedium)view;
         view = itemView.findViewById(R.id.time);
         this.timeView = (TextViewAvenirNextMedium)view;
         view = itemView.findViewById(R.id.coins);
         this.valueView = (TextViewAvenirNextMedium)view;
         view = itemView.findViewById(R.id.progress_bar);
         this.progressBar = (ImageView)view;
         view = itemView.findViewById(R.id.coin);
         this.gemIcon = (ImageView)view;
      }
   }
}
