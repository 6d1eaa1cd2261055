/*
 * Registration screen that collects a phone number, a verification code, a password twice and an
 * optional extra code, and submits them only while the agreement checkbox is ticked. onCreate
 * requests the agreement texts and keeps three of them in yhxz, ysbh and lyxy, which the three
 * agreement links later show in a dialog. Until that callback runs, the three fields hold empty
 * strings. Requesting a code starts a countdown on the send button. A WeChat route mirrors the
 * login screen: authorization, then wxLogIn, then the profile is stored in "userInfo" and the user
 * goes to HomeActivity or BdPhoneActivity depending on whether a phone is on file.
 */
package com.training.xdjc_demo.MVC.View.LogIn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Model.GetXieYi;
import com.training.xdjc_demo.MVC.Model.GetYzm;
import com.training.xdjc_demo.MVC.Model.Registered;
import com.training.xdjc_demo.MVC.Model.WxLogIn;
import com.training.xdjc_demo.MVC.Utility.CountDownTimerUtils;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class RegisteredActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView goBack_Registered;
    private EditText phoneNum_Registered;
    private EditText yZm_Registered;
    private Button getYzm_Registered;
    private EditText passWord_Registered;
    private EditText passWord2_Registered;
    private EditText tJm_Registered;
    private ImageView yesOfno_Registered;
    private TextView yhxz_Registered;
    private TextView ysbh_Registered;
    private TextView lyxy_Registered;
    private LinearLayout Registered;
    private LinearLayout sf;
    private Button btn_Registered;
    private TextView goBackLogIn_Registered;
    private ImageView weixin_Registered;
    private ImageView qq_Registered;

    /**
     * Whether the agreements are ticked. It starts true, so registering works without touching the
     * checkbox. Each tap on yesOfno_Registered flips it and swaps the checkbox image.
     */
    private Boolean flag=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_registered);
        initView();
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.orange));
        //请求协议内容
        getXieyi();
        //状态控件设置
        editTextSet();
    }
    /*
    * 初始化控件
    * */
    private void initView() {
        goBack_Registered=findViewById(R.id.goBack_Registered);
        phoneNum_Registered=findViewById(R.id.phoneNum_Registered);
        yZm_Registered=findViewById(R.id.yZm_Registered);
        getYzm_Registered=findViewById(R.id.getYzm_Registered);
        passWord_Registered=findViewById(R.id.passWord_Registered);
        passWord2_Registered=findViewById(R.id.passWord2_Registered);
        tJm_Registered=findViewById(R.id.tJm_Registered);
        yesOfno_Registered=findViewById(R.id.yesOfno_Registered);
        yhxz_Registered=findViewById(R.id.yhxz_Registered);
        Registered=findViewById(R.id.Registered);
        btn_Registered=findViewById(R.id.btn_Registered);
        goBackLogIn_Registered=findViewById(R.id.goBackLogIn_Registered);
        sf=findViewById(R.id.sf);
        weixin_Registered=findViewById(R.id.weixin_Registered);
        qq_Registered=findViewById(R.id.qq_Registered);

        goBack_Registered.setOnClickListener(this);
        yesOfno_Registered.setOnClickListener(this);
        getYzm_Registered.setOnClickListener(this);
        yhxz_Registered.setOnClickListener(this);
        btn_Registered.setOnClickListener(this);
        goBackLogIn_Registered.setOnClickListener(this);
        weixin_Registered.setOnClickListener(this);
        qq_Registered.setOnClickListener(this);

        // These two links are looked up last. They still share the single onClick switch with the
        // controls above.
        lyxy_Registered=findViewById(R.id.lyxy_Registered);
        lyxy_Registered.setOnClickListener(this);
        ysbh_Registered=findViewById(R.id.ysbh_Registered);
        ysbh_Registered.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回按钮
            case R.id.goBackLogIn_Registered:
                // Both goBackLogIn_Registered and goBack_Registered only finish, which returns to
                // whichever screen started this one.
                finish();
                break;
            case R.id.goBack_Registered:
                finish();
                break;
                //获取验证码
            case R.id.getYzm_Registered:
                getYzm();
                break;
                //勾选用户须知
            case R.id.yesOfno_Registered:
                // Going from true to false shows the wxz image. Going from false to true shows the
                // xz image. The image is the only visible sign of the state that the register
                // button checks.
                if (flag){
                    flag=false;
                    yesOfno_Registered.setImageResource(R.mipmap.wxz);
                }else{
                    flag=true;
                    yesOfno_Registered.setImageResource(R.mipmap.xz);
                }
                break;
                //微信登录
            case R.id.weixin_Registered:
                authorization(SHARE_MEDIA.WEIXIN);
                break;
                //QQ登录
            case R.id.qq_Registered:
                Toast.makeText(RegisteredActivity.this,"暂未开通，敬请期待",Toast.LENGTH_SHORT).show();
                break;
                //注册按钮
            case R.id.btn_Registered:
                // While flag is false no request is sent. The toast names all three agreements,
                // because the single checkbox covers them all.
                if (flag){
                    submit();
                }else {
                    Toast.makeText(this,"需先勾选《用户须知》《隐私保护》《录音协议》", Toast.LENGTH_SHORT).show();
                }
                break;
                //点击用户须知
            case R.id.yhxz_Registered:
                // The field's current value is passed. If the agreement request has not completed
                // yet, the dialog shows the title with an empty body.
                getDialog("用户须知",yhxz);
                break;
                //点击隐私保护
            case R.id.ysbh_Registered:
                getDialog("隐私保护",ysbh);
                break;
                //点击录音协议
            case R.id.lyxy_Registered:
                getDialog("录音协议",lyxy);
                break;
        }
    }
    /*
    * 协议接口
    * */
    private  String yhxz = "";
    private  String ysbh = "";
    private  String lyxy = "";
    /**
     * The callback delivers ten texts. Only the first, second and ninth are kept, in the fields
     * the three dialog links read. Nothing is shown when they arrive; they are only read on a
     * later click.
     */
    private void getXieyi() {
        new GetXieYi(new GetXieYi.GetXyI() {
            @Override
            public void getXy_I(String yhxz1, String ysbh1, String qzsh, String qzzh, String whmj, String ehdm, String jyzm, String dz, String lyxy1, String cjwt) {
                 yhxz=yhxz1;
                 ysbh=ysbh1;
                 lyxy=lyxy1;
            }
        }).getXy();
    }
    /*
    * 存储信息方法
    * */
    private void write(Boolean ifLogIn,String nickname,String id,String avatar,String is_status){
        // Same keys as the login screen's write, except the city. So "isCity" keeps whatever an
        // earlier login stored. On failure nulls are passed, which removes those keys, and commit
        // writes them before the caller navigates.
        SharedPreferences pref=getSharedPreferences("userInfo",MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.putBoolean("login",ifLogIn);
        editor.putString("nickname",nickname);
        editor.putString("id",id);
        editor.putString("avatar",avatar);
        editor.putString("is_status",is_status);
        editor.commit();
    }
    /*
       * 授权第三方登录
       * */
    private void authorization(final SHARE_MEDIA platform){
        // Same flow as on the login screen. Only "openid" from the returned map is used. Error and
        // cancel only show a toast.
        UMShareAPI.get(RegisteredActivity.this).getPlatformInfo(RegisteredActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.d("wxinaaaaaa", "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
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
    /*
       * 微信登录
       * */
    private void wxLogIn(String openid) {
        WxLogIn login=new WxLogIn(new WxLogIn.GotoWxLogIn() {
            @Override
            public void getLogIn(final int code, final String info,@Nullable final String nickname,
                                 @Nullable final String id,@Nullable final String avatar,@Nullable final String is_status,
                                 @Nullable final String phone, @Nullable final String city) {
                // Only code 1 counts as success. The profile is stored, then a non-empty phone
                // leads to HomeActivity, and an empty one to BdPhoneActivity with the id as
                // "user_id". Either way this screen finishes.
                if(code==1){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegisteredActivity.this,""+info,Toast.LENGTH_SHORT).show();
                            write(true,nickname,id,avatar,is_status);
                            if(!phone.equals("")){
                                Intent intent=new Intent(RegisteredActivity.this, HomeActivity.class);
                                startActivity(intent);
                                finish();
                            }else if (phone.equals("")){
                                Intent intent=new Intent(RegisteredActivity.this,BdPhoneActivity.class);
                                intent.putExtra("user_id",id);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });

                }else{
                    //登录失败调用
                    write(false,null,null,null,null);
                }
            }
        });
        login.toLogIn(openid);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("wxinaaaaaa","1111111111111");
        // Lets the share SDK handle the result of the authorization screen, so the listener
        // registered in authorization can be notified.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /*
        * 获取验证码接口
        * */
    private void getYzm() {
        // The only check is that the trimmed phone is not empty. There is no format check, so an
        // input such as "123" is still sent.
        String phoneNum=phoneNum_Registered.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)){
            Toast.makeText(this, "手机号不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        //调用接口
        GetYzm getYzm=new GetYzm(new GetYzm.GetYzm_Num() {
            @Override
            public void getyzm(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RegisteredActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        // The server's reply comes back only through getyzm above, which toasts it on the UI
        // thread.
        getYzm.getYzm(phoneNum);
        // 构造CountDownTimer对象
        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(getYzm_Registered, 60000, 1000);
        // The countdown is given the send button and started with 60000 and 1000 straight after
        // the request is sent, whatever the request's outcome.
        mCountDownTimerUtils.start();
    }

    /*
    * 注册按钮数据判空
    * */
    private void submit() {
        // Fields are checked in form order: phone, code, password, confirmation. The first empty
        // one shows its toast and stops without sending anything.
        String phoneNum = phoneNum_Registered.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String yzm = yZm_Registered.getText().toString().trim();
        if (TextUtils.isEmpty(yzm)) {
            Toast.makeText(this, "验证码不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String passWord = passWord_Registered.getText().toString().trim();
        if (TextUtils.isEmpty(passWord)) {
            Toast.makeText(this, "密码不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String passWord2 = passWord2_Registered.getText().toString().trim();
        if (TextUtils.isEmpty(passWord2)) {
            Toast.makeText(this, "确认密码不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The extra code is optional. It has no emptiness check, so a blank field is sent as "".
        String tjm = tJm_Registered.getText().toString().trim();
        Registered registered=new Registered(new Registered.GotoRegistered() {
            @Override
            public void getRegistered(final String message) {
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         Toast.makeText(RegisteredActivity.this, message, Toast.LENGTH_SHORT).show();
                     }
                 });
                 // Only the exact success message closes this screen. Any other message leaves the
                 // form filled in, so the user can correct it and try again.
                 if (message.equals("注册成功")){
                     //注册成功后销毁此Activity
                     finish();
                 }
            }
        });
        registered.toRegistered(phoneNum, yzm, passWord, passWord2, tjm);
    }
    /*
    * 显示协议内容对话框
    * */
    private void getDialog(String title,String text) {
        // A fresh dialog view is inflated on every call, so the dialogs opened by the three links
        // do not share widgets.
        View dialogView = LayoutInflater.from(RegisteredActivity.this).inflate(R.layout.yhxz_view, null);
        Button yes_yhxz = dialogView.findViewById(R.id.yes_yhxz);
        TextView title_yhxy = dialogView.findViewById(R.id.title_yhxy);
        TextView text_xy = dialogView.findViewById(R.id.text_xy);
        // Both title and body are parsed as HTML, so tags in the agreement text are rendered, not
        // shown as text.
        title_yhxy.setText(Html.fromHtml(title));
        text_xy.setText(Html.fromHtml(text));
        AlertDialog.Builder builder = new AlertDialog.Builder(RegisteredActivity.this);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Touching outside does not close the dialog. Only the button inside does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        yes_yhxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭对话框
                dialog.dismiss();
            }
        });
    }
    /*
    * 状态控件设置
    * */
    private void editTextSet() {
        //手机号
        phoneNum_Registered.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //验证码
        yZm_Registered.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //密码
        passWord_Registered.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
