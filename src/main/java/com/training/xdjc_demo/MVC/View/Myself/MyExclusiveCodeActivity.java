/*
 * Shows a QR code for the logged-in driver and lets it be shared through UMeng's share panel.
 * onCreate reads a login flag and the user id from the "userInfo" SharedPreferences, then binds
 * the views. Only when the flag is set does it build the code from a fixed web address with the id
 * appended. The same bitmap is wrapped in a UMImage that the share button sends. When the flag is
 * false, no code is drawn and image stays null.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.training.xdjc_demo.MVC.Utility.QrCodeUtils;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class MyExclusiveCodeActivity extends AppCompatActivity {
    /**
     * Holds the "login" preference; it decides whether onCreate builds a QR code at all.
     */
    private boolean flag;
    private String user_id;
    private ImageView goBack_Zsm;
    private ImageView ewm_Zsm;
    private ImageView fx;


    private UMImage image;//分享的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.zhuanshuma));
        setContentView(R.layout.activity_my_exclusive_code);

        // read() must come first, because getQrcode uses user_id and the login flag gates whether
        // it is called.
        read();
        initView();
        if (flag){
            // A WriterException from encoding is only printed. The screen then stays without a
            // code and image stays unset.
            try {
                getQrcode();
            }catch (WriterException e){
                e.printStackTrace();
            }
        }

        goBack_Zsm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share carries the text "hello" plus the QR image, and the platform list
                // holds WeChat alone. All four callback methods are empty, so the share outcome is
                // ignored.
                new ShareAction(MyExclusiveCodeActivity.this)
                        .withText("hello")
                        .withMedia(image)
                        .setDisplayList(SHARE_MEDIA.WEIXIN)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) { }
                            @Override
                            public void onResult(SHARE_MEDIA share_media) { }
                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) { }
                            @Override
                            public void onCancel(SHARE_MEDIA share_media) { }})
                        .open();
            }
        });
    }

    private void initView() {

        goBack_Zsm=(ImageView)findViewById(R.id.goBack_Zsm);
        ewm_Zsm=(ImageView)findViewById(R.id.ewm_Zsm);
        fx=(ImageView)findViewById(R.id.fx);



    }

    private void getQrcode() throws WriterException {


            // The id is appended as the cj_driver_id query value. Java string concatenation turns
            // a null id into the literal text "null".
            String s="https://web.carpool.example/#/pages/intercity/intercity?cj_driver_id="+user_id;
            Bitmap bitmap =QrCodeUtils.Create2DCode(s);
            // The bitmap is set on the view before the null check, so a null result simply clears
            // the view's image.
            ewm_Zsm.setImageBitmap(bitmap);
            // A UMImage is built only for a non-null bitmap; otherwise image keeps its earlier
            // value, null on a fresh screen.
            if (bitmap!=null){
                Log.e("bitmap",""+bitmap);
                image=new UMImage(this,bitmap);
                // compressStyle is assigned twice, and the later QUALITY value is the one that
                // stays in effect.
                image.compressStyle = UMImage.CompressStyle.SCALE;
                image.compressStyle = UMImage.CompressStyle.QUALITY;
                image.compressFormat = Bitmap.CompressFormat.PNG;
            }

    }

    private void read(){
        SharedPreferences sharedPreferences=getSharedPreferences("userInfo",MODE_PRIVATE);
        // Defaults to false when the key has never been written, so no QR code is produced.
        flag=sharedPreferences.getBoolean("login",false);
        // Defaults to null when no id has been saved.
        user_id=sharedPreferences.getString("id",null);

    }
}
