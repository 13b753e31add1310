package com.welmenia;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.srx.widget.PullToLoadView;
import com.welmenia.HomeTabFragment.CommentFragment;
import com.welmenia.UserProfileTabFragment.UserprofileFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the letter detail, opened from a feed row. */
public class LetterDetailFragmentTest extends AppTestBase {

    private MainActivity a;
    private JSONObject me;

    /** Ann logs in, Bob has written a letter tagging Cid, and Ann opens it from her feed. */
    private void openDetail() throws Exception {
        me = user("Ann", "France");
        JSONObject bob = user("Bob", "Spain");
        user("Cid", "Peru");
        api("add_letter", "userID", id(bob), "title", "Dear town", "categoryIDs", "1", "description", "Fix the road",
                "tagIDs", "3");
        api("add_comment", "letterID", "1", "userID", id(bob), "comment", "Please do");
        logIn(me);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = ((PullToLoadView) a.findViewById(R.id.listview_home_fragment)).getRecyclerView();
        until(() -> feed.getAdapter().getItemCount() == 1);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        tap(feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_description_homelist));
    }

    private void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String header() {
        return ((TextView) ((ViewGroup) a.findViewById(R.id.linear_header_main)).findViewById(R.id.txt_header_name))
                .getText().toString();
    }

    private int heart() {
        return shadowOf(((ImageView) a.findViewById(R.id.img_like_letterdetail)).getDrawable()).getCreatedFromResId();
    }

    private String stored(String key) throws Exception {
        return api("letter_list", "loginID", id(me)).getJSONArray("result").getJSONObject(0).getString(key);
    }

    @Test
    public void rowOpensTheLetterAndItsViewIsCounted() throws Exception {
        openDetail();
        assertEquals("Letter", header());
        assertEquals("Bob", text(R.id.txt_username_letterDetail));
        assertEquals("Dear town", text(R.id.txt_Letter_title_letterDetail));
        assertEquals("Fix the road", text(R.id.txt_Letter_description_letterDetail));
        assertEquals("#Cid", text(R.id.txt_social_tag_letterdetail));
        assertEquals("0 Likes", text(R.id.txt_like_letterdetail));
        assertEquals("1 Comments", text(R.id.txt_comments_letterdetail));
        assertEquals(R.drawable.heart_black_icon, heart());

        // letter_view: the server's new total replaces the row's "0 Views".
        until(() -> text(R.id.txt_view_letterdetail).equals("1 Views"));
        assertEquals("1", stored("total_views"));
    }

    @Test
    public void likeThenASecondTapUndoesIt() throws Exception {
        openDetail();
        tap(a.findViewById(R.id.linear_like_LetterDetail));
        until(() -> heart() == R.drawable.heart__red_icon);
        assertEquals("1 Likes", text(R.id.txt_like_letterdetail));
        assertEquals("1", stored("total_like"));

        tap(a.findViewById(R.id.linear_like_LetterDetail));
        until(() -> heart() == R.drawable.heart_black_icon);
        assertEquals("0 Likes", text(R.id.txt_like_letterdetail));
        assertEquals("0", stored("total_like"));
    }

    @Test
    public void shareSendsAChooserAndTheAuthorAndCommentsOpenTheirScreens() throws Exception {
        openDetail();
        tap(a.findViewById(R.id.linear_share_letterdetail));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Dear town", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(a.getString(R.string.str_share_description)
                        + " https://play.google.com/store/apps/details?id=com.welmenia",
                share.getStringExtra(Intent.EXTRA_TEXT));

        tap(a.findViewById(R.id.linear_username));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_add) instanceof UserprofileFragment);
        until(() -> header().equals("Bob"));
        assertEquals("Bob", text(R.id.txt_firstlastnanme_userprofile));

        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(a.findViewById(R.id.linear_comment));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_add) instanceof CommentFragment);
        assertEquals("Comments", header());
        RecyclerView comments = a.findViewById(R.id.recyclerView_commnets);
        until(() -> comments.getAdapter().getItemCount() == 1);
    }
}
