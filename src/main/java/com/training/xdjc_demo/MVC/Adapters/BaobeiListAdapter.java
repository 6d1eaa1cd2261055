/*
 * Lists report entries, each showing a title, a time and a content text, and forwards row taps to
 * a listener. The list passed to the constructor is kept by reference, so refresh, add and remove
 * also change the caller's list. refresh replaces everything, add appends items and remove drops
 * one row, and each then tells the RecyclerView what changed.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.BaobeiListEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class BaobeiListAdapter extends RecyclerView.Adapter<BaobeiListAdapter.CarViewHodler> {

  Context context;
  private List<BaobeiListEntity.DataBean> list;

  public BaobeiListAdapter(Context context, List<BaobeiListEntity.DataBean> list) {
    this.context = context;
    this.list = list;
  }

  /**
   * Clears and then refills the shared list; the full redraw covers any change in size, for
   * example 10 rows replaced by 3.
   */
  public void refresh(ArrayList<BaobeiListEntity.DataBean> mata) {
    list.clear();
    list.addAll(mata);
    notifyDataSetChanged();
  }

  /**
   * Appends after the current rows, so 10 rows plus 5 new ones gives 15 rows, with the new ones at
   * positions 10 to 14.
   */
  public void add(ArrayList<BaobeiListEntity.DataBean> maore) {
    list.addAll(maore);
    notifyDataSetChanged();
  }

  // 定义删除方法
  public void remove(int position) {
    // 执行删除操作
    list.remove(position);
    // 刷新recyclerview
    notifyItemRemoved(position);
    // 距离改变位置之后的其他item，重新赋值position
    notifyItemRangeChanged(0, list.size());
  }

  @NonNull
  @Override
  public CarViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    CarViewHodler viewHodler = new CarViewHodler(
        LayoutInflater.from(context).inflate(R.layout.baobei_item, viewGroup, false));
    return viewHodler;
  }

  @Override
  public void onBindViewHolder(@NonNull BaobeiListAdapter.CarViewHodler carViewHodler,
      final int position) {
    // An empty or null report id shows a fixed fallback text instead of a blank title.
    BaobeiListEntity.DataBean dataBean = list.get(position);
    String rTitle = dataBean.getReport_id();
    carViewHodler.title_baobeiItem.setText(TextUtils.isEmpty(rTitle)?"暂未添加":rTitle);
    carViewHodler.sj_baobeiItem.setText(dataBean.getTime());
    carViewHodler.xq_baobeiItem.setText(dataBean.getContent());
    // The listener keeps the position from this bind, which is why remove rebinds the whole range
    // afterwards.
    carViewHodler.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        itemClick.itemClick(position);
      }
    });
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  //创建接口 定义点击事件
  public interface ItemClick {

    void itemClick(int position);
  }

  //创建接口的对象 itemClick
  private ItemClick itemClick;


  //提供给Activity点击事件的方法实例化接口对象
  public void setItemClick(ItemClick itemClick) {
    this.itemClick = itemClick;
  }

  class CarViewHodler extends RecyclerView.ViewHolder {


    private TextView title_baobeiItem;
    private TextView sj_baobeiItem;
    private TextView xq_baobeiItem;

    public CarViewHodler(@NonNull View itemView) {
      super(itemView);
      title_baobeiItem = itemView.findViewById(R.id.title_baobeiItem);
      sj_baobeiItem = itemView.findViewById(R.id.sj_baobeiItem);
      xq_baobeiItem = itemView.findViewById(R.id.xq_baobeiItem);
    }
  }
}
