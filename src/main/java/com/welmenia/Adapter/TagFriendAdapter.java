/*
 * Lists friends with a checkbox each and records the choice in the TagFriendsModel's check flag,
 * so the caller reads the selection back from the same list it passed in. Check state lives in the
 * model, not the view, so reused rows show the right state.
 */
package com.welmenia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welmenia.Model.TagFriendsModel;
import com.welmenia.R;

import java.util.ArrayList;

public class TagFriendAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TagFriendsModel> ArTagFriends;

    public TagFriendAdapter(Context context, ArrayList<TagFriendsModel> ar) {
     this.ArTagFriends=ar;
     this.context=context;
    }
    @Override
    public int getCount() {
        return ArTagFriends.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        final ViewHolder myViewHolder;
        if (view == null) {
            myViewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.inflator_tag_friends, viewGroup, false);
            myViewHolder.txtName = view.findViewById(R.id.txt_name_tagFriends);
            myViewHolder.checkboxFriends = view.findViewById(R.id.checkbox_tag_friends);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (ViewHolder) view.getTag();
        }
        // Reset from the model on every bind; a reused row would otherwise keep the tick of the
        // friend it showed before.
        if (ArTagFriends.get(i).isCheckUser()){
            myViewHolder.checkboxFriends.setChecked(true);
        }else{
            myViewHolder.checkboxFriends.setChecked(false);
        }
        // An OnClickListener, unlike a checked-change listener, does not fire for the setChecked
        // call above, so binding never writes to the model. By the time onClick runs the box has
        // already toggled, so isChecked gives the new state.
        myViewHolder.checkboxFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myViewHolder.checkboxFriends.isChecked()){
                    ArTagFriends.get(i).setCheckUser(true);
                }else{
                    ArTagFriends.get(i).setCheckUser(false);
                }
            }
        });
        myViewHolder.txtName.setText(ArTagFriends.get(i).getFriendName());
        return view;
    }
    private class ViewHolder {
        private TextView txtName;
        private CheckBox checkboxFriends;
    }



}
