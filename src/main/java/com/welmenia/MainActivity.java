/*
 * Hosts five bottom tabs that each swap a new fragment into fragment_add, plus a header area that
 * fragments fill with their own layout, and routes back presses and activity results to fragments.
 * Each tab handler records its position, recolors through TabChanged using the previously selected
 * tab's ids, then stores its own ids as the new previous ones. Fragments register an
 * OnBackClickListener through addBackClickListener, and onBackPressed asks them before falling
 * back to the default behaviour. onActivityResult forwards results to a visible
 * EditProfileFragment.
 */
package com.welmenia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenia.CustomInterface.BackButtonHandlerInterface;
import com.welmenia.CustomInterface.OnBackClickListener;
import com.welmenia.HomeTabFragment.HomeFragment;
import com.welmenia.NewTabFragment.NewFragment;
import com.welmenia.NotificationTabFragment.NotificationFragment;
import com.welmenia.SearchTabFragment.SearchFragment;
import com.welmenia.UserProfileTabFragment.EditProfileFragment;
import com.welmenia.UserProfileTabFragment.UserprofileFragment;
import com.welmenia.Utility.Utilis;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Main Activity for Open Letter
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,BackButtonHandlerInterface {

    private LinearLayout linearHome,linearSearch,linearNew,linearNotification,linearProfile;
    private ImageView imgHome,imgSearch,imgNew,imgNotification,imgProfile;
    private TextView txtHome,txtSearch,txtNew,txtNotification,txtProfile;
    /**
     * Read by TabChanged to pick the white icon; each tab handler sets it before calling
     * TabChanged.
     */
    private int CurrentPositionTab;
    /**
     * Position whose icon turns gray in TabChanged. It still holds the old tab while TabChanged
     * runs and is updated afterwards. It starts at 0, the home tab.
     */
    private int PreviousPositionTab;
    private LinearLayout LinearHeader;
    private int previousid=R.id.linear_header_main;
    /**
     * Both start as the home tab's ids, so the first OnHomeTabClicked from onCreate sees current
     * equal to previous and recolors nothing.
     */
    private int TxtPreviousid=R.id.txt_home_tab;
    private int ImgPreviousid=R.id.img_home_tab;

    /**
     * Weak references, so a registered fragment is not kept alive by this list; cleared entries
     * are skipped, not removed.
     */
    private ArrayList<WeakReference<OnBackClickListener>> backClickListenersList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        // Called after init so the tab views exist; shows HomeFragment whenever the activity is
        // created.
        OnHomeTabClicked();
    }

    private void init() {
        LinearHeader=findViewById(R.id.linear_header_main);

        linearHome=findViewById(R.id.inear_home_tab);
        linearSearch=findViewById(R.id.inear_search_tab);
        linearNew=findViewById(R.id.inear_New_tab);
        linearNotification=findViewById(R.id.linear_notification_tab);
        linearProfile=findViewById(R.id.linear_profile_tab);

        imgHome=findViewById(R.id.img_home_tab);
        imgSearch=findViewById(R.id.img_search_tab);
        imgNew=findViewById(R.id.img_New_tab);
        imgNotification=findViewById(R.id.img_notification_tab);
        imgProfile=findViewById(R.id.img_profile_tab);


        txtHome=findViewById(R.id.txt_home_tab);
        txtSearch=findViewById(R.id.txt_search_tab);
        txtNew=findViewById(R.id.txt_New_tab);
        txtNotification=findViewById(R.id.txt_notification_tab);
        txtProfile=findViewById(R.id.txt_profile_tab);

        linearHome.setOnClickListener(this);
        linearSearch.setOnClickListener(this);
        linearNew.setOnClickListener(this);
        linearNotification.setOnClickListener(this);
        linearProfile.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Unmatched ids do nothing; only the five tab containers are registered with this
        // listener.
        switch (view.getId())
        {
            case R.id.inear_home_tab:
                OnHomeTabClicked();
                break;
            case R.id.inear_search_tab:
                OnSearchTabClicked();
                break;
            case R.id.inear_New_tab:
                OnNewTabClicked();
                break;
            case R.id.linear_notification_tab:
                OnNotificationTabClicked();
                break;
            case R.id.linear_profile_tab:
                OnProfileTabClicked();
                break;
        }
    }

      //Home Tab Clicked
    private void OnHomeTabClicked() {
        CurrentPositionTab=0;

        // Reselecting the current tab passes equal ids, so the colors stay, but a fresh
        // HomeFragment still replaces the one shown.
        TabChanged(R.id.txt_home_tab,TxtPreviousid,R.id.img_home_tab,ImgPreviousid);

        TxtPreviousid=R.id.txt_home_tab;
        ImgPreviousid=R.id.img_home_tab;
        PreviousPositionTab=0;

        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        HomeFragment homeFragment=new HomeFragment();
        // replace removes whatever fragment is in fragment_add, so only one tab fragment sits
        // there at a time. No back stack entry is added, so back does not step through tabs.
        fragmentTransaction.replace(R.id.fragment_add,homeFragment);
        fragmentTransaction.commit();
    }
    //Search Tab Clicked
    private void OnSearchTabClicked() {
        CurrentPositionTab=1;

        TabChanged(R.id.txt_search_tab,TxtPreviousid,R.id.img_search_tab,ImgPreviousid);

        TxtPreviousid=R.id.txt_search_tab;
        ImgPreviousid=R.id.img_search_tab;
        PreviousPositionTab=1;

        // Resets the shared Utilis search values every time this tab is opened, before
        // SearchFragment is created.
        Utilis.CATEGORY_SPIINER_SEARCH="1";
        Utilis.TIME_SEARCH="0";
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        SearchFragment searchFragment=new SearchFragment();
        fragmentTransaction.replace(R.id.fragment_add,searchFragment);
        fragmentTransaction.commit();
    }
    //New Tab Clicked
    private void OnNewTabClicked() {
        CurrentPositionTab=2;

        TabChanged(R.id.txt_New_tab,TxtPreviousid,R.id.img_New_tab,ImgPreviousid);

        TxtPreviousid=R.id.txt_New_tab;
        ImgPreviousid=R.id.img_New_tab;
        PreviousPositionTab=2;

        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        NewFragment newFragment=new NewFragment();
        fragmentTransaction.replace(R.id.fragment_add,newFragment);
        fragmentTransaction.commit();
    }
    //Notification Tab Clicked
    private void OnNotificationTabClicked() {
        CurrentPositionTab=3;

        TabChanged(R.id.txt_notification_tab,TxtPreviousid,R.id.img_notification_tab,ImgPreviousid);

        TxtPreviousid=R.id.txt_notification_tab;
        ImgPreviousid=R.id.img_notification_tab;
        PreviousPositionTab=3;

        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        NotificationFragment notificationFragment=new NotificationFragment();
        fragmentTransaction.replace(R.id.fragment_add,notificationFragment);
        fragmentTransaction.commit();
    }
    //Profile Tab Clicked
    private void OnProfileTabClicked() {
        CurrentPositionTab=4;

        TabChanged(R.id.txt_profile_tab,TxtPreviousid,R.id.img_profile_tab,ImgPreviousid);

        TxtPreviousid=R.id.txt_profile_tab;
        ImgPreviousid=R.id.img_profile_tab;
        PreviousPositionTab=4;

        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        UserprofileFragment userprofileFragment=new UserprofileFragment();
        fragmentTransaction.replace(R.id.fragment_add,userprofileFragment);
        fragmentTransaction.commit();
    }
    //Tabs difrent function
    private void TabChanged(int Currentid,int Previousid,int CurrentImageid,int PreviousImageid) {

        // Example: going from home to search, the search text turns white with icon
        // WHITE_TAB_IMAGE(1), and the home text turns gray with GRAY_TAB_IMAGE(0). Equal text ids
        // mean the same tab, so nothing changes.
        if(Currentid!=Previousid)
        {
            TextView mTxtCurrentId=findViewById(Currentid);
            mTxtCurrentId.setTextColor(getResources().getColor(R.color.white_color));

            TextView mTxtPreviousId=findViewById(Previousid);
            mTxtPreviousId.setTextColor(getResources().getColor(R.color.text_tab_gray_color));

            ImageView imgCurrentId=findViewById(CurrentImageid);
            imgCurrentId.setImageResource(Utilis.WHITE_TAB_IMAGE(CurrentPositionTab));

            ImageView imgPrviousId=findViewById(PreviousImageid);
            imgPrviousId.setImageResource(Utilis.GRAY_TAB_IMAGE(PreviousPositionTab));
        }

    }
    //Dynamically add Header is activity
    public View TopHeaderAdd(int layoutheader) {
        // Replaces any header added before; the returned view lets the caller find and wire the
        // views inside its own header layout.
        LinearHeader.removeAllViews();
        LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the header root's layout parameters are dropped and LinearHeader's
        // defaults apply when it is added.
        View v = vi.inflate(layoutheader, null);
        LinearHeader.addView(v);
        return v;
    }


    @Override
    public void onBackPressed() {
        // Default back handling runs only when no registered fragment reports that it handled the
        // key.
        if (!fragmentsBackKeyIntercept() ) {
            super.onBackPressed();
        }
    }

    private boolean fragmentsBackKeyIntercept() {
        boolean isIntercept = false;

        for (WeakReference<OnBackClickListener> weakRef : backClickListenersList) {

            OnBackClickListener onBackClickListener = weakRef.get();
            if (onBackClickListener != null) {
                // Every live listener is called, even after one has returned true; the result is
                // true if any of them returned true.
                boolean isFragmIntercept  = onBackClickListener.onBackClick();
                if (!isIntercept) {
                    isIntercept = isFragmIntercept;
                }
            }
        }

        return isIntercept;
    }

    @Override
    public void addBackClickListener(OnBackClickListener onBackClickListener) {
        // Adding the same listener twice registers it twice, and it will then be asked twice per
        // back press.
        backClickListenersList.add(new WeakReference<>(onBackClickListener));
    }

    @Override
    public void removeBackClickListener(OnBackClickListener onBackClickListener) {
        for (Iterator<WeakReference<OnBackClickListener>> iterator = backClickListenersList.iterator(); iterator.hasNext();) {
            WeakReference<OnBackClickListener> weakRef = iterator.next();
            // Matches by identity and removes every matching entry, so all duplicates go in one
            // call.
            if (weakRef.get() == onBackClickListener) {
                iterator.remove();
            }
        }
    }

    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Returns the first visible fragment in the manager's list order, or null when none is
        // visible.
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("TAG","Response:"+requestCode);
            // Results reach EditProfileFragment only when it is the visible fragment; otherwise
            // they are only logged here.
            if(getVisibleFragment() instanceof EditProfileFragment){
                EditProfileFragment f=(EditProfileFragment)getVisibleFragment();
                f.onActivityResult(requestCode, resultCode, data);
            }

    }

}
