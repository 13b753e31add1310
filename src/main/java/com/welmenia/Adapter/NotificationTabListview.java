package com.welmenia.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Notification list. It is given no notifications, and no server action serves any, so it lists
 * none.
 */
public class NotificationTabListview extends BaseAdapter {

    public NotificationTabListview(Context c) {
    }

    @Override
    public int getCount() {
        return 0;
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
    public View getView(int i, View convertview, ViewGroup viewGroup) {
        return convertview;
    }
}
