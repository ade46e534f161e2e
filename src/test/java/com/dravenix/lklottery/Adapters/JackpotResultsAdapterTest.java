/*
 * Tests JackpotResultsAdapter on jackpots fetched through ApiService from a JSON list written to
 * jackpots/today.json. bind() creates and binds one holder per position, and stars() encodes the
 * five star images as a string that can be compared.
 */
package com.dravenix.lklottery.Adapters;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravenix.lklottery.Api.ApiService;
import com.dravenix.lklottery.Fixtures;
import com.dravenix.lklottery.Models.Jackpots.JackPot;
import com.dravenix.lklottery.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JackpotResultsAdapterTest {

    @After
    public void tearDown() {
        Fixtures.delete("jackpots/today.json");
    }

    /** Prizes get the currency and two decimals (text kept); one star per ten million up to five, past the int range too; a regular prize that is no number gets none; fixed and text get five blue. */
    @Test
    public void formatsPrizesAndCountsStars() throws Exception {
        // Traced against the stars below: 9,999,999.99 is under ten million and gets none,
        // 10,000,000 gets one, 49,999,999 gets four, and 50,000,000 gets five. 123,000,000 is
        // capped at five, and 3,000,000,000, above the int maximum of 2,147,483,647, still gets
        // five.
        JackpotResultsAdapter adapter = adapter(jackpot("9,999,999.99", "regular") + "," + jackpot("10,000,000", "regular") + ","
                + jackpot("49,999,999", "regular") + "," + jackpot("50000000", "regular") + "," + jackpot("123,000,000.00", "regular") + ","
                + jackpot("1,000,000", "fixed") + "," + jackpot("Car + Rs. 1,000,000", "text") + ","
                + jackpot("3,000,000,000", "regular") + "," + jackpot("TBA", "regular"));
        String[] prizes = {"Rs. 9,999,999.99", "Rs. 10,000,000.00", "Rs. 49,999,999.00", "Rs. 50,000,000.00",
                "Rs. 123,000,000.00", "Rs. 1,000,000.00", "Car + Rs. 1,000,000", "Rs. 3,000,000,000.00", "TBA"};
        String[] stars = {".....", "*....", "****.", "*****", "*****", "bbbbb", "bbbbb", "*****", "....."};
        for (int i = 0; i < prizes.length; i++) {
            JackpotResultsAdapter.ViewHolder holder = bind(adapter, i);
            assertEquals(prizes[i], holder.jackpotPrize.getText().toString());
            assertEquals(stars[i], stars(holder));
        }
    }

    /** A jackpot whose slug has no string is left out, and the names stay aligned with the rest. */
    @Test
    public void dropsJackpotWithoutName() throws Exception {
        // The middle item's slug no_such_lottery has no string, so it is dropped. Position 1 is
        // then the third item, renamed to mega_power.
        JackpotResultsAdapter adapter = adapter(jackpot("1", "regular") + ",{\"dn\":\"2\",\"slug\":\"no_such_lottery\",\"jackpot\":\"2\",\"jackpot_type\":\"regular\"},"
                + jackpot("3", "regular").replace("mahajana_sampatha", "mega_power"));
        assertEquals(2, adapter.getItemCount());
        JackpotResultsAdapter.ViewHolder holder = bind(adapter, 1);
        assertEquals("Mega Power", holder.jackpotName.getText().toString());
        assertEquals("3", holder.jackpotDN.getText().toString());
    }

    private static String jackpot(String prize, String type) {
        // dn is the prize's first character, so "3" gives dn "3", which is what the second test
        // checks.
        return "{\"dn\":\"" + prize.charAt(0) + "\",\"slug\":\"mahajana_sampatha\",\"jackpot\":\"" + prize + "\",\"jackpot_type\":\"" + type + "\"}";
    }

    private static JackpotResultsAdapter adapter(String items) throws Exception {
        Fixtures.write("jackpots/today.json", "[" + items + "]");
        // Fetches synchronously with execute(), so the list is ready before the adapter is built.
        List<JackPot> list = ApiService.getInstance().getDailyJackpots("en").execute().body().getJackPotsForToday().getJackPotsList();
        return new JackpotResultsAdapter(list, RuntimeEnvironment.getApplication());
    }

    private static JackpotResultsAdapter.ViewHolder bind(JackpotResultsAdapter adapter, int position) {
        Application app = RuntimeEnvironment.getApplication();
        // A bare FrameLayout serves as the parent, and view type 0 is passed.
        JackpotResultsAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static String stars(JackpotResultsAdapter.ViewHolder holder) {
        StringBuilder stars = new StringBuilder();
        for (ImageView star : new ImageView[]{holder.star1, holder.star2, holder.star3, holder.star4, holder.star5}) {
            int id = shadowOf(star.getDrawable()).getCreatedFromResId();
            // '*' marks a selected star, 'b' a blue one, '.' an unselected one, and '?' any other
            // resource, so an unexpected image fails the comparison.
            stars.append(id == R.mipmap.star_selected ? '*' : id == R.mipmap.star_blue_selected ? 'b' : id == R.mipmap.star_unselected ? '.' : '?');
        }
        return stars.toString();
    }
}
