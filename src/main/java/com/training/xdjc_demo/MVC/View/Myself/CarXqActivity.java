/*
 * Shows one order's details beside a map that follows the device's location. The order id and type
 * from the launching Intent go to GetOrderXq, whose callback fills the nickname, phone, price,
 * start, end and avatar views on the UI thread. Separately, the activity registers itself with
 * TencentLocationManager for updates every 3000 ms. Each successful fix recenters the map and
 * moves the single marker created in onCreate. onDestroy unregisters the listener so updates stop
 * after teardown.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.training.xdjc_demo.MVC.Model.GetOrderXq;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

public class CarXqActivity extends AppCompatActivity implements TencentLocationListener {

    private RoundedImageView touxiang_orderCarXq;
    private TextView name_orderCarXq;
    private TextView sjh_orderCarXq;
    private RelativeLayout ckxx_carXq;
    private TextView jine_orderCarXq;
    private TextView qidian_orderCarXq;
    private TextView zhongdian_orderCarXq;
    private MapView map_CarXq;
    private ImageView back_CarXq;
    /**
     * tencentMap and marker are assigned in onCreate and are used by every onLocationChanged call.
     */
    private TencentMap tencentMap;
    private Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_car_xq);

        Intent intent = getIntent();
        // Either extra is null if the launcher did not supply it; both are forwarded unchanged to
        // GetOrderXq.
        final String oid = intent.getStringExtra("order_id");
        final String TYPE = intent.getStringExtra("type");

        initView();

        TencentLocationRequest request = TencentLocationRequest.create();
        // Interval in milliseconds, so a fix is requested about every 3 seconds.
        request.setInterval(3000);
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_NAME);

        TencentLocationManager lm = TencentLocationManager.getInstance(this);
        // Registers this activity as the listener; removeUpdates in onDestroy is the matching call
        // that stops delivery.
        lm.requestLocationUpdates(request, this);

        tencentMap = map_CarXq.getMap();
        // Fixed zoom; location updates later change only the center, never the zoom.
        tencentMap.setZoom(18);
        // An anchor of 0.5, 0.5 puts the icon's middle on the marker position, which is first set
        // by a successful fix.
        marker = tencentMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.defaultMarker())
                .draggable(true));
        marker.showInfoWindow();

        // Issued after initView has bound the views, because the callback writes into them.
        getData(TYPE, oid);

        back_CarXq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        touxiang_orderCarXq = findViewById(R.id.touxiang_orderCarXq);
        name_orderCarXq = findViewById(R.id.name_orderCarXq);
        sjh_orderCarXq = findViewById(R.id.sjh_orderCarXq);
        ckxx_carXq = findViewById(R.id.ckxx_carXq);
        jine_orderCarXq = findViewById(R.id.jine_orderCarXq);
        qidian_orderCarXq = findViewById(R.id.qidian_orderCarXq);
        zhongdian_orderCarXq = findViewById(R.id.zhongdian_orderCarXq);
        map_CarXq = findViewById(R.id.map_CarXq);
        back_CarXq = findViewById(R.id.back_CarXq);
    }

    private void getData(final String TYPE, final String oid) {
        GetOrderXq getOrderXq = new GetOrderXq(new GetOrderXq.GetOrderXqI() {
            @Override
            public void getOrderXq_I(final String order_price, final String start_place, final String end_place, String commit_time, final String avatar, final String phone, final String nickname) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        name_orderCarXq.setText(nickname);
                        // The phone value is shown right after a fixed label string.
                        sjh_orderCarXq.setText("手机尾号：" + phone);
                        jine_orderCarXq.setText(order_price);
                        qidian_orderCarXq.setText(start_place);
                        zhongdian_orderCarXq.setText(end_place);
                        // Picasso fetches the avatar off the main thread and sets it on the
                        // rounded image view when ready.
                        Picasso.get().load(avatar).into(touxiang_orderCarXq);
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

        // Non-OK results are ignored, leaving the map and marker where the last good fix put them.
        if (error == TencentLocation.ERROR_OK) {
            double Lat = tencentLocation.getLatitude();
            double Lng = tencentLocation.getLongitude();

            // Center and marker get the same coordinates, so the marker stays in the middle of the
            // view after each update.
            tencentMap.setCenter(new LatLng(Lat, Lng));
            marker.setPosition(new LatLng(Lat, Lng));
        }

    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no further onLocationChanged calls reach the map
        // after teardown.
        TencentLocationManager.getInstance(this).removeUpdates(this);
        super.onDestroy();
    }
}
