/*
 * Second step of the password change: takes the phone and code passed from SetPassWord1Activity,
 * reads the new password twice, and sends all four values to ForgetPassword. Here it only checks
 * that neither password field is empty; both entries are passed on without being compared. If the
 * callback's message equals "修改成功", the home screen opens and this screen closes; any other
 * message is only shown.
 */
package com.training.xdjc_demo.MVC.View.Myself;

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

import com.training.xdjc_demo.MVC.Model.ForgetPassword;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.R;

//修改安全密码的界面
public class SetPassWord2Activity extends AppCompatActivity implements View.OnClickListener {
    private ImageView goBack_SetPassWord2; //往第一个界面返回
    private EditText newPassword_SetPassWord2;//第一个密码输入框
    private EditText newPassword2_SetPassWord2;//验证第二个密码输入框
    private Button ok_SetPassWord2;//确认密码的修改
    /**
     * Code from step one, which opens this screen only after CheckPhone returned resType 1.
     */
    private String code;//验证码
    private String phone;//电话号码
    //创建页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, for the same window-feature ordering reason as the
        // other screens.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.shezhi)); //设置状态栏颜色
        setContentView(R.layout.activity_set_pass_word2); //视图绑定
        //获取数据
        Intent intent = getIntent(); //获取意图数据
        // Both extras are read once here; they are null if the screen was started without them.
        phone = intent.getStringExtra("phone");//获取电话号码
        code = intent.getStringExtra("code");//获取验证码
        //视图初始化
        initView();
    }
    //视图初始化
    private void initView() {
        //组件绑定
        goBack_SetPassWord2 = (ImageView) findViewById(R.id.goBack_SetPassWord2);//顶部返回图标
        newPassword_SetPassWord2 = (EditText) findViewById(R.id.newPassword_SetPassWord2);//第一个输入密码框
        newPassword2_SetPassWord2 = (EditText) findViewById(R.id.newPassword2_SetPassWord2);//验证第二个密码输入框
        ok_SetPassWord2 = (Button) findViewById(R.id.ok_SetPassWord2); //确认密码
        //组件监听
        goBack_SetPassWord2.setOnClickListener(this);//顶部返回图标
        ok_SetPassWord2.setOnClickListener(this);//确认密码
    }
    //实现监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack_SetPassWord2:
                finish(); //返回上一个界面
                break;
            case R.id.ok_SetPassWord2:
                //提交密码
                submit();
                break;
        }
    }
    //提交密码
    private void submit() {
        //提交密码
        //封装数据
        String newPassword = newPassword_SetPassWord2.getText().toString().trim();//获取第一个密码
        //非空验证
        if (TextUtils.isEmpty(newPassword)) {
            //判空
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();//弹出消息
            // Returning early means ForgetPassword is never built while a field is blank.
            return;//结束当前方法
        }
        //封装数据
        String newPassword2 = newPassword2_SetPassWord2.getText().toString().trim();//获取第二个密码
        //非空验证
        if (TextUtils.isEmpty(newPassword2)) {
            //判空
            Toast.makeText(SetPassWord2Activity.this, "请再次输入新密码", Toast.LENGTH_SHORT).show();//弹出消息
            return;//结束当前方法
        }
        //忘记密码接口
        ForgetPassword forgetPassword = new ForgetPassword(new ForgetPassword.GotoForgetPassword() {
            @Override
            public void getForgetPassword(String message) {
                // The message Toast is posted to the main thread; the success check below runs
                // directly in the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SetPassWord2Activity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
                // Success is recognized by this exact text, not by a result code, so any other
                // wording counts as a plain message.
                if (message.equals("修改成功")) {
                    // Goes to HomeActivity rather than back; step one already finished itself, so
                    // this closes the whole flow.
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                    finish();
                }
            }
        }); //封装忘记密码接口
        // Argument order is phone, code, first password, then second password.
        forgetPassword.toFrogetPassword(phone, code, newPassword, newPassword2);
    }
}
