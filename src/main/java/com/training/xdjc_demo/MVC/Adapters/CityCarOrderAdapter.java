/*
 * Lists city trip orders showing start, end and time, and varies the last text line and an icon by
 * order type. Row taps go to the listener from setItemClick with the position captured at bind
 * time. The constructor keeps the caller's list itself, and refresh, add and remove change that
 * list and then notify the RecyclerView.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.CityCarEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class CityCarOrderAdapter extends RecyclerView.Adapter<CityCarOrderAdapter.CityCarViewHodler> {

  Context context;
  private List<CityCarEntity.DataBean> list;

  public CityCarOrderAdapter(Context context, List<CityCarEntity.DataBean> list) {
    this.context = context;
    this.list = list;
  }

  /**
   * Clears and refills the shared list, then redraws all rows.
   */
  public void refresh(ArrayList<CityCarEntity.DataBean> mata) {
    list.clear();
    list.addAll(mata);
    notifyDataSetChanged();
  }

  /**
   * Appends after the existing rows: 6 rows plus 3 new ones gives 9.
   */
  public void add(ArrayList<CityCarEntity.DataBean> maore) {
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
  public CityCarViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

    return new CityCarViewHodler(LayoutInflater.from(context).inflate(R.layout.city_car_view, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(@NonNull CityCarOrderAdapter.CityCarViewHodler cityViewHodler, final int position) {

    // The listener captures this bind's position, which stays correct only while later list
    // changes rebind the rows.
    cityViewHodler.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        itemClick.itemClick(position);
      }
    });

    cityViewHodler.qidian_city_car_view.setText(list.get(position).getStart_place());
    cityViewHodler.zhongdian_order_item.setText(list.get(position).getEnd_place());
    cityViewHodler.shijian_city_car_view.setText(list.get(position).getMake_time());
    // Order type "1" hides the icon and shows a prefix plus the item's count, and type "2" shows
    // the icon and a fixed label. The icon is cleared in the first branch because a reused holder
    // may still show it from a type "2" row. Any other type value changes neither view.
    if (list.get(position).getOrder_type().equals("1")) {
      cityViewHodler.baoche_img.setImageDrawable(null);
      cityViewHodler.zuowei_city_car_view.setText("剩余座位："+list.get(position).getCount());
    } else  if (list.get(position).getOrder_type().equals("2")){
      cityViewHodler.baoche_img.setImageResource(R.mipmap.baoche);
      cityViewHodler.zuowei_city_car_view.setText("包车");
    }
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
  /**
   * Holds the five row views, looked up once at creation, so binding avoids repeated findViewById
   * calls.
   */
  class CityCarViewHodler extends RecyclerView.ViewHolder {

    private TextView qidian_city_car_view;
    private TextView zhongdian_order_item;
    private TextView shijian_city_car_view;
    private TextView zuowei_city_car_view;
    private ImageView baoche_img;
    public CityCarViewHodler(@NonNull View itemView) {
      super(itemView);
      qidian_city_car_view = itemView.findViewById(R.id.qidian_city_car_view);
      zhongdian_order_item = itemView.findViewById(R.id.zhongdian_order_item);
      shijian_city_car_view = itemView.findViewById(R.id.shijian_city_car_view);
      zuowei_city_car_view = itemView.findViewById(R.id.zuowei_city_car_view);
      baoche_img = itemView.findViewById(R.id.baoche_img);
    }
  }
}
