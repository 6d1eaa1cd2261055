/*
 * Lets the user withdraw to WeChat or Alipay; the available balance arrives as the "account"
 * string extra and is only displayed and copied, never parsed. tx_type holds "1" (WeChat) or "2"
 * (Alipay), set by the picker dialog, and the confirm button branches on it. The Alipay path
 * checks amount, account and name locally, then calls TiXian. The WeChat path first sends the user
 * id to GetWxtxCheck: code 2 calls TiXian directly, and any other code starts a WeChat login whose
 * openid is sent to PhoneBdWx, after which the user has to press confirm again. Every network
 * callback is moved to the main thread before it touches views.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Model.GetWxtxCheck;
import com.training.xdjc_demo.MVC.Model.PhoneBdWx;
import com.training.xdjc_demo.MVC.Model.TiXian;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WithdrawalActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView goBack_Withdrawal;
    private TextView tixianzhi_Withdrawal_wx, ketixian_Withdrawal_wx, quanbu_Withdrawal_wx,
            tixianzhi_Withdrawal_zfb, ketixian_Withdrawal_zfb, quanbu_Withdrawal_zfb;
    private EditText jine_Withdrawal_wx, jine_Withdrawal_zfb, zfb_zh, zfb_name;
    private Button ok_Withdrawal;
    private RelativeLayout wXtixian_withdrawal, tixian_withdrawal_zfb;
    /**
     * tx_type starts as "1", so pressing confirm without ever opening the picker takes the WeChat
     * path.
     */
    private String user_id, tx_type = "1", account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_withdrawal);
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        account = intent.getStringExtra("account");
        initView();
        ketixian_Withdrawal_wx.setText("可提现金额￥" + account);
        ketixian_Withdrawal_zfb.setText("可提现金额￥" + account);
        //给输入框加上hint,
        SpannableString ss = new SpannableString("(请输入提现金额)");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        // The span runs from 0 to ss.length(), so the whole hint, parentheses included, is drawn
        // at 15sp while typed text keeps the field's own size.
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        jine_Withdrawal_wx.setHint(new SpannedString(ss));
        jine_Withdrawal_zfb.setHint(new SpannedString(ss));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quanbu_Withdrawal_wx:
                // Copies the balance string verbatim into the field; the amount is never compared
                // against it here.
                jine_Withdrawal_wx.setText(account);
                break;
            case R.id.quanbu_Withdrawal_zfb:
                jine_Withdrawal_zfb.setText(account);
                break;
            case R.id.goBack_Withdrawal:
                finish();
                break;
            // Both destination labels open the same picker, so either can be used to switch
            // methods.
            case R.id.tixianzhi_Withdrawal_wx:
                tixianzhi();
                break;
            case R.id.tixianzhi_Withdrawal_zfb:
                tixianzhi();
                break;
            case R.id.ok_Withdrawal:
                if (tx_type.equals("1")) {
                    submit_wx();
                } else {
                    submit_zfb();
                }
                break;
        }
    }

    /**
     * The WeChat button shows the WeChat panel, hides the Alipay one and sets tx_type "1"; the
     * Alipay button does the reverse with "2". Dismissing the dialog changes nothing.
     */
    public void tixianzhi() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(WithdrawalActivity.this);
        dialog.setMessage("请选择提现至");
        dialog.setPositiveButton("微信余额", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                wXtixian_withdrawal.setVisibility(View.VISIBLE);
                tixian_withdrawal_zfb.setVisibility(View.GONE);
                tx_type = "1";
            }
        });
        dialog.setNegativeButton("支付宝余额", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tixian_withdrawal_zfb.setVisibility(View.VISIBLE);
                wXtixian_withdrawal.setVisibility(View.GONE);
                tx_type = "2";
            }
        });
        dialog.create().show();
    }

    /**
     * Sends the withdrawal request; the WeChat path passes empty strings for the Alipay account
     * and name.
     */
    private void tiXian(String user_id, final String momey, String type, String zfb_num, String zfb_name) {
        new TiXian(new TiXian.TiXianI() {
            @Override
            public void tixian_I(int code, final String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WithdrawalActivity.this, info, Toast.LENGTH_SHORT).show();
                        // On code 1 the labels are reset to the same account value received at
                        // launch and the inputs cleared before the screen closes; other codes only
                        // show the toast.
                        if (code == 1) {
                            ketixian_Withdrawal_wx.setText("可提现金额￥" + account);
                            ketixian_Withdrawal_zfb.setText("可提现金额￥" + account);
                            jine_Withdrawal_wx.setText("");
                            jine_Withdrawal_zfb.setText("");
                            finish();
                        }
                    }
                });
            }
        }).tixian(user_id, momey, type, zfb_num, zfb_name);
    }

    private void submit_wx() {
        // The amount is sent as the trimmed text; only emptiness is checked, not format or range.
        final String momey = jine_Withdrawal_wx.getText().toString().trim();//提现钱 金额
        if (TextUtils.isEmpty(momey)) {
            Toast.makeText(this, "(请输入提现金额)", Toast.LENGTH_SHORT).show();
            return;
        }
        isWxCheck(momey);
    }

    /**
     * Decides between withdrawing at once and starting a WeChat login, based on the code the check
     * returns.
     */
    private void isWxCheck(final String momey) {
        new GetWxtxCheck(new GetWxtxCheck.WxtxCheckI() {
            @Override
            public void wxtxCheckI(final int code, String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 2) {
                            // tx_type is read when the callback runs, not when confirm was
                            // pressed.
                            tiXian(user_id, momey, tx_type, "", "");
                        } else {
                            // Every code other than 2 leads here, and the withdrawal is not
                            // resubmitted after the login finishes.
                            authorization(SHARE_MEDIA.WEIXIN);
                        }
                    }
                });

            }
        }).wxtxCheck(user_id);
    }

    /**
     * Sends the WeChat openid with the user id and only toasts the reply; no code is checked and
     * no withdrawal follows.
     */
    private void dhBdwx(String openid) {
        new PhoneBdWx(new PhoneBdWx.BdwxI() {
            @Override
            public void bdwx_I(int code, final String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WithdrawalActivity.this, "" + info, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).phoneBdWx(user_id, openid);
    }

    private void submit_zfb() {
        // Fields are checked in order: amount, then account, then name; the first empty one shows
        // its toast and stops the submit.
        String momey = jine_Withdrawal_zfb.getText().toString().trim();
        if (TextUtils.isEmpty(momey)) {
            Toast.makeText(this, "(请输入提现金额)", Toast.LENGTH_SHORT).show();
            return;
        }
        String zfb_num = zfb_zh.getText().toString().trim();
        if (TextUtils.isEmpty(zfb_num)) {
            Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
            return;
        }
        // This local shadows the EditText field of the same name, so the field is reached through
        // this.
        String zfb_name = this.zfb_name.getText().toString().trim();
        if (TextUtils.isEmpty(zfb_name)) {
            Toast.makeText(this, "请输入支付宝名称", Toast.LENGTH_SHORT).show();
            return;
        }
        tiXian(user_id, momey, tx_type, zfb_num, zfb_name);
    }

    /**
     * Wires listeners only for the back, picker, all-amount and confirm views; the panels and text
     * inputs need none.
     */
    private void initView() {
        goBack_Withdrawal = (ImageView) findViewById(R.id.goBack_Withdrawal);
        tixianzhi_Withdrawal_wx = (TextView) findViewById(R.id.tixianzhi_Withdrawal_wx);
        jine_Withdrawal_wx = (EditText) findViewById(R.id.jine_Withdrawal_wx);
        ketixian_Withdrawal_wx = (TextView) findViewById(R.id.ketixian_Withdrawal_wx);
        quanbu_Withdrawal_wx = (TextView) findViewById(R.id.quanbu_Withdrawal_wx);
        wXtixian_withdrawal = (RelativeLayout) findViewById(R.id.wXtixian_withdrawal);

        tixianzhi_Withdrawal_zfb = (TextView) findViewById(R.id.tixianzhi_Withdrawal_zfb);
        jine_Withdrawal_zfb = (EditText) findViewById(R.id.jine_Withdrawal_zfb);
        ketixian_Withdrawal_zfb = (TextView) findViewById(R.id.ketixian_Withdrawal_zfb);
        quanbu_Withdrawal_zfb = (TextView) findViewById(R.id.quanbu_Withdrawal_zfb);
        tixian_withdrawal_zfb = (RelativeLayout) findViewById(R.id.tixian_withdrawal_zfb);
        ok_Withdrawal = (Button) findViewById(R.id.ok_Withdrawal);
        zfb_zh = (EditText) findViewById(R.id.zfb_zh);
        zfb_name = (EditText) findViewById(R.id.zfb_name);

        ok_Withdrawal.setOnClickListener(this);
        tixianzhi_Withdrawal_wx.setOnClickListener(this);
        tixianzhi_Withdrawal_zfb.setOnClickListener(this);
        goBack_Withdrawal.setOnClickListener(this);
        quanbu_Withdrawal_wx.setOnClickListener(this);
        quanbu_Withdrawal_zfb.setOnClickListener(this);
    }

    /**
     * 授权回调
     */
    private void authorization(SHARE_MEDIA share_media) {

        // Starts a WeChat login through the share SDK; the result arrives through the listener
        // below and depends on onActivityResult forwarding the result.
        UMShareAPI.get(WithdrawalActivity.this).getPlatformInfo(WithdrawalActivity.this, share_media, new UMAuthListener() {
            // 授权开始的回调
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d("wxinaaaaaa", "onStart 授权开始");
            }

            // 授权成功的回调
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Map.get returns null when the key is absent, and that null would be passed on to
                // PhoneBdWx unchanged.
                String openid = map.get("openid");

                dhBdwx(openid);


            }

            // 授权错误的回调
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();

            }

            // 授权取消的回调
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("wxinaaaaaa", "1111111111111");
        // Hands every activity result to UMShareAPI so it can finish the login started in
        // authorization() and invoke the listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
