package com.welmenia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The following and followers lists, opened from the profile tab. */
public class FollowListsTest extends AppTestBase {

    /** Each row of the list as "name: letter count". */
    private List<String> rows(ListView list) {
        layout(list, 1080, 9000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row.findViewById(R.id.txt_name)) + ": " + text(row.findViewById(R.id.txt_total_letter_size)));
        }
        return rows;
    }

    /**
     * Opens the list from the profile's counter, checks its rows, types "ca" into its search field, and taps the
     * letter count of the one row left: that user's letters open.
     */
    private void check(int counter, String title, int search, int listId) throws Exception {
        tap(R.id.linear_profile_tab);
        tap(counter);
        assertEquals(title, text(R.id.txt_header_name));
        ListView list = main.findViewById(listId);
        until(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Bob: 1 Letters", "Carl: 2 Letters", "Cathy: 0 Letters"), rows(list));
        View recycled = list.getChildAt(0);
        assertEquals(R.drawable.placehode_icon, photoAfterRebind(
                recycled.findViewById(R.id.circleImageView_follwoing_list), () -> list.getAdapter().getView(1, recycled, list)));

        type(search, "CA");
        assertEquals(Arrays.asList("Carl: 2 Letters", "Cathy: 0 Letters"), rows(list));
        type(search, "carl");
        assertEquals(Arrays.asList("Carl: 2 Letters"), rows(list));
        tap(list.getChildAt(0).findViewById(R.id.txt_total_letter_size));

        RecyclerView letters = letters(1080, 9000);
        assertEquals(2, letters.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = letters.getChildAt(i);
            assertEquals("Carl", text(row.findViewById(R.id.txt_username_homelist)));
            assertEquals("Carl " + (2 - i), text(row.findViewById(R.id.txt_letter_title_homelist)));
        }
    }

    /** Ann and Zed; Bob, Carl and Cathy with 1, 2 and 0 letters follow Ann, or Ann follows them. Ann opens main. */
    private void people(boolean annFollows) throws Exception {
        JSONObject ann = user("Ann", "India");
        letter(user("Zed", "India"), "Zed 1", "1");
        String[] names = {"Bob", "Carl", "Cathy"};
        int[] letters = {1, 2, 0};
        for (int n = 0; n < 3; n++) {
            JSONObject other = user(names[n], "India");
            api("add_user_following", "userID", id(annFollows ? ann : other), "followingID", id(annFollows ? other : ann));
            for (int i = 1; i <= letters[n]; i++) {
                letter(other, names[n] + " " + i, "1");
            }
        }
        openMain(ann);
    }

    @Test
    public void followingRowsFilterByNameAndOpenTheUsersLetters() throws Exception {
        people(true);
        check(R.id.linear_following_userprofile, "Following", R.id.edt_search_following, R.id.listview_follwing);
    }

    @Test
    public void followerRowsFilterByNameAndOpenTheUsersLetters() throws Exception {
        people(false);
        check(R.id.linear_follower_userprofile, "Followers", R.id.edt_search_follower, R.id.listview_follwers);
    }
}
