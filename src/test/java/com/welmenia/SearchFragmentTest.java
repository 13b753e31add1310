package com.welmenia;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.srx.widget.PullToLoadView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the advanced search of the Search tab. */
public class SearchFragmentTest extends AppTestBase {

    private MainActivity a;

    private void tap(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a fresh search tab, ticks the filter and presses Go. */
    private void filter(int box) {
        tap(R.id.inear_search_tab);
        tap(box);
        tap(R.id.txt_Go_Search);
    }

    /** Waits for the letter list that Go opened and returns the titles of its rows. */
    private List<String> titles() {
        PullToLoadView pull = a.findViewById(R.id.listview_home_fragment);
        until(() -> !((SwipeRefreshLayout) pull.getChildAt(0)).isRefreshing());
        RecyclerView list = pull.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 9000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_letter_title_homelist)).getText().toString());
        }
        return titles;
    }

    /** Picks a day in the date picker that the date field opens and confirms it. */
    private void pick(int field, LocalDate day) {
        tap(field);
        View picker = a.getSupportFragmentManager().findFragmentByTag("year_month_day").getView();
        ((DatePicker) picker.findViewWithTag("date_picker"))
                .updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.findViewWithTag("sure").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day.toString(), text(field));
    }

    private String warning() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(R.id.txt_message_warning)).getText().toString();
    }

    @Test
    public void eachFilterListsItsLettersInItsOrder() throws Exception {
        JSONObject ann = user("Ann", "India");
        JSONObject bob = user("Bob", "India");
        JSONObject cid = user("Cid", "Japan");
        letter(bob, "Bob letter", "3");
        letter(cid, "Cid letter", "1,3");
        letter(ann, "Ann letter", "2");
        api("letter_like", "userID", id(ann), "letterID", "1");
        api("letter_like", "userID", id(cid), "letterID", "1");
        api("letter_like", "userID", id(bob), "letterID", "3");
        for (String letter : new String[] {"2", "2", "2", "3"}) {
            api("letter_view", "letterID", letter);
        }
        api("add_user_following", "userID", id(ann), "followingID", id(bob));
        logIn(ann);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();

        tap(R.id.inear_search_tab);
        assertEquals("Advance Search", text(R.id.txt_header_name));
        Spinner categories = a.findViewById(R.id.spinner_Category_advancesearch);
        until(() -> categories.getAdapter() != null);
        assertEquals(10, categories.getAdapter().getCount());
        categories.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.txt_Go_Search);
        assertEquals(Arrays.asList("Cid letter", "Bob letter"), titles());

        filter(R.id.checkbox_latest_search);
        assertEquals(Arrays.asList("Ann letter", "Cid letter", "Bob letter"), titles());
        filter(R.id.checkbox_popularity_search);
        assertEquals(Arrays.asList("Bob letter", "Ann letter", "Cid letter"), titles());
        filter(R.id.checkbox_noofview_search);
        assertEquals(Arrays.asList("Cid letter", "Ann letter", "Bob letter"), titles());
        filter(R.id.checkbox_region_search);
        assertEquals(Arrays.asList("Ann letter", "Bob letter"), titles());

        filter(R.id.checkbox_timeperiod_search);
        assertEquals("Please Choose Start and End Date", warning());
        LocalDate today = LocalDate.now();
        pick(R.id.txt_start_date_search, today.minusDays(1));
        tap(R.id.txt_Go_Search);
        assertEquals("Please Choose Start and End Date", warning());
        pick(R.id.txt_end_date_search, today);
        tap(R.id.txt_Go_Search);
        assertEquals(Arrays.asList("Ann letter", "Cid letter", "Bob letter"), titles());

        filter(R.id.checkbox_peopele_search);
        assertEquals("Following", text(R.id.txt_header_name));
        ListView following = a.findViewById(R.id.listview_follwing);
        until(() -> following.getAdapter() != null);
        assertEquals(1, following.getAdapter().getCount());
    }
}
