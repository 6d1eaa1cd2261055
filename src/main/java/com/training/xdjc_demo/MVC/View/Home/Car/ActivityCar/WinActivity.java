/*
 * Runs the driver's screen for a ride order before the passenger boards, showing the passenger's
 * profile from intent extras, a map with driver, passenger and pickup markers, and buttons to
 * cancel, chat, call, navigate or open the safety and message pages. Location fixes drive most of
 * the work: each successful fix recenters the map, moves the driver marker, uploads the driver
 * position and starts four server queries. Model callbacks hand their results back, and
 * runOnUiThread moves each view change onto the UI thread. The activity finishes itself in three
 * cases: a confirmed cancel, a user status of "2", or a boarding check that returns code 1.
 */
package com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.training.xdjc_demo.MVC.Entity.UserData;
import com.training.xdjc_demo.MVC.Entity.WeiduEntity;
import com.training.xdjc_demo.MVC.Model.GetJxzCarOrder;
import com.training.xdjc_demo.MVC.Model.GetOrderXq;
import com.training.xdjc_demo.MVC.Model.GetShishiWz;
import com.training.xdjc_demo.MVC.Model.GetUserData;
import com.training.xdjc_demo.MVC.Model.IsWeidu;
import com.training.xdjc_demo.MVC.Model.JianCeShangCheDian;
import com.training.xdjc_demo.MVC.Model.PostMyWz;
import com.training.xdjc_demo.MVC.Model.SetCarOrderType;
import com.training.xdjc_demo.MVC.Utility.MapUtil;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.MVC.View.Home.Messages.MessageActivity;
import com.training.xdjc_demo.MVC.View.Home.Messages.MessagePageActivity;
import com.training.xdjc_demo.MVC.View.Myself.SecurityCenterActivity;
import com.training.xdjc_demo.R;

/**
 * Serves as its own click listener and location listener, and initView wires every clickable view
 * to onClick.
 */
public class WinActivity extends AppCompatActivity implements View.OnClickListener,TencentLocationListener {

    /**
     * Filled from the launching intent in onCreate; an extra that is absent stays null.
     */
    private String order_id;
    private String user_id;
    private String userName;
    private String userPhone;
    private String userAvatar;
    private String userPf;
    /**
     * Sent to the chat page as its user_id extra, while user_id itself goes to the server queries.
     */
    private String ck_id;

    private ImageView headImg,xiaoxi_win;
    private TextView city_choose;
    private RelativeLayout aqzx_win,kadh_win;
    private ImageView dianhua_win;

    private RoundedImageView touxiang_win,headImg_win;
    private TextView name_win;
    private TextView sjh_win;
    private TextView pingfen_win;

    private RelativeLayout btns,xx;
    private Button quxiao_win,goutong_win;
    /**
     * marker tracks this device and markerck the passenger; both are added in onCreate without a
     * position and are only placed by later callbacks.
     */
    private MapView map_Win;
    private Marker marker;
    private TencentMap tencentMap;
    private Marker markerck;
    /**
     * initView must run before the text and image calls below and before map_Win.getMap(), or
     * those view fields are still null. getOrderData starts first, but its callback only reads
     * tencentMap inside a runnable posted to the UI thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_win);
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        user_id = intent.getStringExtra("user_id");
        userName = intent.getStringExtra("userName");
        userPhone = intent.getStringExtra("userPhone");
        userAvatar = intent.getStringExtra("userAvatar");
        userPf = intent.getStringExtra("userPf");
        ck_id = intent.getStringExtra("ck_id");
        getOrderData();
        initView();
        name_win.setText(userName);
        sjh_win.setText(userPhone);
        Picasso.get().load(userAvatar).into(touxiang_win);
        // String concatenation turns a null userPf into the text "null" rather than throwing.
        pingfen_win.setText("评分："+userPf);
        getCkPhone();
        // Requests a fix every 2000 ms with this activity as listener; setRequestLevel is called
        // twice, and the second call, REQUEST_LEVEL_NAME, sets the level last.
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        request.setInterval(2000L);
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_NAME);
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        locationManager.requestLocationUpdates(request,this);
        tencentMap = map_Win.getMap();
        tencentMap.setZoom(18);
        MarkerOptions option = new  MarkerOptions()
                .anchor(0.5f, 0.5f)
                .title("我的位置")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_qi))
                .draggable(false);
        marker =tencentMap.addMarker(option);
        marker.showInfoWindow();
        markerck =tencentMap.addMarker(new  MarkerOptions()
                .title("乘客位置")
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_cheng))
                .draggable(false));
        markerck.showInfoWindow();
    }


    /**
     * Binds the layout views to fields and registers this activity as their click listener;
     * onClick then dispatches on the view id.
     */
    private void initView() {
        headImg = (ImageView) findViewById(R.id.headImg);
        city_choose = (TextView) findViewById(R.id.city_choose_win);
        aqzx_win = (RelativeLayout) findViewById(R.id.aqzx_win);
        dianhua_win = (ImageView) findViewById(R.id.dianhua_win);
        touxiang_win = (RoundedImageView) findViewById(R.id.touxiang_win);
        name_win = (TextView) findViewById(R.id.name_win);
        sjh_win = (TextView) findViewById(R.id.sjh_win);
        pingfen_win = (TextView) findViewById(R.id.pingfen_win);;

        xx= (RelativeLayout) findViewById(R.id.xx);
        quxiao_win = (Button) findViewById(R.id.quxiao_win);
        goutong_win = (Button) findViewById(R.id.goutong_win);
        btns = (RelativeLayout) findViewById(R.id.btns);
        quxiao_win.setOnClickListener(this);
        goutong_win.setOnClickListener(this);
        dianhua_win.setOnClickListener(this);
        aqzx_win.setOnClickListener(this);
        map_Win = (MapView) findViewById(R.id.map_Win);
        headImg_win=(RoundedImageView) findViewById(R.id.headImg_win);
        headImg_win.setOnClickListener(this);
        xiaoxi_win = (ImageView) findViewById(R.id.xiaoxi_win);
        xiaoxi_win.setOnClickListener(this);
        kadh_win = (RelativeLayout) findViewById(R.id.kadh_win);
        kadh_win.setOnClickListener(this);
    }

    /**
     * The dial case reads user_Phone, which getCkPhone fills asynchronously, so a tap before that
     * callback builds the URI "tel:null".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.quxiao_win:
                qxDialog();
                break;
            case R.id.dianhua_win:
                call(user_Phone);
                break;
            // The chat page receives the order id, a type of "1", and ck_id in its user_id slot.
            case R.id.goutong_win:
                Intent intent = new Intent(this, MessagePageActivity.class);
                intent.putExtra("order_id",order_id);
                intent.putExtra("type","1");
                intent.putExtra("user_id",ck_id);
                startActivity(intent);
                break;
            case R.id.aqzx_win:
                Intent intent2 = new Intent(this, SecurityCenterActivity.class);
                startActivity(intent2);
                break;
            case R.id.kadh_win:
                getDialog();
                break;
            case R.id.xiaoxi_win:
                Intent intent1 = new Intent(this, MessageActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. Confirming sends
     * order_type "1" with null coordinates through setOrderType, and setOrderType decides whether
     * to leave the screen.
     */
    private void qxDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.quxiao_view, null);
        Button btn_qx_qx = view.findViewById(R.id.qx_qx_qx);
        Button btn_zxx_zxx = view.findViewById(R.id.zxx_zxx_zxx);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog1 = builder.create();
        dialog1.show();
        // The size is applied after show(), once the dialog window exists, as 360 by 230 raw
        // pixels.
        WindowManager.LayoutParams attributes = dialog1.getWindow().getAttributes();
        attributes.width= 360;
        attributes.height=230;
        dialog1.getWindow().setAttributes(attributes);
        btn_qx_qx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setOrderType(order_id,user_id,"1",null,null);
                dialog1.dismiss();
            }
        });
        btn_zxx_zxx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
    }

    /**
     * Set by the getDaoHang_I callback; the start coordinates stay 0.0 until it arrives. getDialog
     * navigates only to the start values.
     */
    private String start_place;
    private double start_lng,start_lat;
    private String end_place;
    private double end_lng,end_lat;
    /**
     * Requests the in-progress order for user_id through GetJxzCarOrder; only the route callback
     * does work here.
     */
    private void getOrderData(){
        GetJxzCarOrder order = new GetJxzCarOrder(new GetJxzCarOrder.GetJxzCarOrderI() {
            // Double.parseDouble throws on null or non-numeric text, so a bad value stops the
            // fields after it from being set and adds no marker. For example, lng "116.39" and lat
            // "39.90" become LatLng(39.90, 116.39), with latitude first.
            @Override
            public void getDaoHang_I(String place_start, String lng_start, String lat_start, String place_end, String lng_end, String lat_ebd) {
                start_place = place_start;
                start_lng = Double.parseDouble(lng_start);
                start_lat = Double.parseDouble(lat_start);
                end_place = place_end;
                end_lng = Double.parseDouble(lng_end);
                end_lat = Double.parseDouble(lat_ebd);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tencentMap.addMarker(new MarkerOptions()
                                .position(new LatLng(start_lat, start_lng))
                                .title("上车点")
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.defaultMarker())
                                .draggable(false)).showInfoWindow();
                    }
                });

            }
            // This callback is left empty; the screen takes passenger details from intent extras
            // instead.
            @Override
            public void getJxzCarOrder_I(int code, @Nullable String order_id, @Nullable String nickname, @Nullable String phone, @Nullable String avatar, @Nullable String pf, @Nullable String ride_status, @Nullable String order_status) {

            }
        });
        order.getJxzOrder(user_id);
    }
    /**
     * Each of the three options first checks that its navigation app is installed. If it is, the
     * option opens navigation to the pickup (start_lat, start_lng, start_place) and closes the
     * dialog; if not, a toast appears and the dialog stays open so another app can be picked.
     */
    private void getDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.daohang_view, null);
        TextView gddt = view.findViewById(R.id.gddt);
        TextView bddt = view.findViewById(R.id.bddt);
        TextView txdt = view.findViewById(R.id.txdt);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog1 = builder.create();
        dialog1.show();

        gddt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MapUtil.isGdMapInstalled()){
                    MapUtil.openGaoDeNavi(WinActivity.this,0,0,null,start_lat,start_lng,start_place);
                    dialog1.dismiss();
                }else {
                    Toast.makeText(WinActivity.this, "尚未安装高德地图,请选择已安装的地图App", Toast.LENGTH_SHORT).show();
                }
            }
        });
        bddt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MapUtil.isBaiduMapInstalled()){
                    MapUtil.openBaiDuNavi(WinActivity.this,0,0,null,start_lat,start_lng,start_place);
                    dialog1.dismiss();
                }else {
                    Toast.makeText(WinActivity.this, "尚未安装百度地图,请选择已安装的地图App", Toast.LENGTH_SHORT).show();
                }
            }
        });
        txdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MapUtil.isTencentMapInstalled()){
                    MapUtil.openTencentMap(WinActivity.this,0,0,null,start_lat,start_lng,start_place);
                    dialog1.dismiss();
                }else {
                    Toast.makeText(WinActivity.this, "尚未安装腾讯地图,请选择已安装的地图App", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private String user_Phone;
    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    private void call(String user_phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user_phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * Fetches order details with "2" and order_id, but uses only the getPhone callback. It stores
     * the passenger phone for the dial button without posting to the UI thread, since no view is
     * touched.
     */
    private void getCkPhone() {
        GetOrderXq orderXq = new GetOrderXq(new GetOrderXq.GetOrderXqI() {
            @Override
            public void getOrderXq_I(String order_price, String start_place, String end_place, String complete_time, String avatar, String phone, String nickname) {

            }
            @Override
            public void getPhone(String phone) {
                user_Phone = phone;
            }
        });
        orderXq.orderXq("2",order_id);
    }
    /**
     * Sends the status change. The callback always shows the server's info text, but it returns to
     * HomeActivity and finishes only for order_type "1" with zt equal to 1, so a failed cancel
     * leaves the screen open.
     */
    private void setOrderType(String order_id,String user_id,String order_type,String lng,String lat) {
        SetCarOrderType instance = new SetCarOrderType(new SetCarOrderType.SetCarOrderTypeI() {
            @Override
            public void setCarOrderType_I(final int zt, final String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WinActivity.this, info, Toast.LENGTH_SHORT).show();
                        if(order_type.equals("1")){
                            if(zt==1){
                                Intent intent = new Intent(WinActivity.this, HomeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });
            }
        });
        instance.setCarOrderType(order_id,user_id,order_type,lng,lat);
    }
    /**
     * Sends the order id and current coordinates. On code 1 it opens CkyishangcheActivity with the
     * order and user ids and finishes this screen. Because every location fix calls it, the check
     * repeats until it returns 1.
     */
    private void jianCeSCD(String lng,String lat) {
        JianCeShangCheDian ji = new JianCeShangCheDian(new JianCeShangCheDian.JianCeShangCheDianI() {
            @Override
            public void jianCeShangCheDian_I(int code, String info) {
                if(code==1){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(WinActivity.this, CkyishangcheActivity.class);
                            intent.putExtra("order_id",order_id);
                            intent.putExtra("user_id",user_id);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }
        });
        ji.jianCeShangCheDian(order_id,lng,lat);
    }

    /**
     * The location listener is removed before the map is destroyed, so no fix reaches a destroyed
     * map view.
     */
    @Override
    protected void onDestroy() {
        TencentLocationManager.getInstance(this).removeUpdates(this);
        map_Win.onDestroy();
        super.onDestroy();
    }

    /**
     * The pause, resume and stop callbacks are forwarded to map_Win so the map view follows the
     * activity lifecycle.
     */
    @Override
    protected void onPause() {
        map_Win.onPause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        map_Win.onResume();
        super.onResume();
    }
    @Override
    protected void onStop() {
        map_Win.onStop();
        super.onStop();
    }

    /**
     * Fixes that report an error are dropped with no map change or request. Each good fix, about
     * every 2 s, moves the camera and driver marker and then starts five server calls.
     * String.valueOf gives the text form, so 39.9 becomes "39.9".
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        if (error != TencentLocation.ERROR_OK) {
            return;
        }
        double latitude = tencentLocation.getLatitude();
        double longitude = tencentLocation.getLongitude();
        tencentMap.setCenter(new LatLng(latitude,longitude));
        marker.setPosition(new LatLng(latitude,longitude));
        final String lng = String.valueOf(longitude);
        final String lat = String.valueOf(latitude);
        postMyWz(lng,lat);
        jianCeSCD(lng,lat);
        getUserData();
        weiDu(lng,lat);
        getCkwz();
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
    /**
     * Queries user_id's data on every location fix. The profile callback updates the avatar and
     * city, and getUserType acts as the polling check for a cancelled order.
     */
    private void getUserData() {
        GetUserData userData = new GetUserData(new GetUserData.GetUser() {
            @Override
            public void getuser(String name, String account, final String avatar, String nickname, String phone, final String city) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Picasso.get().load(avatar).into(headImg_win);
                        city_choose.setText(city);
                    }
                });
            }

            @Override
            public void getuser(UserData.DataBean bean) {

            }

            // Only the value "2" acts, showing a toast, returning to HomeActivity and finishing;
            // any other value is ignored.
            @Override
            public void getUserType(String value) {
                if(value.equals("2")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WinActivity.this,"乘客已取消订单，请重新抢单", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(WinActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void getCar_seat(String value) {

            }

            @Override
            public void getIsDel(String value) {

            }
        });
        userData.getUserData(user_id);
    }

    /**
     * Asks whether unread messages exist; code "1" switches the message icon to its unread image
     * on the UI thread.
     */
    private void weiDu(String lng,String lat){
        IsWeidu isWeidu = new IsWeidu(new IsWeidu.IsWeiduI() {
            @Override
            public void isWeidu_I(String code, String msg) {
                if(code.equals("1")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            xiaoxi_win.setImageResource(R.mipmap.wdxiaoxi);
                        }
                    });
                }
            }
            @Override
            public void isWeidu_I(WeiduEntity weiduEntity) {

            }
        });
        isWeidu.isWeidu(user_id,lng,lat);
    }
    /**
     * Polls the passenger position for this order with "1". Code 1 moves markerck; any other code
     * leaves it where it was, which at first means no position.
     */
    private void getCkwz() {
        GetShishiWz shishiWz = new GetShishiWz(new GetShishiWz.GetWzI() {
            @Override
            public void getWz_I(int code, float lat, float lng) {
                if(code==1){
                    setCkWz(lng,lat);
                }
            }
        });
        shishiWz.getWzxx("1",order_id);
    }

    /**
     * Uploads the driver position for this order with "1" and registers no callback, so the result
     * is not checked here.
     */
    private void postMyWz(String lng, String lat) {
        PostMyWz pmd = new PostMyWz();
        pmd.postMyWzxx("1",order_id,lng,lat);
    }

    /**
     * Takes longitude first but builds LatLng latitude first, and posts to the UI thread because
     * getCkwz's callback calls it.
     */
    private void setCkWz(final float lng, final float lat) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                markerck.setPosition(new LatLng(lat,lng));
            }
        });
    }
}
