/*
 * Test helpers shared by the other tests, plus a start test that runs MainActivity against the
 * local backend and prints its screen text. launch creates and resumes an activity, then runs
 * queued main-looper work until the app has logged under MyApp. texts returns the visible text of
 * the content view.
 */
package com.rallezo.indadnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.Backend;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowView;

// The start (see README).
@RunWith(RobolectricTestRunner.class)
public class Start {

    static <T extends Activity> T launch(Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type).setup().get();
        // The loop ends once any MyApp entry exists, or after 250 rounds of 20 ms, about 5
        // seconds. Each round runs queued main-looper work.
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("MyApp").isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final idle runs whatever was posted after the log entry that ended the loop.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String texts(Activity activity) {
        return ShadowView.innerText(activity.findViewById(android.R.id.content));
    }

    @Test
    public void start() throws Exception {
        // The server started here is never stopped.
        Backend.start(Paths.get("stubs/offers.tsv"));
        System.out.println(texts(launch(MainActivity.class)));
    }
}
