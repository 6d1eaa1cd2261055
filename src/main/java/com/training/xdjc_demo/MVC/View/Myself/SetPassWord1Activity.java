/*
 * First step of changing the password: the user enters a phone number, requests a verification
 * code, and submits both for checking. read loads the stored user id before initView, and submit
 * sends id, phone and code to CheckPhone. Only when CheckPhone reports resType 1 does it open
 * SetPassWord2Activity, passing phone and code as extras, and finish itself. getYzm sends the code
 * request through GetYzm and starts a countdown on the request button.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Model.CheckPhone;
import com.training.xdjc_demo.MVC.Model.GetYzm;
import com.training.xdjc_demo.MVC.Utility.CountDownTimerUtils;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

public class SetPassWord1Activity extends AppCompatActivity implements View.OnClickListener {
    private ImageView goBack_SetPassWord1; //返回图标
    private EditText phoneNum_SetPassWord1;//手机号
    private EditText yzm_SetPassWord1;//验证码
    private Button getYzm_SetPassWord1;//获取验证码
    private Button next_SetPassWord1;//下一步
    /**
     * Read from the "id" key of userInfo; null if none was stored, and passed as is to CheckPhone.
     */
    private String user_id;//用户ID
    //创建页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as window features must be set before content is
        // installed.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.shezhi)); //设置状态栏颜色
        setContentView(R.layout.activity_set_pass_word1); //视图绑定
        //读取数据
        read();
        //视图初始化
        initView(); //视图初始化
       }
    //视图初始化
    private void initView() {
        //组件绑定
        goBack_SetPassWord1 = (ImageView) findViewById(R.id.goBack_SetPassWord1);//返回
        phoneNum_SetPassWord1 = (EditText) findViewById(R.id.phoneNum_SetPassWord1);//手机号
        yzm_SetPassWord1 = (EditText) findViewById(R.id.yzm_SetPassWord1);//验证码
        getYzm_SetPassWord1 = (Button) findViewById(R.id.getYzm_SetPassWord1);//获取验证码
        next_SetPassWord1 = (Button) findViewById(R.id.next_SetPassWord1);//下一页
        //组件监听
        goBack_SetPassWord1.setOnClickListener(this);//返回
        getYzm_SetPassWord1.setOnClickListener(this);//获取验证码
        next_SetPassWord1.setOnClickListener(this);//下一步
    }
    //组件点击监听
    @Override
    public void onClick(View v) {
        //根据组件ID进行判断
        switch (v.getId()) {
            case R.id.goBack_SetPassWord1:
                //关闭当前界面
                finish();
                break;
            case R.id.getYzm_SetPassWord1:
                //获取验证码
                getYzm();
                break;
            case R.id.next_SetPassWord1:
                //下一页
                submit();
                break;
        }
    }
    //读取数据
    private void read() {
        //读取用户ID
        SharedPreferences userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE); //获取文件
        user_id = userInfo.getString("id", null);
    }
    //获取验证码
    private void getYzm() {
        //封装数据
        String phoneNum = phoneNum_SetPassWord1.getText().toString().trim();
        //非空验证
        if (TextUtils.isEmpty(phoneNum)) {
            //判空
            Toast.makeText(SetPassWord1Activity.this, "手机号不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        //获取验证码
        GetYzm getYzm = new GetYzm(new GetYzm.GetYzm_Num() {
            @Override
            public void getyzm(String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SetPassWord1Activity.this, info, Toast.LENGTH_SHORT).show(); //弹出提示
                    }
                });
            }
        }); //封装对象
        // The countdown below starts as soon as this call returns, not when the reply arrives, so
        // it begins whatever the reply says.
        getYzm.getYzm(phoneNum); //发送验证码
        /**
         * 验证码切换计时器
         */
        new CountDownTimerUtils(getYzm_SetPassWord1, 60000L, 1000L).start();
    }
    //提交
    private void submit() {
        //提交数据
        //封装数据
        String phone = phoneNum_SetPassWord1.getText().toString().trim(); //获取手机号
        //非空验证
        if (TextUtils.isEmpty(phone)) {
            //判空
            Toast.makeText(SetPassWord1Activity.this, "请输入手机号", Toast.LENGTH_SHORT).show(); //弹出消息
            // Returning here means no request is made until both fields have text.
            return; //结束
        }
        //封装数据
        String code = yzm_SetPassWord1.getText().toString().trim(); //获取验证码
        //非空验证
        if (TextUtils.isEmpty(code)) {
            //判空
            Toast.makeText(SetPassWord1Activity.this, "请输入验证码", Toast.LENGTH_SHORT).show();  //吐司消息
            return;
        }
        //检查接口
        CheckPhone checkPhone = new CheckPhone(new CheckPhone.Checkphone() {
            @Override
            public void getCheck(int resType, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every reply's message is shown, success included; "" + message turns a
                        // null message into the text null.
                        Toast.makeText(SetPassWord1Activity.this, "" + message, Toast.LENGTH_SHORT).show(); //弹出消息
                        if (resType == 1) {
                            //操作成功
                            Intent intent = new Intent(SetPassWord1Activity.this, SetPassWord2Activity.class);
                            // The fields are re-read here instead of reusing the phone and code
                            // locals, so edits made while the request was pending are what step
                            // two receives.
                            intent.putExtra("phone", phoneNum_SetPassWord1.getText().toString().trim()); //携带数据
                            intent.putExtra("code", yzm_SetPassWord1.getText().toString().trim()); //携带验证码
                            startActivity(intent); //跳转到下一个界面
                            // Finishing this screen means back from step two does not return to
                            // it.
                            finish();
                        }
                    }
                });
            }
        }); //检查接口封装数据
        //调用接口
        checkPhone.getCheck(user_id, phone, code);
    }
}
