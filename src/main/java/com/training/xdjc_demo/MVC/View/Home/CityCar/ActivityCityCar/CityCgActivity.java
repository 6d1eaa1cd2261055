/*
 * Driver-side screen for a city ride or freight order, shown while the driver heads to the
 * customer's pickup point. onCreate reads the order fields from the "bundle" extra and requests
 * the passenger's phone number. It starts Tencent location updates every 3 seconds and adds one
 * marker for the driver and one for the passenger. If ride_status is already "1" or "2", it
 * forwards the data to CityDdActivity or CityScActivity and finishes. Each successful fix
 * recenters the map, uploads the driver's position through two models, fetches the passenger's
 * live position and moves the second marker. The buttons lead to cancel, chat, dial, external
 * navigation, the security center and the arrival API, and onDestroy stops the location updates.
 */
package com.training.xdjc_demo.MVC.View.Home.CityCar.ActivityCityCar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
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
import com.training.xdjc_demo.MVC.Model.CityQxOrder;
import com.training.xdjc_demo.MVC.Model.GetOrderXq;
import com.training.xdjc_demo.MVC.Model.GetShishiWz;
import com.training.xdjc_demo.MVC.Model.PostChuFa;
import com.training.xdjc_demo.MVC.Model.PostMyWz;
import com.training.xdjc_demo.MVC.Model.YesCityOrder;
import com.training.xdjc_demo.MVC.Utility.MapUtil;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Home.Messages.MessagePageActivity;
import com.training.xdjc_demo.MVC.View.Myself.SecurityCenterActivity;
import com.training.xdjc_demo.R;

/**
 * Acts as its own click listener for the seven views wired in initView, and as the Tencent
 * location listener registered in onCreate.
 */
public class CityCgActivity extends AppCompatActivity implements View.OnClickListener, TencentLocationListener {
    private MapView map_CityCg;
    private RelativeLayout aqzx_CityCg;
    private ImageView dianhua_CityCg;
    private RoundedImageView touxiang_CityCg;
    private TextView name_CityCg, phone_CityCg;
    private RelativeLayout cksx;
    private Button quxiao_CityCg, goutong_CityCg, daoda_CityCg;
    private LinearLayout btns;
    private LinearLayout head;
    private ImageView fanhui_CityCg;
    /**
     * Order fields copied from the launch bundle. ride_status, order_type and order_status are
     * compared with equals() on the field, so they must not be null.
     */
    private String user_id;
    private String line_id;
    private String order_id;
    private String order_type;
    private String avatar;
    private String phone;
    private String nickname;
    private String tel;
    private String ride_status;
    private String order_status;
    private String ck_id;
    private String carModel;
    private TencentMap tencentMap;
    /**
     * Passenger phone filled in asynchronously by getCkPhone; it stays null until that response
     * arrives and is read only when the phone icon is tapped.
     */
    private String user_Phone;
    /**
     * Driver marker, moved on each successful fix; markerck is the passenger marker, moved by
     * setCkWz.
     */
    private Marker marker;
    private Marker markerck;
    private RelativeLayout kadh_citydd;

    /**
     * Pickup and destination as strings. The navigation dialog parses start_lat and start_lng as
     * doubles, and yesOrder forwards all six.
     */
    private String start_place;
    private String start_lat;
    private String start_lng;
    private String end_place;
    private String end_lat;
    private String end_lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));

        setContentView(R.layout.activity_city_cg);

        Intent intent = getIntent();
        // Senders must place every value inside a Bundle under the key "bundle", not as top-level
        // extras.
        Bundle bundle = intent.getBundleExtra("bundle");
        user_id = bundle.getString("user_id");
        line_id = bundle.getString("line_id");
        order_id = bundle.getString("order_id");
        order_type = bundle.getString("order_type");
        avatar = bundle.getString("avatar");
        phone = bundle.getString("phone");
        nickname = bundle.getString("nickname");
        tel = bundle.getString("tel");
        ride_status = bundle.getString("ride_status");
        order_status = bundle.getString("order_status");
        ck_id = bundle.getString("ck_id");
        carModel = bundle.getString("carModel");
        ride_status = bundle.getString("ride_status");

        start_place = bundle.getString("start_place");
        start_lat = bundle.getString("start_lat");
        start_lng = bundle.getString("start_lng");
        end_place = bundle.getString("end_place");
        end_lat = bundle.getString("end_lat");
        end_lng = bundle.getString("end_lng");

        initView();

        // Started early so the phone number is likely present before the dial icon is tapped; the
        // answer lands in user_Phone via the callback.
        getCkPhone();

        // A 3000 ms interval makes onLocationChanged run roughly every three seconds, and each run
        // triggers three network calls. The registration is undone in onDestroy.
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(3000);
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_NAME);
        TencentLocationManager manager = TencentLocationManager.getInstance(this);
        manager.requestLocationUpdates(request, this);

        // onLocationChanged dereferences tencentMap and marker, so both must be assigned here
        // before a fix is handled.
        tencentMap = map_CityCg.getMap();
        tencentMap.setZoom(18);

        //我的位置图标
        marker = tencentMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .title("我的位置")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_qi))
                .draggable(true));
        marker.showInfoWindow();

        //乘客位置图标
        markerck = tencentMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .title("乘客位置")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_cheng))
                .draggable(true));
        markerck.showInfoWindow();


        // Picasso loads the avatar URL asynchronously into the rounded image.
        Picasso.get().load(avatar).into(touxiang_CityCg);
        name_CityCg.setText(nickname);
        // The label prefix reads "phone tail number", so phone is shown as passed, as the trailing
        // digits.
        phone_CityCg.setText("手机尾号：" + phone);

        // ride_status "1" forwards to CityDdActivity without the start/end coordinates, and "2"
        // forwards to CityScActivity without ck_id. finish() does not return, so the label setup
        // below still runs.
        if (ride_status.equals("1")) {
            Intent intent1 = new Intent(CityCgActivity.this, CityDdActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("user_id", user_id);
            bundle1.putString("line_id", line_id);
            bundle1.putString("order_id", order_id);
            bundle1.putString("order_type", order_type);
            bundle1.putString("avatar", avatar);
            bundle1.putString("phone", phone);
            bundle1.putString("nickname", nickname);
            bundle1.putString("tel", tel);
            bundle1.putString("ride_status", ride_status);
            bundle1.putString("order_status", order_status);
            bundle1.putString("ck_id", ck_id);
            bundle1.putString("carModel", carModel);
            intent1.putExtra("bundle", bundle1);
            startActivity(intent1);
            finish();
        } else if (ride_status.equals("2")) {
            Bundle bundle5 = new Bundle();
            bundle5.putString("user_id", user_id);
            bundle5.putString("line_id", line_id);
            bundle5.putString("order_id", order_id);
            bundle5.putString("order_type", order_type);
            bundle5.putString("avatar", avatar);
            bundle5.putString("phone", phone);
            bundle5.putString("nickname", nickname);
            bundle5.putString("tel", tel);
            bundle5.putString("ride_status", ride_status);
            bundle5.putString("order_status", order_status);
            bundle5.putString("carModel", carModel);

            Intent intent5 = new Intent(CityCgActivity.this, CityScActivity.class);
            intent5.putExtra("bundle", bundle5);
            startActivity(intent5);
            finish();
        }

        TextView cksx_tv;
        cksx_tv = ((TextView) findViewById(R.id.cksx_tv));
        // Order types "1" and "2" get passenger wording; any other value gets shipper wording.
        if (order_type.equals("1") || order_type.equals("2")) {
            cksx_tv.setText("赶往乘客所在地");
            daoda_CityCg.setText("到达乘客所在地");
        } else {
            cksx_tv.setText("赶往货主所在地");
            daoda_CityCg.setText("到达货主所在地");
        }
    }

    /**
     * Must run before the marker and label code in onCreate, which uses the views found here.
     */
    private void initView() {
        map_CityCg = findViewById(R.id.map_CityCg);
        aqzx_CityCg = findViewById(R.id.aqzx_CityCg);
        dianhua_CityCg = findViewById(R.id.dianhua_CityCg);
        touxiang_CityCg = findViewById(R.id.touxiang_CityCg);
        name_CityCg = findViewById(R.id.name_CityCg);
        phone_CityCg = findViewById(R.id.phone_CityCg);
        cksx = findViewById(R.id.cksx);


        quxiao_CityCg = findViewById(R.id.quxiao_CityCg);
        goutong_CityCg = findViewById(R.id.goutong_CityCg);
        daoda_CityCg = findViewById(R.id.daoda_CityCg);

        btns = findViewById(R.id.btns);
        fanhui_CityCg = findViewById(R.id.fanhui_CityCg);

        kadh_citydd = findViewById(R.id.kadh_citydd);

        quxiao_CityCg.setOnClickListener(this);
        goutong_CityCg.setOnClickListener(this);
        daoda_CityCg.setOnClickListener(this);
        fanhui_CityCg.setOnClickListener(this);

        dianhua_CityCg.setOnClickListener(this);
        kadh_citydd.setOnClickListener(this);
        aqzx_CityCg.setOnClickListener(this);
    }

    //取消订单弹窗
    private void qxDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.quxiao_view, null);
        final Dialog dialog = new Dialog(this,R.style.custom_dialog);
        dialog.setContentView(view);
        // With outside touches ignored, onCancel fires only from the back key or the zxx button;
        // both re-enable the main cancel button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // 弹窗关闭、行程未取消：取消按钮可再点
                quxiao_CityCg.setEnabled(true);
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Stretches the dialog to the full screen width reported by the default display.
        p.width = d.getWidth();

        dialog.getWindow().setAttributes(p);
        dialog.show();

        final Button qx = (Button) view.findViewById(R.id.qx_qx_qx);
        Button zxx=view.findViewById(R.id.zxx_zxx_zxx);
        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确认取消
                qx.setEnabled(false);

                qx(order_id, user_id, line_id);

                // dismiss() does not fire the OnCancelListener, so quxiao_CityCg stays disabled
                // until qx's callback re-enables it on failure or leaves the screen on success.
                dialog.dismiss();

            }
        });
        zxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭弹窗
                dialog.cancel();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks for every view registered in initView; unknown ids fall to default and
        // do nothing.
        switch (view.getId()) {

            case R.id.aqzx_CityCg:
                Intent intent2 = new Intent(CityCgActivity.this, SecurityCenterActivity.class);
                startActivity(intent2);

                break;
            case R.id.dianhua_CityCg:
                //拨打电话
                call(user_Phone);
                break;

            case R.id.fanhui_CityCg:
                // Back from a type "2" order returns to BaoCheDetailsActivity; every other type
                // returns to XuanZuoActivity, which also receives carModel.
                if(order_type.equals("2")){
                    Intent d = new Intent(CityCgActivity.this, BaoCheDetailsActivity.class);
                    d.putExtra("user_id",user_id);
                    d.putExtra("line_id",line_id);
                    startActivity(d);
                    finish();
                }else {
                    Intent d = new Intent(CityCgActivity.this, XuanZuoActivity.class);
                    d.putExtra("user_id",user_id);
                    d.putExtra("line_id",line_id);
                    d.putExtra("carModel", carModel);
                    startActivity(d);
                    finish();
                }

                break;

            case R.id.daoda_CityCg:

                // Only order_status "2" with ride_status "0" calls the API, and yesOrder moves on
                // by itself on success. Any other combination, except ride_status "1" below,
                // leaves the tap with no effect.
                if (order_status.equals("2")&&ride_status.equals("0")) {
                    //调用车主出发或更改车主所选订单状态接口
                    yesOrder();

                }

                if(ride_status.equals("1")){
                    Intent intent = new Intent(CityCgActivity.this, CityDdActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", user_id);
                    bundle.putString("line_id", line_id);
                    bundle.putString("order_id", order_id);
                    bundle.putString("order_type", order_type);
                    bundle.putString("avatar", avatar);
                    bundle.putString("phone", phone);
                    bundle.putString("nickname", nickname);
                    bundle.putString("tel", tel);
                    bundle.putString("ride_status", ride_status);
                    bundle.putString("order_status", order_status);
                    bundle.putString("ck_id", ck_id);
                    bundle.putString("carModel", carModel);
                    intent.putExtra("bundle", bundle);

                    startActivity(intent);
                    finish();
                }

                break;

            case R.id.quxiao_CityCg:
                //弹窗确认后调用车主取消行程接口
                quxiao_CityCg.setEnabled(false);

                qxDialog();
                break;

            case R.id.goutong_CityCg:
                //与乘客沟通，聊天
                Intent chat = new Intent(CityCgActivity.this, MessagePageActivity.class);
                // Opens chat of type "2" for this order, passing the passenger id ck_id as
                // user_id.
                chat.putExtra("order_id", order_id);
                chat.putExtra("type", "2");
                chat.putExtra("user_id", ck_id);
                startActivity(chat);
                break;

            case R.id.kadh_citydd:
                getDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Offers three external map apps for navigation to the pickup point. A tap either opens the
     * installed app and closes the dialog, or shows a toast and leaves the dialog open so another
     * app can be chosen.
     */
    private void getDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.daohang_view, null);
        TextView gdView, bdView, txView;
        gdView = v.findViewById(R.id.gddt);
        bdView = v.findViewById(R.id.bddt);
        txView = v.findViewById(R.id.txdt);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        gdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isInstall = MapUtil.isGdMapInstalled();
                if (isInstall == true) {
                    // start_lat and start_lng must be numeric strings, since Double.parseDouble
                    // throws on null or non-numeric text.
                    MapUtil.openGaoDeNavi(CityCgActivity.this, 0, 0, null, Double.parseDouble(start_lat), Double.parseDouble(start_lng), start_place);

                    alertDialog.dismiss();
                } else {
                    Toast.makeText(CityCgActivity.this, "尚未安装高德地图,请选择已安装的地图App", Toast.LENGTH_SHORT).show();
                }
            }
        });

        bdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isInstall = MapUtil.isBaiduMapInstalled();
                if (isInstall == true) {
                    MapUtil.openBaiDuNavi(CityCgActivity.this, 0, 0, null, Double.parseDouble(start_lat), Double.parseDouble(start_lng), start_place);

                    alertDialog.dismiss();
                } else {
                    Toast.makeText(CityCgActivity.this, "尚未安装百度地图,请选择已安装的地图App", Toast.LENGTH_SHORT).show();
                }
            }
        });

        txView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isInstall = MapUtil.isTencentMapInstalled();
                if (isInstall == true) {
                    MapUtil.openTencentMap(CityCgActivity.this, 0, 0, null, Double.parseDouble(start_lat), Double.parseDouble(start_lng), start_place);
                    alertDialog.dismiss();

                } else {
                    Toast.makeText(CityCgActivity.this, "尚未安装腾讯地图,请选择已安装的地图App", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 车主取消行程
     */
    private void qx(String order_id, String user_id, final String line_id) {

        // The result may arrive off the main thread, so the handler hops to the UI thread before
        // touching views or starting activities.
        new CityQxOrder(new CityQxOrder.CityQxOrderI() {
            @Override
            public void cityQxOrder_I(final int zt, final String info) {
                CityCgActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CityCgActivity.this, info, Toast.LENGTH_SHORT).show();
                        // zt 1 means cancelled: the driver returns to XuanZuoActivity and this
                        // screen closes. Any other value keeps the screen and re-enables the
                        // cancel button; the server's info text is toasted in both cases.
                        if (zt == 1) {
                            Intent intent = new Intent(CityCgActivity.this, XuanZuoActivity.class);
                            // The parameter user_id shadows the field, so the field is named
                            // explicitly; onClick passes the field values, so both hold the same
                            // id.
                            intent.putExtra("user_id", CityCgActivity.this.user_id);
                            intent.putExtra("line_id", line_id);
                            intent.putExtra("carModel", carModel);
                            startActivity(intent);
                            finish();
                        } else {
                            quxiao_CityCg.setEnabled(true);
                        }
                    }
                });
            }
        }).cityQxOrder(order_id, user_id, line_id);

    }

    /**
     * 上传车主当前位置
     *
     * @param order_id
     */
    private void chufa(String order_id, String lng, String lat) {

        // Fire-and-forget upload; no result is observed here.
        new PostChuFa().postChufa(order_id, lng, lat);

    }

    /**
     * 调用车主出发或更改车主所选订单状态接口
     */
    private void yesOrder() {

        // On success it forwards to CityDdActivity with the pickup and destination coordinates,
        // unlike the onCreate forward. ride_status is sent as currently held, which is "0" when
        // reached from the arrival button. On failure only the toast is shown.
        new YesCityOrder(new YesCityOrder.YesCityOrderI() {
            @Override
            public void yesCityOrder_I(final int zt, final String info) {
                CityCgActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CityCgActivity.this, info, Toast.LENGTH_SHORT).show();
                        if (zt == 1) {
                            Intent intent = new Intent(CityCgActivity.this, CityDdActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("user_id", user_id);
                            bundle.putString("line_id", line_id);
                            bundle.putString("order_id", order_id);
                            bundle.putString("ck_id", ck_id);//乘客
                            bundle.putString("ride_status", ride_status);
                            bundle.putString("order_type", order_type);
                            bundle.putString("carModel", carModel);
                            bundle.putString("start_place", start_place);
                            bundle.putString("start_lat", start_lat);
                            bundle.putString("start_lng", start_lng);
                            bundle.putString("end_place", end_place);
                            bundle.putString("end_lat", end_lat);
                            bundle.putString("end_lng", end_lng);
                            intent.putExtra("bundle", bundle);

                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        }).yesCityOrder(user_id, line_id, order_id);

    }

    /**
     * 获取订单详情中的乘客电话
     */
    private void getCkPhone() {
        // Requests order details with type "1"; only the phone callback is used, and the
        // full-details callback is ignored.
        new GetOrderXq(new GetOrderXq.GetOrderXqI() {
            @Override
            public void getPhone(String phone) {
                user_Phone = phone;
            }

            @Override
            public void getOrderXq_I(String order_price, String start_place, String end_place, String complete_time, String avatar, String phone, String nickname) {

            }

        }).orderXq("1", order_id);


    }

    /**
     * 位置上传改变回调
     *
     * @param tencentLocation
     * @param error
     * @param reason
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Fixes with any error code are dropped entirely, so nothing is uploaded or refreshed
        // until a good fix arrives.
        if (error == TencentLocation.ERROR_OK) {
            //定位成功
            double latitude = tencentLocation.getLatitude();
            double longitude = tencentLocation.getLongitude();

            tencentMap.setCenter(new LatLng(latitude, longitude));
            marker.setPosition(new LatLng(latitude, longitude));

            // Coordinates are sent as String.valueOf(double) text, for example 30.5 becomes
            // "30.5".
            String lng = String.valueOf(longitude);
            String lat = String.valueOf(latitude);
            //调用上传当前位置接口
            chufa(order_id, lng, lat);
            // Each good fix sends the position twice, once through PostChuFa and once through
            // PostMyWz with type "2", then polls the passenger's position.
            postMyWz(lng, lat);
            getCkwz();
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    private void getCkwz() {
        // Asks for the passenger's live position with type "2" for this order. Only status 1 moves
        // the marker; any other status leaves it where it was.
        new GetShishiWz(new GetShishiWz.GetWzI() {
            @Override
            public void getWz_I(int status, float lat, float lng) {
                if (status == 1) {
                    // Arguments go in (lng, lat) order to match setCkWz. For example, getWz_I(1,
                    // 30.5f, 114.3f) becomes setCkWz(114.3f, 30.5f), which builds LatLng(30.5,
                    // 114.3).
                    setCkWz(lng, lat);
                }
            }
        }).getWzxx("2", order_id);
    }

    private void postMyWz(String lng, String lat) {

        new PostMyWz().postMyWzxx("2", order_id, lng, lat);
    }

    private void setCkWz(final float lng, final float lat) {
        // The position may come back off the main thread, so the marker is moved on the UI thread.
        CityCgActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                markerck.setPosition(new LatLng(lat, lng));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so no further fixes reach this activity's map and markers
        // after it is torn down.
        TencentLocationManager.getInstance(this).removeUpdates(this);
        super.onDestroy();
    }

}
