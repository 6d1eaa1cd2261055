/*
 * Drives a city-car order's pickup screen, where the driver heads to a passenger or cargo owner
 * and then confirms pickup. onCreate reads the order from the "bundle" intent extra and the user
 * id from preferences. It then starts async lookups that fill the customer's details and phone
 * into fields, and subscribes to location fixes. Each fix moves the driver's marker, sends the
 * driver's position through two model calls, and polls the customer's position to move the second
 * marker. Buttons cancel the order through a dialog, go back, dial, open chat or the security
 * center, or confirm pickup. A confirmed pickup forwards the gathered fields to CityScActivity.
 */
package com.training.xdjc_demo.MVC.View.Home.CityCar.ActivityCityCar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.training.xdjc_demo.MVC.Entity.CityCarOrderXqEntity;
import com.training.xdjc_demo.MVC.Model.CityQrSc;
import com.training.xdjc_demo.MVC.Model.CityQxOrder;
import com.training.xdjc_demo.MVC.Model.GetCityCarOrderXq;
import com.training.xdjc_demo.MVC.Model.GetOrderXq;
import com.training.xdjc_demo.MVC.Model.GetShishiWz;
import com.training.xdjc_demo.MVC.Model.PostChuFa;
import com.training.xdjc_demo.MVC.Model.PostMyWz;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Home.Messages.MessagePageActivity;
import com.training.xdjc_demo.MVC.View.Myself.SecurityCenterActivity;
import com.training.xdjc_demo.R;

import java.util.List;

public class CityDdActivity extends AppCompatActivity implements View.OnClickListener, TencentLocationListener {
    private Activity activity=this;
    private RoundedImageView tx_CityDd;
    private TextView name_CityDd;
    private TextView phone_CityDd;
    private Button qxOrder_CityDd;
    private Button gt_CityDd;
    private Button sc_CityDd;
    private RelativeLayout cksx;
    private ImageView fanhui_CityDd;
    /**
     * Copied from the launching bundle in onCreate and reused for every model request and
     * forwarded intent.
     */
    private String line_id;
    private String order_id;
    private String ck_id;
    private String carModel;
    private String ride_status;
    private String order_type;
    /**
     * Filled by the getCkPhone callback and dialed by the phone button; it stays null until that
     * callback runs.
     */
    private String user_Phone;
    /**
     * Fields from here to order_status are filled by the getUserSc callback and only read when
     * forwarding to CityScActivity, so they stay null if pickup is confirmed before that callback
     * runs.
     */
    private String tel;
    private String avatar;
    private String nickname;
    private String phone;
    private String order_status;
    private String start_lat;
    private String start_lng;
    private String start_place;
    private String end_lat;
    private String end_lng;
    private String end_place;

    private LinearLayout head;
    private LinearLayout btns;

    private MapView map_CityDd;
    private RelativeLayout aqzx_CityDd;
    private ImageView dianhua_CityDd;
    private TencentMap tencentMap;
    /**
     * Driver's own marker, moved on each location fix.
     */
    private Marker marker;
    /**
     * Customer's marker, moved by setCkWz whenever a position poll succeeds.
     */
    private Marker markerck;

    /**
     * Read from the "userInfo" preferences and is null when no "id" was stored.
     */
    private String user_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_city_dd);
        // getBundleExtra returns null when the "bundle" extra is absent, so the caller must always
        // supply it or the following getString calls throw.
        Bundle bundle=getIntent().getBundleExtra("bundle");
        line_id=bundle.getString("line_id");
        order_id=bundle.getString("order_id");
        order_type=bundle.getString("order_type");
        ck_id=bundle.getString("ck_id");
        carModel=bundle.getString("carModel");
        ride_status=bundle.getString("ride_status");

        start_place=bundle.getString("start_place");
        start_lat=bundle.getString("start_lat");
        start_lng=bundle.getString("start_lng");
        end_place=bundle.getString("end_place");
        end_lat=bundle.getString("end_lat");
        end_lng=bundle.getString("end_lng");

        // read must come before getUserSc, because that request and later clicks use user_id.
        read();
        // initView must precede the map calls below, which need map_CityDd and sc_CityDd assigned.
        initView();
        getUserSc();
        getCkPhone();
        TextView cksx_tv=findViewById(R.id.cksx_tv);
        // order_type must be non-null here: "1" and "2" get passenger wording, and any other value
        // gets cargo wording for the heading and the confirm button.
        if(order_type.equals("1")||order_type.equals("2")){
            cksx_tv.setText("赶往乘客所在地");
            sc_CityDd.setText("乘客已上车");
        }else{
            cksx_tv.setText("赶往货主所在地");
            sc_CityDd.setText("货物已装车");
        }
        // Asks for a fix about every 3000 ms at name level; each result arrives in
        // onLocationChanged until onDestroy removes the listener.
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(3000);
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_NAME);
        TencentLocationManager.getInstance(this).requestLocationUpdates(request, this);
        tencentMap = map_CityDd.getMap();
        tencentMap.setZoom(18);
        //我的位置
        marker = tencentMap.addMarker(new MarkerOptions()
                .anchor(0.5f,0.5f)

                .title("我的位置")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_qi))
                .draggable(true));
        marker.showInfoWindow();
        //乘客位置
        markerck = tencentMap.addMarker(new MarkerOptions()
                .anchor(0.5f,0.5f)
                .title("乘客位置")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_cheng))
                .draggable(true));
        markerck.showInfoWindow();

    }
    /**
     * Requests order details with type "1" for order_id and keeps only the phone reported through
     * getPhone; the full-details callback is left empty.
     */
    private void getCkPhone() {
        new GetOrderXq(new GetOrderXq.GetOrderXqI() {
            @Override
            public void getOrderXq_I(String order_price, String start_place, String end_place, String complete_time, String avatar, String phone, String nickname) {

            }

            @Override
            public void getPhone(String phone) {
                user_Phone=phone;
            }


        }).orderXq("1",order_id);
    }

    /**
     * MODE_PRIVATE keeps the preferences file readable only by this app.
     */
    private void read() {
        SharedPreferences sp=getSharedPreferences("userInfo",MODE_PRIVATE);
        user_id=sp.getString("id",null);
    }
    /**
     * Argument order is order id, then longitude, then latitude, matching the call in
     * onLocationChanged.
     */
    private void chufa(String order_id, String longitude, String latitude) {
        PostChuFa pc=new PostChuFa();
        pc.postChufa(order_id,longitude,latitude);
    }
    /**
     * Assigns every view field and routes all six clickable views to the single onClick switch.
     */
    private void initView() {
        map_CityDd = findViewById(R.id.map_CityDd);
        aqzx_CityDd = findViewById(R.id.aqzx_CityDd);
        dianhua_CityDd = findViewById(R.id.dianhua_CityDd);
        tx_CityDd = findViewById(R.id.tx_CityDd);
        name_CityDd = findViewById(R.id.name_CityDd);
        phone_CityDd = findViewById(R.id.phone_CityDd);
        cksx = findViewById(R.id.cksx);
        qxOrder_CityDd = findViewById(R.id.qxOrder_CityDd);
        gt_CityDd = findViewById(R.id.gt_CityDd);
        sc_CityDd = findViewById(R.id.sc_CityDd);
        fanhui_CityDd = findViewById(R.id.fanhui_CityDd);
        btns=findViewById(R.id.btns);
        qxOrder_CityDd.setOnClickListener(this);
        gt_CityDd.setOnClickListener(this);
        sc_CityDd.setOnClickListener(this);
        fanhui_CityDd.setOnClickListener(this);
        dianhua_CityDd.setOnClickListener(this);
        aqzx_CityDd.setOnClickListener(this);
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so only its two buttons close it.
     * The confirm button cancels the order, and the other button just closes.
     */
    private void qxDialog() {
        View view= LayoutInflater.from(activity).inflate(R.layout.quxiao_view,null,false);
        final Button qx_qx_qx=view.findViewById(R.id.qx_qx_qx);
        final Button zxx_zxx_zxx=view.findViewById(R.id.zxx_zxx_zxx);
        final AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog=builder.create();
        dialog.show();
        WindowManager.LayoutParams params=dialog.getWindow().getAttributes();
        // The 360 by 230 sizes are set in the window's LayoutParams, which take pixels, after show
        // has created the window.
        params.width=360;
        params.height=230;
        dialog.getWindow().setAttributes(params);
        qx_qx_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right away; the cancel result is reported later by a toast
                // inside qx.
                qx(order_id,user_id,line_id);
                dialog.dismiss();
            }
        });
        zxx_zxx_zxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.qxOrder_CityDd:
                qxDialog();
                break;
            case R.id.fanhui_CityDd:
                // Type "2" returns to BaoCheDetailsActivity. Every other type returns to
                // XuanZuoActivity, which also receives carModel. Both paths finish this screen.
                if (order_type.equals("2")){
                    Intent intent = new Intent(activity, BaoCheDetailsActivity.class);
                    intent.putExtra("user_id",user_id);
                    intent.putExtra("line_id",line_id);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent = new Intent(activity, XuanZuoActivity.class);
                    intent.putExtra("user_id",user_id);
                    intent.putExtra("line_id",line_id);
                    intent.putExtra("carModel",carModel);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.dianhua_CityDd:
                call(user_Phone);
                break;
            case R.id.gt_CityDd:
                Intent intent=new Intent(activity,MessagePageActivity.class);
                intent.putExtra("order_id",order_id);
                // Chat is opened with type "2" and the customer's ck_id as user_id, not the
                // driver's id.
                intent.putExtra("type","2");
                intent.putExtra("user_id",ck_id);
                startActivity(intent);
                break;
            case R.id.sc_CityDd:
                isCkSc();
                break;
            case R.id.aqzx_CityDd:
                Intent intent1=new Intent(activity,SecurityCenterActivity.class);
                startActivity(intent1);
                break;
        }
    }

    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // used. NEW_TASK is added although the call starts from an Activity.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * 取消订单
     */
    private void qx(String order_id, final String user_id, final String line_id) {
        // The result is handled inside runOnUiThread because it shows a toast and starts an
        // activity.
        new CityQxOrder(new CityQxOrder.CityQxOrderI() {
            @Override
            public void cityQxOrder_I(final int zt,final String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,info,Toast.LENGTH_SHORT).show();
                        // Only status 1 leaves the screen: the driver goes back to XuanZuoActivity
                        // and this activity finishes. Any other status only shows the server's
                        // message.
                        if(zt==1){
                            Intent intent=new Intent(activity,XuanZuoActivity.class);
                            intent.putExtra("user_id",CityDdActivity.this.user_id);
                            intent.putExtra("line_id",line_id);
                            intent.putExtra("carModel",carModel);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        }).cityQxOrder(order_id,user_id,line_id);
    }



    /**
     * Fetches the order list for this driver and line and shows the member data of the entry whose
     * id equals order_id.
     */
    private void getUserSc() {
        GetCityCarOrderXq gcc=new GetCityCarOrderXq(new GetCityCarOrderXq.GetCityCarOrderXqI() {
            @Override
            public void getCityCarOrderXq_I(final List<CityCarOrderXqEntity.DataBean.ListBean> list, String start_place, String end_place, String create_time, String count) {
                // Scans the whole list. If several entries match, each posts an update and the
                // last one posted wins. With no match, the views keep their layout defaults.
                for (int i=0;i<list.size();i++){
                    if (order_id.equals(list.get(i).getId())){
                        // The loop index is copied into a final local because the anonymous
                        // Runnable can only capture final variables.
                        final  int finalI = i;
                        CityDdActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Picasso loads the avatar URL into the rounded image
                                // asynchronously.
                                Picasso.get().load(list.get(finalI).getMember().getAvatar()).into(tx_CityDd);
                                phone_CityDd.setText("手机尾号："+list.get(finalI).getMember().getPhone());
                                name_CityDd.setText(list.get(finalI).getMember().getNickname());
                                // These values are cached only so isCkSc can forward them to the
                                // next screen.
                                tel=list.get(finalI).getMember().getTel();
                                avatar=list.get(finalI).getMember().getAvatar();
                                phone=list.get(finalI).getMember().getPhone();
                                nickname=list.get(finalI).getMember().getNickname();
                                ride_status=list.get(finalI).getRide_status();
                                order_status=list.get(finalI).getOrder_status();

                            }
                        });
                    }
                }

            }
        });
        gcc.getCityCarOrderXq(user_id,line_id);
    }

    /**
     * 确认乘客已上车
     */
    private void isCkSc() {
        // Confirms pickup for this user, line and order. On status 1 it moves on to
        // CityScActivity; otherwise it keeps the driver here.
        CityQrSc cs=new CityQrSc(new CityQrSc.CityQrscI() {
            @Override
            public void cityQrsc_I(final int zt, final String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,info, Toast.LENGTH_SHORT).show();
                        if(zt==1){
                            // The bundle joins the route data received in onCreate with the member
                            // data cached by getUserSc under the same keys, so the next screen
                            // reads one "bundle" extra.
                            Intent it=new Intent(activity,CityScActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("user_id",user_id);
                            bundle.putString("line_id",line_id);
                            bundle.putString("order_id",order_id);
                            bundle.putString("order_type",order_type);
                            bundle.putString("avatar",avatar);
                            bundle.putString("phone",phone);
                            bundle.putString("nickname",nickname);
                            bundle.putString("tel",tel);
                            bundle.putString("ride_status",ride_status);
                            bundle.putString("order_status",order_status);
                            bundle.putString("carModel",carModel);

                            bundle.putString("start_place",start_place);
                            bundle.putString("start_lat",start_lat);
                            bundle.putString("start_lng",start_lng);

                            bundle.putString("end_place",end_place);
                            bundle.putString("end_lat",end_lat);
                            bundle.putString("end_lng",end_lng);

                            it.putExtra("bundle",bundle);
                            startActivity(it);
                            // finish removes this screen, so back from CityScActivity does not
                            // return here.
                            finish();
                        }else{
                            // This toast follows the server's own info toast on every non-1
                            // status.
                            Toast.makeText(activity,"乘客未上车，请继续等待或取消订单",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        // With no stored user id the request is skipped and the user gets no message.
        if(user_id!=null){
            cs.cityQrsc(user_id,line_id,order_id);
        }
    }
    //地图
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Only successful fixes are used; failed fixes are ignored without any message.
        if (error == TencentLocation.ERROR_OK) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // The map is recentred on each fix, so the driver's marker stays in view at zoom 18.
            tencentMap.setCenter(new LatLng(latitude, longitude));
            marker.setPosition(new LatLng(latitude, longitude));
            // Every fix sends two position reports and one customer poll, so about every 3 seconds
            // while updates run.
            chufa(order_id, String.valueOf(longitude), String.valueOf(latitude));
            postMyWz(String.valueOf(longitude), String.valueOf(latitude));
            getCkwz();
        }
    }
    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }
    /**
     * Polls the customer's live position for this order with type "2".
     */
    private void getCkwz() {
        GetShishiWz gdw = new GetShishiWz(new GetShishiWz.GetWzI() {
            @Override
            public void getWz_I(int zt, float latitude, float longitude) {
                // Only status 1 moves the marker; any other status keeps the last shown customer
                // position.
                if (zt ==1 ){
                    // The callback gives latitude then longitude, but setCkWz takes longitude
                    // first, so the two values are passed in swapped order to match.
                    setCkWz(longitude,latitude);
                }
            }

        });
        gdw.getWzxx("2", order_id);
    }
    private void postMyWz(String longitude, String latitude) {
        PostMyWz wz = new PostMyWz();
        // Sends the driver's position as type "2" for this order, longitude before latitude.
        wz.postMyWzxx("2",order_id, longitude, latitude);

    }

    private void setCkWz(final float longitude, final float latitude) {
        // The marker update is posted to the UI thread before map objects are touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                markerck.setPosition(new LatLng(latitude,longitude));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the listener first stops fixes from reaching the map after it is destroyed.
        TencentLocationManager.getInstance(this).removeUpdates(this);
        map_CityDd.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The MapView lifecycle calls here and in onResume, onStop and onDestroy must forward each
        // activity state to the map.
        map_CityDd.onPause();
        super.onPause();
    }
    @Override
    protected void onResume() {
        map_CityDd.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        map_CityDd.onStop();
        super.onStop();
    }
}
