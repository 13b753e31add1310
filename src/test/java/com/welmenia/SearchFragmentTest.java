/*
 * Checks each advanced search filter against a fixed set of data: three letters by three users,
 * with likes, views and one follow arranged so that every ordering differs. Each filter run
 * reopens the tab, ticks one box and reads the row titles from the list that Go opens. The time
 * period filter searches only once both dates are set.
 */
package com.welmenia;

import android.widget.ListView;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The advanced search of the Search tab. */
public class SearchFragmentTest extends AppTestBase {

    /** Opens a fresh search tab, ticks the filter and presses Go. */
    private void filter(int box) {
        tap(R.id.inear_search_tab);
        tap(box);
        tap(R.id.txt_Go_Search);
    }

    /** Waits for the letter list that Go opened and returns the titles of its rows. */
    private List<String> titles() {
        return column(letters(1080, 9000), R.id.txt_letter_title_homelist);
    }

    /** Picks a day in the date picker that the date field opens and confirms it. */
    private void pick(int field, LocalDate day) {
        // LocalDate months run 1 to 12 while the picker takes a zero-based month, hence the minus
        // one.
        pickDate(main, field, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        assertEquals(day.toString(), text(field));
    }

    @Test
    public void eachFilterListsItsLettersInItsOrder() throws Exception {
        JSONObject ann = user("Ann", "India");
        JSONObject bob = user("Bob", "India");
        JSONObject cid = user("Cid", "Japan");
        // The letters are numbered 1, 2, 3 in this order; the likes and views below refer to those
        // numbers.
        letter(bob, "Bob letter", "3");
        letter(cid, "Cid letter", "1,3");
        letter(ann, "Ann letter", "2");
        // Likes: letter 1 gets two, letter 3 gets one, letter 2 gets none.
        api("letter_like", "userID", id(ann), "letterID", "1");
        api("letter_like", "userID", id(cid), "letterID", "1");
        api("letter_like", "userID", id(bob), "letterID", "3");
        // Views: letter 2 gets three, letter 3 gets one, letter 1 gets none.
        for (String letter : new String[] {"2", "2", "2", "3"}) {
            api("letter_view", "letterID", letter);
        }
        api("add_user_following", "userID", id(ann), "followingID", id(bob));
        openMain(ann);

        tap(R.id.inear_search_tab);
        assertEquals("Advance Search", text(R.id.txt_header_name));
        Spinner categories = main.findViewById(R.id.spinner_Category_advancesearch);
        until(() -> categories.getAdapter() != null);
        assertEquals(10, categories.getAdapter().getCount());
        // Selection 2 lists the two letters that share category 3, newest first.
        categories.setSelection(2);
        idle();
        tap(R.id.txt_Go_Search);
        assertEquals(Arrays.asList("Cid letter", "Bob letter"), titles());

        filter(R.id.checkbox_latest_search);
        // Latest lists the newest first: letters 3, 2, 1.
        assertEquals(Arrays.asList("Ann letter", "Cid letter", "Bob letter"), titles());
        filter(R.id.checkbox_popularity_search);
        // Popularity follows the likes: two, one, none.
        assertEquals(Arrays.asList("Bob letter", "Ann letter", "Cid letter"), titles());
        filter(R.id.checkbox_noofview_search);
        // Number of views follows the views: three, one, none.
        assertEquals(Arrays.asList("Cid letter", "Ann letter", "Bob letter"), titles());
        filter(R.id.checkbox_region_search);
        // Region keeps the letters whose authors share the viewer's country, dropping the one from
        // Japan.
        assertEquals(Arrays.asList("Ann letter", "Bob letter"), titles());

        filter(R.id.checkbox_timeperiod_search);
        assertEquals("Please Choose Start and End Date", shownWarning());
        LocalDate today = LocalDate.now();
        pick(R.id.txt_start_date_search, today.minusDays(1));
        tap(R.id.txt_Go_Search);
        // One date alone still gives the warning.
        assertEquals("Please Choose Start and End Date", shownWarning());
        pick(R.id.txt_end_date_search, today);
        tap(R.id.txt_Go_Search);
        // Yesterday to today covers all three letters, shown newest first.
        assertEquals(Arrays.asList("Ann letter", "Cid letter", "Bob letter"), titles());

        filter(R.id.checkbox_peopele_search);
        assertEquals("Following", text(R.id.txt_header_name));
        ListView following = main.findViewById(R.id.listview_follwing);
        until(() -> following.getAdapter() != null);
        // People lists the one user the viewer follows.
        assertEquals(1, following.getAdapter().getCount());
    }
}
