/*
 * Robolectric tests that host fragments in a bare FragmentActivity and check what they show. The
 * checks cover the smart tab's text and whether the shop's web view loads the mall page, which
 * depends on the hutlon.mall.url system property. show() adds the fragment under
 * android.R.id.content with commitNow, then idles TestCloud so the view is settled before any
 * assertion.
 */
package com.fentevel.hutlon.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fentevel.hutlon.TestCloud;
import com.hutlon.iotlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {

    private static <T extends Fragment> T show(T fragment) {
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, fragment).commitNow();
        // This runs after commitNow so that work the fragment posted while it was being created
        // has run before the caller asserts.
        TestCloud.idle();
        return fragment;
    }

    private static ShopFragment show() {
        return show(ShopFragment.newInstance());
    }

    @Test
    public void smartTabOpensWithItsText() {
        // The cast only holds while SmartFragment's root view is itself a TextView.
        TextView text = (TextView) show(SmartFragment.newInstance()).getView();
        assertEquals(text.getContext().getString(R.string.text_smart), text.getText().toString());
    }

    @Test
    public void mallPageLoadsWhenTheMallServesTheSiteElseAToast() {
        String url = "http://localhost:8000/mall.html";
        // The property is set only for the first show. The finally block clears it, so the second
        // show and later tests in the same JVM see no mall URL.
        System.setProperty("hutlon.mall.url", url);
        try {
            assertEquals(url, shadowOf(show().webView).getLastLoadedUrl());
        } finally {
            System.clearProperty("hutlon.mall.url");
        }

        // With the property cleared, the shop is expected to show the toast and load no URL at
        // all.
        ShopFragment shop = show();
        assertEquals("商场不支持该站点", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shop.webView).getLastLoadedUrl());
    }
}
