/*
 * Checks the profile screen under Robolectric with seeded data: the user's own profile opened from
 * the profile tab, and another user's opened from a feed row's avatar or from a letter detail's
 * user name. Each test seeds users, letters and follows through api calls, opens the main screen
 * as one user, and then reads the header, counters, letters row and links back from the views.
 * profile() waits for the letter counter to be filled before it lays out the letters row, so reads
 * after it see a loaded profile. browsed() taps a link and takes the VIEW intent that the tap
 * started, so each call uses up one started activity.
 */
package com.welmenia;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The profile, the user's own from the tab and another user's from a feed row or a letter's detail. */
public class UserprofileFragmentTest extends AppTestBase {

    /** The shown profile's letters row once user_detail has answered. */
    private RecyclerView profile() {
        // The letter counter stays empty until the profile's answer is shown, so waiting on it
        // keeps the later reads from running against a screen that has not loaded.
        until(() -> text(R.id.txt_letter_counter_userprofile).length() > 0);
        return layout((RecyclerView) main.findViewById(R.id.recyclelist_letter_userprofile), 5000, 9000);
    }

    private String browsed(int link) {
        tap(link);
        // Robolectric's getNextStartedActivity takes the oldest started intent not yet taken, so
        // this checks the link just tapped only if nothing else started an activity since the last
        // call.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void ownProfileFromTheTabWithMoreAtThreeLettersAndLinks() throws Exception {
        JSONObject ann = user("Ann", "India");
        JSONObject bob = user("Bob", "India");
        // Cid is made only so that a third user exists for the follow by id "3" below; he has no
        // letters.
        user("Cid", "Japan");
        for (int i = 1; i <= 3; i++) {
            letter(ann, "Ann " + i, "1");
        }
        letter(bob, "Bob 1", "1");
        // Bob follows Ann, and Ann follows Bob and user 3, which gives the follower count of 1 and
        // the following count of 2 asserted below.
        api("add_user_following", "userID", id(bob), "followingID", id(ann));
        api("add_user_following", "userID", id(ann), "followingID", id(bob));
        api("add_user_following", "userID", id(ann), "followingID", "3");
        openMain(api("edit_profile", "userID", id(ann), "facebook_link", "fb.com/ann", "twitter_link",
                "http://tw.com/ann", "website", "https://ann.example").getJSONArray("result").getJSONObject(0));
        tap(R.id.linear_profile_tab);

        RecyclerView row = profile();
        assertEquals("Ann|3|1|2|Ann|ann@mail.com|1990-05-17|About Ann", String.join("|",
                text(R.id.txt_header_name), text(R.id.txt_letter_counter_userprofile),
                text(R.id.txt_follower_counter_userprofile), text(R.id.txt_follwing_counter_userprofile),
                text(R.id.txt_firstlastnanme_userprofile), text(R.id.txt_mail_userprofile),
                text(R.id.txt_birthdate_userprofile), text(R.id.txt_aboutme_userprofile)));
        // Only Ann's three letters are listed, newest first, followed by a fourth row that reads
        // More.
        assertEquals(Arrays.asList("Ann 3", "Ann 2", "Ann 1", "More"), column(row, R.id.txt_letter_name_userprofile));

        assertEquals("http://fb.com/ann", browsed(R.id.tv_txtFacebook));
        assertEquals("http://tw.com/ann", browsed(R.id.tv_txtTwitter));
        assertEquals("https://ann.example", browsed(R.id.tv_txtWebsite));

        // Row 3 is the More row, and tapping it opens the full list of Ann's letters under the
        // header Letter.
        tap(row.getChildAt(3).findViewById(R.id.txt_letter_name_userprofile));
        assertEquals("Letter", text(R.id.txt_header_name));
        assertEquals(Arrays.asList("Ann 3", "Ann 2", "Ann 1"), column(letters(5000, 9000), R.id.txt_letter_title_homelist));
    }

    @Test
    public void letterCounterOfAProfileThatDidNotLoadStillOpensTheUsersLetters() throws Exception {
        JSONObject ann = user("Ann", "India");
        letter(ann, "Ann 1", "1");
        openMain(ann);
        // With the API failing, the tab's profile load fails; waiting for the latest dialog to
        // close before failures are turned off means the profile stays unloaded for the taps
        // below.
        apiFails(true);
        tap(R.id.linear_profile_tab);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        apiFails(false);
        // No link was loaded, so tapping Facebook starts nothing, while the letter counter still
        // opens Ann's letters.
        tap(R.id.tv_txtFacebook);
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(R.id.linear_total_letter);
        assertEquals(Arrays.asList("Ann 1"), column(letters(5000, 9000), R.id.txt_letter_title_homelist));
    }

    @Test
    public void otherUsersProfileFromFeedRowAndDetail() throws Exception {
        JSONObject ann = user("Ann", "India");
        JSONObject bob = user("Bob", "India");
        JSONObject cid = user("Cid", "Japan");
        // Bob's visibility 0 is what the assertions below expect to hide his private block, with
        // the mail empty, while Cid's block stays visible.
        api("edit_profile", "userID", id(bob), "visibility", "0");
        letter(bob, "Bob 1", "1");
        letter(bob, "Bob 2", "1");
        letter(cid, "Cid 1", "1");
        letter(ann, "Ann 1", "1");
        openMain(ann);

        // The feed lists letters newest first, so in creation order Bob 1, Bob 2, Cid 1, Ann 1 it
        // reads Ann 1, Cid 1, Bob 2, Bob 1; row 2 is Bob 2 and row 1 is Cid 1.
        RecyclerView feed = letters(5000, 9000);
        assertEquals("Bob 2", ((TextView) feed.getChildAt(2).findViewById(R.id.txt_letter_title_homelist)).getText());
        tap(feed.getChildAt(2).findViewById(R.id.circleImageView_home_list));
        RecyclerView row = profile();
        assertEquals("Bob|2|About Bob", String.join("|", text(R.id.txt_header_name),
                text(R.id.txt_letter_counter_userprofile), text(R.id.txt_aboutme_userprofile)));
        assertEquals(View.GONE, main.findViewById(R.id.linear_profile_visiblility).getVisibility());
        assertEquals("", text(R.id.txt_mail_userprofile));
        assertEquals(Arrays.asList("Bob 2", "Bob 1"), column(row, R.id.txt_letter_name_userprofile));
        tap(R.id.linear_total_letter);
        assertEquals(Arrays.asList("Bob 2", "Bob 1"), column(letters(5000, 9000), R.id.txt_letter_title_homelist));

        // Two backs undo the letters list and then Bob's profile, which leaves the feed on screen
        // again.
        main.onBackPressed();
        main.onBackPressed();
        idle();
        tap(letters(5000, 9000).getChildAt(1).findViewById(R.id.txt_description_homelist));
        assertEquals("Cid 1", text(R.id.txt_Letter_title_letterDetail));
        tap(R.id.linear_username);
        profile();
        assertEquals("Cid|Cid|cid@mail.com|1", String.join("|", text(R.id.txt_header_name),
                text(R.id.txt_firstlastnanme_userprofile), text(R.id.txt_mail_userprofile),
                text(R.id.txt_letter_counter_userprofile)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_profile_visiblility).getVisibility());
    }

    @Test
    public void otherUsersProfileShowsThatUsersLinkFollowersAndTheViewersFollowState() throws Exception {
        JSONObject ann = user("Ann", "India");
        JSONObject bob = user("Bob", "India");
        JSONObject cid = user("Cid", "Japan");
        api("edit_profile", "userID", id(bob), "facebook_link", "fb.com/bob");
        letter(bob, "Bob 1", "1");
        // Bob's only follower is Ann, the viewer. Cid's follow of Ann does not count toward Bob,
        // so his counter reads 1 and his followers list holds only Ann.
        api("add_user_following", "userID", id(ann), "followingID", id(bob));
        api("add_user_following", "userID", id(cid), "followingID", id(ann));
        openMain(ann);

        tap(letters(5000, 9000).getChildAt(0).findViewById(R.id.circleImageView_home_list));
        profile();
        assertEquals("Bob|1", text(R.id.txt_header_name) + "|" + text(R.id.txt_follower_counter_userprofile));
        assertEquals("http://fb.com/bob", browsed(R.id.tv_txtFacebook));

        tap(R.id.linear_follower_userprofile);
        ListView followers = main.findViewById(R.id.listview_follwers);
        // The followers list gets its adapter only once its answer has arrived, so the rows are
        // read after that.
        until(() -> followers.getAdapter() != null);
        assertEquals(Arrays.asList("Ann"), column(layout(followers, 1080, 9000), R.id.txt_name));

        main.onBackPressed();
        idle();
        profile();
        tap(R.id.linear_total_letter);
        // On Bob's letters the follow state is the viewer's, and Ann follows Bob, so the row reads
        // Following.
        assertEquals("Following", text(letters(5000, 9000).getChildAt(0).findViewById(R.id.txt_FollworFollwoing_homelist)));
    }
}
