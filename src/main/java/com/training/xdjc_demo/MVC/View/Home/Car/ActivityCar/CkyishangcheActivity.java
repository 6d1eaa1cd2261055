/*
 * Shows a driver's in-progress order screen: it reads an order id and user id from the launching
 * intent, draws a Tencent map with a marker for the driver and one for the passenger, and
 * subscribes to location updates every second. Each successful fix stores the coordinates in
 * lng/lat and fires a batch of requests: bridge choice, order details, unread messages, posting
 * the driver's position, fetching the passenger's position and fetching user data. Buttons open a
 * cancel dialog, the dialer, messages, the security center, request the bridge route, or start the
 * trip. Most requests are skipped while user_id is null, and the start button does nothing until
 * the first fix has filled lng and lat.
 */
package com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.training.xdjc_demo.MVC.Entity.CarQiangDanXqEntity;
import com.training.xdjc_demo.MVC.Entity.UserData;
import com.training.xdjc_demo.MVC.Entity.WeiduEntity;
import com.training.xdjc_demo.MVC.Model.CarQiangDanXq;
import com.training.xdjc_demo.MVC.Model.GetOrderXq;
import com.training.xdjc_demo.MVC.Model.GetQiao;
import com.training.xdjc_demo.MVC.Model.GetShishiWz;
import com.training.xdjc_demo.MVC.Model.GetUserData;
import com.training.xdjc_demo.MVC.Model.IsWeidu;
import com.training.xdjc_demo.MVC.Model.PostMyWz;
import com.training.xdjc_demo.MVC.Model.SetCarOrderType;
import com.training.xdjc_demo.MVC.Model.SetQiao;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.MVC.View.Home.Messages.MessageActivity;
import com.training.xdjc_demo.MVC.View.Myself.SecurityCenterActivity;
import com.training.xdjc_demo.R;

import java.util.List;

//乘客已上车界面
public class CkyishangcheActivity extends AppCompatActivity implements TencentLocationListener, View.OnClickListener {

    //腾讯地图
    private TencentMap tencentMap;
    //头像
    private RoundedImageView headImg_ysc;
    //城市
    private TextView city_choose_ysc;
    //消息铃铛
    private ImageView xiaoxi_ysc;
    //腾讯地图
    private MapView map_ysc;
    //拨打电话
    private ImageView dianhua_ysc;
    //乘客头像
    private RoundedImageView touxiang_ysc;
    //乘客名字
    private TextView name_ysc;
    //乘客手机尾号
    private TextView sjh_ysc;
    //乘客评分
    private TextView pingfen_ysc;
    //隐藏框
    private RelativeLayout xx;
    //取消按钮
    private Button quxiao_ysc;
    //安全中心
    private RelativeLayout aqzx_ysc;
    //当前经度
    private String lng;
    //当前纬度
    private String lat;
    //返回订单id
    private String order_id;
    //返回用户id
    private String user_id;
    //乘客手机号
    private String user_Phone;
    //头像路径
    private String avatar;
    //隐藏layout
    private RelativeLayout btns;
    //我的位置marker
    private Marker marker;
    //乘客位置marker
    private Marker markerck;
    //乘客到达，出发
    private Button cksc_ckysc;
    //桥上
    private Button qiaoshang;
    //桥下
    private Button qiaoxia;
    /**
     * Bridge choice from the latest getqiao result: -1 until a flag arrives, then 1 (passenger
     * agreed, per the toast text) or 2 (refused). A flag other than 1 or 2 leaves the previous
     * value in place.
     */
    private int qxia = -1;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initView binds the views and map used below, the extras must be read
        // before any request that sends order_id, and read() must fill avatar before Picasso loads
        // it.
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(this.getWindow(),getResources().getColor(R.color.white));
        setContentView(R.layout.activity_ckyishangche);
        initView();
        //获取抢单信息
        Intent intent = getIntent();
        // Either extra may be null; a null user_id makes the later guarded requests silently skip,
        // while getCkPhone, getCkwz and postMyWz still send order_id.
        order_id = intent.getStringExtra("order_id");
        user_id = intent.getStringExtra("user_id");
        // read() sets avatar from the "userInfo" preferences, or null if the key is absent.
        read();
        //获取乘客手机号
        getCkPhone();
        //获取订单详情
        getorderXq();
        //加载头像
        Picasso.get().load(avatar).into(headImg_ysc);
        //定位请求
        TencentLocationRequest request = TencentLocationRequest.create();
        //设置精度
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        //更新频率(毫秒)
        request.setInterval(1000);
        // Callbacks go to this activity's onLocationChanged about once per 1000 ms, and each
        // successful fix triggers several network requests, so this interval sets the polling rate
        // of the whole screen.
        TencentLocationManager manager = TencentLocationManager.getInstance(this);
        manager.requestLocationUpdates(request, this);
        //获取地图
        tencentMap = map_ysc.getMap();
        //设置缩放比例
        tencentMap.setZoom(18);
        //添加marker
        marker = tencentMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .title("我的位置")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_qi))
                .draggable(true));
        marker.showInfoWindow();
        markerck = tencentMap.addMarker(new MarkerOptions()
                .title("乘客位置")
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_cheng))
                .draggable(false));
        markerck.showInfoWindow();

    }

    //取消订单Dialog
    private void qxDialog() {
        // Inflated with a null root, so the dialog view's own layout params are not applied from a
        // parent.
        View dialog = LayoutInflater.from(CkyishangcheActivity.this).inflate(R.layout.quxiao_view, null);
        Button qx_qx_qx = dialog.findViewById(R.id.qx_qx_qx);
        Button zxx_zxx_zxx = dialog.findViewById(R.id.zxx_zxx_zxx);
        AlertDialog.Builder builder = new AlertDialog.Builder(CkyishangcheActivity.this);
        builder.setView(dialog);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // WindowManager.LayoutParams sizes are in pixels, so 360 by 230 is not scaled for screen
        // density.
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.width = 360;
        layoutParams.height = 230;
        //取消
        qx_qx_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling sends type "1" with no coordinates; setOrderType shows the server
                // message and returns to the home screen only when the reply code is 1.
                if (user_id != null) {
                    setOrderType(order_id, user_id, "1", null, null);
                }
                alertDialog.dismiss();
            }
        });
        //等一等
        zxx_zxx_zxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; qiaoxia is registered as a listener too but has no case here, so
        // its clicks fall through the switch.
        switch (v.getId()) {
            case R.id.quxiao_ysc:
                //点击取消按钮
                qxDialog();
                break;
            case R.id.dianhua_ysc:
                //拨打电话
                call(user_Phone);
                break;
            case R.id.xiaoxi_ysc:
                //消息
                startActivity(new Intent(CkyishangcheActivity.this, MessageActivity.class));
                break;
            case R.id.cksc_ckysc:
                //乘客到达/行程开始
                if (lat != null) {
                    if (lng != null) {
                        setCarZt(lng, lat);
                    }
                }
                break;
            case R.id.qiaoshang:
                //上桥
                setqiao();
                if (qxia == 2) {
                    Toast.makeText(CkyishangcheActivity.this,"用户拒绝上桥，请走桥下",Toast.LENGTH_SHORT).show();
                }else if (qxia == 1) {
                    Toast.makeText(CkyishangcheActivity.this,"用户已同意上桥",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.aqzx_ysc:
                //跳转安全中心
                startActivity(new Intent(CkyishangcheActivity.this, SecurityCenterActivity.class));
                break;
        }
    }

    //获取桥上，桥下
    private void getqiao() {
        // Polled on every successful fix. Flag 1 highlights the bridge-up button (filled
        // background, white text) and flag 2 the bridge-down button; the other button gets the
        // plain background and black text.
        new GetQiao(new GetQiao.GetQiaoI() {
            @Override
            public void getQiao_I(int flag) {
                if (flag == 1) {
                    qxia = 1;
                } else if (flag == 2) {
                    qxia = 2;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (qxia == 1) {
                            qiaoshang.setBackgroundResource(R.drawable.qiaoshang_true);
                            qiaoxia.setBackgroundResource(R.drawable.qiaoxia_false);
                            qiaoxia.setTextColor(Color.BLACK);
                            qiaoshang.setTextColor(Color.WHITE);
                        } else if (qxia == 2) {
                            qiaoshang.setBackgroundResource(R.drawable.qiaoshang_false);
                            qiaoxia.setBackgroundResource(R.drawable.qiaoxia_true);
                            qiaoxia.setTextColor(Color.WHITE);
                            qiaoshang.setTextColor(Color.BLACK);
                        }
                    }
                });
            }
        }).getQiao(order_id);
    }

    //设置桥上
    private void setqiao() {
        // Only flag 1 gives feedback; any other reply is ignored without a message.
        new SetQiao(new SetQiao.SetQiaoI() {
            @Override
            public void setQiao_I(int flag) {
                if (flag == 1) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CkyishangcheActivity.this, "操作成功，等待乘客应答", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        }).setQiao(order_id);
    }

    //设置乘客到达/行程开始状态
    private void setCarZt(String lng, String lat) {
        // On code 1 this opens TheTripActivity with the same order and user ids and finishes this
        // screen, so Back does not return here; other codes are ignored.
        SetCarOrderType setCarOrderType = new SetCarOrderType(new SetCarOrderType.SetCarOrderTypeI() {
            @Override
            public void setCarOrderType_I(int code, String msg) {
                if (code == 1) {
                    //进入行程
                    Intent intent = new Intent(CkyishangcheActivity.this, TheTripActivity.class);
                    intent.putExtra("order_id",order_id);
                    intent.putExtra("user_id",user_id);
                    startActivity(intent);
                    finish();
                }
            }
        });
        if (user_id != null) {
            // Type "2" marks the passenger as picked up and the trip as started, sending the
            // driver's current position.
            setCarOrderType.setCarOrderType(order_id, user_id, "2", lng, lat);
        }
    }

    @SuppressLint("MissingPermission")
    private void call(String user_phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
        // user_Phone is set only once the getCkPhone reply has arrived.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user_phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //获取乘客手机号
    private void getCkPhone() {
        // Only the getPhone callback is used; it stores the passenger's number for the call
        // button.
        GetOrderXq orderXq = new GetOrderXq(new GetOrderXq.GetOrderXqI() {
            @Override
            public void getOrderXq_I(String order_price, String start_place, String end_place, String complete_time, String avatar, String phone, String nickname) {
            }

            @Override
            public void getPhone(String user_phone) {
                user_Phone = user_phone;
            }
        });
        orderXq.orderXq("2", order_id);
    }

    //设置订单状态
    private void setOrderType(String order_id, String user_id, String type, String lng, String lat) {
        SetCarOrderType setCarOrderType = new SetCarOrderType(new SetCarOrderType.SetCarOrderTypeI() {
            @Override
            public void setCarOrderType_I(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CkyishangcheActivity.this, msg, Toast.LENGTH_SHORT).show();
                        if (type.equals("1") && code == 1) {
                            //取消订单成功
                            Intent intent = new Intent(CkyishangcheActivity.this, HomeActivity.class);
                            startActivity(intent);
                            CkyishangcheActivity.this.finish();
                        }
                    }
                });
            }
        });
        if (user_id != null) {
            setCarOrderType.setCarOrderType(order_id, user_id, type, lng, lat);
        }
    }

    //司机有未读消息
    private void weiDu() {
        // Only the string overload acts: code "1" switches the bell to the unread icon. Nothing in
        // this class switches it back, so it stays marked once set.
        IsWeidu isWeidu = new IsWeidu(new IsWeidu.IsWeiduI() {
            @Override
            public void isWeidu_I(WeiduEntity weiduEntity) {
            }

            @Override
            public void isWeidu_I(String code, String message) {
                if (code.equals("1")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            xiaoxi_ysc.setImageResource(R.mipmap.wdxiaoxi);
                        }
                    });
                }
            }
        });
        if (user_id != null) {
            isWeidu.isWeidu(user_id, lng, lat);
        }
    }

    //读取头像数据
    private void read() {
        // Private preferences file "userInfo"; the key is read once, in onCreate.
        SharedPreferences userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        //读取
        avatar = userInfo.getString("avatar", null);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // A failed fix returns early, leaving lng, lat and both markers unchanged and skipping
        // every poll below for that update.
        if (error != TencentLocation.ERROR_OK) {
            return;
        }
        double latitude = tencentLocation.getLatitude();
        double longitude = tencentLocation.getLongitude();
        tencentMap.setCenter(new LatLng(latitude, longitude));
        marker.setPosition(new LatLng(latitude, longitude));
        // Stored as strings for the request APIs; for example 30.5 becomes "30.5" through
        // String.valueOf(double).
        lng = String.valueOf(longitude);
        lat = String.valueOf(latitude);
        //获取桥上桥下
        getqiao();
        //获取订单详情
        getorderXq();
        //未读消息
        weiDu();
        //提交自己的位置
        postMyWz(lng, lat);
        //获取乘客位置
        getCkwz();
        //获取城市
        if (user_id != null) {
            getUserData();
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    protected void onDestroy() {
        // Stops location callbacks so no further polling or map updates happen after the activity
        // is destroyed.
        TencentLocationManager.getInstance(this).removeUpdates(this);
        super.onDestroy();
    }

    //获取用户信息
    private void getUserData() {
        GetUserData getUserData = new GetUserData(new GetUserData.GetUser() {
            @Override
            public void getCar_seat(String car_seat) {
            }

            @Override
            public void getIsDel(String isdel) {
            }

            @Override
            public void getUserType(String userType) {
                // User type "2" means the passenger cancelled: a toast is posted to the UI thread,
                // then the driver is sent to the home screen and this screen is finished.
                if(userType.equals("2")) {
                    //用户删单
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CkyishangcheActivity.this,"乘客已取消订单，请重新抢单",Toast.LENGTH_SHORT).show();
                        }
                    });
                    Intent intent = new Intent(CkyishangcheActivity.this,HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void getuser(UserData.DataBean dataBean) {
            }

            @Override
            public void getuser(String head, String nickname, String phone, String zhanghao_type, String code, final String city) {
                // The city is compared with the literal text "null", so a missing city from the
                // server is not shown in the title bar.
                if (!city.equals("null")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            city_choose_ysc.setText(city);
                        }
                    });
                }
            }
        });
        if (user_id != null) {
            getUserData.getUserData(user_id);
        }
    }

    //订单详情
    private void getorderXq() {
        // Runs once from onCreate and again on every fix, refreshing the passenger's avatar, name,
        // phone tail and rating; the user_phone value is shown after the phone-tail label as
        // received.
        CarQiangDanXq carQiangDanXq = new CarQiangDanXq(new CarQiangDanXq.CarQiangDanXqI() {
            @Override
            public void qiangDanXq_I(String id, String user_id, String start_place, String end_place, String make_time, String ride_status, String order_status, String user_phone, final String nickname, final String avatar, final String pf) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Picasso.get().load(avatar).into(touxiang_ysc);
                        name_ysc.setText(nickname);
                        sjh_ysc.setText("手机尾号：" + user_phone);
                        pingfen_ysc.setText("评分：" + pf);
                    }
                });
            }

            @Override
            public void pingjia(List<CarQiangDanXqEntity.DataBean.CommentBean> comment) {
            }
        });
        if (user_id != null) {
            carQiangDanXq.qiangDanXq(order_id, user_id);
        }
    }

    private void initView() {
        // Binds every view used by the click handler and callbacks; it must run before any
        // listener or request can touch these fields.
        headImg_ysc = findViewById(R.id.headImg_ysc);
        city_choose_ysc = findViewById(R.id.city_choose_ysc);
        xiaoxi_ysc = findViewById(R.id.xiaoxi_ysc);
        map_ysc = findViewById(R.id.map_ysc);
        aqzx_ysc = findViewById(R.id.aqzx_ysc);
        dianhua_ysc = findViewById(R.id.dianhua_ysc);
        touxiang_ysc = findViewById(R.id.touxiang_ysc);
        name_ysc = findViewById(R.id.name_ysc);
        sjh_ysc = findViewById(R.id.sjh_ysc);
        pingfen_ysc = findViewById(R.id.pingfen_ysc);
        xx = findViewById(R.id.xx);
        quxiao_ysc = findViewById(R.id.quxiao_ysc);
        btns = findViewById(R.id.btns);
        quxiao_ysc.setOnClickListener(this);
        dianhua_ysc.setOnClickListener(this);
        xiaoxi_ysc.setOnClickListener(this);
        //到达、出发
        cksc_ckysc = findViewById(R.id.cksc_ckysc);
        cksc_ckysc.setOnClickListener(this);
        //桥上
        qiaoshang = findViewById(R.id.qiaoshang);
        qiaoshang.setOnClickListener(this);
        //桥下
        qiaoxia = findViewById(R.id.qiaoxia);
        qiaoxia.setOnClickListener(this);
        //打开安全中心
        aqzx_ysc.setOnClickListener(this);
    }


    //获取乘客位置
    private void getCkwz() {
        // Flag 1 means a position was returned. The callback supplies (lat, lng) and setCkWz takes
        // (lng, lat), then builds LatLng(lat, lng), so the order comes back right: lat 30.5 and
        // lng 114.3 give LatLng(30.5, 114.3).
        GetShishiWz getYbWz = new GetShishiWz(new GetShishiWz.GetWzI() {
            @Override
            public void getWz_I(int flag, float lat, float lng) {
                if (flag == 1) {
                    setCkWz(lng, lat);
                }
            }
        });
        getYbWz.getWzxx("1", order_id);
    }

    //提交自己的位置
    private void postMyWz(String lng, String lat) {
        // Fire-and-forget: no callback is attached, so a failed post goes unnoticed here.
        PostMyWz post = new PostMyWz();
        post.postMyWzxx("1", order_id, lng, lat);
    }

    private void setCkWz(final float lng, final float lat) {
        // The marker is moved inside runOnUiThread, like the other view updates made from request
        // callbacks in this class.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                markerck.setPosition(new LatLng(lat, lng));
            }
        });
    }
}
