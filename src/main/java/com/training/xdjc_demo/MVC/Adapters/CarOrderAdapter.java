/*
 * Lists trip orders with start place, end place, time and the user's phone text, and passes row
 * taps to the listener set with setItemClick. The constructor keeps the caller's list itself, so
 * refresh, add and remove edit that same list before notifying the RecyclerView.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.CarHomeEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class CarOrderAdapter extends RecyclerView.Adapter<CarOrderAdapter.CarViewHodler> {

  Context context;
  private List<CarHomeEntity.DataBean> list;

  public CarOrderAdapter(Context context, List<CarHomeEntity.DataBean> list) {
    this.context = context;
    this.list = list;
  }

  /**
   * Empties and refills the shared list, then redraws all rows; for example, a list of 8 refreshed
   * with 2 items shows 2 rows.
   */
  public void refresh(ArrayList<CarHomeEntity.DataBean> mata) {
    list.clear();
    list.addAll(mata);
    notifyDataSetChanged();
  }

  /**
   * Appends more items after the existing rows and redraws them all; for example, 8 rows plus 4
   * gives 12.
   */
  public void add(ArrayList<CarHomeEntity.DataBean> maore) {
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

    // Inflates without attaching to the parent, so the parent supplies only layout parameters and
    // the RecyclerView does the attaching.
    return new CarViewHodler(LayoutInflater.from(context).inflate(R.layout.car_view,viewGroup,false));
  }

  @Override
  public void onBindViewHolder(@NonNull CarOrderAdapter.CarViewHodler carViewHodler,
      final int position) {
    carViewHodler.start_place_car.setText(list.get(position).getStart_place());
    carViewHodler.end_place_car.setText(list.get(position).getEnd_place());
    // The time and phone texts get fixed prefixes joined to the raw values, and the phone value is
    // shown as given.
    carViewHodler.make_time_car.setText("时间："+list.get(position).getMake_time());
    carViewHodler.user_phone_car.setText("手机尾号"+list.get(position).getUser_phone());
    // The tapped position is the one captured at this bind, so any change to the list must be
    // followed by a notify call that rebinds the rows.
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
    private TextView start_place_car;
    private TextView end_place_car;
    private TextView make_time_car;
    private TextView user_phone_car;
    public CarViewHodler(@NonNull View itemView) {
      super(itemView);
      start_place_car = itemView.findViewById(R.id.start_place_car);
      end_place_car = itemView.findViewById(R.id.end_place_car);
      make_time_car = itemView.findViewById(R.id.make_time_car);
      user_phone_car = itemView.findViewById(R.id.user_phone_car);
    }
  }
}
