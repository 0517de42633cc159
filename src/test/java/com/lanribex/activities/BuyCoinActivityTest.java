package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.activities.language.SettingActivity;
import com.lanribex.models.buycoins.ProductDetails;
import com.lanribex.utils.AppPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The coin store: the stand-in's SKUs are offered, and no purchase credits coins unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BuyCoinActivityTest extends AppTestCase {

    @Test
    public void storeListsTheSkusAndAPurchaseEndsUnpaid() throws Exception {
        String mobile = "9000000003";
        // Both steps run before the activity is built, so it starts signed in and with the rules
        // loaded.
        signIn(mobile);
        loadPlayerRules();
        BuyCoinActivity activity = Robolectric.buildActivity(BuyCoinActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.buyCoinsList);
        waitFor(() -> list.getAdapter() != null);
        assertFalse(activity.findViewById(R.id.retry_button).isShown());
        // Play is not ready, yet the loading shimmer gives way to the list.
        assertFalse(activity.findViewById(R.id.shimmer_view_container).isShown());

        List<String> skus = new ArrayList<>();
        // Rows without a SKU id are skipped, which leaves the purchasable ones in list order.
        for (ProductDetails p : activity.getSkuProductList()) {
            if (p.getSkuId() != null) skus.add(p.getSkuId());
        }
        assertEquals(List.of("coins_100", "coins_550", "coins_1200"), skus);

        // Play cannot be reached, so no SKU has its Play details and buying one only asks to wait.
        ProductDetails product = activity.getSkuProductList().get(2);
        assertEquals("coins_550", product.getSkuId());
        // With no Play details on the SKU, buying shows only a please-wait toast.
        activity.onProductBuy(product);
        assertEquals(activity.getString(R.string.please_wait_google_play), ShadowToast.getTextOfLatestToast());

        // The test gives the SKU its Play details and reports a bought purchase itself: the server
        // order is made, the purchase is sent for verification, the stand-in answers unpaid.
        buyThroughPlay(activity, product);
        // The wait ends only on a dialog that has the error heading, not on any earlier dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.error_heading) != null);

        Dialog status = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.your_purchase_pending), ((TextView) status.findViewById(R.id.error_heading)).getText().toString());
        assertEquals(40L, (long) backend.coins(mobile));
        assertEquals(-1L, AppPreferences.getInstance().getLongWithDefault(activity, "coinsUpdateNew", -1L));
    }

    @Test
    public void freeCoinsSheetShowsTheVideoCooldownOfItsTier() {
        signIn("9000000002");
        loadPlayerRules();
        // The last rewarded video was seen just now, one of the five in the window: the first
        // cool-down tier (60 minutes) applies.
        AppPreferences.getInstance().putLong(context(), "lastAdSeenTime", System.currentTimeMillis());
        AppPreferences.getInstance().putLong(context(), "rewardCountInWindow", 1L);
        BuyCoinActivity activity = Robolectric.buildActivity(BuyCoinActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.buyCoinsList);
        waitFor(() -> list.getAdapter() != null);
        // Ends as the index of the last row tagged GET_FREE_COINS, or -1 if no row has that tag.
        int freeCoins = -1;
        for (int i = 0; i < activity.getSkuProductList().size(); i++) {
            if (activity.getSkuProductList().get(i).getTags() == com.lanribex.enums.HomeSectionType.GET_FREE_COINS) freeCoins = i;
        }
        View freeCoinsButton = row(list, freeCoins).findViewById(R.id.getFreeCoins);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the button's double-tap guard
        tap(freeCoinsButton);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.next_ad_available),
                ((TextView) sheet.findViewById(R.id.button_1_text)).getText().toString());
        String timer = ((TextView) sheet.findViewById(R.id.timmerTextMoreCoins)).getText().toString();
        // Only the first five characters, mm:ss, are compared, so anything after them in the timer
        // text is ignored.
        assertEquals("00:59", timer.substring(0, 5));

        // The sheet offers the rules' bonus for linking a social account; the row opens the account setup.
        View link = sheet.findViewById(R.id.button_linkAccount);
        assertEquals("+20", ((TextView) link.findViewById(R.id.link_coin_count)).getText().toString());
        tap(link);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyAPurchasedAcknowledgedAndSuccessfulVerificationCreditsCoins() throws Exception {
        String mobile = "9000000009";
        signIn(mobile);
        backend.settlePurchases(mobile);
        loadPlayerRules();
        BuyCoinActivity activity = Robolectric.buildActivity(BuyCoinActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.buyCoinsList);
        waitFor(() -> list.getAdapter() != null);

        buyThroughPlay(activity, activity.getSkuProductList().get(2));
        waitFor(() -> AppPreferences.getInstance().getLongWithDefault(activity, "coinsUpdateNew", 0L) == 650L);
        assertEquals(650L, (long) backend.coins(mobile));
        assertEquals("650", ((TextView) activity.findViewById(R.id.currentBalance)).getText().toString());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.coinAnimation));
    }

    /**
     * What Play would do if it could be reached: the test gives the SKU its Play details, the app
     * makes its server order, then the test reports the bought purchase to the app's listener.
     */
    private static void buyThroughPlay(BuyCoinActivity activity, ProductDetails product) throws Exception {
        // The SKU details and the purchase are built from JSON of the shape Play sends, with the
        // same productId, and the purchase is marked as not yet acknowledged.
        product.setSkuDetails(new SkuDetails("{\"productId\":\"" + product.getSkuId() + "\",\"type\":\"inapp\","
                + "\"price\":\"Rs 50\",\"price_amount_micros\":50000000,\"price_currency_code\":\"INR\"}"));
        activity.onProductBuy(product);
        // The purchase is reported only once the app holds its server order id.
        waitFor(() -> activity.getOrderId() != null);
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.0001\",\"productId\":\"" + product.getSkuId() + "\","
                + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "signature");
        // Response code OK together with the purchase list is how the listener hears of a
        // completed purchase.
        activity.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                new ArrayList<>(Collections.singletonList(purchase)));
    }
}
