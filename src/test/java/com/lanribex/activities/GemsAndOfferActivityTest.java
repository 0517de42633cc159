/*
 * Lists the gem offers, opens the first one's details and claims it, then reopens the list. The
 * test checks the gem balance, the coupon code on the offer's redeem tab and the claimed-rewards
 * card that then heads the list.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanribex.AppTestCase;
import com.lanribex.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Gems and offers: the offers are listed, and one is claimed with gems for a coupon code. */
@RunWith(RobolectricTestRunner.class)
public class GemsAndOfferActivityTest extends AppTestCase {

    @Test
    public void offersAreListedAndOneIsClaimed() {
        String mobile = "9000000001";
        signIn(mobile);
        GemsAndOfferActivity gems = Robolectric.buildActivity(GemsAndOfferActivity.class).setup().get();
        RecyclerView offers = gems.findViewById(R.id.my_offer_list);
        // At least two offers must load, and the next wait makes sure row 0 is laid out before its
        // card is read.
        waitFor(() -> offers.getAdapter() != null && offers.getAdapter().getItemCount() >= 2);
        waitFor(() -> offers.findViewHolderForAdapterPosition(0) != null);
        // The balance starts at 120 gems.
        assertEquals("120", ((TextView) gems.findViewById(R.id.gems_balance)).getText().toString());
        assertFalse(gems.findViewById(R.id.retry_button).isShown());

        View card = offers.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Rs 50 off on orders above Rs 299", ((TextView) card.findViewById(R.id.offer_title)).getText().toString());
        tap(card.findViewById(R.id.claimed_button));
        Intent details = shadowOf(gems).getNextStartedActivity();
        assertEquals(GemsOfferDetailsActivity.class.getName(), details.getComponent().getClassName());

        GemsOfferDetailsActivity offer = Robolectric.buildActivity(GemsOfferDetailsActivity.class, details).setup().get();
        // The tappable claim area is the parent of the claim text; it turns GONE once the claim
        // completes.
        View claim = (View) offer.findViewById(R.id.gems_claim_text).getParent();
        waitFor(() -> claim.getVisibility() == View.VISIBLE);
        assertFalse(offer.findViewById(R.id.retry_button).isShown());
        tap(claim);
        waitFor(() -> claim.getVisibility() == View.GONE);

        // 120 gems less the offer's cost of 100 leaves 20.
        assertEquals(20, (int) backend.gems(mobile));
        // The coupon code shows on the offer's "how to redeem" tab.
        ViewPager tabs = offer.findViewById(R.id.gems_list_viewpager);
        tabs.setCurrentItem(1);
        waitFor(() -> true);
        // Exactly one non-empty coupon code is shown on the redeem tab.
        assertEquals(List.of("SK50-000001-1"), couponCodes(tabs));

        // Back on the offers list, the claimed-rewards card heads it and opens the claimed offers.
        GemsAndOfferActivity again = Robolectric.buildActivity(GemsAndOfferActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.my_offer_list);
        // Three items: the claimed-rewards card that now heads the list, plus the two offers.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.create_private_contest_layout));
        assertEquals(ClaimedRewardActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Walks the tree depth-first and collects the text of every coupon-code view that isn't empty,
     * in tree order.
     */
    private static List<String> couponCodes(View view) {
        List<String> codes = new ArrayList<>();
        if (view.getId() == R.id.couponCodeTV && ((TextView) view).length() > 0) {
            codes.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                codes.addAll(couponCodes(((ViewGroup) view).getChildAt(i)));
            }
        }
        return codes;
    }
}
