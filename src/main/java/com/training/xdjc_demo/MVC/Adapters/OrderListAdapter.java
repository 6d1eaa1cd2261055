/*
 * Binds order records to rows inflated from order_item. onBindViewHolder reads each DataBean and
 * its nested DetailsBean, turns the type codes "1"/"2" and the status codes "1" to "6" into fixed
 * labels, and copies price, completion time and both places in as plain text. It hides
 * jiage_order_itemly unless the parsed price is above zero. A tap on a row passes the bound
 * position to the listener stored by setItemClick. That listener is typed as
 * CarOrderAdapter.ItemClick, so setItemClick must be called before any row is tapped.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.OrderListEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderListViewHodler> {

    private Context c;
    /**
     * Held by reference and read directly for both the count and binding; the class has no method
     * to replace it.
     */
    private ArrayList<OrderListEntity.DataBean> arrayList;
    /**
     * Typed as CarOrderAdapter's listener rather than the ItemClick declared at the bottom of this
     * class; it stays null until setItemClick runs.
     */
    private CarOrderAdapter.ItemClick itemClick;

    public OrderListAdapter(Context c, ArrayList<OrderListEntity.DataBean> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public OrderListViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new OrderListViewHodler( LayoutInflater.from( c ).inflate( R.layout.order_item, viewGroup, false) );
    }

    @Override
    public void onBindViewHolder(@NonNull OrderListViewHodler hodler, @SuppressLint("RecyclerView") final int position) {
        OrderListEntity.DataBean bean = arrayList.get( position );
        // Only codes "1" and "2" set this label; any other code leaves the text the view already
        // had.
        if (bean.getType().equals( "1" )){
            hodler.type_order_item.setText( "城际专线" );
        }else if (bean.getType().equals( "2" )){
            hodler.type_order_item.setText( "专车" );
        }
        // Every row needs a non-null details object, since its getters are called right away.
        OrderListEntity.DataBean.DetailsBean details = bean.getDetails();
        String order_price = details.getOrder_price();
        hodler.jiage_order_item.setText( order_price );
        String complete_time = details.getComplete_time();
        hodler.shijian_order_item.setText( complete_time );
        String start_place = details.getStart_place();
        hodler.qidian_order_item.setText( start_place );
        String end_place = details.getEnd_place();
        hodler.zhongdian_order_item.setText( end_place );
        // Float.valueOf parses the price text: "12.5" gives 12.5 and shows the view, while "0" or
        // "-3" hides it; text that is not a number throws NumberFormatException, and null throws
        // as well.
        if (Float.valueOf( order_price )>0){
            hodler.jiage_order_itemly.setVisibility( View.VISIBLE );
        }else {
            hodler.jiage_order_itemly.setVisibility( View.GONE );
        }
        // Each branch calls getDetails().getOrder_status() again. A code outside "1" to "6" clears
        // the text, so a reused holder does not keep the previous row's status.
        if (bean.getDetails().getOrder_status().equals( "1" )){
            hodler.starts.setText( "待支付" );
        }else if (bean.getDetails().getOrder_status().equals( "2" )){
            hodler.starts.setText( "司机已接单" );
        }else if (bean.getDetails().getOrder_status().equals( "3" )){
            hodler.starts.setText( "已支付" );
        }else if (bean.getDetails().getOrder_status().equals( "4" )){
            hodler.starts.setText( "已取消" );
        }else if (bean.getDetails().getOrder_status().equals( "5" )){
            hodler.starts.setText( "订单异常" );
        }else if (bean.getDetails().getOrder_status().equals( "6" )){
            hodler.starts.setText( "已完成" );
        }else {
            hodler.starts.setText( "" );
        }
        // A new listener is made on every bind and captures the position passed to this bind; the
        // SuppressLint on that parameter silences the lint warning about keeping it.
        hodler.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.itemClick( position );
            }
        } );
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the seven child views once for each inflated row, so binding only sets text and
     * visibility.
     */
    class OrderListViewHodler extends RecyclerView.ViewHolder{

        private TextView type_order_item;
        private TextView jiage_order_item;
        private TextView shijian_order_item;
        private TextView qidian_order_item;
        private TextView zhongdian_order_item;
        private TextView starts;
        private View jiage_order_itemly;

        public OrderListViewHodler(@NonNull View itemView) {
            super( itemView );
            type_order_item = itemView.findViewById( R.id.type_order_item );
            jiage_order_item = itemView.findViewById( R.id.jiage_order_item );
            shijian_order_item = itemView.findViewById( R.id.shijian_order_item );
            qidian_order_item = itemView.findViewById( R.id.qidian_order_item );
            zhongdian_order_item = itemView.findViewById( R.id.zhongdian_order_item );
            starts = itemView.findViewById( R.id.starts );
            jiage_order_itemly = itemView.findViewById( R.id.jiage_order_itemly );
        }
    }

    /**
     * Rows read the field at tap time, so a later call here also changes the target for rows that
     * are already bound.
     */
    public void setItemClick(CarOrderAdapter.ItemClick itemClick){
        this.itemClick = itemClick;
    }

    public interface ItemClick{
        void itemClick(int position);
    }
}
