/*
 * Second step of changing the phone number: receives user_id and the old number from
 * SetPhone1Activity. The user requests a code for the new number, and submit sends id, old number,
 * new number and code through SetPhone.setSjh. getYzm and submit both read the new number from the
 * same field, so the code is requested for whatever is typed there at that moment. If the callback
 * reports resType 1, the home screen opens and this screen closes; otherwise only the message is
 * shown.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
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

import com.training.xdjc_demo.MVC.Model.GetYzm;
import com.training.xdjc_demo.MVC.Model.SetPhone;
import com.training.xdjc_demo.MVC.Utility.CountDownTimerUtils;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.R;

//设置手机号的第二个界面
public class SetPhone2Activity extends AppCompatActivity implements View.OnClickListener {
    private ImageView goBack_SetPhone2;//顶部回退图标
    private EditText phoneNum_SetPhone2;//手机号输入框
    private EditText yzm_SetPhone2;//验证码输入框
    private Button getYzm_SetPhone2;//获取验证码按钮
    private Button ok_SetPhone2;//确认按钮
    private String user_id;//用户ID
    /**
     * Set only from the Intent in onCreate, and sent with each submit to identify the number being
     * replaced.
     */
    private String oldPhone;//原始手机号
    /**
     * Set in submit from the trimmed field and overwritten on every submit.
     */
    private String phone;//新手机号
    //页面创建
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.shezhi)); //设置状态栏颜色
        setContentView(R.layout.activity_set_phone2); //视图绑定
        //获取上一个页面传过来的数据
        Intent intent = getIntent();
        // Both extras are null if the screen was started without them; SetPhone1Activity puts both
        // before starting it.
        user_id = intent.getStringExtra("user_id");//用户ID
        oldPhone = intent.getStringExtra("oldPhone");//原始手机号
        //视图初始化
        initView();
    }
    //验证码
    private void getYzm() {
        //获取验证码
        String mPhone= phoneNum_SetPhone2.getText().toString().trim(); //检验手机号
        //非空验证
        if (TextUtils.isEmpty(mPhone)) {
            //判空
            Toast.makeText(SetPhone2Activity.this, "手机号不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        //获取验证码
        GetYzm getYzm = new GetYzm(new GetYzm.GetYzm_Num() {
            @Override
            public void getyzm(String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SetPhone2Activity.this, info, Toast.LENGTH_SHORT).show(); //弹出消息
                    }
                });
            }
        });
        // The code is requested for the new number; the countdown starts right after the call
        // returns.
        getYzm.getYzm(mPhone);//获取验证码
        /**
         * 验证码切换计时器
         */
        new CountDownTimerUtils(getYzm_SetPhone2,60000L,1000L).start();
    }
    //视图初始化
    private void initView() {
        //组件绑定
        goBack_SetPhone2 = (ImageView) findViewById(R.id.goBack_SetPhone2);//顶部图标
        phoneNum_SetPhone2 = (EditText) findViewById(R.id.phoneNum_SetPhone2);//新手机号
        yzm_SetPhone2 = (EditText) findViewById(R.id.yzm_SetPhone2);//验证码
        getYzm_SetPhone2 = (Button) findViewById(R.id.getYzm_SetPhone2);//获取验证码按钮
        ok_SetPhone2 = (Button) findViewById(R.id.ok_SetPhone2); //确认按钮
        //组件监听
        goBack_SetPhone2.setOnClickListener(this);//顶部图标
        getYzm_SetPhone2.setOnClickListener(this);//获取验证码按钮
        ok_SetPhone2.setOnClickListener(this);//确认按钮
    }
    //监听各个组件的点击
    @Override
    public void onClick(View v) {
        //根据ID进行判断
        switch (v.getId()) {
            case R.id.goBack_SetPhone2:
                //直接返回
                finish();
                break;
            case R.id.getYzm_SetPhone2:
                //获取验证码
                 getYzm();
                break;
            case R.id.ok_SetPhone2:
                //提交
                 submit();
                break;
        }
    }
    //提交
    private void submit() {
        //提交手机号
        phone= phoneNum_SetPhone2.getText().toString().trim();//手机号
        //非空验证
        if (TextUtils.isEmpty(phone)) {
            //判空
            Toast.makeText(this, "请输入新手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        //提交验证码
        String yzm = yzm_SetPhone2.getText().toString().trim();
        //非空验证
        if (TextUtils.isEmpty(yzm)){
            //判空
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        //设置手机号码的接口
        SetPhone setPhone = new SetPhone(new SetPhone.Set() {
            // The whole body runs on the main thread, so the Toast and the navigation both happen
            // there.
            @Override
            public void setPhone(int resType, String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The message is shown for every result; "" + message turns null into
                            // the text null.
                            Toast.makeText(SetPhone2Activity.this, "" + message, Toast.LENGTH_SHORT).show();
                            if (resType== 1) {
                                    // HomeActivity opens only for resType 1, ending the
                                    // change-number flow, since step one already finished itself.
                                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                                    finish();
                                }
                        }
                    });

            }
        });//接口封装对象
        // The id, old number and new number are logged at error level under the tag 1231, then
        // setSjh sends id, old number, new number and code in that order.
        Log.e("1231",user_id);
        Log.e("1231",oldPhone);
        Log.e("1231",phone);
        //调用接口
        setPhone.setSjh(user_id,oldPhone,phone,yzm);
    }
}
