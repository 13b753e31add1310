/*
 * Drives a letter's comment and reply screens through the UI and checks both what is shown and
 * what the server stores. openComments seeds users, letters, comments and replies through api
 * calls, logs Ann in, and taps the comment area of letter 1's feed row. The tests then read rows
 * of the comments or replies RecyclerView by view id, post text with send, and poll letter_comment
 * or comment_reply_list through stored until the server agrees. The comments list must hold its
 * two rows before a test reads it, and openReplies must finish before the replies list is read.
 * The last test switches apiFails on around each post and off again before it queries storage.
 */
package com.welmenia;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;


import com.welmenia.Utility.MessageContstant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A letter's comments, opened from its feed row, and a comment's replies. */
public class CommentFragmentTest extends AppTestBase {

    /**
     * Letter 1 by Bob has comment 1 "First" (Cid; reply "Re first" by Bob) and comment 2 "Second" (Bob; reply
     * "Re second" by Cid); comment 3 is on Cid's letter 2. Ann logs in and opens letter 1's comments from its row.
     */
    private void openComments() throws Exception {
        JSONObject me = user("Ann", "France");
        JSONObject bob = user("Bob", "Spain");
        JSONObject cid = user("Cid", "Peru");
        letter(bob, "Dear town", "1");
        letter(cid, "Hello", "1");
        api("add_comment", "letterID", "1", "userID", id(cid), "comment", "First");
        api("add_comment", "letterID", "1", "userID", id(bob), "comment", "Second");
        // The server numbers comments and replies from one sequence in creation order, so this
        // stray comment takes id 3 and the two replies below take 4 and 5.
        api("add_comment", "letterID", "2", "userID", id(bob), "comment", "Elsewhere");
        // Passing commentID makes this a reply to comment 1 rather than a new comment on the
        // letter.
        api("add_comment", "letterID", "1", "userID", id(bob), "comment", "Re first", "commentID", "1");
        api("add_comment", "letterID", "1", "userID", id(cid), "comment", "Re second", "commentID", "2");
        openMain(me);
        RecyclerView feed = feed();
        // The feed lists letters newest first, so Cid's letter 2 is row 0 and Bob's letter 1 is
        // row 1, the row tapped next.
        until(() -> feed.getAdapter().getItemCount() == 2);
        tap(row(feed, 1).findViewById(R.id.linear_comments));
        // Only letter 1's two comments become rows; their replies do not count as rows, and the
        // comment on letter 2 is left out.
        until(() -> list(R.id.recyclerView_commnets).getAdapter().getItemCount() == 2);
    }

    /**
     * Looks the view up on every call, so callers get whichever list with that id is showing after
     * a tap or a back press.
     */
    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    /**
     * list and id are view ids, while row is an adapter position within that list.
     */
    private String text(int list, int row, int id) {
        return text(row(list(list), row).findViewById(id));
    }

    /**
     * Empty text is still typed and sent, which lets the tests reach the screen's own empty-input
     * check.
     */
    private void send(int field, int button, String text) {
        type(field, text);
        tap(button);
    }

    /** Opens the replies of comment row i and waits until they have come. */
    private void openReplies(int i, String lastReply) {
        tap(row(list(R.id.recyclerView_commnets), i).findViewById(R.id.linear_replay));
        assertEquals("Reply", headerTitle());
        // Waiting for lastReply at row 0, and not just for any rows, makes sure the replies shown
        // belong to the comment just tapped.
        until(() -> list(R.id.recyclerView_replay).getAdapter().getItemCount() > 0
                && text(R.id.recyclerView_replay, 0, R.id.txt_answer_replay).equals(lastReply));
    }

    /**
     * Checked exceptions are rethrown as AssertionError so this helper can sit inside the until
     * conditions.
     */
    private JSONArray stored(String action, String... fields) {
        try {
            return api(action, fields).getJSONArray("result");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void commentsShowRepliesInlineAndANewOneShowsAtOnceAndIsStored() throws Exception {
        openComments();
        // Comments are listed oldest first, so row 0 is comment 1 by Cid.
        assertEquals("Cid", text(R.id.recyclerView_commnets, 0, R.id.txt_username_commments));
        assertEquals("First", text(R.id.recyclerView_commnets, 0, R.id.txt_comments_commments));
        // Replies are child views of linear_add_replay inside the comment row, not a nested list,
        // so the test counts that group's children.
        ViewGroup replies = row(list(R.id.recyclerView_commnets), 0).findViewById(R.id.linear_add_replay);
        assertEquals(1, replies.getChildCount());
        assertEquals("Re first", ((TextView) replies.getChildAt(0).findViewById(R.id.txt_comments_replay)).getText());
        assertEquals("Bob", ((TextView) replies.getChildAt(0).findViewById(R.id.txt_username_replay)).getText());
        assertEquals("Second", text(R.id.recyclerView_commnets, 1, R.id.txt_comments_commments));
        replies = row(list(R.id.recyclerView_commnets), 1).findViewById(R.id.linear_add_replay);
        assertEquals("Re second", ((TextView) replies.getChildAt(0).findViewById(R.id.txt_comments_replay)).getText());

        // An empty comment raises a toast and adds no row.
        send(R.id.edt_comment_comments, R.id.img_send_comments, "");
        assertEquals("Please Wrire a Comment", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list(R.id.recyclerView_commnets).getAdapter().getItemCount());

        send(R.id.edt_comment_comments, R.id.img_send_comments, "Third");
        // The new row appears at once, before the server has answered; storage is polled
        // afterwards.
        assertEquals(3, list(R.id.recyclerView_commnets).getAdapter().getItemCount());
        assertEquals("Third", text(R.id.recyclerView_commnets, 2, R.id.txt_comments_commments));
        assertEquals("Ann", text(R.id.recyclerView_commnets, 2, R.id.txt_username_commments));
        // The input field is emptied after a successful send.
        assertEquals("", text(R.id.edt_comment_comments));
        until(() -> stored("letter_comment", "userID", "1", "letterID", "1").length() == 3);
        // Stored comments keep the on-screen order, so Ann's new comment is entry 2 of three.
        JSONObject third = stored("letter_comment", "userID", "1", "letterID", "1").getJSONObject(2);
        assertEquals("Third", third.getString("c_comment"));
        assertEquals("Ann", third.getString("c_username"));
    }

    @Test
    public void eachRowsReplyAreaOpensThatCommentsReplies() throws Exception {
        openComments();
        // Comment 1 has a single reply, Bob's "Re first".
        openReplies(0, "Re first");
        assertEquals(1, list(R.id.recyclerView_replay).getAdapter().getItemCount());

        main.onBackPressed();
        // After going back, the comments list is waited for again before its rows are tapped.
        until(() -> list(R.id.recyclerView_commnets).getAdapter().getItemCount() == 2);
        openReplies(1, "Re second");
        assertEquals(1, list(R.id.recyclerView_replay).getAdapter().getItemCount());

        // A comment just posted opens its own replies too: a reply there is stored under the server's commentID (6;
        // replies take ids too), not under the row's local guess (3, a comment on letter 2).
        main.onBackPressed();
        until(() -> list(R.id.recyclerView_commnets).getAdapter().getItemCount() == 2);
        send(R.id.edt_comment_comments, R.id.img_send_comments, "Third");
        until(() -> stored("letter_comment", "userID", "1", "letterID", "1").length() == 3);
        // The new comment has no replies to wait for, so its reply area is tapped directly instead
        // of through openReplies.
        tap(row(list(R.id.recyclerView_commnets), 2).findViewById(R.id.linear_replay));
        send(R.id.edt_replay_replay, R.id.img_send_Replay, "Re third");
        until(() -> stored("comment_reply_list", "commentID", "6").length() == 1);
        assertEquals(0, stored("comment_reply_list", "commentID", "3").length());
    }

    @Test
    public void repliesListAndANewReplyShowsAtOnceAndIsStored() throws Exception {
        openComments();
        openReplies(0, "Re first");
        assertEquals("Bob", text(R.id.recyclerView_replay, 0, R.id.txt_username_replay));

        // An empty reply raises a toast and leaves the single reply in place.
        send(R.id.edt_replay_replay, R.id.img_send_Replay, "");
        assertEquals("Please Wrire a Replay", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(R.id.recyclerView_replay).getAdapter().getItemCount());

        send(R.id.edt_replay_replay, R.id.img_send_Replay, "Thanks");
        // The new reply is added to the end of the list at once.
        assertEquals(2, list(R.id.recyclerView_replay).getAdapter().getItemCount());
        assertEquals("Thanks", text(R.id.recyclerView_replay, 1, R.id.txt_answer_replay));
        assertEquals("Ann", text(R.id.recyclerView_replay, 1, R.id.txt_username_replay));
        // Comment 1 now stores two replies, Bob's first and Ann's second.
        until(() -> stored("comment_reply_list", "commentID", "1").length() == 2);
        JSONObject reply = stored("comment_reply_list", "commentID", "1").getJSONObject(1);
        assertEquals("Thanks", reply.getString("r_comment"));
        assertEquals("Ann", reply.getString("r_username"));
    }

    @Test
    public void aCommentOrReplyTheServerDidNotStoreIsTakenBackAndTheUserTold() throws Exception {
        openComments();
        // With the API failing, the comment row that appears at once has to be removed again.
        apiFails(true);
        send(R.id.edt_comment_comments, R.id.img_send_comments, "Lost");
        // The count falls back to 2 once the failed answer takes the "Lost" row away.
        until(() -> list(R.id.recyclerView_commnets).getAdapter().getItemCount() == 2);
        assertEquals(MessageContstant.SERVER_ERROR_MSG, ShadowToast.getTextOfLatestToast());

        apiFails(false);
        // The API has to work here so that the replies can load.
        openReplies(0, "Re first");
        apiFails(true);
        // Clears the toast left by the failed comment, so the next check can only pass on a toast
        // from the failed reply.
        ShadowToast.reset();
        send(R.id.edt_replay_replay, R.id.img_send_Replay, "Lost");
        until(() -> list(R.id.recyclerView_replay).getAdapter().getItemCount() == 1);
        assertEquals(MessageContstant.SERVER_ERROR_MSG, ShadowToast.getTextOfLatestToast());
        // stored uses the same API, so failing must be switched off before the final query.
        apiFails(false);
        // Only the two seeded comments on letter 1 are stored; "Lost" left no entry.
        assertEquals(2, stored("letter_comment", "userID", "1", "letterID", "1").length());
    }
}
