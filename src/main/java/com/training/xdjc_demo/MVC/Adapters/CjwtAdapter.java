/*
 * Feeds a ListView with one text row per entry, showing each entry's title, and reuses row views
 * through a holder kept in each view's tag.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.CjwtItemEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

public class CjwtAdapter extends BaseAdapter {
    Context context;
    ArrayList<CjwtItemEntity.DataBean> array;

    public CjwtAdapter(Context context, ArrayList<CjwtItemEntity.DataBean> array) {
        this.context = context;
        this.array = array;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available; the new row is inflated without a
        // parent and its holder is saved as the tag, so later reuse skips findViewById.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cjwt_item, null);
            viewHolder.myMessageItem_tx = convertView.findViewById(R.id.myMessageItem_tx);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call, for new and recycled rows alike, so a reused row never
        // shows the previous entry's title.
        viewHolder.myMessageItem_tx.setText(array.get(position).getTitle());
        return convertView;
    }

    class ViewHolder {
        TextView myMessageItem_tx;
    }
}
