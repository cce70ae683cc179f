/*
 * Checks two small pages. The activation page's enable button starts the system input-method
 * settings screen. The help page shows the title from its intent and loads the URL passed with it,
 * and the named asset must exist in the build.
 */
package com.ge.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Test
    public void activationOpensInputMethodSettings() {
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        activation.findViewById(R.id.btnEnable).performClick();
        // The shadow records started intents instead of launching them, so the next one is read
        // back and its action compared.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activation).getNextStartedActivity().getAction());
        // Only clicked; nothing is asserted, so this checks just that the click does not throw.
        activation.findViewById(R.id.btnSelect).performClick();
    }

    @Test
    public void helpShowsItsTitleAndFile() throws Exception {
        // The extras carry the page title and the full asset URL, both checked against the views
        // below.
        Intent intent = new Intent().putExtra("title", "Classic").putExtra("fileName", "file:///android_asset/html/classic.html");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals("Classic", ((TextView) help.findViewById(R.id.helpTitle)).getText().toString());
        WebView webView = help.findViewById(R.id.helpWeb);
        assertEquals("file:///android_asset/html/classic.html", shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView only records the URL, so the asset is opened directly to prove it
        // is bundled and not empty.
        try (InputStream page = help.getAssets().open("html/classic.html")) {
            assertTrue(page.available() > 0);
        }
    }
}
