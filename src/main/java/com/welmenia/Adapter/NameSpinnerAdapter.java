/*
 * Base class for spinner adapters that show one label per item. getView reuses the recycled row,
 * or inflates the platform's simple spinner row, and fills its text1 with the subclass's getName
 * for the item at that position. The caller's list is kept by reference and not copied, so
 * getCount always reads its current size.
 */
package com.welmenia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner rows showing one name each, for the location and category spinners. Position i is
 * index i of the caller's list.
 */
public abstract class NameSpinnerAdapter<T> extends BaseAdapter {

    private ArrayList<T> ArList;
    private Context context;

    public NameSpinnerAdapter(Context c, ArrayList<T> mArList) {
        this.ArList=mArList;
        this.context=c;
    }

    protected abstract String getName(T item);

    @Override
    public int getCount() {
        return ArList.size();
    }
    @Override
    public Object getItem(int i) {
        return ArList.get(i);
    }
    @Override
    public long getItemId(int i) {
        // Row ids are the positions themselves, so an id keeps pointing at the same item only
        // while the list order stays the same.
        return i;
    }
    @Override
    public View getView(int i, View convertview, ViewGroup viewGroup) {
        if (convertview == null) {
            // Passing the parent with attachToRoot false gives the row the spinner's layout params
            // but does not add it, because the spinner adds the row itself.
            convertview = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, viewGroup, false);
        }
        TextView txtName = convertview.findViewById(android.R.id.text1);
        txtName.setText(getName(ArList.get(i)));
        return convertview;
    }
}
