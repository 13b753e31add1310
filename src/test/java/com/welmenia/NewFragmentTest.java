/*
 * Walks one letter through the New tab's form. The publish checks fire in order, categories and
 * tagged friends are picked in list dialogs, and the published letter is then looked up on the
 * server. Dialogs are found by a view they hold rather than by their order, since warning and
 * progress dialogs open on top of each other. Rows are ticked only after the dialog's list has
 * loaded and been laid out.
 */
package com.welmenia;

import android.app.Dialog;
import android.widget.ListView;

import com.welmenia.Utility.MessageContstant;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Writing a letter on the New tab. */
public class NewFragmentTest extends AppTestBase {

    /** The latest dialog shown that holds the view id (a progress dialog may be shown after it). */
    private static Dialog dialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The search runs from the newest shown dialog down, so a later dialog holding the same
        // view wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Waits for the dialog's list, lays it out and ticks the rows' check boxes. */
    private void tick(Dialog d, int listId, int boxId, int... rows) {
        ListView list = d.findViewById(listId);
        // The list's adapter arrives only after the server reply.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // ListView creates row views only on layout, so getChildAt would return null without this.
        layout(list, 1080, 1920);
        for (int row : rows) {
            // Row indexes are positions among the rows the layout created, so they must fall
            // inside that range.
            tap(list.getChildAt(row).findViewById(boxId));
        }
    }

    @Test
    public void publishesLetterWithCategoriesAndTagsAfterCheckingTheFormInOrder() throws Exception {
        JSONObject ann = user("Ann", "India");
        user("Bob", "India");
        JSONObject cid = user("Cid", "Japan");
        // Following two users gives the tag dialog its rows.
        api("add_user_following", "userID", id(ann), "followingID", "2");
        api("add_user_following", "userID", id(ann), "followingID", id(cid));
        openMain(ann);
        tap(R.id.inear_New_tab);

        // Publishing an empty form stops first at the category check.
        tap(R.id.txt_publish);
        assertEquals(MessageContstant.NEW_CATEGORY_EMPTY_MSG, shownWarning(dialog(R.id.txt_message_warning)));

        tap(R.id.linear_category_newtab);
        Dialog categories = dialog(R.id.listview_Category);
        // Saving with nothing ticked warns and leaves the dialog open.
        tap(categories.findViewById(R.id.img_Save_Category));
        assertEquals("Please Select Category", shownWarning(dialog(R.id.txt_message_warning)));
        // Rows 1 and 4 show as "Family,Politics"; the server later files the letter under IDs 2
        // and 5, one above each row index.
        tick(categories, R.id.listview_Category, R.id.checkbox_category, 1, 4);
        tap(categories.findViewById(R.id.img_Save_Category));
        assertFalse(categories.isShowing());
        assertEquals("Family,Politics", text(R.id.edt_category_newtab));

        tap(R.id.txt_publish);
        assertEquals(MessageContstant.NEW_LETTER_HEADING_EMPTY_MSG, shownWarning(dialog(R.id.txt_message_warning)));
        type(R.id.edt_lettingheading_newtab, "Dear city");
        tap(R.id.txt_publish);
        assertEquals(MessageContstant.NEW_LETTER_DESCRIPTION_EMPTY_MSGG,
                shownWarning(dialog(R.id.txt_message_warning)));
        type(R.id.edt_letting_description_newtab, "Plant more trees.");

        tap(R.id.txt_tag_yourfriend_new);
        Dialog friends = dialog(R.id.listview_tag_friends);
        // No rows are given, so this only waits for the friend list and the next save is empty.
        tick(friends, R.id.listview_tag_friends, R.id.checkbox_tag_friends);
        tap(friends.findViewById(R.id.img_Save_tagfriends));
        assertEquals("Please Select Tag Friends", shownWarning(dialog(R.id.txt_message_warning)));
        // Row 1 of the friend list is the user shown as "Cid".
        tick(friends, R.id.listview_tag_friends, R.id.checkbox_tag_friends, 1);
        tap(friends.findViewById(R.id.img_Save_tagfriends));
        assertFalse(friends.isShowing());
        assertEquals("Cid", text(R.id.txt_friend_new));

        tap(R.id.txt_publish);
        until(() -> dialog(R.id.txt_message_success) != null);
        Dialog done = dialog(R.id.txt_message_success);
        assertTrue(done.isShowing());
        assertEquals("Your letter has been published", text(done.findViewById(R.id.txt_message_success)));
        // After publishing, all three fields are emptied; the joined text is empty only if each
        // one is.
        assertEquals("", text(R.id.edt_category_newtab) + text(R.id.edt_lettingheading_newtab)
                + text(R.id.edt_letting_description_newtab));

        // Each chosen category returns the letter once with one tag, while category 1, not chosen,
        // returns nothing.
        for (String category : new String[] {"2", "5"}) {
            JSONArray found = api("letter_filter", "userID", id(ann), "filter", "category", "categoryID", category)
                    .getJSONArray("result");
            assertEquals(1, found.length());
            JSONObject letter = found.getJSONObject(0);
            assertEquals("Dear city|Plant more trees.|Ann|Cid", letter.getString("title") + "|"
                    + letter.getString("description") + "|" + letter.getString("username") + "|"
                    + letter.getJSONArray("letter_tag").getJSONObject(0).getString("username"));
            assertEquals(1, letter.getJSONArray("letter_tag").length());
        }
        assertEquals(0, api("letter_filter", "userID", id(ann), "filter", "category", "categoryID", "1")
                .getJSONArray("result").length());
    }
}
