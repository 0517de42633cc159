package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.retrofit.DataManager;
import com.lanribex.utils.AppUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Merchandise prizes, opened from the match screen's merchandise card. */
@RunWith(RobolectricTestRunner.class)
public class MerchandiseViewActivityKtTest extends AppTestCase {

    @Test
    public void theCarouselShowsTheMerchandiseItems() {
        signIn("9000000001");
        Intent intent = new Intent(context(), MerchandiseViewActivityKt.class).putExtra("matchId", 101L);
        MerchandiseViewActivityKt activity = Robolectric.buildActivity(MerchandiseViewActivityKt.class, intent).setup().get();
        RecyclerView carousel = activity.findViewById(R.id.merchandise_scroll);
        waitFor(() -> carousel.getAdapter() != null);
        int items = DataManager.getInstance().getMerchnadise(AppUtils2.buildAuthParams(context()), backend.userId("9000000001"), 0)
                .blockingFirst().body().size();
        assertEquals(items, carousel.getAdapter().getItemCount());
        assertEquals("Team Jersey", ((TextView) activity.findViewById(R.id.merchandise_title)).getText().toString());
        assertFalse(activity.findViewById(R.id.retry_button).isShown());
    }
}
