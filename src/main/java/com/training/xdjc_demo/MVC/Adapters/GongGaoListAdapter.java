/*
 * Displays a list of notices in a RecyclerView, with one notice_item row per entry showing title,
 * content and creation time. onCreateViewHolder inflates the row, and the holder looks up its
 * three text views once. onBindViewHolder fills them from the entry at the position and reports
 * taps on the whole row through the ItemClick callback given by setItemClick.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.NoticeListEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

public class GongGaoListAdapter extends RecyclerView.Adapter<GongGaoListAdapter.GongGaoListViewHodler>{
    private Context context;
    private ArrayList<NoticeListEntity.DataBean> arrayList;
    public GongGaoListAdapter(Context context, ArrayList<NoticeListEntity.DataBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public GongGaoListViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row gets the right layout params.
        GongGaoListViewHodler gongGaoListViewHodler = new GongGaoListViewHodler(LayoutInflater.from(context).inflate(R.layout.notice_item,viewGroup,false));
        return gongGaoListViewHodler;
    }

    @Override
    public void onBindViewHolder(@NonNull GongGaoListViewHodler hodler, final int i) {
        hodler.title_gonggao.setText(arrayList.get(i).getTitle());
        hodler.content_gonggao.setText(arrayList.get(i).getContent());
        hodler.time_gonggao.setText(arrayList.get(i).getCreate_time());
        // The listener is replaced on every bind, so it reports the position this holder was last
        // bound to. itemClick must be set before rows can be tapped.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.itemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list stored by reference in the constructor.
        return arrayList.size();
    }
    class GongGaoListViewHodler extends RecyclerView.ViewHolder{
        private TextView title_gonggao,content_gonggao,time_gonggao;
        public GongGaoListViewHodler(@NonNull View itemView) {
            super(itemView);
            title_gonggao = itemView.findViewById(R.id.title_gonggao);
            content_gonggao = itemView.findViewById(R.id.content_gonggao);
            time_gonggao = itemView.findViewById(R.id.time_gonggao);
        }
    }
    /**
     * Receives the adapter position of the tapped notice row.
     */
    public interface ItemClick {
        void itemClick(int position);
    }
    private ItemClick itemClick;
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
