package com.dranetra.photoeditor.courveFilters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetra.photoeditor.R;

import java.util.List;

/**
 * The curve list: one item per FilterEffect with a thumbnail of the photo and the title. The
 * selected item is marked. The first entry starts selected, as setFilter starts with its curve.
 */
public class FilterAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<FilterEffect> effects;
    private final Bitmap background;
    private int selectFilter = 0;

    public FilterAdapter(Context context, List<FilterEffect> effects, Bitmap photo) {
        mContext = context;
        this.effects = effects;
        // One small copy of the photo serves every item.
        int side = (int) (64 * context.getResources().getDisplayMetrics().density);
        background = Bitmap.createScaledBitmap(photo, side, side, true);
    }

    public int getSelectFilter() {
        return selectFilter;
    }

    public void setSelectFilter(int selectFilter) {
        this.selectFilter = selectFilter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return effects.size();
    }

    @Override
    public FilterEffect getItem(int position) {
        return effects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.filter_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.filter_thumb)).setImageBitmap(background);
        TextView title = convertView.findViewById(R.id.filter_title);
        title.setText(effects.get(position).getTitle());
        convertView.setBackgroundResource(position == selectFilter ? R.color.selected : android.R.color.transparent);
        return convertView;
    }
}
