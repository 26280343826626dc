/*
 * Walks through the app's screens and checks which activity each button starts, which views show
 * online and offline, and when the menu offers a rating. click returns the newest started intent
 * not yet taken. When nothing is pending it is null, and assertOpens then throws on it. The
 * network state comes from a shadowed ConnectivityManager that setOnline switches.
 */
package com.midedor.tma;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Activity activity, int id) {
        assertEquals(screen.getName(), click(activity, id).getComponent().getClassName());
    }

    static void assertShown(int visibility, Activity activity, int id) {
        assertEquals(visibility, activity.findViewById(id).getVisibility());
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either a connected Wi-Fi network or no active network at all, which AppStatus.isOnline
        // reads as offline.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void startPageFollowsTheNetworkAndOpensItsScreens() {
        setOnline(false);
        ActivityController<VcStartPage> controller = Robolectric.buildActivity(VcStartPage.class).setup();
        VcStartPage page = controller.get();
        // Offline, the page must show only the withoutinternet group, whose privacy1 and start1
        // buttons are checked here.
        assertShown(View.VISIBLE, page, R.id.withoutinternet);
        assertShown(View.GONE, page, R.id.withinternet);
        assertShown(View.GONE, page, R.id.recyclerView_layout);
        assertOpens(VcPrivacyPolocy.class, page, R.id.privacy1);
        assertOpens(VcAboutPage.class, page, R.id.start1);

        setOnline(true);
        // The groups must swap after pause and resume, so the page has to check the network again
        // on resume, not only on create.
        controller.pause().resume();
        assertShown(View.GONE, page, R.id.withoutinternet);
        assertShown(View.VISIBLE, page, R.id.withinternet);
        assertShown(View.VISIBLE, page, R.id.recyclerView_layout);

        page = Robolectric.buildActivity(VcStartPage.class).setup().get();
        // A fresh page built while online must hold exactly one child in the list strip, and its
        // privacy and start buttons are checked.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.recyclerView_layout)).getChildCount());
        assertOpens(VcPrivacyPolocy.class, page, R.id.privacy);
        assertOpens(VcAboutPage.class, page, R.id.start);
        // Back must both finish the start page and open the exit page.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(VcExitPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPolicyAndAboutPage() {
        View policy = Robolectric.buildActivity(VcPrivacyPolocy.class).setup().get().findViewById(android.R.id.content);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the phrase, ignoring case, and exactly
        // one view in the policy may match.
        policy.findViewsWithText(found, "records audio", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        assertOpens(VcSelectMenu.class, Robolectric.buildActivity(VcAboutPage.class).setup().get(), R.id.next);
    }

    @Test
    public void menuOpensEachScreenAndTheStore() {
        VcSelectMenu menu = Robolectric.buildActivity(VcSelectMenu.class).setup().get();
        assertOpens(VcRecordinPage.class, menu, R.id.startrecord);
        assertOpens(VcSavedFiles.class, menu, R.id.savedrecords);
        // The like button opens the preview screen, not the store.
        assertOpens(PreviewScreens.class, menu, R.id.like);
        Intent store = click(menu, R.id.moreapps);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Midedor", store.getDataString());
        // Back must open the exit page and finish the menu.
        assertOpens(VcExitPage.class, menu, R.id.back);
        assertTrue(menu.isFinishing());
    }

    /**
     * Builds the saved files page, presses back there and pauses and resumes the menu as if
     * returning to it, then returns the newest dialog.
     */
    static Dialog returnFromSavedFiles(ActivityController<VcSelectMenu> menu) {
        Robolectric.buildActivity(VcSavedFiles.class).setup().get().onBackPressed();
        menu.pause().resume();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratingOfferComesBackFromSavedFilesUntilAccepted() {
        ActivityController<VcSelectMenu> menu = Robolectric.buildActivity(VcSelectMenu.class).setup();
        Dialog dialog = returnFromSavedFiles(menu);
        assertTrue(dialog.isShowing());
        // No closes the offer without starting anything, and the next return must show it again.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());

        dialog = returnFromSavedFiles(menu);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes).performClick();
        // Yes must start a store view for this app's own package.
        Intent rate = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.midedor.tma", rate.getDataString());

        // After yes no new dialog is made: the newest dialog is still the accepted one, and it
        // stays closed.
        assertEquals(dialog, returnFromSavedFiles(menu));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitPageLeavesOrOpensTheStartPage() {
        Activity exit = Robolectric.buildActivity(VcExitPage.class).setup().get();
        assertOpens(VcStartPage.class, exit, R.id.no);
        // No starts the start page but leaves this page running; only yes finishes it.
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.yes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void previewAndPlayAudioScreensShowTheirLayouts() {
        // One child under content shows that each screen's layout was inflated.
        assertEquals(1, ((ViewGroup) Robolectric.buildActivity(PreviewScreens.class).setup().get().findViewById(android.R.id.content)).getChildCount());
        assertEquals(1, ((ViewGroup) Robolectric.buildActivity(VcplayAudieo.class).setup().get().findViewById(android.R.id.content)).getChildCount());
    }
}
