/*
 * Runs the home screen: a two-tab pager of ride fragments, a side drawer of account entries locked
 * closed, and a set of server lookups keyed by the user id saved in the "userInfo" preferences.
 * onCreate and onResume both call read() first, then start model requests whose callbacks return
 * to the UI through runOnUiThread. Tencent location updates arrive about every 10 seconds, refresh
 * lng/lat and repeat the getDp and weiDu lookups. A local broadcast carrying "forground" or
 * "background" switches the work status through setUserZt. The switch is skipped while the
 * server-reported status is "3". A one-off OkHttp request compares the installed version code with
 * the server's.
 */
package com.training.xdjc_demo.MVC.View.Home;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.squareup.picasso.Picasso;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.training.xdjc_demo.MVC.Entity.BannerEntity;
import com.training.xdjc_demo.MVC.Entity.CarHomeEntity;
import com.training.xdjc_demo.MVC.Entity.Urls;
import com.training.xdjc_demo.MVC.Entity.UserData;
import com.training.xdjc_demo.MVC.Entity.VersionCodeBean;
import com.training.xdjc_demo.MVC.Entity.WeiduEntity;
import com.training.xdjc_demo.MVC.Model.Check;
import com.training.xdjc_demo.MVC.Model.GetBanner;
import com.training.xdjc_demo.MVC.Model.GetDiaopei;
import com.training.xdjc_demo.MVC.Model.GetJxzCarOrder;
import com.training.xdjc_demo.MVC.Model.GetUserData;
import com.training.xdjc_demo.MVC.Model.GetUserState;
import com.training.xdjc_demo.MVC.Model.IsWeidu;
import com.training.xdjc_demo.MVC.Model.XgUserZt;
import com.training.xdjc_demo.MVC.MyApplication;
import com.training.xdjc_demo.MVC.Utility.PermissionsUtils;
import com.training.xdjc_demo.MVC.Utility.SoundPoolUtils;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.GuangGaoActivity;
import com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar.CkyishangcheActivity;
import com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar.PayPageActivity;
import com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar.TheTripActivity;
import com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar.WinActivity;
import com.training.xdjc_demo.MVC.View.Home.Car.FragmentCar.CarFragment;
import com.training.xdjc_demo.MVC.View.Home.CityCar.FragmentCityCar.CityCarFragment;
import com.training.xdjc_demo.MVC.View.Home.Messages.MessageActivity;
import com.training.xdjc_demo.MVC.View.LogIn.LogInActivity;
import com.training.xdjc_demo.MVC.View.Myself.MyExclusiveCodeActivity;
import com.training.xdjc_demo.MVC.View.Myself.MyMessageActivity;
import com.training.xdjc_demo.MVC.View.Myself.MyRecommendedPrizeActivity;
import com.training.xdjc_demo.MVC.View.Myself.MyWalletActivity;
import com.training.xdjc_demo.MVC.View.Myself.OrderActivity;
import com.training.xdjc_demo.MVC.View.Myself.RecruitActivity;
import com.training.xdjc_demo.MVC.View.Myself.SecurityCenterActivity;
import com.training.xdjc_demo.MVC.View.Myself.SelfServiceActivity;
import com.training.xdjc_demo.MVC.View.Myself.SettingActivity;
import com.training.xdjc_demo.MVC.View.NullActivity;
import com.training.xdjc_demo.MVC.View.SaoMaActivity;
import com.training.xdjc_demo.MVC.View.WebActivity;
import com.training.xdjc_demo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, TencentLocationListener {
    /**
     * Pager that holds the two fragments built in mViewPager(); mytab takes its labels from the
     * adapter's titles.
     */
    private ViewPager mViewPager;
    private TabLayout mytab;
    private ArrayList<String> mTitle;
    private ArrayList<Fragment> mFragment;
    /**
     * Static, so it keeps pointing at the label set by the most recent initView() call and
     * outlives that instance's other views.
     */
    public static TextView city_choose;
    /**
     * Login flag from read(). When false, the status, message and avatar clicks open the login
     * screen instead of acting.
     */
    private Boolean flag = false;
    /**
     * Status code delivered by getUserData(): "1", "2" and "3" map to the three status labels. "3"
     * blocks both the manual and the broadcast-driven status change. Null until the first answer
     * arrives.
     */
    private String nickname, avatar, userType;
    private LinearLayout home_zhuangtai, my_dingdan, my_qianbao, my_anquanzhongxin, my_shezhi,
            my_zizhufuwu, my_wdzsm;
    private String user_id;
    private ImageView headImg, home_xiaoxi, my_headImg, home_saoma;
    /**
     * Starts empty, but read() replaces it with null when no city has been saved, so later checks
     * test for null.
     */
    private String citys = "";
    private TextView my_name, home_dangqianzhuangtai;
    private ArrayList<CarHomeEntity.DataBean> carOrderList = new ArrayList<>();
    /**
     * Trip endpoints copied in by the getDaoHang_I callback of getIsCarOrder().
     */
    private String start_place, start_lng, start_lat, end_place, end_lng, end_lat;
    private DrawerLayout drawerLayout_home;
    private RelativeLayout my_tuijianyoujiang, my_zhaomuchezhu, my_youhuishangcheng;
    /**
     * Scanner helper tied to this activity; onClick configures it, and its result comes back
     * through onActivityResult.
     */
    private IntentIntegrator integrator = new IntentIntegrator(this);
    private SoundPoolUtils soundPoolUtils;
    private BroadcastReceiver bordcastReceiver;
    /**
     * Action the local receiver listens for. A sender must use LocalBroadcastManager and put
     * "forground" or "background" under the "TYPE" extra.
     */
    public static final String INTENT_BROADCAST = "android.intent.action.homeractivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), this.getResources().getColor(R.color.white));
        setContentView(R.layout.activity_home);
        String mPermissionList[] = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // The result callback only shows a toast when something is refused; nothing below waits
        // for or depends on the grant.
        PermissionsUtils.getInstance().chekPermissions(this, mPermissionList, permissionsResult);
        // Views are bound before anything else, because read-driven updates, the pager setup and
        // the callbacks all write to these views.
        initView();
        getImgGg();
        // Loads flag, user_id, avatar, nickname and city, which every check below depends on.
        read();
        // Created before location updates start, because weiDu callbacks, reached from
        // onLocationChanged, play sounds through it.
        soundPoolUtils = new SoundPoolUtils(this);
        //定位
        TencentLocationRequest request = TencentLocationRequest.create();
        // 10 000 ms between fixes at administrative-area level. Each successful fix reruns getDp
        // and weiDu, so while registered those requests repeat roughly every 10 seconds.
        request.setInterval(10 * 1000);
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        locationManager.requestLocationUpdates(request, this);
        // Builds the tabs; mViewPager and mytab must already be bound by initView.
        mViewPager();
        carOrderList = new ArrayList<>();
        if (flag) {
            Picasso.get().load(avatar).into(headImg);
            Picasso.get().load(avatar).into(my_headImg);
            my_name.setText(nickname);
        }
        // A null user_id means nobody is logged in, so no server lookups are made. Here weiDu
        // usually runs before the first location fix, so it sends null coordinates.
        if (user_id != null) {
            weiDu();
            isCheck();
            getUserData();
            if (citys != null){
                city_choose.setText(citys);
            }
        }
        // Runs once per creation, not on resume.
        requestVersionCode();
        //注册时，获取意图对象广播，然后创建意图对象实例,注册广播接收者避免接收其他
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        //filter这可以是系统支持的，也可以是自定义的
        filter.addAction(HomeActivity.INTENT_BROADCAST);
        // "forground" requests status "2" and "background" requests status "1". Both are
        // suppressed when userType is "3". While userType is still null (no server answer yet),
        // the change is sent anyway.
        bordcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getExtras().getString("TYPE");
                Log.e("HOME", data);
                if (data != null) {
                    if (data.equals("forground")) {
                        if (userType!=null){
                            if (!userType.equals("3")){
                                setUserZt("2");
                            }
                        }else{
                            setUserZt("2");
                        }
                    } else if (data.equals("background")) {
                        if (userType!=null){
                            if (!userType.equals("3")){
                                setUserZt("1");
                            }
                        }else{
                            setUserZt("1");
                        }
                    }
                }
            }
        };
        // Stays registered until onDestroy unregisters it with the same manager.
        localBroadcastManager.registerReceiver(bordcastReceiver,filter);
    }

    /**
     * Field initializer, so it already exists when onCreate hands it to chekPermissions. Granting
     * everything does nothing extra.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
        }

        @Override
        public void forbitPermissons() {
            Toast.makeText(HomeActivity.this, "您有权限未通过，将影响程序运行", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Asks the server for the latest unread item and plays a sound only once per new item id. The
     * last id heard is remembered in the "userNewsInfo" preferences. The unread icon is switched
     * on whenever a result arrives; tapping home_xiaoxi in onClick switches it back.
     */
    public void weiDu() {
        IsWeidu isWeidu = new IsWeidu(new IsWeidu.IsWeiduI() {
            @Override
            public void isWeidu_I(String code, String msg) {

            }

            @Override
            public void isWeidu_I(WeiduEntity weiduEntity) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //未读
                        SharedPreferences preferences = getSharedPreferences("userNewsInfo", MODE_PRIVATE);
                        String TxId = preferences.getString("TxId", "");
                        String GgId = preferences.getString("GgId", "");
                        // Only code "1" carries a result. Other codes still fall through to the
                        // icon change below.
                        if (weiduEntity.getCode().equals("1")) {
                            WeiduEntity.ResultBean bean = weiduEntity.getResult();
                            String type = bean.getType();
                            // String concatenation turns numeric ids into text. A null id becomes
                            // the text "null", which is then compared against the stored value.
                            String type_sec_id = "" + bean.getType_sec_id();
                            String type_three_id = "" + bean.getType_three_id();
                            String isPush = "" + bean.getIs_type();
                            SharedPreferences.Editor editor = preferences.edit();
                            // Type "2" also needs is_type "1". Example: stored TxId "5", server
                            // returns type "2", is_type 1, type_sec_id 7. Then "7" is saved and
                            // txsy plays. The next poll returning 7 matches and stays silent.
                            if (type.equals("2")) {
                                if (isPush.equals("1")) {
                                    if (!TxId.equals(type_sec_id) || TextUtils.isEmpty(TxId)) {
                                        editor.putString("TxId", type_sec_id);
                                        soundPoolUtils.show(R.raw.txsy);
                                        editor.commit();
                                    }
                                }
                            } else if (type.equals("3")) {
                                if (!GgId.equals(type_three_id) || TextUtils.isEmpty(GgId)) {
                                    editor.putString("GgId", type_three_id);
                                    soundPoolUtils.show(R.raw.xtsy);
                                    editor.commit();
                                }
                            }
                        }
                        home_xiaoxi.setImageResource(R.mipmap.wdxiaoxi);
                    }
                });
            }
        });
        // lng and lat are whatever the last successful fix stored, null before the first one.
        if (user_id != null) {
            isWeidu.isWeidu(user_id, lng, lat);
        }
    }

    /**
     * Registers callbacks for the user profile. The name line, the saved city, the status code and
     * label all come from here. setUserZt also calls it after a failed change so the label shows
     * the server's state again.
     */
    private void getUserData() {
        GetUserData getUserData = new GetUserData(new GetUserData.GetUser() {
            @Override
            public void getuser(UserData.DataBean dataBean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (flag) {
                            // Degree "1" shows the bare nickname; any other degree adds a second
                            // line "代理".
                            my_name.setText(dataBean.getNickname() + (dataBean.getDegree().equals("1") ? "" : "\n 代理"));
                        }
                    }
                });
            }

            @Override
            public void getuser(String sx, String qq, String txh, String tsm, String zzkh, final String city) {
                // Saves the server's city with the current avatar so the next read() shows it in
                // city_choose.
                if (city!=null){
                    write(avatar,city);
                }
            }

            @Override
            public void getUserType(final String type) {
                // Assigned on the callback's thread before the UI post. The receiver and
                // zhuangtaixz read it later on the main thread.
                userType = type;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (type.equals("1")){
                            home_dangqianzhuangtai.setText("休息中");
                        }else if (type.equals("2")){
                            home_dangqianzhuangtai.setText("听单中");
                        }else if (type.equals("3")){
                            home_dangqianzhuangtai.setText("接单中");
                        }
                    }
                });
            }

            @Override
            public void getCar_seat(String id) {
            }

            @Override
            public void getIsDel(String del) {
                del.equals("1");
            }
        });
        if (user_id != null) {
            getUserData.getUserData(user_id);
        }
    }

    //查询进行中的订单，有则跳转到对应页面
    private void getIsCarOrder() {
        // Looks up an order in progress and jumps to the matching screen. Only http_flag 1 with
        // order_status "2" navigates. ride_status "1" opens CkyishangcheActivity, "2"
        // TheTripActivity, "3" PayPageActivity and "0" WinActivity, which also gets ck_id. Any
        // other status stays on home.
        GetJxzCarOrder getJxzOrder = new GetJxzCarOrder(new GetJxzCarOrder.GetJxzCarOrderI() {
            @Override
            public void getJxzCarOrder_I(final int http_flag, final @Nullable String _order_id, final @Nullable String user_username, @Nullable final String user_phone, @Nullable final String user_head, @Nullable final String user_pf, final @Nullable String ride_status, @Nullable final String order_status, final String ck_id) {
                if (http_flag == 1) {
                    Log.e("ride_status???", _order_id);
                    if (order_status.equals("2")) {
                        if (ride_status.equals("1")) {
                            Intent intent = new Intent(HomeActivity.this, CkyishangcheActivity.class);
                            intent.putExtra("order_id", _order_id);
                            intent.putExtra("user_id", user_id);
                            intent.putExtra("userName", user_username);
                            intent.putExtra("userPhone", user_phone);
                            intent.putExtra("userAvatar", user_head);
                            intent.putExtra("userPf", user_pf);
                            startActivity(intent);
                            // finish() takes home off the back stack, so leaving the trip screen
                            // does not return here.
                            finish();
                        } else if (ride_status.equals("2")) {
                            Intent intent = new Intent(HomeActivity.this, TheTripActivity.class);
                            intent.putExtra("order_id", _order_id);
                            intent.putExtra("user_id", user_id);
                            intent.putExtra("userName", user_username);
                            intent.putExtra("userPhone", user_phone);
                            intent.putExtra("userAvatar", user_head);
                            intent.putExtra("userPf", user_pf);
                            startActivity(intent);
                            finish();
                        } else if (ride_status.equals("3")) {
                            Intent intent = new Intent(HomeActivity.this, PayPageActivity.class);
                            intent.putExtra("order_id", _order_id);
                            intent.putExtra("user_id", user_id);
                            intent.putExtra("userName", user_username);
                            intent.putExtra("userPhone", user_phone);
                            intent.putExtra("userAvatar", user_head);
                            intent.putExtra("userPf", user_pf);
                            startActivity(intent);
                            finish();
                        } else if (ride_status.equals("0")) {//中奖
                            Intent intent = new Intent(HomeActivity.this, WinActivity.class);
                            intent.putExtra("order_id", _order_id);
                            intent.putExtra("ck_id", ck_id);
                            intent.putExtra("user_id", user_id);
                            intent.putExtra("userName", user_username);
                            intent.putExtra("userPhone", user_phone);
                            intent.putExtra("userAvatar", user_head);
                            intent.putExtra("userPf", user_pf);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void getDaoHang_I(final String start_place, final String start_lng, final String start_lat, final String end_place, final String end_lng, final String end_lat) {
                // Only stores the endpoints; no navigation happens from this callback.
                HomeActivity.this.start_place = start_place;
                HomeActivity.this.start_lng = start_lng;
                HomeActivity.this.start_lat = start_lat;
                HomeActivity.this.end_place = end_place;
                HomeActivity.this.end_lng = end_lng;
                HomeActivity.this.end_lat = end_lat;
            }
        });
        if (user_id != null) {
            getJxzOrder.getJxzOrder(user_id);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionsUtils decide the outcome and call permissionsResult.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Overload for the "userInfo" store; the long overload below writes a different file. commit()
     * writes synchronously, so a following read() sees the new values.
     */
    private void write(String avatar, String city) {
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putString("avatar", avatar);
        editor.putString("city", city);
        editor.commit();
    }

    /**
     * Called with the field user_id on every location fix. On http_flag 1 it opens WinActivity
     * with the user_id the server sent back, not the field. Unlike getIsCarOrder it does not
     * finish home.
     */
    private void getDp(String userid) {
        GetDiaopei getDiaopei = new GetDiaopei(new GetDiaopei.GetDiaopeiI() {
            @Override
            public void getDiaopei_I(final int http_flag, final String order_id, final String user_id, final String user_username,final String user_phone, final String user_head, final String user_pf, final String ck_id) {
                if (http_flag == 1) {//中奖
                    Intent intent = new Intent(HomeActivity.this, WinActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("userName", user_username);
                    intent.putExtra("userPhone", user_phone);
                    intent.putExtra("userAvatar", user_head);
                    intent.putExtra("userPf", user_pf);
                    intent.putExtra("ck_id",ck_id);
                    startActivity(intent);
                }
            }
        });
        if (userid != null) {
            getDiaopei.getDiaopei(userid);
        }
    }

    //判断是否需要刷新城市
    private void isCheck() {
        // Only http_flag 2 acts. It rewrites the saved city with the value read() loaded, so the
        // stored entry is refreshed without changing it. msg, overtime and rz are not used.
        Check check = new Check(new Check.GetCheck() {
            @Override
            public void check(final int http_flag, String msg, int overtime, int rz) {
                if (http_flag == 2) {//刷新
                    write(avatar,citys);
                }
            }
        });
        if (user_id != null) {
            check.getCheck(user_id);
        }
    }

    private void mViewPager() {
        mTitle = new ArrayList<>();
        mTitle.add("城际专车");
        mTitle.add("专车");
        mFragment = new ArrayList<>();
        CityCarFragment cityCarFragment = new CityCarFragment();
        CarFragment carFragment = new CarFragment();
        mFragment.add(cityCarFragment);
        mFragment.add(carFragment);
        // The adapter hands out the instances held in mFragment, so position 0 is CityCarFragment
        // and 1 is CarFragment. The titles line up by index.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }
        });
        mytab.setupWithViewPager(mViewPager);
        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        mViewPager.setOffscreenPageLimit(2);
        // Starts on the second tab. The change listener is added afterwards, so this initial
        // selection posts nothing.
        mViewPager.setCurrentItem(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Switching to page 0 posts the String "sss" on the default EventBus for any
                // String subscriber.
                if (i == 0) {
                    EventBus.getDefault().post("sss");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Absent keys come back as null (or false for "login"). A null user_id is treated as logged
     * out by every method here.
     */
    private void read() {
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        flag = userInfo.getBoolean("login", false);
        nickname = userInfo.getString("nickname", null);
        avatar = userInfo.getString("avatar", null);
        user_id = userInfo.getString("id", null);
        citys = userInfo.getString("city", null);
    }

    private void initView() {
        headImg = (ImageView) findViewById(R.id.headImg);
        home_dangqianzhuangtai = (TextView) findViewById(R.id.home_dangqianzhuangtai);
        home_zhuangtai = (LinearLayout) findViewById(R.id.home_zhuangtai);
        city_choose = (TextView) findViewById(R.id.city_choose);
        home_xiaoxi = (ImageView) findViewById(R.id.home_xiaoxi);
        mytab = (TabLayout) findViewById(R.id.mytab);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);

        my_headImg = (ImageView) findViewById(R.id.my_headImg);
        my_name = (TextView) findViewById(R.id.my_name);
        my_dingdan = (LinearLayout) findViewById(R.id.my_dingdan);
        my_qianbao = (LinearLayout) findViewById(R.id.my_qianbao);
        my_anquanzhongxin = (LinearLayout) findViewById(R.id.my_anquanzhongxin);
        my_shezhi = (LinearLayout) findViewById(R.id.my_shezhi);
        my_zizhufuwu = (LinearLayout) findViewById(R.id.my_zizhufuwu);
        my_tuijianyoujiang = (RelativeLayout) findViewById(R.id.my_tuijianyoujiang);
        my_zhaomuchezhu = (RelativeLayout) findViewById(R.id.my_zhaomuchezhu);
        my_youhuishangcheng = (RelativeLayout) findViewById(R.id.my_youhuishangcheng);

        headImg.setOnClickListener(this);
        home_zhuangtai.setOnClickListener(this);
        home_xiaoxi.setOnClickListener(this);
        my_headImg.setOnClickListener(this);
        my_name.setOnClickListener(this);
        my_dingdan.setOnClickListener(this);
        my_qianbao.setOnClickListener(this);
        my_anquanzhongxin.setOnClickListener(this);
        my_shezhi.setOnClickListener(this);
        my_zizhufuwu.setOnClickListener(this);
        my_tuijianyoujiang.setOnClickListener(this);
        my_zhaomuchezhu.setOnClickListener(this);
        my_youhuishangcheng.setOnClickListener(this);

        drawerLayout_home = (DrawerLayout) findViewById(R.id.drawerLayout_home);
        // Locked closed disables the edge swipe, so the drawer opens only through the headImg
        // click in onClick, which requires flag.
        drawerLayout_home.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout_home.setOnClickListener(this);

        home_saoma = (ImageView) findViewById(R.id.home_saoma);
        home_saoma.setOnClickListener(this);

        my_wdzsm = (LinearLayout) findViewById(R.id.my_wdzsm);
        my_wdzsm.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading picks up changes made by other screens, such as logging in or a city written
        // by getUserData.
        read();
        if (user_id != null) {
            // Both onCreate and onResume run on first launch, so weiDu, isCheck and getUserData
            // are requested twice then. getIsCarOrder and getState run only from here.
            getIsCarOrder();
            weiDu();
            isCheck();
            getState();
            getUserData();
        }
        // Unlike onCreate, the city is shown here even when user_id is null.
        if (citys != null){
            city_choose.setText(citys);
        }
        if (flag) {
            Picasso.get().load(avatar).into(headImg);
            Picasso.get().load(avatar).into(my_headImg);
            my_name.setText(nickname);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Requests banner group 3. The first image is shown as a popup only while
     * MyApplication.isShowDialog is true and the list is not empty.
     */
    private void getImgGg() {
        //获取广告
        GetBanner getBanner = new GetBanner(new GetBanner.GetBannerI() {
            @Override
            public void getBanner_I(final List<BannerEntity.DataBean> img_array) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (MyApplication.isShowDialog && !img_array.isEmpty()) {
                            getGuangGao(img_array.get(0).getImg(), img_array.get(0).getUrl());
                        }
                    }
                });
            }
        });
        getBanner.getBanner(3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Status, messages and avatar are the only handlers gated on flag. The drawer entries
            // below are reached only after the avatar click opened the drawer.
            case R.id.home_zhuangtai:
                if (flag) {
                    zhuangtaixz();
                } else {
                    startActivity(new Intent(HomeActivity.this, LogInActivity.class));
                }
                break;
            case R.id.home_xiaoxi:
                if (flag) {
                    // Resets the unread icon that weiDu set, before opening the message list.
                    home_xiaoxi.setImageResource(R.mipmap.xiaoxi);
                    startActivity(new Intent(HomeActivity.this, MessageActivity.class));
                } else {
                    startActivity(new Intent(HomeActivity.this, LogInActivity.class));
                }
                break;
            case R.id.headImg:
                if (flag) {
                    drawerLayout_home.openDrawer(Gravity.LEFT, true);
                } else {
                    startActivity(new Intent(HomeActivity.this, LogInActivity.class));
                }
                break;
            case R.id.my_headImg:
                // Avatar and name both open the same profile screen with the current user_id.
                Intent intent = new Intent(HomeActivity.this, MyMessageActivity.class);
                intent.putExtra("user_id", user_id);
                startActivity(intent);
                break;
            case R.id.my_name:
                Intent intent2 = new Intent(HomeActivity.this, MyMessageActivity.class);
                intent2.putExtra("user_id", user_id);
                startActivity(intent2);
                break;
            case R.id.my_dingdan:
                Intent intent3 = new Intent(HomeActivity.this, OrderActivity.class);
                intent3.putExtra("user_id", user_id);
                startActivity(intent3);
                break;
            case R.id.my_qianbao:
                Intent intent4 = new Intent(HomeActivity.this, MyWalletActivity.class);
                intent4.putExtra("user_id", user_id);
                startActivity(intent4);
                break;
            case R.id.my_anquanzhongxin:
                startActivity(new Intent(HomeActivity.this, SecurityCenterActivity.class));
                break;
            case R.id.my_shezhi:
                startActivity(new Intent(HomeActivity.this, SettingActivity.class));
                break;
            case R.id.my_zizhufuwu:
                Intent intent7 = new Intent(HomeActivity.this, SelfServiceActivity.class);
                intent7.putExtra("user_id", user_id);
                startActivity(intent7);
                break;
            case R.id.my_tuijianyoujiang:
                tuijian();
                break;
            case R.id.my_zhaomuchezhu:
                Intent intent9 = new Intent(HomeActivity.this, RecruitActivity.class);
                intent9.putExtra("user_id", user_id);
                startActivity(intent9);
                break;
            case R.id.my_youhuishangcheng:
                startActivity(new Intent(HomeActivity.this, NullActivity.class));
                break;
            case R.id.my_wdzsm:
                Intent intent11 = new Intent(HomeActivity.this, MyExclusiveCodeActivity.class);
                intent11.putExtra("user_id", user_id);
                startActivity(intent11);
                break;
            // Launches the scanner restricted to QR codes. The outcome comes back through
            // onActivityResult.
            case R.id.home_saoma:
                //设置所扫描的条码类型，ALL_CODE_TYPES表示可扫描所有类型，["QR_CODE"]表示只扫描二维码
                integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                // 设置自定义扫描的Activity
                integrator.setCaptureActivity(SaoMaActivity.class);
                // 设置提示语
                integrator.setPrompt("扫描二维码加好友");
                // 使用后置摄像头
                integrator.setCameraId(0);
                // 扫描成功后是否产生蜂鸣
                integrator.setBeepEnabled(true);
                // 是否保存扫描成功的二维码
                integrator.setBarcodeImageEnabled(true);
                // 打开摄像头开始扫描
                integrator.initiateScan();
                break;
        }
    }

    //接收二维码返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // parseActivityResult returns null for request codes that do not belong to the
            // integrator, so other results are ignored here.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                String code = result.getContents();
                // The scanned text is passed unchanged under "result".
                Intent intent = new Intent(HomeActivity.this, WebActivity.class);
                intent.putExtra("result", code);
                startActivity(intent);
            }
        }
    }

    /**
     * Kept in a field so onDestroy can dismiss the banner popup if it is still showing.
     */
    Dialog dialog;

    private void getGuangGao(String img, final String url) {
        // Cleared before showing, so the popup appears at most once until something sets the flag
        // again.
        MyApplication.isShowDialog = false;
        dialog = new Dialog(HomeActivity.this, R.style.fullscreen_dialog);
        View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.home_guanggao, null, false);
        //关闭
        View close = view.findViewById(R.id.iv_alert_ad_close);
        //图片
        ImageView img_gg = (ImageView) view.findViewById(R.id.iv_alert_ad_content);
        // Picasso loads into the view asynchronously; the dialog may show before the image
        // arrives.
        Picasso.get().load(img).into(img_gg);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        img_gg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //跳转
                if (!url.equals("")) {
                    // An empty url makes the image click do nothing. The dialog stays open behind
                    // the opened page.
                    Intent intent = new Intent(HomeActivity.this, GuangGaoActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });

        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Both dimensions match the parent so the full-screen style covers the window.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;

        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Opens a two-button chooser: the positive button sends tjxx "1" and the negative sends tjxx
     * "2" to the same recommendation screen.
     */
    public void tuijian() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请选择推荐");
        builder.setPositiveButton("乘客", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(HomeActivity.this, MyRecommendedPrizeActivity.class);
                intent.putExtra("tjxx", "1");
                startActivity(intent);
            }
        });
        builder.setNegativeButton("司机", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(HomeActivity.this, MyRecommendedPrizeActivity.class);
                intent.putExtra("tjxx", "2");
                startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void zhuangtaixz() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请选择当前状态");
        builder.setPositiveButton("听单中", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Comparing with the literal first also covers a null userType, which then allows
                // the change.
                if ("3".equals(userType)){
                    Toast.makeText(HomeActivity.this, "接单中，不可更改状态", Toast.LENGTH_SHORT).show();
                }else{
                    // Positive chooses status "2" and negative status "1", matching the labels in
                    // getUserType.
                    setUserZt("2");
                }
            }
        });
        builder.setNegativeButton("休息中", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ("3".equals(userType)){
                    Toast.makeText(HomeActivity.this, "接单中，不可更改状态", Toast.LENGTH_SHORT).show();
                }else{
                    setUserZt("1");
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows a dialog that cannot be cancelled. Its button enforces a 20-minute rest before
     * dismissal, with the start time kept in "fatiguePeriod" so it survives restarts. The first
     * press (stored 0) saves the current time. Later presses compare whole minutes elapsed. A
     * negative stored time matches neither branch.
     */
    private void isFplDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        final View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.pljc_dialog, null);
        builder.setView(view);
        //不可点击空白部分反回
        builder.setCancelable(false);
        final Button qd_btn = (Button) view.findViewById(R.id.qd_fpl);
        final AlertDialog dialog = builder.create();
        dialog.show();
        qd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long time = readTime();
                if (time == 0){
                    write(System.currentTimeMillis());
                    Toast.makeText(HomeActivity.this, "休息20分钟后可关闭", Toast.LENGTH_SHORT).show();
                }else if (time > 0){
                    //相隔时间
                    long diffence = (System.currentTimeMillis() - time)/(60*1000);
                    // Integer division floors. With start t, a press at t + 19.9 min gives 19 and
                    // keeps the dialog; a press at t + 25 min gives 25, stores 0 and dismisses.
                    if (diffence >= 20){
                        write(0);
                        dialog.dismiss();
                    }else{
                        Toast.makeText(HomeActivity.this, "请休息20分钟", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * A stored 0 means no rest period is running; readTime also returns 0 when nothing was saved.
     */
    private void write(long time) {
        SharedPreferences userInfo = getSharedPreferences("fatiguePeriod", MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putLong("time", time);
        long currentTime = System.currentTimeMillis();
        editor.commit();
    }

    private long readTime(){
        SharedPreferences userInfo = getSharedPreferences("fatiguePeriod", MODE_PRIVATE);
        long time = userInfo.getLong("time", 0);
        return time;
    }


    /**
     * Sends the requested status for user_id and shows the server's message either way. It is
     * skipped when user_id or type is null.
     */
    private void setUserZt(final String type) {
        XgUserZt xgUserZt = new XgUserZt(new XgUserZt.XgUserZtI() {
            @Override
            public void xgUserZt_I(final int http_flag, final String http_msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the label follows the requested type: "1" is the resting
                        // label, anything else the listening label.
                        if (http_flag == 1 && type.equals("1")){
                            home_dangqianzhuangtai.setText("休息中");
                        }else if (http_flag == 1){
                            home_dangqianzhuangtai.setText("听单中");
                        }else{
                            //未能更改：显示服务器上的状态
                            getUserData();
                        }
                        // Concatenation makes a null message show as "null" instead of throwing.
                        Toast.makeText(HomeActivity.this, ""+http_msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        if (user_id != null && type != null){
            xgUserZt.xgUserZt(user_id,type);
        }
    }


    /**
     * http_flag 2 opens the rest dialog on the UI thread. Because this runs on every resume, each
     * qualifying resume shows another dialog.
     */
    private void getState(){
        GetUserState getUserState = new GetUserState(new GetUserState.GetState() {
            @Override
            public void state(final int http_flag, String http_msg) {
                if (http_flag == 2){
                    //弹窗提示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isFplDialog();
                        }
                    });
                }
            }
        });
        if (user_id != null){
            getUserState.getState(user_id);
        }
    }

    /**
     * Text forms of the last good fix. They are null until onLocationChanged succeeds once and are
     * not cleared on later errors.
     */
    private String lng, lat;

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Every failed update shows a toast, so a denied permission produces one roughly every 10
        // seconds.
        if (error == TencentLocation.ERROR_OK) {
            double longitude = tencentLocation.getLongitude();
            double latitude = tencentLocation.getLatitude();
            lng = String.valueOf(longitude);
            lat = String.valueOf(latitude);
            if (user_id != null) {
                // getDp and weiDu only send when user_id is set; coordinates update either way.
                getDp(user_id);
                weiDu();
            }
        } else {
            Toast.makeText(this, "请检查您的定位权限是否开启", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    //请求版本号请求
    public void requestVersionCode() {
        // Both the whole call and the read are capped at 5 seconds. enqueue delivers on an OkHttp
        // worker thread, so any UI work must be posted back.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(Urls.url_Update).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A failed network call is ignored. Malformed JSON returns from the catch before
                // the UI post, so neither case shows anything.
                String json = response.body().string();
                Log.e("Lxx", json);
                Gson gson = new Gson();
                final VersionCodeBean versionCodeBean;
                try {
                    versionCodeBean = gson.fromJson(json, VersionCodeBean.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int versionCode_app = getVersionCode();  //获取当前版本号
                        VersionCodeBean.DataBean data = versionCodeBean == null ? null : versionCodeBean.getData();
                        try {
                            // Prompts when the server code differs from the installed one and
                            // an_status is 0. Example: installed 12, an "13", an_status "0" shows
                            // the dialog; an "12" does not. Because it tests inequality, a lower
                            // server number also prompts.
                            if (data != null && versionCode_app != Integer.valueOf(data.getAn()) && Integer.valueOf(data.getAn_status()) == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                                // The dialog has no buttons and cannot be cancelled.
                                builder.setCancelable(false);
                                builder.setMessage("发现新版本请去应用商店下载~~~");
                                builder.create().show();
                            }
                        } catch (NumberFormatException e) {
                            //版本号不是数字：不提示
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取 versionCode   返回0为异常
     *
     * @return int
     */
    public synchronized int getVersionCode() {
        int code = 0;
        try {
            // versionCode comes from this package's own PackageInfo; any exception leaves 0, which
            // then never equals a real server code.
            code = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    @Override
    protected void onDestroy() {
        // Stops the 10-second updates so the manager no longer calls back into this destroyed
        // activity.
        TencentLocationManager.getInstance(this).removeUpdates(this);
        super.onDestroy();
        // Must use the same LocalBroadcastManager instance the receiver was registered with in
        // onCreate.
        LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(bordcastReceiver);
        // Dismissing an open popup avoids leaking its window past the activity.
        if (dialog!=null){
            dialog.dismiss();
        }
    }

}
