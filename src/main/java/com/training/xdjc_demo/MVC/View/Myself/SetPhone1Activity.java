/*
 * First step of changing the bound phone number: the user enters the current number and a
 * verification code for it. read loads the user id before the views are set up, and getYzm
 * requests a code and starts the countdown. submit keeps the trimmed number in phoneNum_SetPhone,
 * then calls CheckPhone with id, number and code. On resType 1 it opens SetPhone2Activity with
 * user_id and oldPhone and finishes; any other result shows the server's message.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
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

//设置手机号的界面
public class SetPhone1Activity extends AppCompatActivity implements View.OnClickListener {
    private ImageView goBack_SetPhone1;//返回图标
    private EditText phoneNum_SetPhone1; //原手机号码输入框
    private EditText yzm_SetPhone1;//验证码
    private Button getYzm_SetPhone1;//获得验证码
    private Button next_SetPhone1;//下一步
    private String user_id;//用户ID
    /**
     * Kept as a field so the CheckPhone callback can pass it on as oldPhone; each submit
     * overwrites it.
     */
    private String phoneNum_SetPhone;//原手机号
    //创建页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.shezhi)); //设置状态栏颜色
        setContentView(R.layout.activity_set_phone1); //视图绑定
        //读取数据
        read();
        Log.e("userid",user_id);
        //视图初始化
        initView();
    }
    //视图初始化
    private void initView() {
        //组件绑定
        goBack_SetPhone1 = (ImageView) findViewById(R.id.goBack_SetPhone1);//返回图标
        phoneNum_SetPhone1 = (EditText) findViewById(R.id.phoneNum_SetPhone1);//原手机号码
        yzm_SetPhone1 = (EditText) findViewById(R.id.yzm_SetPhone1);//验证码
        getYzm_SetPhone1 = (Button) findViewById(R.id.getYzm_SetPhone1);//获取验证码
        next_SetPhone1 = (Button) findViewById(R.id.next_SetPhone1);//下一步
        //组件监听
        goBack_SetPhone1.setOnClickListener(this);//返回图标
        getYzm_SetPhone1.setOnClickListener(this);//获取验证码
        next_SetPhone1.setOnClickListener(this);//下一步
    }
    //设置点击监听
    @Override
    public void onClick(View v) {
        //根据组件的ID进行判断
        switch (v.getId()) {
            case R.id.goBack_SetPhone1:
                //直接返回
                finish();
                break;
            case R.id.getYzm_SetPhone1:
                //获取验证码
                getYzm();
                break;
            case R.id.next_SetPhone1:
                //下一步
                 submit();
                break;
        }
    }
    //获得验证码
    private void getYzm() {
        //封装手机号
        String mPhoneNum = phoneNum_SetPhone1.getText().toString().trim(); //获取手机号码
        //非空验证
        if (TextUtils.isEmpty(mPhoneNum)) {
            //判空
            Toast.makeText(SetPhone1Activity.this, "手机号不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        //获取验证码
        GetYzm getYzm = new GetYzm(new GetYzm.GetYzm_Num() {
            @Override
            public void getyzm(String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SetPhone1Activity.this, info, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // The request goes out with the trimmed number, and the countdown starts right after,
        // regardless of the reply.
        getYzm.getYzm(mPhoneNum); //获取验证码
        /**
         * 验证码切换计时器
         */
        new CountDownTimerUtils(getYzm_SetPhone1,60000L,1000L).start();
    }
    //读取数据
    private void read() {
        //读取用户ID
        SharedPreferences userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE); //获取文件
        // Null when userInfo holds no "id"; that value goes to CheckPhone and on to the next step.
        user_id = userInfo.getString("id",null); //获取用户id
    }
    //提交
    private void submit() {
        //封装数据
        phoneNum_SetPhone=phoneNum_SetPhone1.getText().toString().trim(); //获取手机号码
        //非空验证
        if (TextUtils.isEmpty(phoneNum_SetPhone)){
            //判空
            Toast.makeText(this, "请输入原手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        //封装数据2
        String yzm = yzm_SetPhone1.getText().toString().trim();//获取验证码
        //非空验证
        if (TextUtils.isEmpty(yzm)){
            //判空
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            // A blank code stops here, before CheckPhone is constructed.
            return;
        }
        //检查网络接口
        CheckPhone checkPhone = new CheckPhone(new CheckPhone.Checkphone() {
            @Override
            public void getCheck(int resType, String message) {
                // On success it starts the next screen straight from the callback with no Toast;
                // only failures show the message, posted to the main thread.
                if (resType == 1) {
                    //进入下一页界面
                    Intent intent = new Intent(SetPhone1Activity.this,SetPhone2Activity.class); //跳转意图
                    // The id is passed explicitly, and SetPhone2Activity reads it from the Intent
                    // rather than from preferences.
                    intent.putExtra("user_id", user_id); //携带用户的数据
                    intent.putExtra("oldPhone", phoneNum_SetPhone);//携带原始的手机号
                    startActivity(intent);//跳转到设置手机号的下一个界面
                    // Finishing this step means back from step two does not return to it.
                    finish();
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SetPhone1Activity.this, ""+message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });//检查接口封装对象
        // Argument order is user id, old number, then code.
        checkPhone.getCheck(user_id,phoneNum_SetPhone,yzm);//调用接口
    }
}
