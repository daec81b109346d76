/*
 * Opens the manual, Tips and About from the MENU popup and checks where each one lands. menu
 * presses MENU and then calls the latest popup's click listener directly with the item. Topic i of
 * the contents list must open GuideActivity on asset PAGES[i].html, and every page must exist
 * among the assets, because opening a missing one throws.
 */
package com.sample.foo.samplecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

public class ManualTest extends KeypadTest {

    /**
     * In the same order as the topics array; the test asserts that the list's count equals this
     * length.
     */
    private static final String[] PAGES = {"ov", "nf", "tvm", "cf", "sta", "mo", "tf", "cp"};

    private void menu(int item) {
        press(R.id.buttonMenu);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private String dialogPage() throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String url = shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadedUrl();
        activity.getAssets().open(url.replace("file:///android_asset/", "")).close();
        return url;
    }

    @Test
    public void manualListsTheTopicsAndOpensEachPage() throws Exception {
        menu(R.id.Manual);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        ContentActivity contents = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        ListView list = contents.findViewById(R.id.topicList);
        assertEquals(PAGES.length, list.getAdapter().getCount());

        for (int i = 0; i < PAGES.length; i++) {
            // Passes a null view and an id equal to the position; the listener reads only the
            // position.
            list.performItemClick(null, i, i);
            Intent topic = shadowOf(contents).getNextStartedActivity();
            assertEquals(list.getAdapter().getItem(i), topic.getStringExtra("name"));
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, topic).setup().get();
            String url = shadowOf(guide.myWebView).getLastLoadedUrl();
            assertEquals("file:///android_asset/" + PAGES[i] + ".html", url);
            guide.getAssets().open(PAGES[i] + ".html").close();
            // Only the third topic, Time Value of Money, also checks its title and checks that the
            // up arrow starts ContentActivity again.
            if (i == 2) {
                assertEquals("Time Value of Money", guide.getSupportActionBar().getTitle());
                shadowOf(guide).clickMenuItem(android.R.id.home);
                Intent up = shadowOf(guide).getNextStartedActivity();
                assertNotNull(up);
                assertEquals(ContentActivity.class.getName(), up.getComponent().getClassName());
            }
        }
    }

    @Test
    public void tipsAndAboutShowTheirPages() throws Exception {
        menu(R.id.Tips);
        assertEquals("file:///android_asset/tips.html", dialogPage());
        menu(R.id.About);
        assertEquals("file:///android_asset/about.html", dialogPage());
    }
}
