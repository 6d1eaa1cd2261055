/*
 * Shows a list of tag titles, each as a checkbox row, with at most one row marked as chosen. The
 * chosen index lives in the adapter and is set through setSelection. Every bind compares the row
 * position against it to check or uncheck the box and set the row's selected state. Row taps go to
 * the listener given by setItemClick, which receives the tapped position.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.training.xdjc_demo.MVC.Entity.BaobeiBqEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

public class BaobeiBqAdapter extends RecyclerView.Adapter<BaobeiBqAdapter.BqViewHodler> {

  private Context context;
  private ArrayList<BaobeiBqEntity.DataBean> arrayList;

  public BaobeiBqAdapter(Context context, ArrayList<BaobeiBqEntity.DataBean> arrayList) {
    this.context = context;
    this.arrayList = arrayList;
  }

  /**
   * Index of the chosen row; -1 matches no position, so no row starts checked.
   */
  private int selected = -1;

  /**
   * Redraws every row so the old row is unchecked and the new one is checked; for example,
   * setSelection(2) leaves only row 2 checked.
   */
  public void setSelection(int position) {
    this.selected = position;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public BqViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    BqViewHodler viewHodler = new BqViewHodler(
        LayoutInflater.from(context).inflate(R.layout.baobei_biaoqian, viewGroup, false));
    return viewHodler;
  }

  @Override
  public void onBindViewHolder(@NonNull BaobeiBqAdapter.BqViewHodler bqViewHodler,
      final int position) {
    bqViewHodler.bq_check.setText(arrayList.get(position).getTitle());
    // Both branches set the state because held views are reused, so a row bound into a holder that
    // last showed the checked row must be unchecked explicitly.
    if (selected == position) {
      bqViewHodler.bq_check.setChecked(true);
      bqViewHodler.itemView.setSelected(true);
    } else {
      bqViewHodler.bq_check.setChecked(false);
      bqViewHodler.itemView.setSelected(false);
    }
    if (itemClick != null) {
      bqViewHodler.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          itemClick.itemClick(position);
        }
      });
    }
    bqViewHodler.bq_check.setText(arrayList.get(position).getTitle());

    bqViewHodler.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        itemClick.itemClick(position);

      }
    });
  }

  @Override
  public int getItemCount() {
    return arrayList.size();
  }

  class BqViewHodler extends RecyclerView.ViewHolder {

    private CheckBox bq_check;

    public BqViewHodler(@NonNull View itemView) {
      super(itemView);
      bq_check = itemView.findViewById(R.id.bq_check);
    }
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
}
