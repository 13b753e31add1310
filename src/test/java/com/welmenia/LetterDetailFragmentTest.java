/*
 * Drives the letter detail screen end to end. openDetail seeds three users and one letter with a
 * tag and a comment through the api helper, then opens that letter by tapping its feed row as the
 * viewer. Each test starts from that state and checks both the screen and the server, reading
 * stored counters back through letter_list. The me field is set only by openDetail, so stored must
 * run after it. Likes, views and lists change only after the server replies, so the checks wait
 * through until.
 */
package com.welmenia;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.welmenia.HomeTabFragment.CommentFragment;
import com.welmenia.UserProfileTabFragment.UserprofileFragment;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The letter detail, opened from a feed row. */
public class LetterDetailFragmentTest extends AppTestBase {

    /**
     * The viewer; stored asks letter_list as this user.
     */
    private JSONObject me;

    /** Ann logs in, Bob has written a letter tagging Cid, and Ann opens it from her feed. */
    private void openDetail() throws Exception {
        me = user("Ann", "France");
        JSONObject bob = user("Bob", "Spain");
        user("Cid", "Peru");
        // tagIDs "3" names the third user created above, which is why the detail shows "#Cid".
        api("add_letter", "userID", id(bob), "title", "Dear town", "categoryIDs", "1", "description", "Fix the road",
                "tagIDs", "3");
        // letterID "1" is the letter just added, the only one; this comment gives "1 Comments" and
        // the single row in the comment list.
        api("add_comment", "letterID", "1", "userID", id(bob), "comment", "Please do");
        openMain(me);
        RecyclerView feed = feed();
        // The row exists only once the feed has loaded from the server, so the tap waits for it.
        until(() -> feed.getAdapter().getItemCount() == 1);
        tap(row(feed, 0).findViewById(R.id.txt_description_homelist));
    }

    private int heart() {
        // Robolectric's shadow records which drawable resource the icon was built from; comparing
        // ids tells the black (not liked) heart from the red (liked) one.
        return shadowOf(((ImageView) main.findViewById(R.id.img_like_letterdetail)).getDrawable())
                .getCreatedFromResId();
    }

    private String stored(String key) throws Exception {
        // Index 0 is enough because the seeded data holds exactly one letter.
        return api("letter_list", "loginID", id(me)).getJSONArray("result").getJSONObject(0).getString(key);
    }

    @Test
    public void rowOpensTheLetterAndItsViewIsCounted() throws Exception {
        openDetail();
        assertEquals("Letter", headerTitle());
        assertEquals("Bob", text(R.id.txt_username_letterDetail));
        assertEquals("Dear town", text(R.id.txt_Letter_title_letterDetail));
        assertEquals("Fix the road", text(R.id.txt_Letter_description_letterDetail));
        assertEquals("#Cid", text(R.id.txt_social_tag_letterdetail));
        assertEquals("0 Likes", text(R.id.txt_like_letterdetail));
        assertEquals("1 Comments", text(R.id.txt_comments_letterdetail));
        assertEquals(R.drawable.heart_black_icon, heart());

        // letter_view: the server's new total replaces the row's "0 Views".
        until(() -> text(R.id.txt_view_letterdetail).equals("1 Views"));
        // The server total agrees with the screen, so opening the detail posted exactly one view.
        assertEquals("1", stored("total_views"));
    }

    @Test
    public void likeThenASecondTapUndoesIt() throws Exception {
        openDetail();
        tap(R.id.linear_like_LetterDetail);
        // The like goes to the server before the screen updates, so the check waits on the icon.
        until(() -> heart() == R.drawable.heart__red_icon);
        assertEquals("1 Likes", text(R.id.txt_like_letterdetail));
        assertEquals("1", stored("total_like"));

        // A second tap on the same control removes the like, both on screen and in the stored
        // total.
        tap(R.id.linear_like_LetterDetail);
        until(() -> heart() == R.drawable.heart_black_icon);
        assertEquals("0 Likes", text(R.id.txt_like_letterdetail));
        assertEquals("0", stored("total_like"));
    }

    @Test
    public void shareSendsAChooserAndTheAuthorAndCommentsOpenTheirScreens() throws Exception {
        openDetail();
        tap(R.id.linear_share_letterdetail);
        // getNextStartedActivity returns the chooser the share tap started and drops it from the
        // queue.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The actual share content is wrapped inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Dear town", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is the app's share string, a space, then the store link.
        assertEquals(main.getString(R.string.str_share_description)
                        + " https://play.google.com/store/apps/details?id=com.welmenia",
                share.getStringExtra(Intent.EXTRA_TEXT));

        tap(R.id.linear_username);
        // Tapping the author name swaps the profile fragment into fragment_add; its header shows
        // the author's name once the profile has loaded.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_add) instanceof UserprofileFragment);
        until(() -> headerTitle().equals("Bob"));
        assertEquals("Bob", text(R.id.txt_firstlastnanme_userprofile));

        // Back returns to the letter detail so its comment control can be tapped; idle lets the
        // fragment pop finish first.
        main.onBackPressed();
        idle();
        tap(R.id.linear_comment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_add) instanceof CommentFragment);
        assertEquals("Comments", headerTitle());
        RecyclerView comments = main.findViewById(R.id.recyclerView_commnets);
        // One row: the comment added in openDetail.
        until(() -> comments.getAdapter().getItemCount() == 1);
    }
}
