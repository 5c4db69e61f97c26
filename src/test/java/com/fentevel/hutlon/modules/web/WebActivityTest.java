/*
 * Checks that WebActivity loads the URL from its "url" extra into its web view and closes when the
 * back arrow is pressed.
 */
package com.fentevel.hutlon.modules.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsThePageOfItsUrlAndTheBackArrowCloses() {
        String url = "https://cloud.lockmaker.example/app/help.htm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());

        // android.R.id.home is the action bar's up arrow, and pressing it must finish the
        // activity.
        shadowOf(web).clickMenuItem(android.R.id.home);
        assertTrue(web.isFinishing());
    }
}
