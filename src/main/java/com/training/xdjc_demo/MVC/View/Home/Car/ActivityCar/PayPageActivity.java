/*
 * Shows the fare-and-tip payment screen for an order in progress. The passenger's name, phone
 * suffix, rating and avatar come from an in-progress order request. Each location fix recenters
 * the map, moves the marker and requests the current fare. The tip lives in gxf and is set by
 * three mutually exclusive preset checkboxes (5, 10, 20) or by free text, and every change
 * recomputes the total as fare plus tip with two decimals. The confirm button posts the tip and,
 * on success, opens CarPingJiaActivity and closes this screen.
 */
package com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.training.xdjc_demo.MVC.Model.GetIsJinE;
import com.training.xdjc_demo.MVC.Model.GetJxzCarOrder;
import com.training.xdjc_demo.MVC.Model.PostCarGxf;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.text.DecimalFormat;

public class PayPageActivity extends AppCompatActivity implements TencentLocationListener, View.OnClickListener {

    private MapView map_Pay;
    private RoundedImageView tx_Pay;
    /**
     * jine_pay shows the fare text from the server and zongY_pay the total; the tip handlers parse
     * jine_pay back into a float, treating empty text as 0.
     */
    private TextView name_pay, phone_pay, pf_Pay, jine_pay, gxf0202, zongY_pay;
    private Marker marker;
    private CheckBox wuY, shiY, erShiY;
    private EditText qitaY;
    private TencentMap tencentMap;
    private LinearLayout price_view;
    private Button qr_price_btn;
    /**
     * lng and lat hold the latest fix as strings; dqjg keeps the last fare returned to getJinE.
     */
    private String lng, lat, order_Id, user_id, dqjg;
    /**
     * Current tip, starting at 0; set by a preset checkbox or the free-text field, added to the
     * fare for the total, and sent as text by postGxf.
     */
    private float gxf = 0;
    private String userName, userPhone, userAvatar, userPf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since window features cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_pay_page);
        //初始化控件
        initView();
        //获取本地数据
        read();
        //获取进行中订单的用户信息
        getUserData();
        //接收intent的值
        Intent intent = getIntent();
        // read() and getUserData() run before these lines, so the in-progress order request uses
        // the id from SharedPreferences; from here on user_id holds the Intent extra, which is
        // null if that extra is absent.
        user_id = intent.getStringExtra("user_id");
        order_Id = intent.getStringExtra("order_id");
        //启动定位
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        // Updates arrive about every 1000 ms, and each successful one also triggers a fare request
        // through getJinE.
        request.setInterval(1000);
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_NAME);
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        // onLocationChanged uses tencentMap and marker, assigned below, so both must be set before
        // the first fix is handled; onDestroy removes this listener.
        locationManager.requestLocationUpdates(request, this);
        //初始化地图
        tencentMap = map_Pay.getMap();
        //设置地图缩放等级
        tencentMap.setZoom(18);
        //添加marker
        marker = tencentMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .defaultMarker())
                .draggable(true));
        // No position is given here; the anchor centres the default icon, and each successful fix
        // moves it.
        marker.showInfoWindow();//显示marker详情

        //监听edittext输入
        editTextSet();
        //设置当前价格（总价）
        if (dqjg != null) {
            zongY_pay.setText(dqjg);
        }

        //小费5元
        wuY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking one preset unchecks the other two, so the three act like a radio group
                // and gxf holds a single preset value.
                if (wuY.isChecked()) {
                    gxf = 5;//给小费为5元
                    shiY.setChecked(false);
                    erShiY.setChecked(false);
                    // Total is fare plus tip: fare text "23.5" with this 5 tip gives 28.5, shown
                    // as "28.50"; fare text that is not a number makes parseFloat throw
                    // NumberFormatException.
                    float gxfF = (jine_pay.getText().toString().equals("") ? 0 : Float.parseFloat(jine_pay.getText().toString())) + gxf;
                    DecimalFormat myformat = new DecimalFormat("0.00");
                    String format = myformat.format(gxfF);
                    zongY_pay.setText(format);//设置应付款
                } else {
                    // Unchecking the active preset drops the tip to 0, so the total shows the fare
                    // alone, e.g. "23.50".
                    gxf = 0;//取消则不给小费
                    float gxfF = (jine_pay.getText().toString().equals("") ? 0 : Float.parseFloat(jine_pay.getText().toString())) + gxf;
                    DecimalFormat myformat = new DecimalFormat("0.00");
                    String format = myformat.format(gxfF);
                    zongY_pay.setText(format);//设置应付款
                }
            }
        });
        //小费10元
        shiY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shiY.isChecked()) {
                    // Same flow with a 10 tip: fare "23.5" gives "33.50".
                    gxf = 10;//给小费为10元
                    wuY.setChecked(false);
                    erShiY.setChecked(false);
                    float gxfF = (jine_pay.getText().toString().equals("") ? 0 : Float.parseFloat(jine_pay.getText().toString())) + gxf;
                    DecimalFormat myformat = new DecimalFormat("0.00");
                    String format = myformat.format(gxfF);
                    zongY_pay.setText(format);//设置应付款
                } else {
                    gxf = 0;//取消则不给小费
                    float gxfF = (jine_pay.getText().toString().equals("") ? 0 : Float.parseFloat(jine_pay.getText().toString())) + gxf;
                    DecimalFormat myformat = new DecimalFormat("0.00");
                    String format = myformat.format(gxfF);
                    zongY_pay.setText(format);//设置应付款
                }
            }
        });
        //小费20元
        erShiY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (erShiY.isChecked()) {
                    // Same flow with a 20 tip: fare "23.5" gives "43.50".
                    gxf = 20;//给小费为20元
                    shiY.setChecked(false);
                    wuY.setChecked(false);
                    float gxfF = (jine_pay.getText().toString().equals("") ? 0 : Float.parseFloat(jine_pay.getText().toString())) + gxf;
                    DecimalFormat myformat = new DecimalFormat("0.00");
                    String format = myformat.format(gxfF);
                    zongY_pay.setText(format);//设置应付款
                } else {
                    gxf = 0;//取消则不给小费
                    float gxfF = (jine_pay.getText().toString().equals("") ? 0 : Float.parseFloat(jine_pay.getText().toString())) + gxf;
                    DecimalFormat myformat = new DecimalFormat("0.00");
                    String format = myformat.format(gxfF);
                    zongY_pay.setText(format);//设置应付款
                }
            }
        });
    }

    //获取本地数据
    private void read() {
        // A missing id leaves user_id null, and getUserData then sends no request.
        SharedPreferences userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        user_id = userInfo.getString("id", null);
    }

    //获取进行中订单的用户信息
    private void getUserData() {
        GetJxzCarOrder getJxzCarOrder = new GetJxzCarOrder(new GetJxzCarOrder.GetJxzCarOrderI() {
            @Override
            public void getJxzCarOrder_I(int code, @Nullable String orderId, @Nullable final String userName, @Nullable final String userPhone, @Nullable final String userAvatar, @Nullable final String userPf, @Nullable String rideStatus, @Nullable String orderStatus) {

                // Only code 1 fills the passenger views; other codes leave them unchanged.
                if (code == 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            name_pay.setText(userName);
                            phone_pay.setText("手机尾号：" + userPhone);
                            pf_Pay.setText("评分：" + userPf);
                            // Picasso loads the avatar URL asynchronously into the rounded image
                            // view.
                            Picasso.get().load(userAvatar).into(tx_Pay);
                        }
                    });
                }
            }

            @Override
            public void getDaoHang_I(@Nullable String startPlace, @Nullable String startLng, @Nullable String startLat, @Nullable String endPlace, @Nullable String endLng, @Nullable String endLat) {

            }
        });

        if (user_id != null) {
            getJxzCarOrder.getJxzOrder(user_id);
        }
    }

    @Override
    protected void onDestroy() {
        // Updates are removed before the map is destroyed, so no later fix reaches tencentMap or
        // marker.
        TencentLocationManager.getInstance(this).removeUpdates(this);
        map_Pay.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // MapView needs each lifecycle call forwarded; onPause, onResume and onStop each pass it
        // on before the superclass call.
        map_Pay.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        map_Pay.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        map_Pay.onStop();
        super.onStop();
    }

    //初始化控件
    private void initView() {
        // Only qr_price_btn gets this activity as click handler; the preset checkboxes get their
        // own listeners in onCreate.
        map_Pay = findViewById(R.id.map_Pay);
        tx_Pay = findViewById(R.id.tx_Pay);
        name_pay = findViewById(R.id.name_pay);
        phone_pay = findViewById(R.id.phone_pay);
        pf_Pay = findViewById(R.id.pf_Pay);
        jine_pay = findViewById(R.id.jine_pay);
        gxf0202 = findViewById(R.id.gxf0202);
        wuY = findViewById(R.id.wuY);
        shiY = findViewById(R.id.shiY);
        erShiY = findViewById(R.id.erShiY);
        qitaY = findViewById(R.id.qitaY);
        zongY_pay = findViewById(R.id.zongY_pay);
        price_view = findViewById(R.id.price_view);
        qr_price_btn = findViewById(R.id.qr_price_btn);
        qr_price_btn.setOnClickListener(this);
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Fixes with any error code are ignored, so neither the map nor the fare is updated.
        if (error == TencentLocation.ERROR_OK) {
            //获取经纬度
            double latitude = tencentLocation.getLatitude();//纬
            double longitude = tencentLocation.getLongitude();//经
            LatLng center = new LatLng(latitude, longitude);
            tencentMap.setCenter(center);//设置中心点（立即行动）
            //设置marker位置
            LatLng position = new LatLng(latitude, longitude);
            marker.setPosition(position);
            //存经纬度
            lng = String.valueOf(longitude);
            lat = String.valueOf(latitude);
            //请求金额
            if (lng != null && lat != null && order_Id != null) {
                getJinE();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //确认小费
            case R.id.qr_price_btn:
                postGxf();
                break;
            default:
                break;
        }
    }

    //获取当前金额数
    private void getJinE() {
        // The callback receives a status, a message and two amounts; only guiHuaJinE is used, as
        // the fare in jine_pay and the base of the total.
        GetIsJinE getIsJinE = new GetIsJinE(new GetIsJinE.GetIsJinEI() {
            @Override
            public void getIsJinE_I(int zt, String xx, final String guiHuaJinE, String yuanJiaJinE) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        jine_pay.setText(guiHuaJinE);
                        // Uses the tip current when the response is handled: fare "18" with gxf 5
                        // gives "23.00"; fare text that is not a number makes parseFloat throw.
                        zongY_pay.setText(new DecimalFormat("0.00").format(Float.parseFloat(guiHuaJinE) + gxf));//设置应付款
                    }
                });
                // Set on the callback's own thread, after the view update has been posted but
                // possibly before it has run.
                dqjg = guiHuaJinE;//保存当前价格
            }
        });
        if (user_id != null) {
            // Sent only when user_id is non-null; with a fix about every second, a fare request
            // can go out about once per second.
            getIsJinE.getIsJinE("1", user_id, order_Id, lng, lat);
        }
    }

    //提交订单小费，成功后跳转评价页面
    private void postGxf() {
        PostCarGxf postCarGxf = new PostCarGxf(new PostCarGxf.PostCarGxfI() {
            @Override
            public void postCarGxf_I(final int zt, final String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message is shown for every status; "" + info shows the text "null"
                        // when info is null.
                        Toast.makeText(PayPageActivity.this, "" + info, Toast.LENGTH_SHORT).show();
                        if (zt == 1) {
                            //提交成功跳转评价页面
                            Intent intent = new Intent(PayPageActivity.this, CarPingJiaActivity.class);
                            // Only the order and user ids are passed to the rating screen.
                            intent.putExtra("order_id", order_Id);
                            intent.putExtra("user_id", user_id);
                            startActivity(intent);
                            // finish removes this screen, so going back from the rating screen
                            // does not return here.
                            finish();
                        }
                    }
                });
            }
        });
        if (user_id != null) {
            // The tip is sent as float text, e.g. gxf 5 becomes "5.0"; nothing is sent when
            // user_id is null.
            postCarGxf.postCarGxf(order_Id, user_id, String.valueOf(gxf));
        }
    }

    //监听edittext输入
    private void editTextSet() {
        qitaY.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Empty text or a lone "." count as a 0 tip, "7.5" gives 7.5, and text
                    // parseFloat rejects, such as "1.2.3", throws NumberFormatException.
                    gxf = s.toString().equals("") || s.toString().equals(".") ? 0 : Float.parseFloat(s.toString());//重新赋值gxf
                }
                // The total is recomputed on every keystroke: fare "23.5" with typed "7.5" shows
                // "31.00".
                float p1 = jine_pay.getText().toString().equals("") ? 0 : Float.parseFloat(jine_pay.getText().toString());
                float js = p1 + gxf;
                DecimalFormat myformat = new DecimalFormat("0.00");
                String format = myformat.format(js);
                zongY_pay.setText(format);//设置应付款
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit all presets are unchecked so the typed amount is the only tip;
                // setChecked does not trigger their click listeners, so gxf keeps the typed value.
                wuY.setChecked(false);
                shiY.setChecked(false);
                erShiY.setChecked(false);
            }
        });
    }
}
