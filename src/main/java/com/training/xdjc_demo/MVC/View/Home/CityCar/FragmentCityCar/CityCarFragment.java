/*
 * Shows a driver's pooled-car orders in a pull-to-refresh list under an image carousel, and routes
 * a tap on an order to a detail screen once the driver's certification check passes. onCreateView
 * first reads the login state from shared preferences and wires up the list, the carousel and the
 * listeners. It then starts a timer that calls getCarorder every five seconds; any String posted
 * on the default EventBus also triggers getCarorder. The server callbacks share orderList, arrlist
 * and carModel with the click handlers, and they push view changes through runOnUiThread.
 * onDestroy cancels the timer and unregisters from EventBus.
 */
package com.training.xdjc_demo.MVC.View.Home.CityCar.FragmentCityCar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.training.xdjc_demo.MVC.Adapters.CityCarOrderAdapter;
import com.training.xdjc_demo.MVC.Entity.BannerEntity;
import com.training.xdjc_demo.MVC.Entity.CityCarEntity;
import com.training.xdjc_demo.MVC.Entity.UserData;
import com.training.xdjc_demo.MVC.Model.Check;
import com.training.xdjc_demo.MVC.Model.GetBanner;
import com.training.xdjc_demo.MVC.Model.GetCityCarOrder;
import com.training.xdjc_demo.MVC.Model.GetDiaopei;
import com.training.xdjc_demo.MVC.Model.GetUserData;
import com.training.xdjc_demo.MVC.View.GuangGaoActivity;
import com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar.WinActivity;
import com.training.xdjc_demo.MVC.View.Home.CityCar.ActivityCityCar.BaoCheDetailsActivity;
import com.training.xdjc_demo.MVC.View.Home.CityCar.ActivityCityCar.XuanZuoActivity;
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
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityCarFragment extends Fragment {


    private XRecyclerView xrv_carF;

    private CityCarOrderAdapter adapter; //拼车订单适配器
    /**
     * The adapter is built from this list in onCreateView. getCarorder refills this same instance
     * in place rather than reassigning it, then calls notifyDataSetChanged.
     */
    private ArrayList<CityCarEntity.DataBean> orderList;

    //是否已登录
    private Boolean flag = false;

    /**
     * Null when no "id" was stored at login; every server request below is guarded on it being
     * non-null.
     */
    private String user_id;
    private Banner citycar_banner; //双拼车banner图
    private ImageView citycarKong;  //无订单时显示的图片

    //定时器
    Timer timer = new Timer();
    /**
     * Stays "-1" until getCar_seat answers; it is only forwarded to XuanZuoActivity, so a tap
     * before that answer passes "-1".
     */
    private String carModel = "-1"; //司机的车型
    //存储banner图片
    private ArrayList<String> list_path = new ArrayList<>();
    /**
     * Kept in the same order as list_path, so the position given by OnBannerClick indexes the
     * entry whose image was shown.
     */
    private ArrayList<BannerEntity.DataBean>arrlist = new ArrayList<>();    //banner图片
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        //读取登陆信息
        read();
        View view = inflater.inflate(R.layout.fragment_city_car, container, false);
        initView(view);
        // Created before the adapter is built from it a few lines below, so the adapter and
        // getCarorder work on the same list.
        orderList = new ArrayList<>();

        //从服务器上拉banner图
        getBannerTu();
        // Positions are looked up in arrlist as the last getBannerTu response left it; an entry
        // with an empty url is not clickable.
        citycar_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //点击图片跳转界面
                if (!arrlist.get(position).getUrl().equals("")){
                    //直接加载网页
                    Intent intent = new Intent(getActivity(), GuangGaoActivity.class);
                    intent.putExtra("url",arrlist.get(position).getUrl());
                    startActivity(intent);
                }
            }
        });
        //拼车预约订单
        adapter = new CityCarOrderAdapter(getActivity(),orderList);
        xrv_carF.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        xrv_carF.setAdapter(adapter);
        //获取司机信息
        if (user_id != null){
            // Fills carModel asynchronously; the seat count is fetched once per view creation, not
            // on each poll.
            getDriverData();
        }


        //周期拉订单,更新订单状态
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, first after 0 ms and then every 5000
                // ms; when the fragment is detached, getActivity() is null and that tick is
                // skipped.
                if (getActivity() == null){
                    return;
                }
                if (user_id != null){
                    // The cast below requires the host activity to be HomeActivity.
                    getCarorder();
                    ((HomeActivity)getActivity()).weiDu();
                }
            }
        },0,5000);



        //关闭加载更多
        xrv_carF.setLoadingMoreEnabled(false);

        //开启下拉刷新
        xrv_carF.setPullRefreshEnabled(true);
        //加载更多时进度条的样式
        xrv_carF.setLoadingMoreProgressStyle(13);
        //刷新进度条的样式
        xrv_carF.setRefreshProgressStyle(4);
        //给列表设置监听器
        xrv_carF.setLoadingListener(new XRecyclerView.LoadingListener() {
            //下拉刷新数据
            @Override
            public void onRefresh() {
                //判断是否登录
                if (user_id != null){
                    //延迟2秒后刷新数据
                    new Handler().postDelayed(new Runnable() {
                        // Runs 2000 ms after the pull and checks user_id again before fetching.
                        // getCarorder answers later through its callback, so adapter.refresh
                        // receives orderList as earlier responses left it.
                        @Override
                        public void run() {
                            if (user_id !=null)
                            {
                                //从服务器加载数据
                                getCarorder();
                                adapter.refresh(orderList);
                                xrv_carF.refreshComplete();
                            }

                        }
                    },2000);
                }else {
                    // Without a login, the spinner is stopped at once so the list does not stay in
                    // the refreshing state.
                    Toast.makeText(getActivity(),"请先点击头像进行登录",Toast.LENGTH_SHORT).show();
                    xrv_carF.refreshComplete();
                }

            }

            //加载更多
            @Override
            public void onLoadMore() {

            }
        });

        //双拼车订单点击事件
        adapter.setItemClick(new CityCarOrderAdapter.ItemClick() {
            // Taps do nothing unless the login flag read in read() was true; otherwise getCheck
            // lets the server's certification result decide where to go.
            @Override
            public void itemClick(int position) {
                //判断是否登录 没登陆不能跳转界面
                if (flag){
                    //判断司机认证信息是否审核成功
                    getCheck(position);
                }

            }
        });
        citycar_banner.setBannerStyle(1); //指示器样式
        // MyLoader hands each entry of list_path to Picasso.
        citycar_banner.setImageLoader(new MyLoader()); //加载图片
        citycar_banner.setBannerAnimation(Transformer.Default); //设置轮播图的切换模式
        citycar_banner.setDelayTime(3000);  //轮播间隔
        citycar_banner.isAutoPlay(true);  //设置为自动轮播
        citycar_banner.setIndicatorGravity(6);//指示器位置


        // EventBus处理
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Shows the rlsb_view dialog; its button opens RlsbActivity with the rz value from the Check
     * response and then dismisses the dialog. getCheck calls it when isDiQuan is 1.
     */
    public void rlsb(final int rz){
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.rlsb_view,null);
        final TextView btnSb = (TextView) v.findViewById(R.id.btn_sb);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        btnSb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RlsbActivity.class);
                intent.putExtra("rz",rz);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Mirrors the banner entries into arrlist and their image paths into list_path, keeping the
     * same order in both. It clears the two lists first, so a repeated response replaces them
     * instead of appending, and then starts the carousel on the UI thread.
     */
    private void getBannerTu() {
        GetBanner getBanner = new GetBanner(new GetBanner.GetBannerI() {
            @Override
            public void getBanner_I(List<BannerEntity.DataBean> result) {
                if (getActivity() == null){
                    return;
                }
                arrlist.clear();
                arrlist.addAll(result);
                list_path.clear();
                for (int i = 0; i < result.size(); i++) {
                    list_path.add(result.get(i).getImg());
                }
                citycar_banner.setImages(list_path);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        citycar_banner.start();
                    }
                });
            }
        });
        getBanner.getBanner(2);
    }

    /**
     * 获取用户信息
     */
    private void getDriverData() {
        // Only getCar_seat has a body; the other user-data callbacks are ignored here.
        GetUserData getUserData = new GetUserData(new GetUserData.GetUser() {
            @Override
            public void getuser(UserData.DataBean entity) {

            }

            @Override
            public void getuser(String userId, String userName, String userPhone, String userAvatar, String userPf, String userLs) {
            }

            @Override
            public void getIsDel(String isDel) {

            }

            @Override
            public void getUserType(final String userType) {

            }

            @Override
            public void getCar_seat(String car_seat) {
                // For example, a car_seat of "5" gives carModel "1", while "7" or any other string
                // gives "2".
                if (car_seat.equals("5")){
                    carModel = "1";
                }else {
                    carModel = "2";
                }
            }
        });
        if (user_id!=null)
        {
            getUserData.getUserData(user_id);
        }

    }

    /**
     * Reads the "userInfo" preferences. flag defaults to false and user_id to null when missing.
     * getActivity() is used, so this must run while the fragment is attached, as it does in
     * onCreateView.
     */
    private void read() {
        //读取登录身份
        SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        flag = sp.getBoolean("login",false);
        sp.getString("nickname", null);
        user_id = sp.getString("id", null);
    }

    private void initView(View view) {
        xrv_carF = (XRecyclerView) view.findViewById(R.id.xrv_cityCarF);
        citycar_banner = (Banner) view.findViewById(R.id.citycar_banner);
        citycarKong = (ImageView) view.findViewById(R.id.citycarKong);
    }

    //获取所有的订单数据
    public void getCarorder() {
        // Called from the timer thread, the refresh Handler and the EventBus main-thread
        // subscriber; the callback does its list and view work inside runOnUiThread in every case.
        GetCityCarOrder getCityCarOrder = new GetCityCarOrder(new GetCityCarOrder.IGetList() {
            @Override
            public void getList_I(List<CityCarEntity.DataBean> dataBeans) {
                if (getActivity() == null){
                    return;
                }
                // A non-empty response replaces the rows and hides the empty-state image; an empty
                // one clears the rows and shows it. For example, 3 orders give 3 rows with the
                // image gone, and 0 orders give no rows with the image visible.
                if (dataBeans.size() != 0){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            orderList.clear();
                            orderList.addAll(dataBeans);
                            citycarKong.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            orderList.clear();
                            citycarKong.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        if (user_id != null){
            getCityCarOrder.getData(user_id);
        }
    }

    //判断司机信息是否审核成功
    private void getCheck(final int position) {
        final CityCarEntity.DataBean order = orderList.get(position); //点击时的订单，列表可能在回复前刷新
        // Result 2 means the driver passed. With isDiQuan 1 the rlsb dialog opens; otherwise the
        // tapped order opens by its type. Result 1 shows a review-pending toast, and any other
        // result shows msg in the certification dialog.
        Check check = new Check(new Check.GetCheck() {
            @Override
            public void check(int result, final String msg, int isDiQuan, final int rz) {
                if (getActivity() == null){
                    return;
                }
                if (result == 2){
                    if (isDiQuan == 1){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlsb(rz);
                            }
                        });
                    }else {
                        //跳转到订单详情界面
                        String line_id = order.getLine_id();
                        // Order type "2" opens BaoCheDetailsActivity with user_id and line_id; any
                        // other type opens XuanZuoActivity, which also gets carModel. For example,
                        // result 2, isDiQuan 0 and type "1" lead to XuanZuoActivity.
                        if (order.getOrder_type().equals("2")){
                            //包车界面
                            Intent intent = new Intent(getActivity(), BaoCheDetailsActivity.class);
                            intent.putExtra("user_id",user_id);
                            intent.putExtra("line_id",line_id); //线路id
                            getActivity().startActivity(intent);
                        }else {
                            Intent intent = new Intent(getActivity(), XuanZuoActivity.class);
                            intent.putExtra("user_id",user_id);
                            intent.putExtra("line_id",line_id); //线路id
                            intent.putExtra("carModel",carModel);//车型
                            getActivity().startActivity(intent);
                        }

                    }


                }else if (result == 1){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(),"您已提交认证信息，后台审核中，请耐心等待",Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getDialog(msg);
                        }
                    });
                }
            }
        });
        if (user_id != null){
            check.getCheck(user_id);
        }
    }

    /**
     * Requests the dispatch for line_id and opens WinActivity with the order and passenger details
     * only when the code is 1. Other codes do nothing, and a null line_id sends no request.
     */
    private void getDp(String line_id) {
        GetDiaopei getDiaopei = new GetDiaopei(new GetDiaopei.GetDiaopeiI() {
            @Override
            public void getDiaopei_I(int code, String orderId, String userId, String userName, String userPhoneNumber, String userAvatar, String userPf, String ckId) {
                if (code == 1){
                    Intent intent = new Intent(getActivity(), WinActivity.class);
                    intent.putExtra("order_id",orderId); //订单id
                    intent.putExtra("user_id",userId);
                    intent.putExtra("userName",userName);
                    intent.putExtra("userPhone",userPhoneNumber);
                    intent.putExtra("userAvatar",userAvatar);
                    intent.putExtra("userPf",userPf);
                    intent.putExtra("ck_id",ckId);
                    startActivity(intent);
                }
            }
        });
        if (line_id !=null){
            getDiaopei.getDiaopei(line_id);
        }
    }

    /**
     * The path is cast to String, so banner images must be supplied as strings, as list_path holds
     * them.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Picasso 加载图片
            Picasso.get().load((String) path).into(imageView);

        }
    }

    //弹出对话框
    private void getDialog(String msg) {
        //显示一个认证的弹出框
        View v1 = LayoutInflater.from(getActivity()).inflate(R.layout.czrz_view,null);
        // Shows msg from the Check response in the czrz_view dialog; its button opens
        // CertificationActivityLxxG and dismisses the dialog.
        TextView text = (TextView) v1.findViewById(R.id.rz_text);
        final TextView btnSure = (TextView) v1.findViewById(R.id.rz_btn);

        //弹出对话框
        text.setText(msg);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setView(v1);
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到认证界面
                Intent intent = new Intent(getActivity(), CertificationActivityLxxG.class);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });



    }


    /**
     * Any String posted on the default EventBus triggers a fetch on the main thread; the event's
     * content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEnevt(String event) {
        getCarorder();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further polling ticks; a cancelled Timer cannot be scheduled again.
        timer.cancel();
        EventBus.getDefault().unregister(this);
    }
}
