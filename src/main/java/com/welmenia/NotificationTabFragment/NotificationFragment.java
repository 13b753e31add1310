/*
 * Shows the notification tab: it inflates the tab layout, installs a notification header through
 * the host activity, and fills the list from a NotificationTabListview adapter. Tapping any row
 * opens a LetterDetailFragment in the shared fragment_add container and puts it on the back stack.
 */
package com.welmenia.NotificationTabFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenia.Adapter.NotificationTabListview;
import com.welmenia.HomeTabFragment.LetterDetailFragment;
import com.welmenia.MainActivity;
import com.welmenia.R;

public class NotificationFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {

    private View ConvertView;
    private MainActivity mainActivity;
    private TextView txtTitle;
    private ListView listviewnotification;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to container
        // itself.
        ConvertView=inflater.inflate(R.layout.fragment_notification_tab,container,false);
         // init must run after ConvertView is assigned, because it looks up the list inside that
         // view.
         init();
        return ConvertView;
    }

    private void init()
    {
        // The cast needs the host to be MainActivity, or it throws ClassCastException.
        mainActivity=(MainActivity)getActivity();
        // TopHeaderAdd returns the inflated header, and the title is looked up inside it.
        View header=mainActivity.TopHeaderAdd(R.layout.notification_header);
        txtTitle=header.findViewById(R.id.txt_header_name);
        txtTitle.setText("Notification");

        listviewnotification=ConvertView.findViewById(R.id.listview_notification_fragment);

        // The adapter gets only a context here, so this code passes it no notification data.
        NotificationTabListview adapter=new NotificationTabListview(getActivity());
        listviewnotification.setAdapter(adapter);
        listviewnotification.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
            switch (v.getId()){

            }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position and id are ignored, so every row opens the same new detail fragment with no
        // arguments.
        FragmentManager fragmentManager=getFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        LetterDetailFragment letterDetailFragment=new LetterDetailFragment();
        fragmentTransaction.replace(R.id.fragment_add,letterDetailFragment);
        // With the back stack entry, Back returns to this list and does not leave the screen.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }
}
