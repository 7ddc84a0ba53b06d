package com.cyterix.drum.set;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for a grid with one row per entry in the title list. The count follows the list's size,
 * so the list decides how many rows appear.
 */
public class GridViewAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater mInflater;
    ArrayList<String> mTitle = new ArrayList<String>();

    static class ViewHolder {
        Button btn;
        ImageView iv;
        TextView txt_songname, tvido;
    }

    public GridViewAdapter(Context context, ArrayList<String> title) {
        mContext = context;
        mTitle = title;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return mTitle.size();
    }

    /**
     * Returns the position itself, not the title at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A row is inflated only when no recycled view is passed in. The holder is stored as the
     * view's tag so a reused row skips the view lookups; every row then gets its position's title.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_view_row, null);

            vh = new ViewHolder();
            vh.txt_songname = convertView.findViewById(R.id.txt_song_name);
            convertView.setTag(vh);
        } else
            vh = (ViewHolder) convertView.getTag();
        vh.txt_songname.setText(mTitle.get(position));

        return convertView;
    }

}
