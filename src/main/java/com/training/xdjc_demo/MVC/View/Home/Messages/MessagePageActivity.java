/*
 * Displays the chat thread for one order and lets the driver send a sticker picked from a second
 * list. The user id, order id and type come from the launching intent, and the driver id comes
 * from the "userInfo" preferences. Together these feed both the fetch and the send calls. Fetch
 * results arrive in callbacks and are posted to the UI thread, where they replace the contents of
 * the list each adapter holds. Location updates requested every 3 seconds act as a refresh timer:
 * each callback re-fetches the thread, and onDestroy removes the listener to stop this.
 */
package com.training.xdjc_demo.MVC.View.Home.Messages;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.training.xdjc_demo.MVC.Adapters.XiaoXiAdapter;
import com.training.xdjc_demo.MVC.Adapters.XiaoXiBqAdapter;
import com.training.xdjc_demo.MVC.Entity.HuiHuaLiaoTianEntity;
import com.training.xdjc_demo.MVC.Entity.XiaoXiBqEntity;
import com.training.xdjc_demo.MVC.Model.FaQiHuiHua;
import com.training.xdjc_demo.MVC.Model.GetHuiHuaXx;
import com.training.xdjc_demo.MVC.Model.GetXiaoxiBq;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class MessagePageActivity extends AppCompatActivity implements TencentLocationListener {

    private XiaoXiAdapter xiaoXiAdapter;//聊天适配器
    private XiaoXiBqAdapter xiaoXiBqAdapter;//表情适配器
    private RecyclerView list_xx;//聊天列表
    private RecyclerView list_fs;//表情列表

    /**
     * Both lists are the same instances the adapters were built with, so updates clear and refill
     * them in place instead of assigning new lists.
     */
    private ArrayList<XiaoXiBqEntity.DataBean> arrayList_bq;//表情集合
    private ArrayList<HuiHuaLiaoTianEntity.DataBean> arrayList;//聊天集合

    private ImageView back_Xiaoxi;//返回
    /**
     * order_id, user_id and type are intent extras and driver_id is read from preferences. Each
     * one is null when it is absent.
     */
    private String order_id,user_id,driver_id,type;
    private TextView userName_Xiaoxi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.white));
        setContentView(R.layout.activity_message_page);
        Intent intent=getIntent();
        user_id=intent.getStringExtra("user_id");
        order_id=intent.getStringExtra("order_id");
        type=intent.getStringExtra("type");

        // read must fill driver_id before getXx and fq use it.
        read();
        initView();//初始化

        getXx();//获取消息信息
        getFs();//获取表情信息

        arrayList=new ArrayList<>();
        xiaoXiAdapter=new XiaoXiAdapter(this,arrayList);
        list_xx.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        list_xx.setAdapter(xiaoXiAdapter);

        arrayList_bq=new ArrayList<>();
        xiaoXiBqAdapter=new XiaoXiBqAdapter(this,arrayList_bq);
        list_fs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        list_fs.setAdapter(xiaoXiBqAdapter);


        back_Xiaoxi.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置表情的点击事件
        xiaoXiBqAdapter.setItemClick(new XiaoXiBqAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                // The sticker's id is what gets sent, not its displayed content.
                String bqXx=arrayList_bq.get(position).getId();
                fq(bqXx);
                // The thread is re-fetched right after the send starts, without waiting for fq's
                // callback.
                getXx();

            }
        });
        //设置更新时间 -----------------------------------------------
        TencentLocationRequest request = TencentLocationRequest.create();
        // This 3000 ms interval sets how often onLocationChanged, and so getXx, runs.
        request.setInterval(3000L);
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_NAME);
        // Passing this registers the activity as the listener, and onDestroy must remove it again.
        TencentLocationManager.getInstance(this).requestLocationUpdates(request, this);
    }

    /**
     * 界面初始化
     */
    private void initView() {
        list_xx=findViewById(R.id.list_xx);//聊天记录
        list_fs=findViewById(R.id.list_fs);//聊天表情
        userName_Xiaoxi=findViewById(R.id.userName_Xiaoxi);//司机的姓名
        back_Xiaoxi=findViewById(R.id.back_Xiaoxi);
    }

    /**
     * 发起会话接口发送
     */
    private void fq(String bqXx) {
        // The callback only shows the returned info text as a toast. surecode is not checked here,
        // and the message list is refreshed by the caller, not by this callback.
        FaQiHuiHua mFaQiHuiHua=new FaQiHuiHua(new FaQiHuiHua.FaQiHuiHuaI() {
            @Override
            public void faQiHuiHua_I(String surecode, String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MessagePageActivity.this, ""+info, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Sends the sticker id together with the ids taken from the intent and the preferences.
        mFaQiHuiHua.faQiHuiHua(user_id,order_id,driver_id,bqXx,type,"2");
    }
    /**
     * 获取表情
     */
    private void getFs() {
        GetXiaoxiBq mGetXiaoxiBq=new GetXiaoxiBq(new GetXiaoxiBq.GetXiaoxiBqI() {
            @Override
            public void getXiaoxiBq_I(String surecode, String info, final List<XiaoXiBqEntity.DataBean> listBq) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared and refilled because the sticker adapter keeps a
                        // reference to this same list.
                        arrayList_bq.clear();
                        arrayList_bq.addAll(listBq);
                        xiaoXiBqAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        mGetXiaoxiBq.getXiaoxiBq("2");
    }
    /**
     * 获取消息信息
     */
    private void getXx() {
        GetHuiHuaXx mGetHuiHuaXx=new GetHuiHuaXx(new GetHuiHuaXx.GetHuiHuaXxI() {
            @Override
            public void getHuiHuaXx_I(String surecode, String info, final List<HuiHuaLiaoTianEntity.DataBean> list, final HuiHuaLiaoTianEntity.DriverBean driver) {
                // Only surecode "1" updates the screen. Any other code leaves the current messages
                // and the header name unchanged.
                if (surecode.equals("1")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            arrayList.clear();
                            arrayList.addAll(list);
                            xiaoXiAdapter.notifyDataSetChanged();
                            // The header shows the name from the driver object returned with the
                            // messages.
                            userName_Xiaoxi.setText(driver.getName());
                        }
                    });
                }
            }
        });
        mGetHuiHuaXx.getHuiHuaXx(user_id,driver_id);
    }
    /**
     * 获取司机id
     */
    private void read() {
        SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Returns null when no "id" is stored, and that null is then passed on as the driver id.
        driver_id = sp.getString("id",null);
    }
    /**
     * 腾讯刷新
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // The location data is ignored; the callback only serves to trigger the periodic refresh.
        getXx();
    }
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    protected void onDestroy() {
        // Removing the updates stops the periodic refresh, so no more callbacks reach this
        // finishing activity.
        TencentLocationManager.getInstance(this).removeUpdates(this);
        super.onDestroy();
    }
}
