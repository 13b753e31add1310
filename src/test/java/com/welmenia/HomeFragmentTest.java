/*
 * Tests the home feed against the API server: newest-first rows with counts, tags, heart and
 * follow state; paging by ApiStubServer.PAGE_SIZE on scroll; pull-to-refresh; likes; follows; and
 * the keyword search in the header. Most tests seed data through api and letter, open main as Ann,
 * and wait on count until the feed has loaded before reading rows through row and text. pagesAsked
 * reads the feed's "Home Letter List" log to recover which pages were requested, and scrollToEnd
 * repeats the user's scroll inside until conditions. apiFails makes the server's answers fail so
 * the tests can check that the feed recovers.
 */
package com.welmenia;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.srx.widget.PullToLoadView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import openletter.stub.ApiStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed, its rows' like and follow, and the keyword search of the home header. */
public class HomeFragmentTest extends AppTestBase {

    private int count() {
        return feed().getAdapter().getItemCount();
    }

    /** Row i of the feed, scrolled to and laid out on a 1080x1920 list. */
    private View row(int i) {
        RecyclerView list = feed();
        list.scrollToPosition(i);
        return row(list, i);
    }

    private String text(int row, int id) {
        return text(row(row).findViewById(id));
    }

    private int heart(int row) {
        // Reads, through Robolectric's shadow, which drawable resource the heart image was created
        // from.
        return shadowOf(((ImageView) row(row).findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId();
    }

    /** The first letter of the server's feed, as the given user sees it. */
    private JSONObject stored(JSONObject u) throws Exception {
        // Every test that uses this has a single letter, so entry 0 is that letter.
        return api("letter_list", "loginID", id(u)).getJSONArray("result").getJSONObject(0);
    }

    /** Ann, with letters "Letter 1" to "Letter 11" (the newest), opens the feed; page 1 has come. */
    private JSONObject elevenLetters() throws Exception {
        JSONObject me = user("Ann", "France");
        // PAGE_SIZE + 1 letters put exactly one letter on page 2; the later count of 11 shows that
        // PAGE_SIZE is 10.
        for (int i = 1; i <= ApiStubServer.PAGE_SIZE + 1; i++) {
            letter(me, "Letter " + i, "1");
        }
        openMain(me);
        until(() -> count() == ApiStubServer.PAGE_SIZE);
        return me;
    }

    @Test
    public void feedShowsPageOneLoadsMoreOnScrollAndRefreshesOnPull() throws Exception {
        JSONObject me = elevenLetters();
        // Newest first: row 0 is Letter 11 and row 9, the last row of page 1, is Letter 2.
        assertEquals("Letter 2", text(9, R.id.txt_letter_title_homelist));
        assertEquals("Letter 11", text(0, R.id.txt_letter_title_homelist));

        // From the top, the user scrolls down to the last row: page 2 is appended.
        feed().scrollBy(0, 100000);
        // Page 2 adds Letter 1 after the first ten rows without disturbing them.
        until(() -> count() == 11);
        assertEquals("Letter 1", text(10, R.id.txt_letter_title_homelist));
        assertEquals("Letter 11", text(0, R.id.txt_letter_title_homelist));

        // A pull that is let go: SwipeRefreshLayout calls this listener (the end of its spinner animation,
        // which calls it on a device, never comes under Robolectric's view animations).
        letter(me, "Letter 12", "1");
        ((PullToLoadView) main.findViewById(R.id.listview_home_fragment)).onRefresh();
        // Refresh reloads page 1 from the start, so Letter 12 leads and Letter 3 is at row 9.
        until(() -> count() == ApiStubServer.PAGE_SIZE && text(0, R.id.txt_letter_title_homelist).equals("Letter 12"));
        assertEquals("Letter 3", text(9, R.id.txt_letter_title_homelist));
    }

    @Test
    public void rowShowsLetterAuthorCountsTagsLikeAndFollowState() throws Exception {
        JSONObject me = user("Ann", "France");
        JSONObject bob = user("Bob", "Spain");
        JSONObject cid = user("Cid", "Peru");
        // tagIDs lists Ann and Cid, which the row shows as "#Ann,#Cid".
        api("add_letter", "userID", id(bob), "title", "Dear town", "categoryIDs", "1", "description", "Fix the road",
                "tagIDs", id(me) + "," + id(cid));
        letter(cid, "Hello", "2");
        letter(me, "Mine", "1");
        // Letter 1 is Bob's letter, so this like, the comment and the view all land on it.
        api("letter_like", "userID", id(me), "letterID", "1");
        api("add_user_following", "userID", id(me), "followingID", id(bob));
        api("add_comment", "letterID", "1", "userID", id(cid), "comment", "Agreed");
        api("letter_view", "letterID", "1");
        openMain(me);
        // Newest first: row 0 is "Mine", row 1 is Cid's "Hello", and row 2 is Bob's "Dear town".
        until(() -> count() == 3);

        assertEquals("Dear town", text(2, R.id.txt_letter_title_homelist));
        assertEquals("Fix the road", text(2, R.id.txt_description_homelist));
        assertEquals("Bob", text(2, R.id.txt_username_homelist));
        assertEquals("Spain", text(2, R.id.txt_Address_homelist));
        assertEquals("1 Likes", text(2, R.id.txt_likes_homelist));
        assertEquals("1 Comments", text(2, R.id.txt_comments_homelist));
        assertEquals("1 Views", text(2, R.id.txt_views_homelist));
        assertEquals("#Ann,#Cid", text(2, R.id.txt_social_tag_homelist));
        // A red heart because Ann liked this letter, and "Following" because she follows Bob.
        assertEquals(R.drawable.heart__red_icon, heart(2));
        assertEquals("Following", text(2, R.id.txt_FollworFollwoing_homelist));

        assertEquals("Cid", text(1, R.id.txt_username_homelist));
        assertEquals("0 Likes", text(1, R.id.txt_likes_homelist));
        assertEquals("", text(1, R.id.txt_social_tag_homelist));
        assertEquals(R.drawable.heart_black_icon, heart(1));
        assertEquals("Follow", text(1, R.id.txt_FollworFollwoing_homelist));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.txt_FollworFollwoing_homelist).getVisibility());

        // The user's own letter offers no Follow.
        assertEquals("Mine", text(0, R.id.txt_letter_title_homelist));
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.txt_FollworFollwoing_homelist).getVisibility());

        RecyclerView.ViewHolder holder = feed().findViewHolderForAdapterPosition(0);
        // Binding row 0's holder to position 1 must reset the author photo to the placeholder, so
        // a reused row never keeps another user's picture.
        assertEquals(R.drawable.placehode_icon, photoAfterRebind(holder.itemView.findViewById(R.id.circleImageView_home_list),
                () -> ((RecyclerView.Adapter) feed().getAdapter()).bindViewHolder(holder, 1)));
    }

    /** The pageIDs the feed has asked for, in order. */
    private static String pagesAsked() {
        StringBuilder pages = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Home Letter List")) {
            // Keeps only the digits after pageID= in each log line and joins them, giving a string
            // such as "1223".
            pages.append(item.msg.replaceAll(".*pageID=(\\d+).*", "$1"));
        }
        return pages.toString();
    }

    /** Scrolls the feed up a little and down to its end again, as a user does for more; false. */
    private boolean scrollToEnd() {
        // Scrolling up first lets the next scroll down reach the end again and request more.
        feed().scrollBy(0, -100);
        feed().scrollBy(0, 100000);
        // Always returns false, so it can follow || in an until condition and scroll again on each
        // poll until the count changes.
        return false;
    }

    @Test
    public void failedAnswersStopTheSpinnerAndKeepThePageAndAnEmptyPageEndsTheFeed() throws Exception {
        elevenLetters();
        PullToLoadView pull = main.findViewById(R.id.listview_home_fragment);

        // A load-more that fails asks for the same page on a later scroll.
        apiFails(true);
        // This load-more asks for page 2 and fails.
        scrollToEnd();
        apiFails(false);
        // Each poll scrolls again until page 2 arrives.
        until(() -> count() == 11 || scrollToEnd());
        assertEquals("Letter 1", text(10, R.id.txt_letter_title_homelist));

        // Page 3 is empty: the feed is at its end and asks for no page 4.
        scrollToEnd();
        // Gives page 3's empty answer time to arrive before the next scroll.
        pause(1000);
        scrollToEnd();
        // "1223" means page 1, page 2 once failed and once retried, page 3 empty, and no page 4
        // after the last scroll.
        assertEquals("1223", pagesAsked());

        // A refresh that fails stops its spinner (a pull that is let go, as in the first test).
        apiFails(true);
        ((SwipeRefreshLayout) pull.getChildAt(0)).setRefreshing(true);
        pull.onRefresh();
        assertEquals(0, letters(1080, 1920).getChildCount());
    }

    @Test
    public void likeThenUnlikeFromRowChangesHeartAndCount() throws Exception {
        JSONObject me = user("Ann", "France");
        letter(user("Bob", "Spain"), "Dear town", "1");
        openMain(me);
        until(() -> count() == 1);

        tap(row(0).findViewById(R.id.linear_like_homelist));
        until(() -> heart(0) == R.drawable.heart__red_icon);
        assertEquals("1 Likes", text(0, R.id.txt_likes_homelist));
        // The server stores the like as well: the total is 1.
        assertEquals("1", stored(me).getString("total_like"));

        tap(row(0).findViewById(R.id.linear_like_homelist));
        until(() -> heart(0) == R.drawable.heart_black_icon);
        assertEquals("0 Likes", text(0, R.id.txt_likes_homelist));
        assertEquals("0", stored(me).getString("total_like"));
    }

    @Test
    public void aUsersSecondLikeIsNotCountedAgain() throws Exception {
        JSONObject me = user("Ann", "France");
        letter(user("Bob", "Spain"), "Dear town", "1");
        openMain(me);
        // Keeps the first screen; the second openMain replaces main with a new one.
        MainActivity first = main;
        until(() -> count() == 1);
        openMain(me);
        until(() -> count() == 1);

        // Both screens show the letter unliked, so a tap on each sends letter_like.
        tap(row(0).findViewById(R.id.linear_like_homelist));
        until(() -> heart(0) == R.drawable.heart__red_icon);
        // Goes back to the first screen, which still shows the letter unliked.
        main = first;
        tap(row(0).findViewById(R.id.linear_like_homelist));
        until(() -> heart(0) == R.drawable.heart__red_icon);
        assertEquals("1 Likes", text(0, R.id.txt_likes_homelist));
        // The server counts Ann's like only once even though two likes were sent.
        assertEquals("1", stored(me).getString("total_like"));
    }

    @Test
    public void followFlipsFollowFollowingFollow() throws Exception {
        JSONObject me = user("Ann", "France");
        JSONObject bob = user("Bob", "Spain");
        letter(bob, "Dear town", "1");
        openMain(me);
        until(() -> count() == 1);
        assertEquals("Follow", text(0, R.id.txt_FollworFollwoing_homelist));

        tap(row(0).findViewById(R.id.txt_FollworFollwoing_homelist));
        until(() -> text(0, R.id.txt_FollworFollwoing_homelist).equals("Following"));
        JSONArray following = api("user_following_list", "userID", id(me)).getJSONArray("result");
        assertEquals(1, following.length());
        // The new entry's userfollowID is Bob's id.
        assertEquals(id(bob), following.getJSONObject(0).getString("userfollowID"));

        tap(row(0).findViewById(R.id.txt_FollworFollwoing_homelist));
        until(() -> text(0, R.id.txt_FollworFollwoing_homelist).equals("Follow"));
        // A second tap unfollows, emptying Ann's following list.
        assertEquals(0, api("user_following_list", "userID", id(me)).getJSONArray("result").length());
    }

    @Test
    public void keywordSearchListsMatchesAndEmptyKeywordWarns() throws Exception {
        JSONObject me = user("Ann", "France");
        letter(me, "Cats at home", "1");
        letter(me, "Dogs", "1");
        letter(me, "More cats", "1");
        openMain(me);
        until(() -> count() == 3);

        tap(R.id.img_search_home_header);
        // Searching with an empty keyword shows a warning dialog and leaves the feed as it was.
        tap(R.id.img_search_Search_edit);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("Please insert search keyword", shownWarning(warning));
        tap(warning.findViewById(R.id.txt_done_warning));
        assertTrue(!warning.isShowing());
        assertEquals(3, count());

        // "CAT" matches "Cats" and "cats", so the search ignores case and only "Dogs" is left out.
        type(R.id.edt_search_Search_edit, "CAT");
        tap(R.id.img_search_Search_edit);
        until(() -> count() == 2);
        // Results are newest first, like the feed.
        assertEquals("More cats", text(0, R.id.txt_letter_title_homelist));
        assertEquals("Cats at home", text(1, R.id.txt_letter_title_homelist));
    }
}
