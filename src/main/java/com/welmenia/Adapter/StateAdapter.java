package com.welmenia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmenia.Model.StateModel;

import java.util.ArrayList;

/**
 * State spinner rows, showing each state's name. Position i is index i of the caller's list.
 */
public class StateAdapter extends BaseAdapter {

    private ArrayList<StateModel> ArStateList;
    private Context context;

    public StateAdapter(Context c, ArrayList<StateModel> mArStateList) {
        this.ArStateList=mArStateList;
        this.context=c;
    }

    @Override
    public int getCount() {
        return ArStateList.size();
    }
    @Override
    public Object getItem(int i) {
        return ArStateList.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View convertview, ViewGroup viewGroup) {
        if (convertview == null) {
            convertview = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, viewGroup, false);
        }
        TextView txtName = (TextView) convertview.findViewById(android.R.id.text1);
        txtName.setText(ArStateList.get(i).getStateName());
        return convertview;
    }
}
