/*
 * Shows the details of one city-car line: its route, time and remaining seat count at the top, a
 * seat map, and a list of riders. The user_id, line_id and carModel extras come from the launching
 * Intent. When carModel is present and not "-1", getOrderData asks GetCityCarOrderXq for the data,
 * and its callback fills arrayList, refreshes the adapter and highlights taken seats. Tapping a
 * rider opens one of three follow-up screens chosen by that rider's ride_status, each receiving
 * the same bundle of order, rider and route fields. A start/stop pair around one MediaRecorder
 * records microphone audio to a file in external storage.
 */
package com.training.xdjc_demo.MVC.View.Home.CityCar.ActivityCityCar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Adapters.CityUserDataAdapter;
import com.training.xdjc_demo.MVC.Entity.CityCarOrderXqEntity;
import com.training.xdjc_demo.MVC.Model.GetCityCarOrderXq;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener, and only the back button is routed through onClick.
 */
public class XuanZuoActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView goBack_CityXq;
    private TextView qidian_XuanZuo,zhongdian_XuanZuo,shijian_XuanZuo,shengyu_XuanZuo;
    private TextView fjs_XuanZuo,erpaiyou_XuanZuo,erpaizuo_XuanZuo,sanpaiyou_XuanZuo;
    private TextView sanpaizhong_XuanZuo,sanpaizuo_XuanZuo;
    /**
     * Lists the riders returned for the line; it gets its layout manager and adapter in onCreate.
     */
    private RecyclerView yhxx_Rv;
    private CityUserDataAdapter adapter;
    /**
     * carModel selects the seat-map layout: "2" and "1" each have their own seat-code mapping, and
     * "-1" or null suppresses the data request entirely.
     */
    private String user_id,line_id,carModel="-1";
    /**
     * Holds the rows shown by adapter; the request callback clears it and refills it, and item
     * clicks index into it by position.
     */
    private ArrayList<CityCarOrderXqEntity.DataBean.ListBean> arrayList;
    private RelativeLayout xuanzuo_R;
    /**
     * Builds the screen, reads the launch extras, starts the data request when allowed, then wires
     * the rider list and its item click handling.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this call must stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.white));
        setContentView(R.layout.activity_xuan_zuo);
        Intent intent=getIntent();
        user_id=intent.getStringExtra("user_id");
        line_id=intent.getStringExtra("line_id");
        // The field's "-1" default is replaced here, so carModel is null when the extra is
        // missing, which the null check below handles.
        carModel=intent.getStringExtra("carModel");
        initView();
        // With no usable carModel the request is never made, and the header, seat map and list
        // keep their layout defaults.
        if (carModel != null && !carModel.equals("-1")){
            getOrderData();
        }

        // The adapter receives this list, and later addAll plus notifyDataSetChanged calls on it
        // are what make rows appear.
        arrayList = new ArrayList<>();
        adapter = new CityUserDataAdapter(this, arrayList);
        yhxx_Rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        yhxx_Rv.setAdapter(adapter);


        // Picks the next screen from the tapped rider's ride_status: "3" shows a toast and stays
        // here, "2" opens CityScActivity and keeps this screen, "1" opens CityDdActivity and
        // finishes, and any other value opens CityCgActivity and finishes.
        adapter.setItemClick(new CityUserDataAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {

                // Compares with the string literal on the right, so ride_status must be non-null
                // for this chain to work.
                if (arrayList.get(position).getRide_status().equals("3")){
                    Toast.makeText(XuanZuoActivity.this, "此单已完成", Toast.LENGTH_SHORT).show();
                }else if (arrayList.get(position).getRide_status().equals("2")){

                    // Unlike the "1" and fallback branches, no finish() follows, so returning from
                    // CityScActivity comes back to this list.
                    Intent intent1=new Intent(XuanZuoActivity.this,CityScActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("user_id",user_id);
                    bundle.putString("line_id",line_id);
                    bundle.putString("order_id",arrayList.get(position).getId());
                    //订单类型
                    bundle.putString("order_type",arrayList.get(position).getOrder_type());

                    //乘车人的头像
                    bundle.putString("avatar",arrayList.get(position).getMember().getAvatar());
                    //乘车人的手机号
                    bundle.putString("phone",arrayList.get(position).getMember().getPhone());
                    //乘车人的名字
                    bundle.putString("nickname",arrayList.get(position).getMember().getNickname());
                    // Both phone and tel are taken from the rider's member object and passed under
                    // separate keys.
                    bundle.putString("tel",arrayList.get(position).getMember().getTel());
                    bundle.putString("ride_status",arrayList.get(position).getRide_status());

                    bundle.putString("order_status",arrayList.get(position).getOrder_status());
                    //乘车人的ID
                    bundle.putString("ck_id",arrayList.get(position).getUser_id());
                    // Passes carModel on so the next screen gets the same value that chose this
                    // seat layout.
                    bundle.putString("carModel",carModel);

                    //起点定位
                    bundle.putString("start_place",arrayList.get(position).getStart_place());
                    //起点纬度
                    bundle.putString("start_lat",arrayList.get(position).getStart_lat());

                    //起点经度
                    bundle.putString("start_lng",arrayList.get(position).getStart_lng());

                    bundle.putString("end_place",arrayList.get(position).getEnd_place());
                    //终点纬度
                    bundle.putString("end_lat",arrayList.get(position).getEnd_lat());

                    //终点经度
                    bundle.putString("end_lng",arrayList.get(position).getEnd_lng());
                    // The fields are nested under the single extra "bundle" rather than set
                    // directly on the Intent, so the receiving screen must read that bundle first.
                    intent1.putExtra("bundle",bundle);
                    startActivity(intent1);
                } else if (arrayList.get(position).getRide_status().equals("1")){
                    // Sends the same keys as the other two branches; only the target activity and
                    // the finish() call differ.
                    Intent intent1=new Intent(XuanZuoActivity.this,CityDdActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("user_id",user_id);
                    bundle.putString("line_id",line_id);
                    bundle.putString("order_id",arrayList.get(position).getId());
                    //订单类型
                    bundle.putString("order_type",arrayList.get(position).getOrder_type());

                    //乘车人的头像
                    bundle.putString("avatar",arrayList.get(position).getMember().getAvatar());
                    //乘车人的手机号
                    bundle.putString("phone",arrayList.get(position).getMember().getPhone());
                    //乘车人的名字
                    bundle.putString("nickname",arrayList.get(position).getMember().getNickname());
                    bundle.putString("tel",arrayList.get(position).getMember().getTel());
                    bundle.putString("ride_status",arrayList.get(position).getRide_status());

                    bundle.putString("order_status",arrayList.get(position).getOrder_status());
                    //乘车人的ID
                    bundle.putString("ck_id",arrayList.get(position).getUser_id());
                    bundle.putString("carModel",carModel);

                    //起点定位
                    bundle.putString("start_place",arrayList.get(position).getStart_place());
                    //起点纬度
                    bundle.putString("start_lat",arrayList.get(position).getStart_lat());

                    //起点经度
                    bundle.putString("start_lng",arrayList.get(position).getStart_lng());

                    bundle.putString("end_place",arrayList.get(position).getEnd_place());
                    //终点纬度
                    bundle.putString("end_lat",arrayList.get(position).getEnd_lat());

                    //终点经度
                    bundle.putString("end_lng",arrayList.get(position).getEnd_lng());
                    intent1.putExtra("bundle",bundle);
                    startActivity(intent1);
                    finish();
                }else {
                    // Any ride_status other than "1", "2" or "3" lands here, including values the
                    // other branches never test.
                    Intent intent1=new Intent(XuanZuoActivity.this,CityCgActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("user_id",user_id);
                    bundle.putString("line_id",line_id);
                    bundle.putString("order_id",arrayList.get(position).getId());
                    //订单类型
                    bundle.putString("order_type",arrayList.get(position).getOrder_type());

                    //乘车人的头像
                    bundle.putString("avatar",arrayList.get(position).getMember().getAvatar());
                    //乘车人的手机号
                    bundle.putString("phone",arrayList.get(position).getMember().getPhone());
                    //乘车人的名字
                    bundle.putString("nickname",arrayList.get(position).getMember().getNickname());
                    bundle.putString("tel",arrayList.get(position).getMember().getTel());
                    bundle.putString("ride_status",arrayList.get(position).getRide_status());

                    bundle.putString("order_status",arrayList.get(position).getOrder_status());
                    //乘车人的ID
                    bundle.putString("ck_id",arrayList.get(position).getUser_id());
                    bundle.putString("carModel",carModel);

                    //起点定位
                    bundle.putString("start_place",arrayList.get(position).getStart_place());
                    //起点纬度
                    bundle.putString("start_lat",arrayList.get(position).getStart_lat());

                    //起点经度
                    bundle.putString("start_lng",arrayList.get(position).getStart_lng());

                    bundle.putString("end_place",arrayList.get(position).getEnd_place());
                    //终点纬度
                    bundle.putString("end_lat",arrayList.get(position).getEnd_lat());

                    //终点经度
                    bundle.putString("end_lng",arrayList.get(position).getEnd_lng());
                    intent1.putExtra("bundle",bundle);
                    startActivity(intent1);
                    finish();
                }
            }
        });



    }

    /**
     * Looks up every view the seat map, header and list use; it must run before getOrderData's
     * callback or the list setup touch these fields.
     */
    private void initView() {
        goBack_CityXq = (ImageView) findViewById(R.id.goBack_CityXq);
        qidian_XuanZuo=(TextView)findViewById(R.id.qidian_XuanZuo);
        zhongdian_XuanZuo=(TextView)findViewById(R.id.zhongdian_XuanZuo);
        shijian_XuanZuo=(TextView)findViewById(R.id.shijian_XuanZuo);
        shengyu_XuanZuo=(TextView)findViewById(R.id.shengyu_XuanZuo);
        yhxx_Rv=(RecyclerView)findViewById(R.id.yhxx_Rv);
        erpaizuo_XuanZuo=(TextView)findViewById(R.id.erpaizuo_XuanZuo);
        sanpaizuo_XuanZuo=(TextView)findViewById(R.id.sanpaizuo_XuanZuo);
        sanpaizhong_XuanZuo=(TextView)findViewById(R.id.sanpaizhong_XuanZuo);
        sanpaiyou_XuanZuo=(TextView)findViewById(R.id.sanpaiyou_XuanZuo);
        erpaiyou_XuanZuo=(TextView)findViewById(R.id.erpaiyou_XuanZuo);
        fjs_XuanZuo=(TextView)findViewById(R.id.fjs_XuanZuo);
        xuanzuo_R = (RelativeLayout)findViewById(R.id.xuanzuo_R);

        // Only the back button gets a listener, so onClick only ever sees that id.
        goBack_CityXq.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack_CityXq:
                // Opens HomeActivity explicitly and finishes, instead of relying on the back stack
                // to return there.
                startActivity(new Intent(this, HomeActivity.class));
                finish();
        }
    }

    /**
     * 获取车辆订单详情
     */
    private void getOrderData(){
        // Issues the request with user_id and line_id; the anonymous callback receives the rider
        // list plus the header strings and applies them.
        new GetCityCarOrderXq(new GetCityCarOrderXq.GetCityCarOrderXqI() {
            @Override
            public void getCityCarOrderXq_I(final List<CityCarOrderXqEntity.DataBean.ListBean> list,final String start_place,final String end_place,
                                            final String create_time,final String count) {
                // Empties the rows before the UI update is posted, so a repeated request does not
                // append to earlier results.
                arrayList.clear();

                // View changes are posted through runOnUiThread so they run on the main thread
                // wherever the callback was invoked.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        qidian_XuanZuo.setText(start_place);
                        zhongdian_XuanZuo.setText(end_place);
                        shijian_XuanZuo.setText("时间："+create_time);
                        shengyu_XuanZuo.setText("剩余座位："+count);
                        // An empty rider list shows only a toast; the seat map stays unhighlighted
                        // and the list stays empty.
                        if (list.size()==0){
                            Toast.makeText(XuanZuoActivity.this, "当前订单暂无乘客", Toast.LENGTH_SHORT).show();
                        }else {
                            // In layout "2" each seat code 1 to 6 maps to its own view, e.g. a
                            // seat string "1,4" splits into "1" and "4" and highlights fjs_XuanZuo
                            // and sanpaizhong_XuanZuo.
                            if (carModel.equals("2")){
                                arrayList.addAll(list);
                                adapter.notifyDataSetChanged();
                                for (int i = 0; i < list.size(); i++) {
                                    // A rider's seat field is a comma-separated list of codes, so
                                    // one rider can mark several seats; codes outside the mapped
                                    // range are ignored.
                                    String[] strings=list.get(i).getSeat().split(",");
                                    for (int j = 0; j < strings.length; j++) {
                                        if (strings[j].equals("1")){
                                            fjs_XuanZuo.setBackgroundResource(R.mipmap.zuoweixuanzhong);
                                        }else if (strings[j].equals("2")){
                                            erpaiyou_XuanZuo.setBackgroundResource(R.mipmap.zuoweixuanzhong);
                                        }else if (strings[j].equals("3")){
                                            sanpaiyou_XuanZuo.setBackgroundResource(R.mipmap.zuoweixuanzhong);
                                        }else if (strings[j].equals("4")){
                                            sanpaizhong_XuanZuo.setBackgroundResource(R.mipmap.zuoweixuanzhong);
                                        }else if (strings[j].equals("5")){
                                            sanpaizuo_XuanZuo.setBackgroundResource(R.mipmap.zuoweixuanzhong);
                                        }else if (strings[j].equals("6")){
                                            erpaizuo_XuanZuo.setBackgroundResource(R.mipmap.zuoweixuanzhong);
                                        }
                                    }
                                }
                            }else if (carModel.equals("1")){
                                // Layout "1" also fills the list, but uses only codes 1 to 4 and
                                // reuses the three sanpai views for the remaining row.
                                arrayList.addAll(list);
                                adapter.notifyDataSetChanged();
                                // Hides both erpai views and relabels the three sanpai views, so
                                // the map shows one front seat plus a single row of three.
                                erpaizuo_XuanZuo.setVisibility(View.GONE);
                                erpaiyou_XuanZuo.setVisibility(View.GONE);
                                sanpaizuo_XuanZuo.setText("二排左");
                                sanpaizhong_XuanZuo.setText("二排中");
                                sanpaiyou_XuanZuo.setText("二排右");
                                for (int i = 0; i <list.size() ; i++) {
                                    // Here the mapping runs right to left, so "2" marks
                                    // sanpaiyou_XuanZuo and "4" marks sanpaizuo_XuanZuo; "4" in
                                    // layout "2" would mark sanpaizhong_XuanZuo instead.
                                    String[] strings=list.get(i).getSeat().split(",");
                                    for (int j = 0; j <strings.length ; j++) {
                                        if (strings[j].equals("1")){
                                            fjs_XuanZuo.setBackgroundResource(R.mipmap.zuoweixuanzhong);
                                        }else if (strings[j].equals("2")){
                                            sanpaiyou_XuanZuo.setBackgroundResource(R.mipmap.zuoweixuanzhong);
                                        }else if (strings[j].equals("3")){
                                            sanpaizhong_XuanZuo.setBackgroundResource(R.mipmap.zuoweixuanzhong);
                                        }else if (strings[j].equals("4")){
                                            sanpaizuo_XuanZuo.setBackgroundResource(R.mipmap.zuoweixuanzhong);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }).getCityCarOrderXq(user_id,line_id);
    }

    /**
     * Non-null exactly while a recording session exists; startRecord creates it and stopRecord
     * releases it and sets it back to null.
     */
    private MediaRecorder mr = null;

    /**
     * Does nothing while a recorder already exists, so repeated calls cannot start a second
     * session before stopRecord.
     */
    private void startRecord() {
        if (mr == null) {
            // 1、使用MediaRecorder 录音
            File dir = new File(Environment.getExternalStorageDirectory(), "sounds");
            // Creates the sounds folder under external storage on first use; mkdirs also creates
            // any missing parent folders.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 存放录音文件
            final File soundFile = new File(dir, System.currentTimeMillis() + ".m4a");
            // The file name is the current time in milliseconds plus ".m4a", so each call gets a
            // new file; a creation failure is only printed and recording still proceeds.
            if (!soundFile.exists()) {
                try {
                    soundFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            /*** ②准备录制 */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android 6.0 and later all three permissions are checked, and if any is
                // missing all three are requested together with request code 101.
                String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                for (String str : permissions) {
                    if (this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                        //申请权限
                        this.requestPermissions(permissions, 101);
                        // Returns without creating a recorder, so mr stays null and a later call
                        // after the grant will try again with a new file.
                        return;
                    }
                }

            }
            // MediaRecorder requires this order: audio source, then output format, then encoder
            // and output file, then prepare, then start.
            mr = new MediaRecorder();
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);//音频输入源
            mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);//设置输出格式
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);//设置音频编码
            mr.setOutputFile(soundFile.getAbsolutePath());  //设置录音文件的保存路径
            // If prepare or start throws IOException the trace is printed, but mr stays assigned,
            // so startRecord will not start again until stopRecord has run.
            try {
                mr.prepare();//准备录制
                mr.start();//开始录制
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Stops and releases the recorder, then nulls it so the next startRecord builds a fresh one;
     * it does nothing when no recorder exists.
     */
    private void stopRecord() {
        if (mr != null) {
            mr.stop();
            mr.release();
            // Clearing the reference is what lets startRecord's null check pass again.
            mr = null;
        }
    }

}
