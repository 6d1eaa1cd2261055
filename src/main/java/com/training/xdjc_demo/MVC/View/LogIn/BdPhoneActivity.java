/*
 * Binds a phone number to an account signed in through WeChat. The driver requests a verification
 * code for the number and enters it, and the pair is sent with the user_id from the starting
 * intent. Code 1 from the binding call opens HomeActivity and closes this screen; other codes only
 * show the server's message.
 */
package com.training.xdjc_demo.MVC.View.LogIn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Model.GetYzm;
import com.training.xdjc_demo.MVC.Model.WxBdPhone;
import com.training.xdjc_demo.MVC.Utility.CountDownTimerUtils;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.R;

//微信登录后绑定手机号
public class BdPhoneActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText phoneNum_BdPhone;//手机号输入框
    private EditText yzm_BdPhone;//验证码输入框
    private Button getYzm_BdPhone;//获取验证码按钮
    private String user_id;//用户ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_bd_phone);
        user_id = getIntent().getStringExtra("user_id");
        ImageView goBack_BdPhone = findViewById(R.id.goBack_BdPhone);
        phoneNum_BdPhone = findViewById(R.id.phoneNum_BdPhone);
        yzm_BdPhone = findViewById(R.id.yzm_BdPhone);
        getYzm_BdPhone = findViewById(R.id.getYzm_BdPhone);
        Button ok_BdPhone = findViewById(R.id.ok_BdPhone);
        goBack_BdPhone.setOnClickListener(this);
        getYzm_BdPhone.setOnClickListener(this);
        ok_BdPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The number is read once per click, so both buttons use it as typed at that moment.
        String phone = phoneNum_BdPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.goBack_BdPhone:
                finish();
                break;
            case R.id.getYzm_BdPhone:
                // Only emptiness is checked here; no format check is made on the number.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号不可为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                new GetYzm(new GetYzm.GetYzm_Num() {
                    @Override
                    public void getyzm(final String info) {
                        // The answer arrives through a callback, so the toast is posted to the
                        // main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BdPhoneActivity.this, info, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).getYzm(phone);
                // The 60-second countdown, ticking each second on the button, starts as soon as
                // the request is sent, not when it is answered.
                new CountDownTimerUtils(getYzm_BdPhone, 60000L, 1000L).start();
                break;
            case R.id.ok_BdPhone:
                String yzm = yzm_BdPhone.getText().toString().trim();
                // Both fields are required; empty values never reach the binding call.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(yzm)) {
                    Toast.makeText(this, "请输入手机号和验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // user_id comes from the starting intent and is null here if none was given.
                new WxBdPhone(new WxBdPhone.WxBdPhoneI() {
                    @Override
                    public void wxBdPhone_I(final int code, final String info) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BdPhoneActivity.this, info, Toast.LENGTH_SHORT).show();
                                // Finishing on success means going back from Home does not return
                                // to the binding screen.
                                if (code == 1) {
                                    startActivity(new Intent(BdPhoneActivity.this, HomeActivity.class));
                                    finish();
                                }
                            }
                        });
                    }
                }).wxBdPhone(user_id, phone, yzm);
                break;
        }
    }
}
