package com.welmenia;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.srx.widget.PullToLoadView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the profile, the user's own from the tab and another user's from a feed row or a letter's detail. */
public class UserprofileFragmentTest extends AppTestBase {

    private MainActivity a;

    private void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        tap(a.findViewById(id));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends View> T layout(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 5000, 9000);
        return v;
    }

    /** The text of the view id in each row of the list. */
    private static List<String> column(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The shown letter list (feed or one user's letters) once its answer has come. */
    private RecyclerView letters() {
        PullToLoadView pull = a.findViewById(R.id.listview_home_fragment);
        until(() -> !((SwipeRefreshLayout) pull.getChildAt(0)).isRefreshing());
        return layout(pull.getRecyclerView());
    }

    /** The shown profile's letters row once user_detail has answered. */
    private RecyclerView profile() {
        until(() -> text(R.id.txt_letter_counter_userprofile).length() > 0);
        return layout((RecyclerView) a.findViewById(R.id.recyclelist_letter_userprofile));
    }

    private String browsed(int link) {
        tap(link);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void ownProfileFromTheTabWithMoreAtThreeLettersAndLinks() throws Exception {
        JSONObject ann = user("Ann", "India");
        JSONObject bob = user("Bob", "India");
        user("Cid", "Japan");
        for (int i = 1; i <= 3; i++) {
            letter(ann, "Ann " + i, "1");
        }
        letter(bob, "Bob 1", "1");
        api("add_user_following", "userID", id(bob), "followingID", id(ann));
        api("add_user_following", "userID", id(ann), "followingID", id(bob));
        api("add_user_following", "userID", id(ann), "followingID", "3");
        logIn(api("edit_profile", "userID", id(ann), "facebook_link", "fb.com/ann", "twitter_link",
                "http://tw.com/ann", "website", "https://ann.example").getJSONArray("result").getJSONObject(0));
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(R.id.linear_profile_tab);

        RecyclerView row = profile();
        assertEquals("Ann|3|1|2|Ann|ann@mail.com|1990-05-17|About Ann", String.join("|",
                text(R.id.txt_header_name), text(R.id.txt_letter_counter_userprofile),
                text(R.id.txt_follower_counter_userprofile), text(R.id.txt_follwing_counter_userprofile),
                text(R.id.txt_firstlastnanme_userprofile), text(R.id.txt_mail_userprofile),
                text(R.id.txt_birthdate_userprofile), text(R.id.txt_aboutme_userprofile)));
        assertEquals(Arrays.asList("Ann 3", "Ann 2", "Ann 1", "More"), column(row, R.id.txt_letter_name_userprofile));

        assertEquals("http://fb.com/ann", browsed(R.id.tv_txtFacebook));
        assertEquals("http://tw.com/ann", browsed(R.id.tv_txtTwitter));
        assertEquals("https://ann.example", browsed(R.id.tv_txtWebsite));

        tap(row.getChildAt(3).findViewById(R.id.txt_letter_name_userprofile));
        assertEquals("Letter", text(R.id.txt_header_name));
        assertEquals(Arrays.asList("Ann 3", "Ann 2", "Ann 1"), column(letters(), R.id.txt_letter_title_homelist));
    }

    @Test
    public void otherUsersProfileFromFeedRowAndDetail() throws Exception {
        JSONObject ann = user("Ann", "India");
        JSONObject bob = user("Bob", "India");
        JSONObject cid = user("Cid", "Japan");
        api("edit_profile", "userID", id(bob), "visibility", "0");
        letter(bob, "Bob 1", "1");
        letter(bob, "Bob 2", "1");
        letter(cid, "Cid 1", "1");
        letter(ann, "Ann 1", "1");
        logIn(ann);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView feed = letters();
        assertEquals("Bob 2", ((TextView) feed.getChildAt(2).findViewById(R.id.txt_letter_title_homelist)).getText());
        tap(feed.getChildAt(2).findViewById(R.id.circleImageView_home_list));
        RecyclerView row = profile();
        assertEquals("Bob|2|About Bob", String.join("|", text(R.id.txt_header_name),
                text(R.id.txt_letter_counter_userprofile), text(R.id.txt_aboutme_userprofile)));
        assertEquals(View.GONE, a.findViewById(R.id.linear_profile_visiblility).getVisibility());
        assertEquals("", text(R.id.txt_mail_userprofile));
        assertEquals(Arrays.asList("Bob 2", "Bob 1"), column(row, R.id.txt_letter_name_userprofile));
        tap(R.id.linear_total_letter);
        assertEquals(Arrays.asList("Bob 2", "Bob 1"), column(letters(), R.id.txt_letter_title_homelist));

        a.onBackPressed();
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(letters().getChildAt(1).findViewById(R.id.txt_description_homelist));
        assertEquals("Cid 1", text(R.id.txt_Letter_title_letterDetail));
        tap(R.id.linear_username);
        profile();
        assertEquals("Cid|Cid|cid@mail.com|1", String.join("|", text(R.id.txt_header_name),
                text(R.id.txt_firstlastnanme_userprofile), text(R.id.txt_mail_userprofile),
                text(R.id.txt_letter_counter_userprofile)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_profile_visiblility).getVisibility());
    }
}
