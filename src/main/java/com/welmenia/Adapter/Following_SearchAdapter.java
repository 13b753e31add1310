/*
 * Backs a ListView of followed users, drawing each row's photo, user name and letter count from
 * FollwingModel entries. Taps on the follow label and on the letter count go to FollowingFragment
 * with the row index. The adapter shows the caller's own list and keeps a private copy taken at
 * construction. filter empties the shown list and refills it from that copy, so the caller's list
 * changes with every search. Row views are reused through a ViewHolder kept in the view tag.
 */
package com.welmenia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmenia.Model.FollwingModel;
import com.welmenia.R;
import com.welmenia.SearchTabFragment.FollowingFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

public class Following_SearchAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<FollwingModel> ArFollwingList;
    /**
     * Snapshot of all entries as they were when the adapter was built; filter always rebuilds the
     * shown list from here, never from the shown list itself.
     */
    private ArrayList<FollwingModel> arraylist;
    private ImageLoader imageLoader;
    private DisplayImageOptions defaultOptions;
    private FollowingFragment followingFragment;

    public Following_SearchAdapter(Context context, ArrayList<FollwingModel> ar, FollowingFragment followingFragment) {
        this.context = context;
        this.followingFragment = followingFragment;
        ArFollwingList = ar;
        arraylist = new ArrayList<FollwingModel>();
        arraylist.addAll(ArFollwingList);

        // getInstance returns the shared loader, which must have been given a configuration before
        // displayImage runs in getView.
        imageLoader = ImageLoader.getInstance();
        defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.placehode_icon)
                .showImageOnFail(R.drawable.placehode_icon).showImageOnLoading(R.drawable.placehode_icon).build();
    }

    @Override
    public int getCount() {
        return ArFollwingList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder myViewHolder;
        if (view == null) {
            myViewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.inflator_follower_userprofile_list, viewGroup, false);
            myViewHolder.ImgUserPhoto = view.findViewById(R.id.circleImageView_follwoing_list);
            myViewHolder.txtUsername = view.findViewById(R.id.txt_name);
            myViewHolder.txtLetterSize = view.findViewById(R.id.txt_total_letter_size);
            myViewHolder.txtFollowOrFollwing = view.findViewById(R.id.txt_FollworFollwoing);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (ViewHolder) view.getTag();
        }
        // An empty image string shows the placeholder, so a recycled row drops its earlier photo.
        imageLoader.displayImage(ArFollwingList.get(i).getUserImage(), myViewHolder.ImgUserPhoto, defaultOptions);
        myViewHolder.txtUsername.setText(ArFollwingList.get(i).getUsername());
        myViewHolder.txtLetterSize.setText(ArFollwingList.get(i).getTotal_letter() + " Letters");
        // A new listener is set on each bind because it captures i; a reused row would otherwise
        // report the index it showed before. The index points into the shown, possibly filtered,
        // list.
        myViewHolder.txtFollowOrFollwing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followingFragment.OnFollowingAndFollwButtonClicke(i);
            }
        });
        myViewHolder.txtLetterSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followingFragment.OnLetterButtonClicked(i);
            }
        });

        return view;
    }

    private class ViewHolder {

        private CircleImageView ImgUserPhoto;
        private TextView txtUsername;
        private TextView txtLetterSize;
        private TextView txtFollowOrFollwing;
    }
    // Filters the list by user name
    public void filter(String charText) {
        // Both the query and each name are lowered with the default locale, so matching ignores
        // case: "an" keeps "Anna" and "Ryan". An empty query restores every entry, and a null
        // query throws here.
        charText = charText.toLowerCase(Locale.getDefault());
        ArFollwingList.clear();
        if (charText.length() == 0) {
            ArFollwingList.addAll(arraylist);
        } else {
            for (FollwingModel wp : arraylist) {
                if (wp.getUsername().toLowerCase(Locale.getDefault()).contains(charText)) {
                    ArFollwingList.add(wp);
                }
            }
        }
        // Tells the ListView to ask getCount and getView again for the new contents.
        notifyDataSetChanged();
    }
}
