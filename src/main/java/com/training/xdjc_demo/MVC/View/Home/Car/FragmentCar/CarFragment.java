/*
 * Lists car orders near the driver's current location under a clickable banner carousel, and plays
 * a sound when new orders appear. Login state comes from the "userInfo" preferences, read in
 * onCreateView and in every onResume. While the fragment is resumed, Tencent location fires every
 * 5 seconds. Each good fix stores lat/lng and resolves the city name. When a user id is stored, it
 * also refreshes car orders and the city-order badge, checks for a dispatched order, and checks
 * the fatigue state. Tapping an order, which only works when logged in, runs an account check,
 * then a certification check, before the details screen opens.
 */
package com.training.xdjc_demo.MVC.View.Home.Car.FragmentCar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.training.xdjc_demo.MVC.Adapters.CarOrderAdapter;
import com.training.xdjc_demo.MVC.Entity.BannerEntity;
import com.training.xdjc_demo.MVC.Entity.CarHomeEntity;
import com.training.xdjc_demo.MVC.Entity.CityCarEntity;
import com.training.xdjc_demo.MVC.Entity.UserData;
import com.training.xdjc_demo.MVC.Model.Check;
import com.training.xdjc_demo.MVC.Model.GetBanner;
import com.training.xdjc_demo.MVC.Model.GetCarOrder;
import com.training.xdjc_demo.MVC.Model.GetCity;
import com.training.xdjc_demo.MVC.Model.GetCityCarOrder;
import com.training.xdjc_demo.MVC.Model.GetDiaopei;
import com.training.xdjc_demo.MVC.Model.GetUserData;
import com.training.xdjc_demo.MVC.Model.GetUserState;
import com.training.xdjc_demo.MVC.View.GuangGaoActivity;
import com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar.DetailsActivity;
import com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar.WinActivity;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.MVC.View.Home.RlsbActivity;
import com.training.xdjc_demo.MVC.View.LogIn.CertificationActivityLxxG;
import com.training.xdjc_demo.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Network callbacks may arrive off the UI thread, so each one checks getActivity() and posts view
 * changes through runOnUiThread.
 */
public class CarFragment extends Fragment {

    /**
     * Pull-to-refresh list of car orders; load-more is turned off in onCreateView.
     */
    private XRecyclerView xrv_carF;

    /**
     * Bound to carOrderList, so replacing that list and calling notifyDataSetChanged is how the
     * rows change.
     */
    private CarOrderAdapter adapter;

    //存放订单list
    private ArrayList<CarHomeEntity.DataBean> carOrderList = new ArrayList<>();

    /**
     * Longitude as a string from the last good location fix; it stays null until the first fix, so
     * fetches that need it are skipped before then.
     */
    private String lng;//经度

    private String lat;//纬度

    /**
     * Read from the "login" preference, defaulting to false; order clicks are ignored while it is
     * false.
     */
    private Boolean flag=false;//是否登录

    /**
     * Set only by the getUserType callback in isFenHao; getCheck treats "1" as resting and "2" as
     * able to take orders.
     */
    private String userType;//是否是空闲状态

    /**
     * Read from the "id" preference; null when no id is stored, which blocks every order fetch and
     * the refresh.
     */
    private String user_id;

    //轮播图
    private Banner car_banner;

    /**
     * Image URLs in the same order as arrlist, so a banner click position indexes both lists.
     */
    private ArrayList<String> list_path = new ArrayList<>();

    /**
     * Banner entries from the last response; they supply the click-through url for each position.
     */
    private ArrayList<BannerEntity.DataBean> arrlist = new ArrayList<>();

    /**
     * Placeholder image, shown only when the car order list comes back empty.
     */
    private ImageView carKong;//无订单时显示

    /**
     * Counts sounds played for the current growth of the car order list; -9999 marks a latched
     * size (see getCarorder).
     */
    private int carts=0;

    /**
     * Same counter as carts, but for the city order list.
     */
    private int citycarts=0;

    /**
     * Latched car order count; -1 means nothing is latched, so any non-empty list counts as new.
     */
    private int carsize=-1;

    /**
     * Latched city order count; -1 means nothing is latched.
     */
    private int citycarsize=-1;

    /**
     * Built in onCreateView with up to 5 streams; it plays the new-order sound loaded into
     * soundId.
     */
    private SoundPool soundPool;

    private int soundId;

    /**
     * Kept so onPause removes the same listener that onResume registered.
     */
    private TencentLocationListener locationListener;

    /**
     * Remembered so a fatigue dialog that is already showing is not stacked again by the next
     * location fix.
     */
    private AlertDialog fplDialog;//疲劳驾驶提示框
    /**
     * read() runs before anything else so that user_id and flag are set for the initial fetch and
     * the click handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        read();
        View view = inflater.inflate(R.layout.fragment_car, container, false);
        //初始化
        initView(view);
        //获取轮播图图片
        getBannerTu();
        //轮播图监听
        car_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banners whose url is empty do nothing when tapped; the others open the ad screen
                // with that url.
                if(!arrlist.get(position).getUrl().equals("")){
                    Intent intent = new Intent(getActivity(), GuangGaoActivity.class);
                    intent.putExtra("url",arrlist.get(position).getUrl());
                    startActivity(intent);
                }
            }
        });
        //适配器的初始化
        adapter = new CarOrderAdapter(getActivity(), carOrderList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        xrv_carF.setLayoutManager(manager);
        xrv_carF.setAdapter(adapter);
        // Fields outlive the view, so a recreated view can fetch at once with the last fix; on
        // first creation lat/lng are null and the first location fix does the fetch.
        if(user_id!=null&&lat!=null&&lng!=null){
            getCarorder();
        }

        SoundPool.Builder builder = new SoundPool.Builder();
        //传入音频数量
        builder.setMaxStreams(5);
        //AudioAttributes是一个封装音频各种属性的方法
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        //设置音频流的合适的属性
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
        //加载一个AudioAttributes
        builder.setAudioAttributes(attrBuilder.build());
        soundPool = builder.build();
        // The returned id is what every later play call uses for the new-order sound.
        soundId = soundPool.load(getActivity(), R.raw.ddll, 1);

        // Only pull-down refresh is used; the list is never paged.
        xrv_carF.setLoadingMoreEnabled(false);
        xrv_carF.setPullRefreshEnabled(true);
        xrv_carF.setLoadingMoreProgressStyle(13);
        xrv_carF.setRefreshProgressStyle(4);

        xrv_carF.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if(user_id!=null){
                    // Waits 2000 ms before refreshing. getCarorder is asynchronous, so its own
                    // callback redraws the list once data arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!TextUtils.isEmpty(lat)&&!TextUtils.isEmpty(lng)){
                                //网络请求汽车订单
                                getCarorder();
                            }
                            adapter.notifyDataSetChanged();
                            xrv_carF.refreshComplete();

                        }
                    }, 2000);


                }else{
                    // Logged-out users get a prompt, and refreshComplete stops the spinner, which
                    // would otherwise keep turning.
                    Toast.makeText(getActivity(), "请先点击头像进行登录", Toast.LENGTH_SHORT).show();
                    xrv_carF.refreshComplete();
                }

            }

            @Override
            public void onLoadMore() {

            }
        });


        //轮播图
        car_banner.setBannerStyle(1);
        //设置图片加载器
        car_banner.setImageLoader(new MyLoader());
        //设置动画样式，这里是默认
        car_banner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔
        car_banner.setDelayTime(3000);
        // With a 3000 ms delay, the banner advances every 3 seconds once start() is called in
        // getBannerTu.
        car_banner.isAutoPlay(true);
        car_banner.setIndicatorGravity(6);

        // Clicks only do something when the stored login flag is true; isFenHao then runs the
        // account and certification checks.
        adapter.setItemClick(new CarOrderAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                if(flag==true){
                    isFenHao(position);
                }
            }
        });

        return view;
    }


    /**
     * A state of 2 opens the fatigue-driving dialog on the UI thread; any other state does
     * nothing. It runs on every location fix.
     */
    private void getState(){
        new GetUserState(new GetUserState.GetState() {
            @Override
            public void state(int state,String dp) {
                if(getActivity()==null){
                    return;
                }
                if(state==2){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isFplDialog();
                        }
                    });

                }
            }
        }).getState(user_id);
    }

    /**
     * The isShowing guard matters because getState runs every 5 seconds. The dialog can't be
     * cancelled from outside, so only its button closes it.
     */
    private void isFplDialog(){
        if(fplDialog!=null&&fplDialog.isShowing()){
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pljc_dialog,null);
        Button button = view.findViewById(R.id.qd_fpl);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        fplDialog = dialog;
        dialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Resolves the city name from the coordinates, shows it in HomeActivity's city label when that
     * label exists, and saves it to preferences.
     */
    private void getMycity(String lng,String lat){
        new GetCity(new GetCity.GetCityI() {
            @Override
            public void getCity_I(final String cityqu) {
                if(getActivity()==null){
                    return;
                }
                if(HomeActivity.city_choose!=null){
                    FragmentActivity activity = getActivity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HomeActivity.city_choose.setText(cityqu);
                        }
                    });
                }

                // Runs on the callback's thread after the detach check; commit writes
                // synchronously.
                write(cityqu);
            }
        }).getCity(lng,lat);
    }

    /**
     * Uses the same sound rules as getCarorder, but with the city counters. It only toggles the
     * cityDian badge in the host activity and never fills the list.
     */
    private void getCityOrder(){
        new GetCityCarOrder(new GetCityCarOrder.IGetList() {
            @Override
            public void getList_I(List<CityCarEntity.DataBean> order_list) {
                if(getActivity()==null){
                    return;
                }
                // Example: citycarsize -1 and 2 orders gives a sound on three fixes in a row
                // (citycarts 1, 2, 3). On the fourth fix, 2 is latched and citycarts becomes
                // -9999, so the same 2 orders stay silent. A list larger than the latched size
                // passes this test again and plays on each such fix.
                if(order_list.size()!=0&&citycarsize<order_list.size()){
                    if(citycarts<3){
                        citycarts++;
                        soundPool.play(soundId, 1, 1, 10, 0, 1);
                    }else{
                        citycarsize=order_list.size();
                        citycarts=-9999;
                    }
                }else{
                    // An empty list, or one smaller than the latched size, clears the latch so the
                    // next non-empty list counts as new.
                    if(order_list.size()==0){
                        citycarts=0;
                        citycarsize=-1;
                    }else if(citycarsize>order_list.size()){
                        citycarsize=-1;
                        citycarts=0;
                    }
                }
                if(order_list.size()!=0){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The badge is looked up in the host activity's layout, not in this
                            // fragment's view.
                            RelativeLayout view = getActivity().findViewById(R.id.cityDian);
                            view.setVisibility(View.VISIBLE);
                        }
                    });
                }else{
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout view = getActivity().findViewById(R.id.cityDian);
                            view.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        }).getData(user_id);
    }

    /**
     * Saves the city under "city" in the same "userInfo" file that read() uses.
     */
    private void write(String city){
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("userInfo",Context.MODE_PRIVATE).edit();
        editor.putString("city",city);
        editor.commit();
    }

    /**
     * setImages runs on the callback thread; only start() is posted to the UI thread.
     */
    private void getBannerTu(){
        new GetBanner(new GetBanner.GetBannerI() {
            @Override
            public void getBanner_I(List<BannerEntity.DataBean> list) {
                if(getActivity()==null){
                    return;
                }
                // Both lists are rebuilt together so banner click positions stay in step with the
                // images.
                arrlist.clear();
                arrlist.addAll(list);
                list_path.clear();
                for(int i=0;i<list.size();i++){
                    list_path.add(list.get(i).getImg());
                }
                car_banner.setImages(list_path);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        car_banner.start();
                    }
                });
            }
        }).getBanner(2);
    }

    // 轮播图的图片加载器
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each path is one of the image URL strings from list_path.
            Picasso.get().load((String)path).into(imageView);
        }
    }

    /**
     * Shown when getIsDel reports "1"; its only button closes it, and the order click goes no
     * further.
     */
    public void fenHao(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.fen_hao_dialog, null);
        builder.setView(view);
        TextView view1 = view.findViewById(R.id.qr_fenhao);
        final AlertDialog dialog = builder.create();
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Also called on every resume, so a login or logout made on another screen shows up when
     * returning.
     */
    private void read(){
        SharedPreferences userInfo = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        flag = userInfo.getBoolean("login", false);
        user_id = userInfo.getString("id", null);
    }

    //生命周期
    @Override
    public void onResume() {
        super.onResume();
        read();
        // 1. 创建实例
        TencentLocationManager locationManager = TencentLocationManager.getInstance(getActivity());

        // 2. 创建定位请求
        TencentLocationRequest request = TencentLocationRequest.create();
        // Sets a 5000 ms interval; each good fix can start up to five network requests when a user
        // id is stored.
        request.setInterval(5000);
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_NAME);

        // A new listener is made and stored on every resume, so onPause can remove exactly this
        // one.
        locationManager.requestLocationUpdates(request, locationListener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int error, String s) {
                // Failed fixes are ignored and keep the previous coordinates.
                if (TencentLocation.ERROR_OK == error) {
                    lng = String.valueOf(tencentLocation.getLongitude());//经度
                    lat = String.valueOf(tencentLocation.getLatitude());//纬度
                    // The city lookup runs even when logged out; the order and status requests
                    // need a user id.
                    getMycity(lng,lat);
                    if(user_id!=null){
                        getCarorder();
                        getCityOrder();
                        getDp(user_id);
                        getState();
                    }

                }

            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener stops location work while the fragment is not in the foreground.
        TencentLocationManager.getInstance(getActivity()).removeUpdates(locationListener);
    }

    //初始化
    private void initView(View view){
        xrv_carF = view.findViewById(R.id.xrv_carF);
        car_banner = view.findViewById(R.id.car_banner);
        carKong = view.findViewById(R.id.carKong);
    }


    /**
     * Requests orders for the user at the last coordinates. The callback applies the sound rules,
     * then replaces the whole list on the UI thread.
     */
    private void getCarorder(){
        new GetCarOrder(new GetCarOrder.GetList() {
            @Override
            public void getList(final List<CarHomeEntity.DataBean> list) {
                if(getActivity()==null){
                    return;
                }
                // Example: carsize -1 and 3 orders gives a sound on three fixes (carts 1 to 3).
                // The fourth fix latches 3 and sets carts to -9999. Dropping to 0 orders resets
                // carts to 0 and carsize to -1.
                if(list.size()!=0&&carsize<list.size()){
                    if(carts<3){
                        carts++;
                        soundPool.play(soundId, 1, 1, 10, 0, 1);

                    }else{
                        carsize=list.size();
                        carts=-9999;
                    }
                }else{
                    if(list.size()==0){
                        carts=0;
                        carsize=-1;
                    }else if(carsize>list.size()){
                        carsize=-1;
                        carts=0;
                    }
                }
                if(list.size()!=0){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list is changed on the UI thread right before
                            // notifyDataSetChanged, so the adapter only sees the finished list.
                            carOrderList.clear();
                            carOrderList.addAll(list);
                            RelativeLayout view = getActivity().findViewById(R.id.carDian);
                            view.setVisibility(View.VISIBLE);
                            // Non-empty results hide the placeholder and show the carDian badge;
                            // empty results do the reverse.
                            carKong.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    });


                }else{
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            carOrderList.clear();
                            RelativeLayout view = getActivity().findViewById(R.id.carDian);
                            view.setVisibility(View.INVISIBLE);
                            carKong.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        }).getData(user_id,lng,lat);
    }
    //获取调配订单
    private void getDp(String user_id){
        new GetDiaopei(new GetDiaopei.GetDiaopeiI() {
            @Override
            public void getDiaopei_I(int code, String order_id, String driver_id, String name, String tel, String img, final String pf, String ck_id) {
                if(code==1){
                    try {
                        Intent intent = new Intent(getActivity(), WinActivity.class);
                        intent.putExtra("order_id",order_id);
                        // The driver id is passed under the key "user_id".
                        intent.putExtra("user_id",driver_id);
                        intent.putExtra("userName",name);
                        intent.putExtra("userPhone",tel);
                        intent.putExtra("userAvatar",img);
                        intent.putExtra("userPf",pf);
                        intent.putExtra("ck_id",ck_id);
                        // Exceptions from starting the screen are swallowed, so this callback
                        // never throws.
                        startActivity(intent);
                    } catch (Exception e) {

                    }

                }
            }
        }).getDiaopei(user_id);
    }



    /**
     * Only the getIsDel and getUserType callbacks matter here. userType, which getCheck reads
     * later, is set by getUserType from this same request.
     */
    private void isFenHao(final int position){
        new GetUserData(new GetUserData.GetUser() {
            @Override
            public void getuser(UserData.DataBean dataBeans) {

            }

            @Override
            public void getCar_seat(String name) {

            }

            @Override
            public void getuser(String tel, String img, String name, String zhenshi, String fen, String zhuangtai) {

            }

            @Override
            public void getIsDel(String fh) {
                if(getActivity()==null){
                    return;
                }
                // "1" shows the fenHao dialog and stops; any other value goes on to the
                // certification check for the clicked row.
                if(fh.equals("1")){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fenHao();
                        }
                    });
                }else{
                    getCheck(position);
                }


            }

            @Override
            public void getUserType(String type) {
                userType=type;
            }
        }).getUserData(user_id);
    }
    // 认证
    private void getCheck(final int position){
        // 访问网络接口
        new Thread(new Runnable() {
            // The Check request is started from a new background thread; its callback checks
            // getActivity() before touching the UI.
            @Override
            public void run() {
                // 判断是否认证
                new Check(new Check.GetCheck() {
                    @Override
                    public void check(final int status,final String msg,final int overtime,final int rz) {
                        if(getActivity()==null){
                            return;
                        }
                        // Status 0 and status 3 both show the server message with a button that
                        // leads to certification.
                        if(status==0){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 提示用户去认证界面
                                    getDialog(msg,status);
                                }
                            });

                        }else if(status==1){
                            // Status 1 means the certification is still being reviewed, so only a
                            // toast is shown.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),"您已提交认证信息，后台审核中，请耐心等待",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else if(status==2){
                            // Status 2 is certified. With overtime 2 the user's work state decides
                            // the next step; otherwise the face-recognition prompt opens with rz.
                            if(overtime== 2){
                                if(userType!=null){
                                    if(userType.equals("1")){
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                 Toast.makeText(getActivity(),"您当前工作状态为休息中，不可接单",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }else if(userType.equals("2")){
                                        // The order id comes from the clicked row and is passed
                                        // with user_id to DetailsActivity. This path starts the
                                        // activity straight from the callback thread.
                                        String order_id = carOrderList.get(position).getId();
                                        Intent intent = new Intent(getActivity(), DetailsActivity.class);
                                        intent.putExtra("order_id",order_id);
                                        intent.putExtra("user_id",user_id);
                                        getActivity().startActivity(intent);
                                    }
                                }
                            }else{
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        rlsb(rz);
                                    }
                                });

                            }

                        }else if(status==3){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 提示用户去认证界面
                                    getDialog(msg,status);
                                }
                            });
                        }
                    }
                }).getCheck(user_id);
            }
        }).start();
    }

    /**
     * The button starts RlsbActivity with rz and closes the dialog. Tapping outside closes it
     * without starting anything.
     */
    public void rlsb(final int rz){

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rlsb_view, null);
        TextView btn = view.findViewById(R.id.btn_sb);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RlsbActivity.class);
                intent.putExtra("rz",rz);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });

    }
    // 提示去认证
    private void getDialog(String getmsg,int status ){

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.czrz_view, null);
        TextView textView = view.findViewById(R.id.rz_text);
        TextView button = view.findViewById(R.id.rz_btn);
        // The text is the message returned by the certification check.
        textView.setText(getmsg);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();


        // getCheck only passes status 0 or 3. Both open the certification screen, 1 only closes
        // the dialog, and 2 leaves the button with no listener.
        switch (status){
            case 0:
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), CertificationActivityLxxG.class);
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
                break;
            case 1:

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                break;
            case 2:

                break;
            case 3:
                // 单击事件
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), CertificationActivityLxxG.class);
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });

                break;
        }
    }

}
