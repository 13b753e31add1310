/*
 * Checks MainActivity's bottom bar, the header each tab puts up, logging out and the notifications
 * tab. The five arrays are parallel and indexed by tab position, so entry i of each belongs to the
 * same tab. tab(i, ...) taps one tab and checks that only it is highlighted. Logging out is
 * checked through the Login shared preferences and the next started activity.
 */
package com.welmenia;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenia.HomeTabFragment.HomeFragment;
import com.welmenia.NewTabFragment.NewFragment;
import com.welmenia.NotificationTabFragment.NotificationFragment;
import com.welmenia.SearchTabFragment.SearchFragment;
import com.welmenia.UserProfileTabFragment.UserprofileFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's tabs, log out from the profile header, the notifications tab. */
public class MainActivityTest extends AppTestBase {

    /**
     * Clickable tab containers in the order home, search, new, notification, profile; the other
     * arrays follow the same order.
     */
    private static final int[] TABS = {R.id.inear_home_tab, R.id.inear_search_tab, R.id.inear_New_tab,
            R.id.linear_notification_tab, R.id.linear_profile_tab};
    private static final int[] LABELS = {R.id.txt_home_tab, R.id.txt_search_tab, R.id.txt_New_tab,
            R.id.txt_notification_tab, R.id.txt_profile_tab};
    private static final int[] ICONS = {R.id.img_home_tab, R.id.img_search_tab, R.id.img_New_tab,
            R.id.img_notification_tab, R.id.img_profile_tab};
    /**
     * Icon each tab shows while it is selected.
     */
    private static final int[] WHITE = {R.drawable.home_white_icon, R.drawable.search_white_icon,
            R.drawable.new_white_icon, R.drawable.notification_white_icon, R.drawable.profile_white_icon};
    /**
     * Icon each tab shows while another tab is selected.
     */
    private static final int[] GRAY = {R.drawable.home_gray_icon, R.drawable.search_gray_icon,
            R.drawable.new_gray_icon, R.drawable.notification_gray_icon, R.drawable.profile_gray_icon};

    /** Taps tab i, waits until its screen's progress dialog (if any) is gone, and checks screen, labels and icons. */
    private void tab(int i, Class<?> screen) {
        main.findViewById(TABS[i]).performClick();
        // A tab may show a progress dialog while it loads; the checks wait until none is showing
        // so the fragment and header have settled.
        until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fragment_add)));
        // The tapped tab must have white text and its white icon, and every other tab gray text
        // and its gray icon; for example, tab(1, ...) expects search_white_icon at index 1 and
        // home_gray_icon at index 0.
        for (int t = 0; t < TABS.length; t++) {
            assertEquals(main.getResources().getColor(t == i ? R.color.white_color : R.color.text_tab_gray_color),
                    ((TextView) main.findViewById(LABELS[t])).getCurrentTextColor());
            assertEquals((t == i ? WHITE : GRAY)[t],
                    shadowOf(((ImageView) main.findViewById(ICONS[t])).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tabsSwapScreenHeaderLabelColourAndIcon() throws Exception {
        openMain(user("Ann", "France"));
        assertNotNull(header(R.id.img_search_home_header));
        tab(1, SearchFragment.class);
        assertEquals("Advance Search", headerTitle());
        tab(2, NewFragment.class);
        // The New tab hides the header title.
        assertEquals(View.GONE, header(R.id.txt_header_name).getVisibility());
        tab(3, NotificationFragment.class); // its header: notificationsTabOpensItsHeaderAndList
        tab(4, UserprofileFragment.class);
        assertNotNull(header(R.id.img_logout_userprofile));
        tab(0, HomeFragment.class);
        assertNotNull(header(R.id.img_search_home_header));
        // Back on home, the profile's logout icon has left the header.
        assertNull(header(R.id.img_logout_userprofile));
    }

    @Test
    public void logOutNoKeepsTheUserYesClearsItAndOpensLogin() throws Exception {
        openMain(user("Ann", "France"));
        tab(4, UserprofileFragment.class);
        // Waiting for the profile to load ensures the header holds its logout icon.
        until(() -> headerTitle().equals("Ann"));

        tap(header(R.id.img_logout_userprofile));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout?", text(ask.findViewById(android.R.id.message)));
        // Negative button: the dialog closes, the stored username stays and nothing is started.
        tap(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(ask.isShowing());
        assertEquals("Ann", RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).getString("username", ""));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        tap(header(R.id.img_logout_userprofile));
        // Positive button: the Login preferences are emptied, LoginActivity is started and
        // MainActivity finishes.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).getAll().isEmpty());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationsTabOpensItsHeaderAndList() throws Exception {
        openMain(user("Ann", "France"));
        tab(3, NotificationFragment.class);
        assertEquals("Notification", headerTitle());
        ListView list = main.findViewById(R.id.listview_notification_fragment);
        assertEquals(View.VISIBLE, list.getVisibility());
        // A new user has no notifications, so the list is shown with zero rows.
        assertEquals(0, list.getAdapter().getCount());
    }
}
