/*
 * Shows the details of a chartered city-car order and lets the driver take it. onCreate reads
 * user_id and line_id from the launching Intent, binds the views, then getXq requests the order;
 * its callback fills the route rows and, from the first passenger entry only, both the passenger
 * card and the fields later used for navigation and for the next screen. The navigate button opens
 * a choice of three map apps aimed at that passenger's start point. The take-order button calls
 * YesCityOrder, and on status 1 the stored fields are bundled to CityCgActivity and this screen
 * closes. Those fields stay null until details arrive with at least one passenger.
 */
package com.training.xdjc_demo.MVC.View.Home.CityCar.ActivityCityCar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.training.xdjc_demo.MVC.Entity.CityCarOrderXqEntity;
import com.training.xdjc_demo.MVC.Model.GetCityCarOrderXq;
import com.training.xdjc_demo.MVC.Model.YesCityOrder;
import com.training.xdjc_demo.MVC.Utility.MapUtil;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.util.List;

/**
 * Acts as its own click listener for the three buttons wired in initView; onClick dispatches by
 * view id.
 */
public class BaoCheDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView goBack_BaoCheXq;

    private TextView qidian_BaoCheXq;
    private TextView zhongdian_BaoCheXq;
    private TextView shijian_BaoCheXq;
    private TextView zuowei_BaoCheXq;
    private LinearLayout item_city;

    private RoundedImageView tx_BaoCheXq;
    private TextView name_Baoche;
    private TextView phone_BaoCheXq;
    private TextView userQidian_BaoCheXq;
    private TextView userZhongdian_BaoCheXq;
    private TextView beizhu_BaoCheXq;
    private Button ljks_BaoCheXq;
    private LinearLayout userData_Baoche;
    private Button ksdh_qw;
    // 乘客信息
    private String avatar;
    private String phone;
    private String nickname;
    private String tel;
    private String ride_status;
    private String order_status;
    /**
     * Holds the passenger member's id, which is separate from order_id, the passenger entry's own
     * id.
     */
    private String ck_id;
    /**
     * Set to "1" only once a passenger has been loaded, then forwarded under the "carModel" key.
     */
    private String carModel;

    private String start_Place;//包车起点地点
    private String start_Lat;//出发点纬度
    private String start_Lng;//出发点经度
    private String end_Place;//包车终点地点
    private String end_Lat;//包车终点地点纬度
    private String end_Lng;//包车终点地点经度

    /**
     * Filled from the first passenger entry in getXq and forwarded by yesOrder; user_id and
     * line_id come from the Intent instead.
     */
    private String order_id;
    private String order_type;
    private String user_id;
    private String line_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested once content
        // has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.white));
        setContentView(R.layout.activity_bao_che_details);
        Intent intent = getIntent();
        // A missing extra leaves the field null, and that null is still sent to both requests.
        user_id = intent.getStringExtra("user_id");
        line_id = intent.getStringExtra("line_id");
        initView();
        // Runs after initView because its callback writes into the views bound there.
        getXq();
    }
    //初始化控件
    private void initView() {
        goBack_BaoCheXq=findViewById(R.id.goBack_BaoCheXq);
        qidian_BaoCheXq=findViewById(R.id.qidian_BaoCheXq);
        zhongdian_BaoCheXq=findViewById(R.id.zhongdian_BaoCheXq);
        shijian_BaoCheXq=findViewById(R.id.shijian_BaoCheXq);
        zuowei_BaoCheXq=findViewById(R.id.zuowei_BaoCheXq);
        item_city = findViewById(R.id.item_city);
        tx_BaoCheXq=findViewById(R.id.tx_BaoCheXq);
        name_Baoche=findViewById(R.id.name_Baoche);
        phone_BaoCheXq=findViewById(R.id.phone_BaoCheXq);
        userQidian_BaoCheXq=findViewById(R.id.userQidian_BaoCheXq);
        userZhongdian_BaoCheXq=findViewById(R.id.userZhongdian_BaoCheXq);
        beizhu_BaoCheXq=findViewById(R.id.beizhu_BaoCheXq);
        ljks_BaoCheXq=findViewById(R.id.ljks_BaoCheXq);

        userData_Baoche = findViewById(R.id.userData_Baoche);

        //设置监听
        ljks_BaoCheXq.setOnClickListener(this);
        goBack_BaoCheXq.setOnClickListener(this);

        ksdh_qw = findViewById(R.id.ksdh_qw);
        ksdh_qw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through with no action.
        switch (v.getId()){
            case R.id.ljks_BaoCheXq:
                yesOrder();
                break;
            case R.id.goBack_BaoCheXq:
                finish();
                break;
            case R.id.ksdh_qw:
                getDialog();
                break;
        }
    }
    //导航地图选择弹框
    private void getDialog(){
        //详情未到或无乘客时没有可导航的起点
        if (TextUtils.isEmpty(start_Lat)) {
            return;
        }
        // Inflated with a null parent, so the option rows get no layout params from a container.
        final View view2= LayoutInflater.from(this).inflate(R.layout.daohang_view, null);
        final TextView gdText=view2.findViewById(R.id.gddt);
        final TextView bdText=view2.findViewById(R.id.bddt);
        final TextView txText=view2.findViewById(R.id.txdt);

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setView(view2);
        // Kept final so each option's listener can dismiss it after a launch; when the chosen app
        // isn't installed the dialog stays open so another can be picked.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        gdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MapUtil.isGdMapInstalled()) {
                    // Coordinates are parsed from the stored strings on each click, so they follow
                    // whatever getXq last stored.
                    MapUtil.openGaoDeNavi(BaoCheDetailsActivity.this,0,0,null,Double.parseDouble(start_Lat),Double.parseDouble(start_Lng),start_Place);
                    alertDialog.dismiss();
                }else {
                    Toast.makeText(BaoCheDetailsActivity.this, "尚未安装高德地图,请选择已安装的地图App", Toast.LENGTH_SHORT).show();
                }
            }
        });
        bdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MapUtil.isBaiduMapInstalled()) {
                    MapUtil.openBaiDuNavi(BaoCheDetailsActivity.this,0,0,null,Double.parseDouble(start_Lat),Double.parseDouble(start_Lng),start_Place);
                    alertDialog.dismiss();
                }else {
                    Toast.makeText(BaoCheDetailsActivity.this, "尚未安装百度地图,请选择已安装的地图App", Toast.LENGTH_SHORT).show();
                }
            }
        });
        txText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MapUtil.isTencentMapInstalled()) {
                    MapUtil.openTencentMap(BaoCheDetailsActivity.this, 0,0,null,Double.parseDouble(start_Lat),Double.parseDouble(start_Lng),start_Place);
                    alertDialog.dismiss();
                }else {
                    Toast.makeText(BaoCheDetailsActivity.this, "尚未安装腾讯地图,请选择已安装的地图App", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //订单详情
    private void getXq() {
        // The request is keyed by user_id and line_id; results come back through the
        // GetCityCarOrderXqI callback.
        new GetCityCarOrderXq(new GetCityCarOrderXq.GetCityCarOrderXqI() {
            @Override
            public void getCityCarOrderXq_I(final List<CityCarOrderXqEntity.DataBean.ListBean> list, final String start_place, final String end_place, final String create_time, String count) {
                // View updates are posted with runOnUiThread so they run on the main thread
                // whatever thread delivers the callback.
                BaoCheDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        qidian_BaoCheXq.setText(start_place);
                        zhongdian_BaoCheXq.setText(end_place);
                        shijian_BaoCheXq.setText(create_time);
                        // The seat row always shows the fixed charter label instead of a value
                        // from the response.
                        zuowei_BaoCheXq.setText("包车");
                        //乘客信息
                        if (list.size() == 0) {
                            Toast.makeText(BaoCheDetailsActivity.this, "当前订单暂无乘客", Toast.LENGTH_SHORT).show();
                            userData_Baoche.setVisibility(View.GONE);
                        } else {
                            // Only the first entry is shown and stored; with three passengers,
                            // list.get(0) alone fills the card and the fields.
                            Picasso.get().load(list.get(0).getMember().getAvatar()).into(tx_BaoCheXq);
                            name_Baoche.setText(list.get(0).getMember().getNickname());
                            phone_BaoCheXq.setText("尾号：" + list.get(0).getMember().getPhone());
                            userQidian_BaoCheXq.setText(list.get(0).getStart_place());
                            userZhongdian_BaoCheXq.setText(list.get(0).getEnd_place());
                            //起点
                            start_Place = list.get(0).getStart_place();
                            start_Lat = list.get(0).getStart_lat();
                            start_Lng = list.get(0).getStart_lng();
                            //终点
                            end_Place = list.get(0).getEnd_place();
                            end_Lat = list.get(0).getEnd_lat();
                            end_Lng = list.get(0).getEnd_lng();
                            // A null or empty remark shows the placeholder 无 instead of a blank
                            // row.
                            if (TextUtils.isEmpty(list.get(0).getRemark())) {
                                beizhu_BaoCheXq.setText("无");
                            }else {
                                beizhu_BaoCheXq.setText(list.get(0).getRemark());
                            }
                            //乘客信息
                            order_id = list.get(0).getId();
                            order_type = list.get(0).getOrder_type();
                            avatar = list.get(0).getMember().getAvatar();
                            phone = list.get(0).getMember().getPhone();
                            nickname = list.get(0).getMember().getNickname();
                            tel = list.get(0).getMember().getTel();
                            ride_status = list.get(0).getRide_status();
                            order_status = list.get(0).getOrder_status();
                            ck_id = list.get(0).getMember().getId();
                            carModel = "1";
                        }
                    }
                });
            }
        }).getCityCarOrderXq(user_id, line_id);
    }
    //接单
    private void yesOrder() {
        // order_id is the first passenger entry's id from getXq; if details haven't arrived or had
        // no passenger it is still null when sent.
        new YesCityOrder(new YesCityOrder.YesCityOrderI() {
            @Override
            public void yesCityOrder_I(final int zt, final String info) {
                BaoCheDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server's info message is shown for every status, so a refused order
                        // is reported by this toast alone.
                        Toast.makeText(BaoCheDetailsActivity.this, info, Toast.LENGTH_SHORT).show();
                        // Only status 1 moves on; any other value keeps the driver on this screen.
                        if (zt==1){
                            order_status = "2"; //接单成功：订单已接，CityCg 据此可确认到达
                            // Every value travels inside one Bundle stored under the "bundle"
                            // extra, so the receiver has to read them from that Bundle rather than
                            // from top-level extras.
                            Intent intent = new Intent(BaoCheDetailsActivity.this, CityCgActivity.class);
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
                            bundle.putString("ck_id",ck_id);
                            bundle.putString("carModel",carModel);
                            //包车起点终点信息
                            bundle.putString("start_place", start_Place);
                            bundle.putString("start_lat", start_Lat);
                            bundle.putString("start_lng", start_Lng);

                            bundle.putString("end_place", end_Place);
                            bundle.putString("end_lat", end_Lat);
                            bundle.putString("end_lng", end_Lng);

                            bundle.putString("carModel",carModel);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                            // Finishing drops this screen from the back stack, so Back from
                            // CityCgActivity doesn't return to the order just taken.
                            finish();
                        }
                    }
                });
            }
        }).yesCityOrder(user_id,line_id,order_id);
    }
}
