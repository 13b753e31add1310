/*
 * Lists a user's letter titles in a RecyclerView, one text row per UserLetterModel. A tap on a row
 * titled "More" goes to UserprofileFragment's OnMoreButtonClicked, and other rows take no taps.
 */
package com.welmenia.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenia.Model.UserLetterModel;
import com.welmenia.R;
import com.welmenia.UserProfileTabFragment.UserprofileFragment;

import java.util.ArrayList;

public class UserProfile_ListAdater extends RecyclerView.Adapter<UserProfile_ListAdater.MyViewHolder>{

    private Context context;
    private ArrayList<UserLetterModel> ArUserLetterList;
    private UserprofileFragment userprofileFragment;

    /**
     * The list is kept by reference, so entries the fragment adds or removes show only after it
     * calls a notify method on this adapter.
     */
    public UserProfile_ListAdater(Context context, final ArrayList<UserLetterModel> ArUserletter,
                                  UserprofileFragment userprofileFragment) {
        this.context=context;
        this.ArUserLetterList=ArUserletter;
        this.userprofileFragment=userprofileFragment;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_userprofile_letter, parent, false);
        return new MyViewHolder(itemView);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtLeterName;

        public MyViewHolder(View view) {
            super(view);
            txtLeterName = view.findViewById(R.id.txt_letter_name_userprofile);
        }
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The title is set first because the check below reads it back from the view instead of
        // the model. A null title shows empty text and so never matches.
        holder.txtLeterName.setText(ArUserLetterList.get(position).getTitle());
        // The test reads the displayed title and ignores case, so "more" and "MORE" also match.
        // Other rows have the listener cleared, as a holder may have shown "More" before.
        if (holder.txtLeterName.getText().toString().
                equalsIgnoreCase("More")){
            holder.txtLeterName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets no position, so the fragment can't tell which "More" row
                    // was tapped if there are several.
                    userprofileFragment.OnMoreButtonClicked();
                }
            });
        } else {
            holder.txtLeterName.setOnClickListener(null);
        }
    }
    @Override
    public int getItemCount() {
        // Every entry, including a "More" one, counts as a row.
        return ArUserLetterList.size();
    }
}
