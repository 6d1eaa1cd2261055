/*
 * Shows a plain list of strings, one per row, each in the single TextView of the
 * zuowei_zhanshi_view layout. No Context is passed in, so the inflater is taken from the parent
 * view at creation time.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.training.xdjc_demo.R;

import java.util.ArrayList;

/**
 * 座位展示设置Adapter
 */
public class ZuoWeiZhanShiAdapter extends RecyclerView.Adapter<ZuoWeiZhanShiAdapter.ZhuoWeiViewHodler>{
    private ArrayList<String> arrayList;

    public ZuoWeiZhanShiAdapter(ArrayList<String> arrayList) {
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ZhuoWeiViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent's context comes from the hosting RecyclerView, so rows inflate with that
        // screen's theme.
        return new ZhuoWeiViewHodler(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zuowei_zhanshi_view,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ZhuoWeiViewHodler zhuoWeiViewHodler, int i) {
        zhuoWeiViewHodler.text_zuoweiZhanshi.setText(arrayList.get(i));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ZhuoWeiViewHodler extends RecyclerView.ViewHolder{
        private TextView text_zuoweiZhanshi;
        public ZhuoWeiViewHodler(@NonNull View itemView) {
            super(itemView);
            text_zuoweiZhanshi = itemView.findViewById(R.id.text_zuoweiZhanshi);
        }
    }
}
