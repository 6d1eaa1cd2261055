/*
 * Shows an order's price, start place and end place over a map that tracks the device's position.
 * It follows the same pattern as CarXqActivity but fills only those three text views and shows no
 * avatar or contact details. The order request is sent before the location updates are registered.
 * The location callback then recenters the map and repositions one marker on each successful fix,
 * and onDestroy removes the listener.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.training.xdjc_demo.MVC.Model.GetOrderXq;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

public class CityCarXqActivity extends AppCompatActivity implements TencentLocationListener {

    private TextView jine_orderCityCarXq;
    private TextView qidian_orderCityCarXq;
    private TextView zhongdian_orderCityCarXq;
    private MapView map_CityCarXq;
    private ImageView back_CityCarXq;
    private TencentMap tencentMap;
    private Marker marker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_city_car_xq);

        Intent intent = getIntent();
        // Both extras come from the launching Intent and pass unchanged to GetOrderXq; a missing
        // extra arrives as null.
        final String oid = intent.getStringExtra("order_id");
        final String TYPE = intent.getStringExtra("type");

        initView();

        // Sent before the map is set up; its callback touches only the three text views bound by
        // initView, so it does not depend on the map.
        getData(TYPE,oid);

        TencentLocationRequest request = TencentLocationRequest.create();
        // 3000 ms between location updates.
        request.setInterval(3000);
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_NAME);

        TencentLocationManager lm = TencentLocationManager.getInstance(this);
        // Paired with removeUpdates in onDestroy, which stops the updates.
        lm.requestLocationUpdates(request, this);

        tencentMap = map_CityCarXq.getMap();
        tencentMap.setZoom(18);
        // One marker, reused for every fix; the code moves it and never adds another.
        marker = tencentMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.defaultMarker())
                .draggable(true));
        marker.showInfoWindow();

        back_CityCarXq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        jine_orderCityCarXq = findViewById(R.id.jine_orderCityCarXq);
        qidian_orderCityCarXq = findViewById(R.id.qidian_orderCityCarXq);
        zhongdian_orderCityCarXq = findViewById(R.id.zhongdian_orderCityCarXq);
        map_CityCarXq = findViewById(R.id.map_CityCarXq);
        back_CityCarXq = findViewById(R.id.back_CityCarXq);
    }

    private void getData(final String TYPE, final String oid) {
        GetOrderXq getOrderXq = new GetOrderXq(new GetOrderXq.GetOrderXqI() {
            @Override
            public void getOrderXq_I(final String order_price, final String start_place, final String end_place, String commit_time, String avatar, String phone, String nickname) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    jine_orderCityCarXq.setText(order_price);
                    qidian_orderCityCarXq.setText(start_place);
                    zhongdian_orderCityCarXq.setText(end_place);
                }
                });
            }

            @Override
            public void getPhone(String phone) {

            }
        });
        getOrderXq.orderXq(TYPE, oid);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {

        // Failed fixes leave the map and marker unchanged.
        if (error == TencentLocation.ERROR_OK) {
            double Lat = tencentLocation.getLatitude();
            double Lng = tencentLocation.getLongitude();

            // The map centers on each new fix, so the view follows the device.
            tencentMap.setCenter(new LatLng(Lat, Lng));
            marker.setPosition(new LatLng(Lat, Lng));
        }

    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    protected void onDestroy() {
        // Stops updates before teardown, so onLocationChanged does not run against a destroyed
        // map.
        TencentLocationManager.getInstance(this).removeUpdates(this);
        super.onDestroy();
    }
}
