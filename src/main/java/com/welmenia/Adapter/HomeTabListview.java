/*
 * Binds home-feed posts from HomeListModel entries into RecyclerView rows: author, title,
 * description, country, like, comment and view counts, time, avatar, tagged friends and a follow
 * label. Taps on the like area, comment area and follow label always go to HomeFragment with the
 * row position. Taps on the description and avatar go there only when the adapter was built with
 * fragment position 0. The list is held by reference, so the owner must call the adapter's notify
 * methods after changing it. The follow label is hidden on posts whose user id equals the one
 * stored under PREFRENCE_USERID.
 */
package com.welmenia.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmenia.HomeTabFragment.HomeFragment;
import com.welmenia.Model.HomeListModel;
import com.welmenia.R;
import com.welmenia.Utility.PrefrenceConstant;
import com.welmenia.Utility.PrefrenceManagerData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HomeTabListview extends RecyclerView.Adapter<HomeTabListview.MyViewHolder>{

    private Context context;
    private ArrayList<HomeListModel> ArHomeList;
    private HomeFragment homeFragment;
    private ImageLoader imageLoader;
    private DisplayImageOptions defaultOptions;
    /**
     * Selects whether description and avatar taps are forwarded: only 0 forwards them, and any
     * other value leaves them inert.
     */
    private int FragmentPosition=0;

     public HomeTabListview(Context context, final ArrayList<HomeListModel> ArHomeList, HomeFragment homeFragment, int fragmentPosition) {
         this.context=context;
         this.ArHomeList=ArHomeList;
         this.homeFragment=homeFragment;
         this.FragmentPosition=fragmentPosition;
         imageLoader = ImageLoader.getInstance();
         // Empty URI, failed load and pending load all show the same placeholder, and
         // resetViewBeforeLoading clears a reused avatar before the new one arrives.
         defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                 .resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.placehode_icon)
                 .showImageOnFail(R.drawable.placehode_icon).showImageOnLoading(R.drawable.placehode_icon).build();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_home_tab_list, parent, false);
        return new MyViewHolder(itemView);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtUsername, txtDescription, txtLettertitle, txtAddress, txtlikes, txtComments, txtviews, txtTagFriends, txtTime,txtFollowerFollwing;
        private LinearLayout linearlikes,linearComments;
        private CircleImageView ImgUserPhoto;
        private ImageView imgLikes;

        public MyViewHolder(View view) {
            super(view);
            txtUsername = view.findViewById(R.id.txt_username_homelist);
            txtDescription= view.findViewById(R.id.txt_description_homelist);
            txtLettertitle= view.findViewById(R.id.txt_letter_title_homelist);
            txtAddress= view.findViewById(R.id.txt_Address_homelist);
            txtlikes= view.findViewById(R.id.txt_likes_homelist);
            txtComments= view.findViewById(R.id.txt_comments_homelist);
            txtviews= view.findViewById(R.id.txt_views_homelist);
            txtTagFriends= view.findViewById(R.id.txt_social_tag_homelist);
            txtTime= view.findViewById(R.id.txt_time_homelist);
            linearlikes= view.findViewById(R.id.linear_like_homelist);
            imgLikes= view.findViewById(R.id.img_like);
            txtFollowerFollwing= view.findViewById(R.id.txt_FollworFollwoing_homelist);
            linearComments= view.findViewById(R.id.linear_comments);
            ImgUserPhoto= view.findViewById(R.id.circleImageView_home_list);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every text is set on each bind, so a reused holder never keeps text from an earlier
        // post.
        holder.txtUsername.setText(ArHomeList.get(position).getUsername());
        holder.txtDescription.setText(ArHomeList.get(position).getDescription());
        holder.txtLettertitle.setText(ArHomeList.get(position).getTitle());
        holder.txtAddress.setText(ArHomeList.get(position).getCountry());
        // Counts are joined to a fixed suffix, so 3 shows as "3 Likes"; no singular form is
        // chosen.
        holder.txtlikes.setText(ArHomeList.get(position).getTotal_like()+" Likes");
        holder.txtComments.setText(ArHomeList.get(position).getComments()+" Comments");
        holder.txtviews.setText(ArHomeList.get(position).getTotal_views()+" Views");
        // An empty image string shows the placeholder, so a recycled holder drops its earlier photo.
        imageLoader.displayImage(ArHomeList.get(position).getUserImage(), holder.ImgUserPhoto, defaultOptions);
        holder.txtTime.setText(ArHomeList.get(position).getCreated_date());
        // Only "0" and "1" are handled, and any other value leaves the heart the holder showed
        // last. A null value throws here.
        if(ArHomeList.get(position).getUser_liked().equalsIgnoreCase("0")){
            holder.imgLikes.setImageResource(R.drawable.heart_black_icon);
        }else if(ArHomeList.get(position).getUser_liked().equalsIgnoreCase("1")){
            holder.imgLikes.setImageResource(R.drawable.heart__red_icon);
        }
        // Builds "#Amy,#Ben" from the names Amy and Ben: each name gets a leading # and a trailing
        // comma, then the last comma is cut. A null or empty list leaves the text empty, which
        // also clears a reused holder.
        String strTagFriend ="";
        if (ArHomeList.get(position).getArTagFriendList()!=null ) {
            for (int i=0; i<ArHomeList.get(position).getArTagFriendList().size();i++){
                strTagFriend = strTagFriend+"#" +ArHomeList.get(position).getArTagFriendList().get(i).getFriendName()+",";
            }
            if (strTagFriend.endsWith(",")){
                strTagFriend = strTagFriend.substring(0, strTagFriend.length() - 1);
            }
        }
        holder.txtTagFriends.setText(strTagFriend);
        // Each listener captures the position given at this bind, so a tap reports that index into
        // ArHomeList.
        holder.linearlikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFragment.OnLikeButtonClicked(position);
            }
        });
        holder.txtDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FragmentPosition== 0){
                    homeFragment.OnRecycleItemClickedView(position);
                }
            }
        });
        // "1" gets the filled Following style, and any other value, including "0", gets the Follow
        // style. Both branches set colour, background and text, so a reused holder keeps nothing
        // from its last post.
        if (ArHomeList.get(position).getUser_is_follower().equalsIgnoreCase("1")){
            holder.txtFollowerFollwing.setTextColor(context.getResources().getColor(R.color.white_color));
            holder.txtFollowerFollwing.setBackgroundResource(R.drawable.following_corner_drawable);
            holder.txtFollowerFollwing.setText("Following");
        }else{
            holder.txtFollowerFollwing.setTextColor(context.getResources().getColor(R.color.header_text_color));
            holder.txtFollowerFollwing.setBackgroundResource(R.drawable.follow_corner_drawable);
            holder.txtFollowerFollwing.setText("Follow");
        }
        // INVISIBLE rather than GONE keeps the label's space in the layout, so rows line up
        // whether or not the ids match.
        if (ArHomeList.get(position).getUserID().equalsIgnoreCase(PrefrenceManagerData.getStringdataLogin(PrefrenceConstant.PREFRENCE_USERID))){
            holder.txtFollowerFollwing.setVisibility(View.INVISIBLE);
        }else{
            holder.txtFollowerFollwing.setVisibility(View.VISIBLE);
        }
        holder.linearComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFragment.OnCommentButtonClicked(position);
            }
        });
        // The follow listener is set even when the label is hidden; an invisible view receives no
        // taps.
        holder.txtFollowerFollwing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFragment.OnFollowButtonClicked(position);
            }
        });
        holder.ImgUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FragmentPosition== 0){
                    homeFragment.OnUserNameLinearLayoutClicked(position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return ArHomeList.size();
    }

}
