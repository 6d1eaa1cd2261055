/*
 * Shows one order's details next to a map. It reads order_id and user_id from the launching
 * Intent, requests the order details, and fills the place, time, passenger and rating views and a
 * comment list from that callback. Tencent location updates recenter the map and move a single
 * marker to the device position. Tapping the grab button submits the order with the same two ids.
 * On success it opens WinActivity with the passenger data cached by the details callback, then
 * closes itself.
 */
package com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.training.xdjc_demo.MVC.Adapters.PjAdapter;
import com.training.xdjc_demo.MVC.Entity.CarQiangDanXqEntity;
import com.training.xdjc_demo.MVC.Model.CarQiangDan;
import com.training.xdjc_demo.MVC.Model.CarQiangDanXq;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends AppCompatActivity implements View.OnClickListener, TencentLocationListener {

    private MapView map_carDetails;
    private ImageView goBack_details, user_tx_detail;
    private TextView start_place_detail, end_place_detail, make_time_detail, user_phone_detail, user_name_detail, pf_Car;
    private TencentMap tencentMap;
    private Marker marker;
    private String order_id, user_id;
    private RecyclerView list_pj;
    /**
     * Backing list shared with PjAdapter; the details callback refills this same instance, so the
     * adapter sees new comments without being recreated.
     */
    private ArrayList<CarQiangDanXqEntity.DataBean.CommentBean> arrayList;
    private PjAdapter adapter;
    private Button qd_btn_Qdxq;
    /**
     * Passenger fields cached by the details callback so qiangD can forward them to WinActivity;
     * they stay null until that response has been handled.
     */
    private String userName, userPhone, userAvatar, userPf,ck_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since window features cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_details);
        //接收intent
        Intent intent = getIntent();
        // Both ids feed the detail request and later the grab request; an absent extra gives null.
        order_id = intent.getStringExtra("order_id");
        // initView, the list allocation and getXq run in that order because the details callback
        // writes into the views and into arrayList, so both must exist before the request is sent.
        user_id = intent.getStringExtra("user_id");
        //初始化控件
        initView();
        //初始化数据
        arrayList = new ArrayList<>();
        //请求订单详情
        getXq(order_id, user_id);
        //初始化适配器
        adapter = new PjAdapter(this, arrayList);
        //初始化布局
        list_pj.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //绑定适配器
        list_pj.setAdapter(adapter);
        //启动定位
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        // Each update, about every 3000 ms, is delivered to onLocationChanged.
        request.setInterval(3000);
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_NAME);
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        // onLocationChanged uses tencentMap and marker, which are assigned just below, so both
        // must be set before the first fix is handled; onDestroy removes this listener.
        locationManager.requestLocationUpdates(request, this);
        //初始化地图
        tencentMap = map_carDetails.getMap();
        //设置地图缩放等级
        tencentMap.setZoom(18);
        //添加marker
        marker = tencentMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .defaultMarker())
                .draggable(true));
        // No position is given here; anchor (0.5, 0.5) centres the default icon on its point, and
        // onLocationChanged sets that point on each successful fix.
        marker.showInfoWindow();//显示marker详情
    }

    //初始化控件
    private void initView() {
        // Only the back and grab buttons get this activity as click handler, and onClick tells
        // them apart by view id.
        map_carDetails = findViewById(R.id.map_carDetails);
        goBack_details = findViewById(R.id.goBack_details);
        start_place_detail = findViewById(R.id.start_place_detail);
        end_place_detail = findViewById(R.id.end_place_detail);
        make_time_detail = findViewById(R.id.make_time_detail);
        user_phone_detail = findViewById(R.id.user_phone_detail);
        user_tx_detail = findViewById(R.id.user_tx_detail);
        user_name_detail = findViewById(R.id.user_name_detail);
        qd_btn_Qdxq = findViewById(R.id.qd_btn_Qdxq);
        qd_btn_Qdxq.setOnClickListener(this);
        pf_Car = findViewById(R.id.pf_Car);
        goBack_details.setOnClickListener(this);
        //评价列表
        list_pj = findViewById(R.id.list_pj);
    }

    //请求订单详情
    private void getXq(String order_id, String user_id) {
        // The callback receives two results: qiangDanXq_I with order and passenger fields, and
        // pingjia with the comment list; the request itself starts with qiangDanXq(order_id,
        // user_id) at the end of the chain.
        new CarQiangDanXq(new CarQiangDanXq.CarQiangDanXqI() {
            @Override
            public void qiangDanXq_I(String order_idA, String userIdA,
                                     String start_place, String end_place,
                                     final String make_time, String ride_status, String order_status,
                                     final String user_phone, final String nickname, String avatar, final String pf) {
                //赋值
                userName = nickname;
                // These fields are cached outside runOnUiThread, so qiangD can read them as soon
                // as this callback has returned.
                userPhone = user_phone;
                userAvatar = avatar;
                userPf = pf;
                ck_id=userIdA;
                // View updates are posted with runOnUiThread so they run on the main thread,
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        start_place_detail.setText(start_place);
                        end_place_detail.setText(end_place);
                        make_time_detail.setText("时间：" + make_time);
                        user_phone_detail.setText("手机尾号：" + user_phone);
                        user_name_detail.setText(nickname);
                        // Picasso loads the avatar URL asynchronously into the image view.
                        Picasso.get().load(avatar).into(user_tx_detail);
                        pf_Car.setText("评分：" + pf);
                    }
                });
            }

            @Override
            public void pingjia(final List<CarQiangDanXqEntity.DataBean.CommentBean> comment) {
                // The shared list is cleared and refilled in place; when comment is empty it stays
                // empty and no refresh is posted.
                arrayList.clear();
                if (comment.size() != 0) {
                    arrayList.addAll(comment);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Redraws the whole list from the shared arrayList.
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).qiangDanXq(order_id, user_id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goBack_details:
                finish();
                break;
            case R.id.qd_btn_Qdxq:
                // Argument order matches qiangD's (user_id, order_id) parameters.
                qiangD(user_id, order_id);
                break;
            default:
                break;
        }
    }

    //去抢单
    private void qiangD(final String user_id, final String order_id) {
        // The callback receives a status zt and a message; the message is always shown, and only
        // zt == 1 leads to WinActivity.
        new CarQiangDan(new CarQiangDan.CarQiangDanI() {
            @Override
            public void qiangDan_I(final int zt, final String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DetailsActivity.this, info, Toast.LENGTH_SHORT).show();
                        //抢单成功
                        if (zt == 1) {
                            //跳转抢单成功页面
                            Intent intent = new Intent(DetailsActivity.this, WinActivity.class);
                            // Forwards both ids plus the passenger fields and ck_id cached by the
                            // details callback; if that response has not arrived yet, those extras
                            // are null.
                            intent.putExtra("order_id", order_id);
                            intent.putExtra("user_id", user_id);
                            intent.putExtra("userName", userName);
                            intent.putExtra("userPhone", userPhone);
                            intent.putExtra("userAvatar", userAvatar);
                            intent.putExtra("userPf", userPf);
                            intent.putExtra("ck_id", ck_id);
                            startActivity(intent);
                            // finish removes this screen, so going back from WinActivity does not
                            // return here.
                            finish();
                        }
                    }
                });
            }
        }).qiangDan(user_id, order_id);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Fixes with any error code are ignored, leaving the map and marker where they were.
        if (error == TencentLocation.ERROR_OK) {
            //获取经纬度
            double latitude = tencentLocation.getLatitude();//纬
            double longitude = tencentLocation.getLongitude();//经
            LatLng center = new LatLng(latitude, longitude);
            // Every successful fix recenters the map on the device, so the view follows the user's
            // position.
            tencentMap.setCenter(center);//设置中心点（立即行动）
            //设置marker位置
            LatLng position = new LatLng(latitude, longitude);
            marker.setPosition(position);
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    protected void onDestroy() {
        // Updates are removed before the map is destroyed, so no later fix reaches tencentMap or
        // marker.
        TencentLocationManager.getInstance(this).removeUpdates(this);
        map_carDetails.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // MapView needs each lifecycle call forwarded; onPause, onResume and onStop each pass it
        // on before the superclass call.
        map_carDetails.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        map_carDetails.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        map_carDetails.onStop();
        super.onStop();
    }
}
