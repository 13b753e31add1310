/*
 * Binds CommentModel items to a RecyclerView. Each row shows the commenter's image, name, text and
 * time, plus a nested list of replies built by inflating one layout per reply into the row's
 * container. Tapping a row's reply area hands the row position to
 * CommentFragment.OnCommentButtonClicked, which owns any further action. Images load through the
 * shared ImageLoader instance.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welmenia.HomeTabFragment.CommentFragment;
import com.welmenia.Model.CommentModel;
import com.welmenia.R;

import java.util.ArrayList;

public class CommentsAdater extends RecyclerView.Adapter<CommentsAdater.MyViewHolder> {
    private ArrayList<CommentModel> ArcommentList;
    private Context context;
    private CommentFragment commentFragment;
    private View myView;
    /**
     * Inflater taken from the constructor context and used only for the reply views built in
     * onBindViewHolder.
     */
    private LayoutInflater vi;
    private ImageLoader imageLoader;


    /**
     * Holds a row's views: linearadReplay is the container that reply views are added to, and
     * linearReplay is the tap target for replying.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
       private TextView txtUsername;
        private TextView txtComment;
        private TextView txtDate;
        private LinearLayout linearadReplay;
        private ImageView mImgImage;
        private LinearLayout linearReplay;


        public MyViewHolder(View view) {
            super(view);
            txtUsername = view.findViewById(R.id.txt_username_commments);
            txtComment = view.findViewById(R.id.txt_comments_commments);
            txtDate = view.findViewById(R.id.txt_date_commments);
            linearadReplay=view.findViewById(R.id.linear_add_replay);
            mImgImage=view.findViewById(R.id.iv_imgUser);
            linearReplay=view.findViewById(R.id.linear_replay);
        }
    }


    public CommentsAdater(Context c, ArrayList<CommentModel> arrayList,CommentFragment commentFragment) {
        this.context=c;
        this.ArcommentList=arrayList;
        this.commentFragment=commentFragment;

        vi = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=ImageLoader.getInstance();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_commnets, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {
        imageLoader.displayImage(ArcommentList.get(position).getC_userImage(),holder.mImgImage);
        holder.txtUsername.setText(ArcommentList.get(position).getC_username());
        holder.txtComment.setText(ArcommentList.get(position).getC_comment());
        holder.txtDate.setText(ArcommentList.get(position).getC_time());

        // The click reports to the fragment the position captured when this row was bound.
        holder.linearReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                commentFragment.OnCommentButtonClicked(position);
            }
        });

        

        if(ArcommentList!=null &&ArcommentList.size()>0)
        {
            // Cleared first because a recycled holder still holds the reply views of the comment
            // it showed before; without this, replies would pile up across binds.
            holder.linearadReplay.removeAllViews();



              // A null or empty reply list leaves the container empty, so a comment with 0 replies
              // shows only its own row.
              if(ArcommentList.get(position).getArReplayList()!=null ) {
                  if(ArcommentList.get(position).getArReplayList().size()>0 ) {

                      for (int i=0;i< ArcommentList.get(position).getArReplayList().size();i++)
                      {
                          // Inflated with a null parent, so the reply layout's root layout
                          // parameters are dropped and the container's defaults apply when it is
                          // added.
                          myView = vi.inflate(R.layout.layout_replay, null);

                          ImageView mImgImage = myView.findViewById(R.id.iv_imgImage);

                          TextView txtUsername = myView.findViewById(R.id.txt_username_replay);
                          txtUsername.setText(ArcommentList.get(position).getArReplayList().get(i).getR_username());

                          TextView txtreplay = myView.findViewById(R.id.txt_comments_replay);
                          txtreplay.setText(ArcommentList.get(position).getArReplayList().get(i).getR_comment());

                          TextView txtDate = myView.findViewById(R.id.txt_date_replay);
                          txtDate.setText(ArcommentList.get(position).getArReplayList().get(i).getR_time());

                          // Each reply gets a fresh view, so a comment with 3 replies costs 3
                          // inflations on every bind of its row.
                          imageLoader.displayImage(ArcommentList.get(position).getArReplayList().get(i).getR_userImage(), mImgImage);
                          holder.linearadReplay.addView(myView);

                      }

                    }
              }

        }
    }

    @Override
    public int getItemCount() {
        return ArcommentList.size();
    }

}
