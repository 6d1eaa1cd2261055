/*
 * Resets a password using the phone number. One button asks GetYzm for a verification code and
 * starts a 60-second countdown on itself. The other sends the phone, the code and both password
 * entries to ForgetPassword. Each server reply is shown as a toast on the UI thread, and the
 * screen closes only when the reset reply equals the success text.
 */
package com.training.xdjc_demo.MVC.View.LogIn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Model.ForgetPassword;
import com.training.xdjc_demo.MVC.Model.GetYzm;
import com.training.xdjc_demo.MVC.Utility.CountDownTimerUtils;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

public class ForGetPassWordActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView goBack_ForGetPassWord;
    private EditText phoneNum_ForGetPassWord,yZm_ForGetPassWord,passWord__ForGetPassWord,passWord2_ForGetPassWord;

    private Button getYzm_ForGetPassWord,btn_ForGetPassWord;
    private LinearLayout ForGetPassWord;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_for_get_pass_word);
        initView();
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.orange));
    }

    private void initView() {
        goBack_ForGetPassWord = findViewById(R.id.goBack_ForGetPassWord);
        phoneNum_ForGetPassWord = findViewById(R.id.phoneNum_ForGetPassWord);
        yZm_ForGetPassWord = findViewById(R.id.yZm_ForGetPassWord);
        getYzm_ForGetPassWord = findViewById(R.id.getYzm_ForGetPassWord);
        passWord__ForGetPassWord = findViewById(R.id.passWord__ForGetPassWord);
        passWord2_ForGetPassWord = findViewById(R.id.passWord2_ForGetPassWord);
        btn_ForGetPassWord = findViewById(R.id.btn_ForGetPassWord);
        ForGetPassWord = findViewById(R.id.ForGetPassWord);

        goBack_ForGetPassWord.setOnClickListener(this);
        getYzm_ForGetPassWord.setOnClickListener(this);
        btn_ForGetPassWord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack_ForGetPassWord:
                finish();
                break;
            case R.id.getYzm_ForGetPassWord:
                gety();
                break;
            case R.id.btn_ForGetPassWord:
                submit();
                break;
        }
    }

    /**
     * Only the phone field is checked here. The countdown on the button starts right after the
     * request is issued, 60000 ms with 1000 ms ticks, whether or not the request succeeds.
     */
    private void gety() {
        String number = phoneNum_ForGetPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(this,"手机号不可为空",Toast.LENGTH_SHORT).show();
            return;
        }
        new GetYzm(new GetYzm.GetYzm_Num() {
            @Override
            public void getyzm(final String info) {
                // Posts the server's info text to the UI thread as a toast.
                ForGetPassWordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ForGetPassWordActivity.this,info,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).getYzm(number);
        new CountDownTimerUtils(getYzm_ForGetPassWord,60000,1000).start();
    }

    /**
     * Each field is trimmed and must be non-empty, checked in order: phone, code, password,
     * confirmation. The first empty one shows its toast and stops. Both password entries go to
     * ForgetPassword as separate arguments.
     */
    private void submit() {
        String phone = phoneNum_ForGetPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this,"手机号不可为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String yzm = yZm_ForGetPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(yzm)) {
            Toast.makeText(this,"验证码不可为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String PassWord__ForGetPassWord = passWord__ForGetPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(PassWord__ForGetPassWord)) {
            Toast.makeText(this,"密码不可为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String PassWord2__ForGetPassWord = passWord2_ForGetPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(PassWord2__ForGetPassWord)) {
            Toast.makeText(this,"确认密码不可为空",Toast.LENGTH_SHORT).show();
            return;
        }

        ForgetPassword forgetPassword = new ForgetPassword(new ForgetPassword.GotoForgetPassword() {
            @Override
            public void getForgetPassword(final String s) {
                ForGetPassWordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ForGetPassWordActivity.this,s,Toast.LENGTH_SHORT).show();
                    }
                });
                // The screen closes only when the reply exactly equals the success text; any other
                // reply leaves the form open for another try. finish() is called from the callback
                // itself, not from inside the posted Runnable.
                if (s.equals("修改成功")) {
                    finish();
                }
            }
        });

        forgetPassword.toFrogetPassword(phone,yzm,PassWord__ForGetPassWord,PassWord2__ForGetPassWord);
    }

}
