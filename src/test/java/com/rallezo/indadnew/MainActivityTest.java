/*
 * Robolectric tests of MainActivity against a local HTTPS backend. A fresh backend serves
 * stubs/offers.tsv for each test and is stopped afterwards. The tests check that the label views
 * open their store pages, including on the older MainActivity, and that slider rows show their
 * fetched name, description and image URL and open their link. They also check that a second
 * launch starts no extra threads and that an answer without data leaves only the labels.
 */
package com.rallezo.indadnew;

import static com.rallezo.indadnew.Start.launch;
import static com.rallezo.indadnew.Start.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import backend.Backend;
import com.android.volley.toolbox.NetworkImageView;
import com.sun.net.httpserver.HttpsServer;

import java.lang.reflect.Field;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * innerText joins the three label views with single spaces. This is the whole screen text when
     * the slider has no offers.
     */
    static final String LABELS = "Sheeba World InCash Money InCash Sale";

    HttpsServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(Paths.get("stubs/offers.tsv"));
    }

    @After
    public void stopBackend() {
        backend.stop(0);
    }

    /**
     * Clicks the view and takes the next activity start that Robolectric recorded. It asserts that
     * the start is ACTION_VIEW and returns its data URI. If the click started nothing, the intent
     * is null and the assertion throws.
     */
    static String opens(Activity activity, View view) {
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void labelsOnBothScreensOpenTheirStorePages() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        assertEquals(activity.SHEEBA, opens(activity, activity.findViewById(R.id.tv_sheeba)));
        assertEquals(activity.INCASH, opens(activity, activity.findViewById(R.id.tv_incash)));
        assertEquals(activity.INCASH_SALE, opens(activity, activity.findViewById(R.id.tv_incash_sale)));
        // The older screen, in package com.rallezo.indad, must open the same INCASH address as the
        // new one.
        Activity older = launch(com.rallezo.indad.MainActivity.class);
        assertEquals(activity.INCASH, opens(older, older.findViewById(R.id.tv_incash)));
    }

    @Test
    public void screenShowsTheLabelsAndTheSliderOffersThatOpenTheirLinks() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        // The labels are followed by each offer row's name and description in list order.
        assertEquals(LABELS + " Quiz \"Live\" Answer and earn Daily Deals 5% back", texts(activity));
        // The URL given to setImageUrl is read through reflection from the private mUrl field of
        // NetworkImageView.
        Field url = NetworkImageView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        // getChildAt(1) is the second row, the second offer served for this screen.
        View image = activity.recyclerView.getChildAt(1).findViewById(R.id.iv_image);
        assertEquals("https://backend.example/IndAd/images/teal.png", url.get(image));
        assertEquals("https://example.com/offers/2", opens(activity, activity.recyclerView.getChildAt(1)));
        // The thread count is taken before a second launch and must be unchanged afterwards. So
        // the second launch leaves no new threads running.
        int threads = Thread.activeCount();
        // Clearing the log makes launch wait for the new activity's MyApp entry, not the one left
        // from the first launch.
        ShadowLog.clear();
        launch(MainActivity.class);
        assertEquals(threads, Thread.activeCount());
    }

    @Test
    public void answerWithoutDataLeavesTheListEmpty() throws Exception {
        backend.removeContext("/IndAd/getSlider.php");
        // The response length -1 sends status 200 with no body at all.
        backend.createContext("/IndAd/getSlider.php", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        MainActivity activity = launch(MainActivity.class);
        assertEquals(2, ShadowLog.getLogsForTag("MyApp").size());
        assertEquals(LABELS, texts(activity));
    }
}
