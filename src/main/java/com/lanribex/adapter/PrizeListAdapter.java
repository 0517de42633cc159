/*
 * Builds one row per prize tier, showing the tier's rank range and a prize text. The text joins
 * each prize type with " + ", and coin and gem amounts carry a placeholder word that is then
 * covered by an icon ImageSpan. onBindViewHolder first builds a plain string from the tier's prize
 * types, wraps it in a SpannableStringBuilder, overlays the icon spans at the placeholder
 * positions, then renders the rank label through Html.fromHtml.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.ContestListKt.MerchandisePrizeDistributionsBean;
import com.lanribex.models.contestKt.PrizeTypeList;
import com.lanribex.utils.AppUtils;

import java.util.List;

public class PrizeListAdapter extends RecyclerView.Adapter<PrizeListAdapter.PrizeViewHolder> {

    Context context;
    private List<MerchandisePrizeDistributionsBean> prizes;


    public PrizeListAdapter(Context context,List<MerchandisePrizeDistributionsBean> prizes){
        this.context=context;
        this.prizes=prizes;
    }


    public class PrizeViewHolder extends RecyclerView.ViewHolder{

        TextViewAvenirNextBold prizeAmount;
        TextViewAvenirNextMedium prizeRank;

        public PrizeViewHolder(View itemView) {
            super(itemView);

            prizeAmount=itemView.findViewById(R.id.prize_amount);
            prizeRank=itemView.findViewById(R.id.prize_rank);
        }
    }

   /**
    * Equal ranks give one ordinal; otherwise the result is ordinal(rankFrom) + " - " +
    * ordinal(rankTo). Called with rankTo 10 and rankFrom 4, it yields the ordinal of 4, " - ",
    * then the ordinal of 10.
    */
   private String formatRankRange(int rankTo, int rankFrom) {
            if (rankTo != rankFrom) {
                String from = AppUtils.getOrdinalNumber(rankTo);
                String to = AppUtils.getOrdinalNumber(rankFrom);
                return to + " - " + from;
            } else {
                return AppUtils.getOrdinalNumber(rankTo);
            }
        }

    @Override
    public void onBindViewHolder(PrizeViewHolder holder, int position) {

        MerchandisePrizeDistributionsBean prize=prizes.get(position);

        // Each prize type appends one piece, in list order; an empty list leaves the text empty.
        List<PrizeTypeList> prizeTypeLists=prize.getPrizeTypeList();
        String prizeAmountText="";
        for(int i=0;i<prizeTypeLists.size();i++){
            PrizeTypeList prizeType=prizeTypeLists.get(i);
            // Unknown prize types add nothing to the text
            String rewardType="";
            // A switch on a String throws NullPointerException if getPrize returns null.
            switch (prizeType.getPrize()){
                case "MERCHANDISE":
                    rewardType="MERCHANDISE";
                    break;
                case "CASH":
                    rewardType="CASH";
                    break;
                case "COIN":
                    rewardType="COIN";
                    break;
                case "GEMS":
                    rewardType="GEMS";
                    break;
            }
            switch (rewardType){
                case "MERCHANDISE":
                    // The separator is added only once text exists, so a lone item has no leading
                    // " + ".
                    if (TextUtils.isEmpty(prizeAmountText)) {
                        prizeAmountText = prizeType.getMerchandiseItem();
                    }else{
                        prizeAmountText = prizeAmountText + " + " +  prizeType.getMerchandiseItem();
                    }
                    break;
                case "CASH":
                    if(TextUtils.isEmpty(prizeAmountText)) {
                        // The cash amount goes into the rupee string as its plain string form,
                        // with no separator formatting.
                        prizeAmountText = context.getString(R.string.rupee_amount_variable, ""+prizeType.getAmount());
                    }
                    else{
                        prizeAmountText = prizeAmountText + " + " + context.getString(R.string.rupee_amount_variable, ""+prizeType.getAmount());
                    }
                    break;
                case "COIN":
                    if (TextUtils.isEmpty(prizeAmountText)) {
                        // Example: CASH 100 followed by COIN 500 gives the rupee text, " + ", the
                        // formatted 500, then " coinIconSpan".
                        prizeAmountText = AppUtils.formatNumberWithSeparators(prizeType.getAmount()) + " coinIconSpan";
                    } else {
                        prizeAmountText = prizeAmountText + " + " +  AppUtils.formatNumberWithSeparators(prizeType.getAmount()) + " coinIconSpan";
                    }
                    break;
                case "GEMS":
                    if (TextUtils.isEmpty(prizeAmountText)) {
                        // Unlike coins, the gem amount is concatenated raw without separator
                        // formatting.
                        prizeAmountText = prizeType.getAmount() + " gemsIconSpan";
                    } else {
                        prizeAmountText = prizeAmountText + " + " +  prizeType.getAmount() + " gemsIconSpan";
                    }
                    break;
            }
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(prizeAmountText);
        String coinPlaceholder = "coinIconSpan";
        // The span covers exactly the placeholder characters, so that word is drawn as the coin
        // bitmap.
        int coinStart = prizeAmountText.indexOf(coinPlaceholder);
        if (coinStart != -1) {
            Bitmap coinBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.coin_space);
            ImageSpan coinSpan = new ImageSpan(context, coinBitmap, ImageSpan.ALIGN_BASELINE);
            ssb.setSpan(coinSpan, coinStart, coinStart + coinPlaceholder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Spans do not change the characters, so this string matches prizeAmountText and its
        // indices are valid for ssb.
        String prizeWithGems = ssb.toString();
        String gemsPlaceholder = "gemsIconSpan";
        int gemsStart = prizeWithGems.indexOf(gemsPlaceholder);
        if (gemsStart != -1) {
            Bitmap gemsBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.gems_space);
            ImageSpan gemsSpan = new ImageSpan(context, gemsBitmap, ImageSpan.ALIGN_BASELINE);
            ssb.setSpan(gemsSpan, gemsStart, gemsStart + gemsPlaceholder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // SPANNABLE keeps the ImageSpans attached to the text the view displays.
        holder.prizeAmount.setText(ssb, TextView.BufferType.SPANNABLE);
        String rankText = formatRankRange(prize.getRankTo(), prize.getRankFrom());
        // The flag overload of Html.fromHtml exists only from API 24; older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            holder.prizeRank.setText(Html.fromHtml(rankText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.prizeRank.setText(Html.fromHtml(rankText));
        }
    }

    @Override
    public PrizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contest_list_prize_adapter_layout, parent, false);
        return new PrizeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows instead of failing.
        return prizes == null ? 0 : prizes.size();
    }
}
