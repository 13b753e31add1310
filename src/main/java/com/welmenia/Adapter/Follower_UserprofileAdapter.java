/*
 * Lists followers with photo, name and letter count, and lets a search box narrow the list. The
 * constructor copies the given list into arraylist as the full set. filter then clears and refills
 * the caller's list from that copy and notifies the adapter, so getView always reads the filtered
 * list. Tapping the letter count passes the row position to
 * FollowerFragment.OnLetterButtonClicked.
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
import com.welmenia.Model.FollwerModel;
import com.welmenia.R;
import com.welmenia.UserProfileTabFragment.FollowerFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

public class Follower_UserprofileAdapter extends BaseAdapter{


    private ArrayList<FollwerModel> ArFollwerList;
    private Context context;
    private FollowerFragment followerFragment;
    private DisplayImageOptions defaultOptions;
    private ImageLoader imageLoader;
    /**
     * Unfiltered copy taken once in the constructor. Entries added to the caller's list later are
     * not in it, so filter will not show them.
     */
    private ArrayList<FollwerModel> arraylist;



    public Follower_UserprofileAdapter(Context context, ArrayList<FollwerModel> ArFollwerList,FollowerFragment followerFragment) {

        this.context = context;
        this.ArFollwerList = ArFollwerList;
        this.followerFragment=followerFragment;
        this.arraylist = new ArrayList<FollwerModel>();
        this.arraylist.addAll(this.ArFollwerList);
        imageLoader=ImageLoader.getInstance();
        // Shared options: images are cached in memory and on disk, the view is cleared before each
        // load, and one placeholder stands for empty, failed and loading images.
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.placehode_icon)
                .showImageOnFail(R.drawable.placehode_icon)
                .showImageOnLoading(R.drawable.placehode_icon).build();
    }


    @Override
    public int getCount() {
        return ArFollwerList.size();
    }
    @Override
    public Object getItem(int i) {
        return null;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(final int i, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertview == null) {
            holder = new ViewHolder();
            convertview = (LayoutInflater.from(context)).inflate(R.layout.inflator_follower_userprofile_list, viewGroup,false);

            holder.txtUsername=convertview.findViewById(R.id.txt_name);
            holder.txtLetterSize=convertview.findViewById(R.id.txt_total_letter_size);
            holder.txtFollowOrFollwing=convertview.findViewById(R.id.txt_FollworFollwoing);
            holder.ImgUserPhoto=convertview.findViewById(R.id.circleImageView_follwoing_list);
            convertview.setTag(holder);
        } else {
            // the getTag returns the viewHolder object set as a tag
            // to the view
            holder = (ViewHolder)convertview.getTag();
        }


        // An empty URL shows the placeholder of defaultOptions, so a recycled row never keeps the
        // photo of the user it showed before.
        imageLoader.displayImage(ArFollwerList.get(i).getUserImage(), holder.ImgUserPhoto, defaultOptions);


        holder.txtUsername.setText(ArFollwerList.get(i).getUsername());
        // The count and the word are joined with a space; for example, 12 becomes "12 Letters".
        holder.txtLetterSize.setText(ArFollwerList.get(i).getTotal_letter()+" "+"Letters");

        holder.txtFollowOrFollwing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {




            }
        });

        // i is the position in the filtered list, so after filtering the fragment receives an
        // index into the current, narrowed list.
        holder.txtLetterSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                followerFragment.OnLetterButtonClicked(i);
            }
        });
        return convertview;
    }

    private class ViewHolder {
        private TextView txtUsername;
        private TextView txtFollowOrFollwing;
        private TextView txtLetterSize;
        private CircleImageView ImgUserPhoto;

    }
    /**
     * Matches a substring of the username, ignoring case in the default locale; for example, "an"
     * keeps "Anna" and "Joanne". An empty string restores the full copy.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clears the very list the caller passed in, so the caller's list always holds the current
        // filter result.
        ArFollwerList.clear();
        if (charText.length() == 0) {
            ArFollwerList.addAll(arraylist);

        }
        else
        {
            for (FollwerModel wp : arraylist)
            {
                if (wp.getUsername().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    ArFollwerList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
