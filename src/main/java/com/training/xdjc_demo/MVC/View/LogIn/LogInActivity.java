/*
 * Login screen that signs a user in by phone number and password, or through WeChat authorization,
 * then records the outcome in the "userInfo" shared preferences and moves on. Clicks from every
 * control go through one onClick switch. The password path runs submit, then LogIn.toLogIn, then
 * its callback. The WeChat path runs authorization, then the UMShareAPI listener, then wxLogIn,
 * then WxLogIn.toLogIn, then its callback. Both success callbacks switch to the UI thread before
 * they show a toast, call write and start the next screen. Apart from the views, the only mutable
 * state is flag, which tracks whether the password is shown as plain text.
 */
package com.training.xdjc_demo.MVC.View.LogIn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Model.LogIn;
import com.training.xdjc_demo.MVC.Model.WxLogIn;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Map;

public class LogInActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView goBack_LogIn;
    private EditText phoneNum_LogIn;
    private ImageView phoneNumGb_LogIn;
    private EditText passWord_LogIn;
    private ImageView passWordGb_LogIn;
    private TextView registered_LogIn;
    private TextView forgetPassword_LogIn;
    private Button btn_LogIn;
    private ImageView weixin_LogIn;
    private ImageView qq_LogIn;

    /**
     * True while the password is shown as plain text. It starts false, so the first tap on
     * passWordGb_LogIn switches to plain text, and each later tap flips it back.
     */
    private boolean flag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. Requesting one after the
        // content is set throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        // initView must run before editTextSet, because editTextSet attaches watchers to the
        // fields that initView looks up. In the other order those fields would still be null.
        initView();
        editTextSet();
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.orange));
    }

    /*
    * 初始化控件
    * */
    private void initView() {
        goBack_LogIn=findViewById(R.id.goBack_LogIn);
        phoneNum_LogIn=findViewById(R.id.phoneNum_LogIn);
        phoneNumGb_LogIn=findViewById(R.id.phoneNumGb_LogIn);
        passWord_LogIn=findViewById(R.id.passWord_LogIn);
        passWordGb_LogIn=findViewById(R.id.passWordGb_LogIn);
        registered_LogIn=findViewById(R.id.registered_LogIn);
        forgetPassword_LogIn=findViewById(R.id.forgetPassword_LogIn);
        btn_LogIn=findViewById(R.id.btn_LogIn);
        weixin_LogIn=findViewById(R.id.weixin_LogIn);
        qq_LogIn=findViewById(R.id.qq_LogIn);

        goBack_LogIn.setOnClickListener(this);
        phoneNumGb_LogIn.setOnClickListener(this);
        passWordGb_LogIn.setOnClickListener(this);
        registered_LogIn.setOnClickListener(this);
        forgetPassword_LogIn.setOnClickListener(this);
        weixin_LogIn.setOnClickListener(this);
        qq_LogIn.setOnClickListener(this);
        btn_LogIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            //返回按钮
            case R.id.goBack_LogIn:
                finish();
                break;
                //手机号清除
            case R.id.phoneNumGb_LogIn:
                // Setting empty text still fires the watchers added in editTextSet, so the clear
                // button is hidden and then made visible again rather than staying hidden.
                phoneNum_LogIn.setText("");
                break;
                //密码显示状态切换
            case R.id.passWordGb_LogIn:
                // When the password is shown (flag true), switch back to
                // PasswordTransformationMethod, which masks the characters, and the gb image.
                // Otherwise switch to HideReturnsTransformationMethod, which displays the
                // characters, and the yanjing image.
                if(flag){
                    flag=false;
                    passWord_LogIn.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passWordGb_LogIn.setImageResource(R.mipmap.gb);
                }else {
                    flag=true;
                    passWord_LogIn.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passWordGb_LogIn.setImageResource(R.mipmap.yanjing);
                }
                break;
                //注册
            case R.id.registered_LogIn:
                startActivity(new Intent(this,RegisteredActivity.class));
                break;
                //忘记密码
            case R.id.forgetPassword_LogIn:
                startActivity(new Intent(LogInActivity.this,ForGetPassWordActivity.class));
                break;
                //微信
            case R.id.weixin_LogIn:
                authorization(SHARE_MEDIA.WEIXIN);
                break;
                //QQ
            case R.id.qq_LogIn:
                Toast.makeText(LogInActivity.this,"暂未开通，敬请期待",Toast.LENGTH_SHORT).show();
                break;
                //登录按钮
            case R.id.btn_LogIn:
                // submit declares IOException. It is caught here and only printed, so such a
                // failure shows no toast and leaves the screen unchanged.
                try {
                    submit();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /*
    * 微信登录
    * */
    private void wxLogIn(String openid) {
        WxLogIn login=new WxLogIn(new WxLogIn.GotoWxLogIn() {
            @Override
            public void getLogIn(final int code, final String info,@Nullable final String nickname,
                                 @Nullable final String id,@Nullable final String avatar,@Nullable final String is_status,
                                 @Nullable final String phone, @Nullable final String city) {
                // Only code 1 counts as success. On success, the profile is stored with login=true
                // and the next screen depends on the phone. A non-empty phone goes to
                // HomeActivity. An empty one goes to BdPhoneActivity, with the id passed as
                // "user_id". In both cases this screen finishes, so Back does not return to it.
                if(code==1){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LogInActivity.this,""+info,Toast.LENGTH_SHORT).show();
                            write(true,nickname,id,avatar,is_status,city);
                            if(!phone.equals("")){
                                  Intent intent=new Intent(LogInActivity.this, HomeActivity.class);
                                  startActivity(intent);
                                  finish();
                            }else if (phone.equals("")){
                                  Intent intent=new Intent(LogInActivity.this,BdPhoneActivity.class);
                                  intent.putExtra("user_id",id);
                                  startActivity(intent);
                                  finish();
                            }
                        }
                    });

                }else{
                    //登录失败调用
                    write(false,null,null,null,null,null);
                }
            }
        });
        // The outcome arrives only through the callback above, which wraps its UI work in
        // runOnUiThread. So wxLogIn returns before any toast or navigation happens.
        login.toLogIn(openid);
    }
    /*
    * 调用登录接口并判空
    * */
    private void submit() throws IOException {
        // Both inputs are trimmed before the emptiness check, so input made only of spaces counts
        // as empty. For example, "   " becomes "", shows the toast and sends no request. The phone
        // is checked first, so when both fields are empty only the phone message appears.
        String phoneNum = phoneNum_LogIn.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String passWord = passWord_LogIn.getText().toString().trim();
        if (TextUtils.isEmpty(passWord)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        /*
        * 登录接口
        * */
        LogIn logIn=new LogIn(new LogIn.GotoLogIn() {
            @Override
            public void getLogIn(final int code,final String info,@NonNull final String nickname,@NonNull final String id,@NonNull final String avatar,@NonNull final String is_status,@Nullable final String city) {
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         Toast.makeText(LogInActivity.this,info, Toast.LENGTH_SHORT).show();
                         // Unlike the WeChat path, the info toast is shown for every code. Code 1
                         // then stores the profile and goes straight to HomeActivity with no phone
                         // check. Any other code stores login=false and keeps the user on this
                         // screen.
                         if(code==1){
                             //登录成功调用
                             write(true,nickname,id,avatar,is_status,city);
                             Intent intent=new Intent(LogInActivity.this,HomeActivity.class);
                             startActivity(intent);
                             finish();
                         }else {
                             //登录失败调用
                             write(false,null,null,null,null,null);
                         }
                     }
                 });
            }
        });
        // The trimmed values are sent, so a password typed with leading or trailing spaces is sent
        // without them.
        logIn.toLogIn(phoneNum,passWord);
    }
    /*
    * 手机号和密码的状态控件设置
    * */
    private void editTextSet() {
        // The clear button is hidden in beforeTextChanged and shown again in afterTextChanged.
        // After any edit it ends up visible, even when the edit empties the field.
        phoneNum_LogIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                phoneNumGb_LogIn.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumGb_LogIn.setVisibility(View.VISIBLE);
            }
        });
        // Same pattern for the show/hide icon. It is visible after every password edit.
        passWord_LogIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                 passWordGb_LogIn.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

            @Override
            public void afterTextChanged(Editable s) {
                passWordGb_LogIn.setVisibility(View.VISIBLE);
            }
        });
    }
     /*
     * 存储信息
     * */
    private void write(Boolean ifLogIn,String nickname,String id,String avatar,String is_status,String city){
        // All six keys are written in one commit, replacing earlier values. On failure nulls are
        // passed, and putString with null removes that key. commit is synchronous, so the values
        // are stored before the caller starts the next Activity. The city is stored under
        // "isCity".
        SharedPreferences pref=getSharedPreferences("userInfo",MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.putBoolean("login",ifLogIn);
        editor.putString("nickname",nickname);
        editor.putString("id",id);
        editor.putString("avatar",avatar);
        editor.putString("is_status",is_status);
        editor.putString("isCity",city);
        editor.commit();
    }
    /*
    * 授权第三方登录
    * */
    private void authorization(final SHARE_MEDIA platform){
        // getPlatformInfo runs the platform's authorization and, on completion, hands back a map
        // of profile fields. Only "openid" is read, and it is passed to wxLogIn. Error and cancel
        // only show a toast and leave the stored login state as it was.
        UMShareAPI.get(LogInActivity.this).getPlatformInfo(LogInActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.d("wxinaaaaaa", "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform,int action, Map<String,String> map) {
                String openid=map.get("openid");//这就是需要的id
                wxLogIn(openid);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(getApplicationContext(),"授权失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(getApplicationContext(),"取消授权",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("wxinaaaaaa","1111111111111");
        // Forwards the result to the share SDK, so the listener registered in authorization can be
        // notified when the authorization screen returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
