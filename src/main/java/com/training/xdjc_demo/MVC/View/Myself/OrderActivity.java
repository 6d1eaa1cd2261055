/*
 * Lists the user's orders and opens a detail screen for the tapped one. onCreate reads the
 * "user_id" extra and starts a GetOrderList request, then builds OrderListAdapter over the shared
 * arrayList. The callback refills that list and then, on the UI thread, refreshes the adapter and
 * switches between an empty-state image and the RecyclerView. A tapped order's "type" picks the
 * detail screen: CarXqActivity for "2" and CityCarXqActivity for "1". Both screens receive the
 * order id and the type.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Adapters.CarOrderAdapter;
import com.training.xdjc_demo.MVC.Adapters.OrderListAdapter;
import com.training.xdjc_demo.MVC.Entity.OrderListEntity;
import com.training.xdjc_demo.MVC.Model.GetOrderList;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends AppCompatActivity {

    private ImageView goBack_Order;
    private TextView dingdan;
    private RecyclerView order_rv;
    /**
     * Same list object the adapter displays, so positions from item clicks index straight into it.
     */
    private ArrayList<OrderListEntity.DataBean> arrayList=new ArrayList<>();
    private OrderListAdapter adapter;
    /**
     * Image shown in place of the list when the response holds no orders.
     */
    private ImageView kong_order_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(OrderActivity.this.getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_order);
        initView();
        Intent intent = getIntent();
        String user_id = intent.getStringExtra("user_id");

        getData(user_id);
        goBack_Order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        adapter = new OrderListAdapter(this,arrayList);
        order_rv.setLayoutManager(new LinearLayoutManager(this,LinearLayout.VERTICAL,false));
        order_rv.setAdapter(adapter);
        // The listener type comes from CarOrderAdapter.ItemClick; pos is looked up in arrayList,
        // which mirrors the adapter's rows.
        adapter.setItemClick(new CarOrderAdapter.ItemClick() {
            @Override
            public void itemClick(int pos) {
                String order_id = arrayList.get(pos).getOrder_id();
                String type = arrayList.get(pos).getType();
                // A type other than "2" or "1" opens nothing.
                if (type.equals("2")){
                    Intent intent = new Intent(OrderActivity.this, CarXqActivity.class);
                    intent.putExtra("order_id",order_id);
                    intent.putExtra("type",type);
                    startActivity(intent);
                }else if (type.equals("1")){
                    Intent intent = new Intent(OrderActivity.this, CityCarXqActivity.class);
                    intent.putExtra("order_id",order_id);
                    intent.putExtra("type",type);
                    startActivity(intent);
                }

            }
        });


    }
    private void initView() {
        goBack_Order =  findViewById(R.id.goBack_Order);
        dingdan = findViewById(R.id.dingdan);
        order_rv = findViewById(R.id.order_rv);
        kong_order_list = findViewById(R.id.kong_order_list);

    }

    private void getData(String user_id) {
        GetOrderList getOrderList=new GetOrderList(new GetOrderList.IGetOrderList() {
            @Override
            public void getOrderList_I(List<OrderListEntity.DataBean> list) {
                // The list is changed inside the callback itself; only the adapter refresh and the
                // visibility switch are posted to the UI thread.
                arrayList.clear();
                if (list.size()!=0){
                    arrayList.addAll(list);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        // For example, an empty response leaves size 0, so the placeholder becomes
                        // visible and the RecyclerView is removed from layout (GONE); any order
                        // reverses this.
                        if (arrayList.size()==0){
                            kong_order_list.setVisibility(View.VISIBLE);
                            order_rv.setVisibility(View.GONE);
                        }else {
                            kong_order_list.setVisibility(View.GONE);
                            order_rv.setVisibility(View.VISIBLE);

                        }
                    }
                });
            }
        });
        getOrderList.getOrderList(user_id);
    }

}
