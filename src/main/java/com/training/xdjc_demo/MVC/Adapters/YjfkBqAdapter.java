/*
 * Shows feedback tags as a list of TextViews and marks the selected ones with a different
 * background. A tap on a row is passed to the ItemClick listener that was registered through
 * setItemClick. The listener receives the row position, so any change to a tag's selection is left
 * to the listener.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.YjfkBqEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

/**
 * 意见反馈标签Adapter
 */
public class YjfkBqAdapter extends RecyclerView.Adapter<YjfkBqAdapter.YjfkBqViewHodler>{
    private Context c;
    private ArrayList<YjfkBqEntity.DataBean> arrayList;
    /**
     * This stays null until setItemClick is called, and a tap before then throws a
     * NullPointerException in onClick.
     */
    private ItemClick itemClick;

    public YjfkBqAdapter(Context c, ArrayList<YjfkBqEntity.DataBean> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public YjfkBqViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new YjfkBqViewHodler(LayoutInflater.from(c).inflate(R.layout.yjfkbq_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull YjfkBqViewHodler yjfkBqViewHodler, int i) {
        yjfkBqViewHodler.yjfkbq_text.setText(arrayList.get(i).getTitle());
        // A flag of 1 picks login_btn, and any other value, such as 0 or 2, picks huise_yjfk. Both
        // branches set a background so that a recycled holder never keeps the previous row's look.
        if(arrayList.get(i).getFlag() == 1){
            yjfkBqViewHodler.yjfkbq_text.setBackgroundResource(R.drawable.login_btn);
        } else {
            yjfkBqViewHodler.yjfkbq_text.setBackgroundResource(R.drawable.huise_yjfk);
        }
        yjfkBqViewHodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed here is the one captured when the row was bound.
                itemClick.itemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class YjfkBqViewHodler extends RecyclerView.ViewHolder{
        private TextView yjfkbq_text;
        public YjfkBqViewHodler(@NonNull View itemView) {
            super(itemView);
            yjfkbq_text = itemView.findViewById(R.id.yjfkbq_text);
        }
    }

    public void setItemClick(ItemClick itemClick){
        this.itemClick = itemClick;
    }

    /**
     * This callback receives the index of the tapped tag in the adapter's list.
     */
    public interface ItemClick{
        void itemClick(int position);
    }
}
