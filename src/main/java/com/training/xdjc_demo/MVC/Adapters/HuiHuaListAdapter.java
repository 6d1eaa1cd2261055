/*
 * Shows a list of sessions in a RecyclerView, with one session_item row per entry holding user
 * name, labelled phone, creation time and an avatar loaded by Picasso. The holder caches its four
 * views when it is created. onBindViewHolder fills them from the entry at the position, and a tap
 * on the row passes that position to the ItemClick callback given by setItemClick.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.training.xdjc_demo.MVC.Entity.GetHuiHuaListEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

public class HuiHuaListAdapter extends RecyclerView.Adapter<HuiHuaListAdapter.HuiHuaListViewHodler> {
    private Context context;
    private ArrayList<GetHuiHuaListEntity.DataBean> arrayList;

    public HuiHuaListAdapter(Context context, ArrayList<GetHuiHuaListEntity.DataBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public HuiHuaListViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        HuiHuaListViewHodler huiHuaListViewHodler;
        // The row is inflated against the RecyclerView for its layout params but not attached,
        // since RecyclerView adds the row itself.
        huiHuaListViewHodler = new HuiHuaListViewHodler(LayoutInflater.from(context).inflate(R.layout.session_item,viewGroup,false));
        return huiHuaListViewHodler;
    }

    @Override
    public void onBindViewHolder(@NonNull HuiHuaListViewHodler hodler, final int i) {
        hodler.name_sensionItem.setText(arrayList.get(i).getUser_name());
        // The phone gets a fixed label prefix and is shown as received, without trimming.
        hodler.phone_sensionItem.setText("尾号："+arrayList.get(i).getUser_phone());
        hodler.time_sensionItem.setText(arrayList.get(i).getCreate_time());
        // Picasso loads asynchronously and sets the image once it is fetched, so the text fields
        // appear before the avatar.
        Picasso.get().load(arrayList.get(i).getUser_avatar()).into(hodler.tx_sensionItem);
        // A new listener on each bind keeps the reported position in step with recycled holders;
        // taps need itemClick to be set first.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.itemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the size of the list stored by reference in the constructor.
        return arrayList.size();
    }
    class HuiHuaListViewHodler extends RecyclerView.ViewHolder{
        private RoundedImageView tx_sensionItem;
        private TextView name_sensionItem,time_sensionItem,phone_sensionItem;
        public HuiHuaListViewHodler(@NonNull View itemView) {
            super(itemView);
            tx_sensionItem = itemView.findViewById(R.id.tx_sensionItem);
            name_sensionItem = itemView.findViewById(R.id.name_sensionItem);
            time_sensionItem = itemView.findViewById(R.id.time_sensionItem);
            phone_sensionItem = itemView.findViewById(R.id.phone_sensionItem);
        }
    }
    /**
     * Receives the adapter position of the tapped session row.
     */
    public interface ItemClick {
        void itemClick(int position);
    }
    private ItemClick itemClick;
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
