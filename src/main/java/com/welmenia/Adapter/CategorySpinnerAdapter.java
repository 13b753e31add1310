/*
 * Shows each CategorySearchModel as a row with its name and a check box, and writes each tap on a
 * box straight back into its model, so the list passed in carries the user's selections. Rows are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.welmenia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welmenia.Model.CategorySearchModel;
import com.welmenia.R;

import java.util.ArrayList;

public class CategorySpinnerAdapter extends BaseAdapter {

    private ArrayList<CategorySearchModel> ArCategoryList;
    private Context context;


    public CategorySpinnerAdapter(Context c, ArrayList<CategorySearchModel> mArCategoryList) {
        // The list is kept by reference, not copied, so selection changes are seen by whoever owns
        // it.
        this.ArCategoryList=mArCategoryList;
        this.context=c;

    }


    @Override
    public int getCount() {
        return ArCategoryList.size();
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
        final ViewHolder holder;
        if (convertview == null) {
            holder = new ViewHolder();
            convertview = (LayoutInflater.from(context)).inflate(R.layout.inflator_category_newtabs, viewGroup,false);

            holder.txtName=convertview.findViewById(R.id.txt_name_category);
            holder.checkBox=convertview.findViewById(R.id.checkbox_category);



            convertview.setTag(holder);
        } else {
            // the getTag returns the viewHolder object set as a tag
            // to the view
            holder = (ViewHolder)convertview.getTag();
        }

        // Set both ways on every bind, because a recycled row would otherwise keep the tick of the
        // item it showed before.
        if(ArCategoryList.get(i).isCategorySelected()) {
            holder.checkBox.setChecked(true);
        }
        else {
            holder.checkBox.setChecked(false);
        }

        // Replaced on every bind so a recycled check box updates the item now at position i; the
        // click fires after the box toggles, so isChecked gives the new state.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (holder.checkBox.isChecked()) {
                    ArCategoryList.get(i).setCategorySelected(true);
                } else {
                    ArCategoryList.get(i).setCategorySelected(false);

                }
            }
        });


        holder.txtName.setText(ArCategoryList.get(i).getName());
        return convertview;
    }
    private class ViewHolder{

        private TextView txtName;
        private CheckBox checkBox;



    }

}
