/*
 * Shows replies in a RecyclerView, one row per ReplayModel with the replier's name, reply text,
 * time and image. Rows are bound by position from the list passed in, which is held by reference,
 * and the adapter sets no click handlers.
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
import com.welmenia.Model.ReplayModel;
import com.welmenia.R;

import java.util.ArrayList;

public class ReplayAdater extends RecyclerView.Adapter<ReplayAdater.MyViewHolder>{

    private Context context;
    private ArrayList<ReplayModel> ArReplayList;
    private ImageLoader imageLoader;

    public ReplayAdater(Context context, ArrayList<ReplayModel> ar) {
        this.context=context;
        this.ArReplayList=ar;
        // The shared loader must have been configured before the first bind, since displayImage
        // runs there.
        imageLoader = ImageLoader.getInstance();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_replay, parent, false);
        return new MyViewHolder(itemView);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtUsername, txtComment, txtDate;
        private LinearLayout linearadReplay;
        private ImageView mImgImage;
        public MyViewHolder(View view) {
            super(view);
            txtUsername = view.findViewById(R.id.txt_username_replay);
            txtComment= view.findViewById(R.id.txt_answer_replay);
            txtDate= view.findViewById(R.id.txt_date_replay);
            mImgImage= view.findViewById(R.id.iv_imgImage);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Text fields are set on every bind, replacing what a reused holder showed.
        holder.txtUsername.setText(ArReplayList.get(position).getR_username());
        holder.txtComment.setText(ArReplayList.get(position).getR_comment());
        holder.txtDate.setText(ArReplayList.get(position).getR_time());
        // With no options passed, the loader uses the default display options from its
        // configuration, so placeholders and caching follow that setup rather than the options the
        // other adapters build.
        imageLoader.displayImage(ArReplayList.get(position).getR_userImage(), holder.mImgImage);
    }
    @Override
    public int getItemCount() {
        return ArReplayList.size();
    }
}
