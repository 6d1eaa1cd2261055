/*
 * Shows a recommendation screen. onCreate reads the "tjxx" extra and the saved login flag and user
 * id, then makes two requests only when logged in. GetUserData fills a text line with name and
 * phone. GetUserInfo returns account fields from which a QR code is drawn, encoding qrcode when
 * tjxx is "1" and pro_apply_code otherwise. That bitmap also becomes the UMImage the share icon
 * sends to WeChat through Umeng's ShareAction, so sharing does nothing until the callback has
 * produced it. The team link opens MyTuanduiActivity.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.training.xdjc_demo.MVC.Entity.GetUserInfoEntity;
import com.training.xdjc_demo.MVC.Entity.UserData;
import com.training.xdjc_demo.MVC.Model.GetUserData;
import com.training.xdjc_demo.MVC.Model.GetUserInfo;
import com.training.xdjc_demo.MVC.Utility.QrCodeUtils;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class MyRecommendedPrizeActivity extends AppCompatActivity {

    private ImageView ewm_Tjyj,goBack_Tjyj,tuijian_fx;
    private RoundedImageView tuijian_tx;
    private TextView mytuandui,tuijian_message;
    /**
     * tjxx selects which code string is rendered, while user_id comes from preferences rather than
     * from the intent.
     */
    private String tjxx,user_id;
    /**
     * Saved "login" flag, false when absent. When it is false, no request is made and the views
     * stay as laid out.
     */
    private boolean flag;
    /**
     * Share payload. It stays null until a QR bitmap is created, and the share click returns early
     * while it is null.
     */
    private UMImage image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.tuijian));
        setContentView(R.layout.activity_my_recommended_prize);
        Intent intent = getIntent();
        tjxx = intent.getStringExtra("tjxx");
        // Must run before the flag check below, which decides whether getUserInfo runs at all.
        read();
        initView();
        goBack_Tjyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (flag){
            getUserInfo();
        }
        mytuandui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyRecommendedPrizeActivity.this,MyTuanduiActivity.class);
                startActivity(intent);
            }
        });
        tuijian_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers a tap before the info request has answered, or after QR encoding produced
                // nothing.
                if (image == null){
                    return;
                }
                // Opens Umeng's share panel limited to WeChat, with fixed text and the QR image.
                // The listener methods are empty, so the share outcome is not shown to the user.
                new ShareAction(MyRecommendedPrizeActivity.this).withText("hello")
                        .withMedia(image).setDisplayList(SHARE_MEDIA.WEIXIN)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        }).open();
            }
        });
    }

    private void initView() {
        goBack_Tjyj = (ImageView) findViewById(R.id.goBack_Tjyj);
        ewm_Tjyj = (ImageView) findViewById(R.id.ewm_Tjyj);
        tuijian_tx = (RoundedImageView) findViewById(R.id.tuijian_tx);
        tuijian_message = (TextView) findViewById(R.id.tuijian_message);
        mytuandui = (TextView) findViewById(R.id.mytuandui);
        tuijian_fx = (ImageView) findViewById(R.id.tuijian_fx);
    }

    /**
     * Reads the login state and id from the private "userInfo" preferences; the id is null when no
     * "id" key is stored.
     */
    private void read() {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        flag = sharedPreferences.getBoolean("login",false);
        user_id = sharedPreferences.getString("id",null);
    }

    /**
     * Starts two independent requests for the same user_id. Neither waits for the other, and each
     * callback updates its own views.
     */
    private void getUserInfo() {
       GetUserData getUserData =  new GetUserData(new GetUserData.GetUser() {
            @Override
            public void getuser(final String name, final String type, final String headPortrait, final String nickname, final String phone, final String userType) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With a name, name and phone are joined without a separator, e.g. "A" and
                        // "123" give "A123"; a null name shows the phone only.
                        if (name!=null){
                            tuijian_message.setText(name+phone);

                        }else {
                            tuijian_message.setText(phone);
                        }

                    }
                });
                //这里是getUserData的结果
            }

            @Override
            public void getCar_seat(String car_seat) {

            }
            @Override
            public void getIsDel(String s) {

            }

            @Override
            public void getUserType(String userType) {

            }

            @Override
            public void getuser(UserData.DataBean dataBean) {

            }
        });
        getUserData.getUserData(user_id);
        // Of the many account fields in this callback, only headPortrait, qrcode and
        // pro_apply_code are used.
        GetUserInfo getUserInfo = new GetUserInfo(new GetUserInfo.IGetUserInfo() {
            @Override
            public void getInfo(final String id, final String openid, final String unionid, final String wx_nick_name, final String wx_sex,

                                final String address_id, final String charge_id, final String township_id, final String email, final String password,
                                final String nickname, final String flag, final String date_register, final String Date_login, final String headPortrait,
                                final String login_device_sn, final String login_device_type, final String push_device, final String is_pass, final String type, final String qrcode,
                                final String pro_apply_code) {
                // "1" encodes qrcode and any other value encodes pro_apply_code; apart from that
                // the two branches do the same thing.
                if (tjxx.equals("1")){

                    Bitmap bitmap = null;
                    try {
                        // If encoding throws WriterException, the exception is only printed and
                        // image is not assigned, so the share icon keeps returning early.
                        bitmap = QrCodeUtils.Create2DCode(qrcode);
                        if (bitmap !=null){

                            // A final copy, so the Runnable can capture it.
                            final Bitmap finalBitmap = bitmap;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty or null avatar URL skips loading, leaving
                                    // tuijian_tx as laid out.
                                    if (!TextUtils.isEmpty(headPortrait)){
                                        Picasso.get().load(headPortrait).into(tuijian_tx);
                                    }
                                    ewm_Tjyj.setImageBitmap(finalBitmap);
                                }
                            });
                            // Built from the same bitmap shown in ewm_Tjyj, so the shared image
                            // matches the displayed code. After these assignments, QUALITY is the
                            // compress style that stays set, with PNG format.
                            image = new UMImage(MyRecommendedPrizeActivity.this,bitmap);
                            image.compressStyle = UMImage.CompressStyle.SCALE;
                            image.compressStyle = UMImage.CompressStyle.QUALITY;
                            image.compressFormat = Bitmap.CompressFormat.PNG;
                        }
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }else {
                    Bitmap bitmap = null;
                    try {
                        bitmap = QrCodeUtils.Create2DCode(pro_apply_code);
                        if (bitmap !=null){

                            final Bitmap finalBitmap = bitmap;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(headPortrait)){
                                        Picasso.get().load(headPortrait).into(tuijian_tx);
                                    }
                                    ewm_Tjyj.setImageBitmap(finalBitmap);
                                }
                            });
                            image = new UMImage(MyRecommendedPrizeActivity.this,bitmap);
                            image.compressStyle = UMImage.CompressStyle.SCALE;
                            image.compressStyle = UMImage.CompressStyle.QUALITY;
                            image.compressFormat = Bitmap.CompressFormat.PNG;
                        }
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void getInfo(GetUserInfoEntity getUserInfoEntity) {

            }
        });
        getUserInfo.getUserInfo(user_id);
    }
}
