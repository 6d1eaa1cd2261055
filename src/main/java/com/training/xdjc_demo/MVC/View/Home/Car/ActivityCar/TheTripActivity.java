/*
 * Screen for a trip under way. It shows the passenger's name, phone tail, avatar and destination,
 * fetched by user_id, and keeps a marker on the driver's own position. Tencent location updates
 * every 3 seconds move the map and marker, store the latest coordinates and post them with the
 * order id. The arrival button sends order status "3" with those coordinates. On code 1 it hands
 * order_id and user_id to PayPageActivity and closes this screen.
 */
package com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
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
import com.training.xdjc_demo.MVC.Model.GetJxzCarOrder;
import com.training.xdjc_demo.MVC.Model.PostMyWz;
import com.training.xdjc_demo.MVC.Model.SetCarOrderType;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

//行程中：乘客已上车，送往目的地，到达后进入支付页面
public class TheTripActivity extends AppCompatActivity implements TencentLocationListener {
    private MapView map_Trip;
    private TencentMap tencentMap;
    private Marker marker;
    private RoundedImageView tx_Trip;
    private TextView name_Trip, phone_Trip, zhongdian_Trip;
    /**
     * lng and lat hold the last successful fix as strings and stay null until one arrives, so an
     * arrival press before the first fix passes null coordinates.
     */
    private String order_id, user_id, lng, lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_the_trip);
        // order_id and user_id come from the starting intent and are reused for every request and
        // for the pay page.
        order_id = getIntent().getStringExtra("order_id");
        user_id = getIntent().getStringExtra("user_id");
        map_Trip = findViewById(R.id.map_Trip);
        tx_Trip = findViewById(R.id.tx_Trip);
        name_Trip = findViewById(R.id.name_Trip);
        phone_Trip = findViewById(R.id.phone_Trip);
        zhongdian_Trip = findViewById(R.id.zhongdian_Trip);
        Button daoda_Trip = findViewById(R.id.daoda_Trip);
        daoda_Trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                daoda();
            }
        });
        tencentMap = map_Trip.getMap();
        tencentMap.setZoom(18);
        // An anchor of 0.5, 0.5 centres the icon on the marker's position.
        marker = tencentMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .title("我的位置")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_qi))
                .draggable(true));
        // Passenger data is fetched once; only the location keeps updating afterwards.
        getUserData();
        TencentLocationRequest request = TencentLocationRequest.create();
        // Fixes arrive every 3000 ms at name-level detail. This activity is the listener, so
        // onLocationChanged runs for each fix until onDestroy removes it.
        request.setInterval(3000);
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_NAME);
        TencentLocationManager.getInstance(this).requestLocationUpdates(request, this);
    }

    //乘客信息与目的地
    private void getUserData() {
        new GetJxzCarOrder(new GetJxzCarOrder.GetJxzCarOrderI() {
            @Override
            public void getJxzCarOrder_I(int code, String order_id, final String nickname, final String phone, final String avatar, String pf, String ride_status, String order_status) {
                // The model answers through a callback, and runOnUiThread moves the view updates
                // onto the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        name_Trip.setText(nickname);
                        // Keeps the last four characters, so an 11-digit number ending in 1234
                        // shows 尾号：1234; a number of four or fewer characters is shown whole.
                        phone_Trip.setText("尾号：" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone));
                        // Without an avatar URL the image view keeps its layout image.
                        if (!TextUtils.isEmpty(avatar)) {
                            Picasso.get().load(avatar).into(tx_Trip);
                        }
                    }
                });
            }

            @Override
            public void getDaoHang_I(String start_place, String start_lng, String start_lat, final String end_place, String end_lng, String end_lat) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the destination name is used from the route data.
                        zhongdian_Trip.setText("目的地：" + end_place);
                    }
                });
            }
        }).getJxzOrder(user_id);
    }

    //到达目的地，行程结束
    private void daoda() {
        new SetCarOrderType(new SetCarOrderType.SetCarOrderTypeI() {
            @Override
            public void setCarOrderType_I(final int code, final String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TheTripActivity.this, info, Toast.LENGTH_SHORT).show();
                        // Only code 1 moves on; any other code leaves the driver on this screen
                        // with the toast shown.
                        if (code == 1) {
                            Intent intent = new Intent(TheTripActivity.this, PayPageActivity.class);
                            intent.putExtra("order_id", order_id);
                            intent.putExtra("user_id", user_id);
                            startActivity(intent);
                            // Finishing drops the trip screen, so going back from the pay page
                            // does not return here.
                            finish();
                        }
                    }
                });
            }
        }).setCarOrderType(order_id, user_id, "3", lng, lat);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Failed fixes are ignored, leaving the map, marker and stored coordinates at the last
        // good fix.
        if (error == TencentLocation.ERROR_OK) {
            // LatLng takes latitude first, then longitude.
            LatLng position = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            tencentMap.setCenter(position);
            marker.setPosition(position);
            lng = String.valueOf(tencentLocation.getLongitude());
            lat = String.valueOf(tencentLocation.getLatitude());
            // Each good fix is posted, roughly every 3 seconds, with "1" and the order id.
            new PostMyWz().postMyWzxx("1", order_id, lng, lat);
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
    }

    @Override
    protected void onResume() {
        // The MapView needs the activity's resume, pause and destroy forwarded to it.
        map_Trip.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        map_Trip.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Updates are removed before the map is destroyed, so no later fix moves a marker on a
        // destroyed map.
        TencentLocationManager.getInstance(this).removeUpdates(this);
        map_Trip.onDestroy();
        super.onDestroy();
    }
}
