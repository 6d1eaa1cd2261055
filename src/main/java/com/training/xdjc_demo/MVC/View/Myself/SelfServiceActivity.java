/*
 * Shows the self-service menu: three buttons open the quick-review consultation, report and
 * delivery-check screens, and a back icon closes this screen. onCreate reads the user id from the
 * launching Intent's "user_id" extra, and only the report screen receives it.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

//自助服务的界面
public class SelfServiceActivity extends AppCompatActivity implements View.OnClickListener {
    private Button sszx_SelfService; //速审咨询
    private Button wybb_SelfService;//我要报备
    private Button tdjc_SelfService;//投递检查
    private ImageView goBack_SelfService;//返回主页面的图标
    /**
     * Null when the launching Intent carried no "user_id" extra; it is read once in onCreate.
     */
    private String user_id;//用户ID
    //创建页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white)); //设置状态栏颜色
        setContentView(R.layout.activity_self_service); //视图绑定
        //获取用户ID
        user_id = getIntent().getStringExtra("user_id");
        initView(); //初始化
    }
    //初始化
    private void initView() {
        //组件绑定
        sszx_SelfService = (Button) findViewById(R.id.sszx_SelfService);//速审咨询
        wybb_SelfService = (Button) findViewById(R.id.wybb_SelfService);//我要报备
        tdjc_SelfService = (Button) findViewById(R.id.tdjc_SelfService);//投递检查
        goBack_SelfService = (ImageView) findViewById(R.id.goBack_SelfService);//返回
        //组件监听
        sszx_SelfService.setOnClickListener(this);
        wybb_SelfService.setOnClickListener(this);
        tdjc_SelfService.setOnClickListener(this);
        goBack_SelfService.setOnClickListener(this);
    }
    //实现点击监听
    @Override
    public void onClick(View v) {
        // Shared by the branches that open a screen; the back branch never assigns it.
        Intent intent;//定义变量
        switch (v.getId()) {
            case R.id.sszx_SelfService:
                //跳转到速审咨询的界面
                intent = new Intent(SelfServiceActivity.this, SsZxActivity.class); //定义变量
                startActivity(intent); //跳转到速审咨询的页面
                break;
            case R.id.wybb_SelfService:
                /**
                 * 跳转到我要报备的界面
                 */
                intent = new Intent(SelfServiceActivity.this, MyBaobeiActivity.class);//定义变量
                // Only the report screen gets the id; the consultation and delivery-check screens
                // start with no extras.
                intent.putExtra("user_id", user_id); //携带用户数据
                startActivity(intent); //跳转到我要报备的界面
                break;
            case R.id.tdjc_SelfService:
                //跳转到投递检查的界面
                intent = new Intent(SelfServiceActivity.this, DetectionActivity.class); //投递检查
                startActivity(intent);//跳转到投递检查的活动界面
                break;
            case R.id.goBack_SelfService:
                //关闭当前界面
                finish();
                break;
        }
    }
}
