/*
 * Turns a list of XlszEntity.DataBean route records into RecyclerView rows built from the
 * xlsz_view layout. Each holder looks up its four TextViews once, and onBindViewHolder fills them
 * from the record at the given position. The adapter keeps the caller's list rather than a copy,
 * so later edits to that list appear only after the caller notifies the adapter.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.XlszEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

/**
 * 线路设置Adapter
 */
public class XlszAdapter extends RecyclerView.Adapter<XlszAdapter.XlszViewHodler>{
    private Context c;
    private ArrayList<XlszEntity.DataBean> arrayList;

    public XlszAdapter(Context c, ArrayList<XlszEntity.DataBean> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public XlszViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent's
        // layout params are still applied to the inflated view.
        return new XlszViewHodler(LayoutInflater.from(c).inflate(R.layout.xlsz_view,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull XlszViewHodler xlszViewHodler, int i) {
        // Province, city and district are joined with no separator. getLine() must return a
        // non-null object for every item, or binding throws.
        xlszViewHodler.qidian_xlsz.setText(arrayList.get(i).getLine().getStart_sheng()+arrayList.get(i).getLine().getStart_city()+arrayList.get(i).getLine().getStart_qu());
        xlszViewHodler.zhongdian_xlsz.setText(arrayList.get(i).getLine().getEnd_sheng()+arrayList.get(i).getLine().getEnd_city()+arrayList.get(i).getLine().getEnd_qu());
        // The hour and the price lines both put a fixed label in front of the raw value and do no
        // formatting.
        xlszViewHodler.shijian_xlsz.setText("时间："+arrayList.get(i).getLine().getHour());
        xlszViewHodler.jiage_xlsz.setText("价格："+arrayList.get(i).getCar_price());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class XlszViewHodler extends RecyclerView.ViewHolder{
        private TextView qidian_xlsz,zhongdian_xlsz,shijian_xlsz,jiage_xlsz;
        public XlszViewHodler(@NonNull View itemView) {
            super(itemView);
            qidian_xlsz = itemView.findViewById(R.id.qidian_xlsz);
            zhongdian_xlsz = itemView.findViewById(R.id.zhongdian_xlsz);
            shijian_xlsz = itemView.findViewById(R.id.shijian_xlsz);
            jiage_xlsz = itemView.findViewById(R.id.jiage_xlsz);
        }
    }
}
