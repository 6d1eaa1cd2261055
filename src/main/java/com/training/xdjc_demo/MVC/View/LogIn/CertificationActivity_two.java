/*
 * Collects an ID card's two photos and six text fields, then posts them as a certification
 * request. Tapping one of two image views records in isChosiceType which side is being chosen and
 * opens PictureSelect. onActivityResult then previews the picked file, compresses it, uploads it
 * with PostUpImg and stores the returned URL in zhengUrl or fanUrl; for the portrait side the URL
 * is also passed to Uploadzhengjian, whose callback fills the text fields. submit() checks both
 * URLs and every field, then sends them through the OkgoHttpRequest built in initView, whose
 * callback shows the server message and, on code 1, moves on. With a non-empty FromOrigin extra
 * the screen opens pre-filled from a GetUserInfoEntity for editing.
 */
package com.training.xdjc_demo.MVC.View.LogIn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.training.xdjc_demo.MVC.Entity.GetUserInfoEntity;
import com.training.xdjc_demo.MVC.Entity.ImgEntity;
import com.training.xdjc_demo.MVC.Entity.ResultEntity;
import com.training.xdjc_demo.MVC.Entity.UpImageEntry;
import com.training.xdjc_demo.MVC.Entity.Urls;
import com.training.xdjc_demo.MVC.Model.PostUpImg;
import com.training.xdjc_demo.MVC.Model.Uploadzhengjian;
import com.training.xdjc_demo.MVC.Utility.CompressHelper;
import com.training.xdjc_demo.MVC.Utility.PictureSelect;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Myself.MyMessageActivity;
import com.training.xdjc_demo.OkgoHttpRequest;
import com.training.xdjc_demo.R;

import java.io.File;
import java.util.HashMap;

/**
 * Handles its own clicks: onClick dispatches on view id, so every listener registered in initData
 * needs a matching case there.
 */
public class CertificationActivity_two extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "CertificationActivity_t";
    private String imagePath = null;
    private String imagePath1 = null;
    private ImageView goBack_MyWallet;
    private ImageView Upload_ren,Upload_ren2 ,Upload_guo2;
    private ImageView Upload_guo,Upload_ren1;
    private ImageView Upload_guo1;
    private String strImg = null;
    private Bitmap bm;
    private Uploadzhengjian uploadzhengjian;
    private UpImageEntry upImageEntry;
    private EditText Upload_name,Upload_sex,Upload_min,Upload_sheng, Upload_zhu, Upload_num;
    private Button Upload_next;
    private String shi=null;
    /**
     * True after the portrait-side view (Upload_ren) is tapped, false after the emblem side
     * (Upload_guo); starts true. onActivityResult reads it to choose which preview and which URL
     * field the picked image goes to.
     */
    private boolean isChosiceType=true;
    /**
     * URL of the emblem side, sent as idcard_img; preloaded in edit mode or set by an upload in
     * onActivityResult, and it must be non-empty for submit to proceed.
     */
    private String fanUrl;
    /**
     * URL of the portrait side, sent as idcard_imgs; it is filled the same ways as fanUrl and is
     * the first thing submit checks.
     */
    private String zhengUrl;
    private PictureSelect pictureSelect;
    private OkgoHttpRequest okgoHttpRequest;
    /**
     * Any non-empty value switches on edit mode: fields are pre-filled, the button is retitled,
     * and success opens MyMessageActivity instead of CertificationActivity_three.
     */
    private String fromOrigin;
    /**
     * Sex code loaded from the profile in edit mode, kept so submit can resend it when the sex
     * field holds neither of the two mapped words.
     */
    private String type_six_er;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.white));
        setContentView(R.layout.activity_certification_two);
        // Read before initView, because initView branches on it.
        fromOrigin = getIntent().getStringExtra("FromOrigin");
        initView();
        initData();
        // Created after the views are wired; it is only used from onClick, which cannot run until
        // onCreate has returned.
        pictureSelect = new PictureSelect(this);
    }

    /**
     * Registers this activity for the four views that onClick handles; the preview views whose
     * names end in 2 take no clicks.
     */
    private void initData() {
        goBack_MyWallet.setOnClickListener(this);
        Upload_ren.setOnClickListener(this);
        Upload_guo.setOnClickListener(this);
        Upload_next.setOnClickListener(this);
    }

    private void initView() {
        goBack_MyWallet = (ImageView) findViewById(R.id.goBack_MyWallet);
        Upload_ren = (ImageView) findViewById(R.id.Upload_ren);
        Upload_ren1 = (ImageView) findViewById(R.id.Upload_ren1);
        Upload_ren2 = (ImageView) findViewById(R.id.Upload_ren2);
        Upload_guo = (ImageView) findViewById(R.id.Upload_guo);
        Upload_guo1 = (ImageView) findViewById(R.id.Upload_guo1);
        Upload_guo2 = (ImageView) findViewById(R.id.Upload_guo2);
        Upload_name = (EditText) findViewById(R.id.Upload_name);
        Upload_sex = (EditText) findViewById(R.id.Upload_sex);
        Upload_min = (EditText) findViewById(R.id.Upload_min);
        Upload_sheng = (EditText) findViewById(R.id.Upload_sheng);
        Upload_zhu = (EditText) findViewById(R.id.Upload_zhu);
        Upload_num = (EditText) findViewById(R.id.Upload_num);
        Upload_next = (Button) findViewById(R.id.Upload_next);
        // Edit mode: the caller must also pass a GetUserInfoEntity extra whose data is present,
        // since both are used directly.
        if (!TextUtils.isEmpty(fromOrigin)) {
            Upload_next.setText("提交");
            GetUserInfoEntity getUserInfoEntity = (GetUserInfoEntity) getIntent().getSerializableExtra("GetUserInfoEntity");
            Upload_ren2.setVisibility(View.VISIBLE);
            Upload_guo2.setVisibility(View.VISIBLE);
            GetUserInfoEntity.DataBean data = getUserInfoEntity.getData();
            // Preloading both URLs lets submit pass its two image checks without either side being
            // uploaded again.
            fanUrl = data.getIdcard_img();
            zhengUrl = data.getIdcard_imgs();
            Picasso.get().load(data.getIdcard_imgs()).into(Upload_ren2);
            Picasso.get().load(data.getIdcard_img()).into(Upload_guo2);
            Upload_name.setText(data.getType_six_yi());
            type_six_er = data.getType_six_er();
            // Maps the stored code to display text, "1" to 男, "2" to 女 and anything else to 保密;
            // submit reverses this mapping.
            Upload_sex.setText(type_six_er.equals("1") ? "男" : type_six_er.equals("2") ? "女" : "保密");
            Upload_min.setText(data.getType_six_san());
            Upload_sheng.setText(data.getType_six_si());
            Upload_zhu.setText(data.getType_six_wu());
            Upload_num.setText(data.getType_six_liu());
        }
        // Built once here and reused by submit; the callback parses the reply as a ResultEntity,
        // then moves to the UI thread for the toast and any navigation.
        okgoHttpRequest = new OkgoHttpRequest(new OkgoHttpRequest.resultOkgoData() {
            @Override
            public void resultData(String s) {
                Log.e("OkgoHttpRequest",s);
                Gson gson = new Gson();
                final ResultEntity resultEntity = gson.fromJson(s, ResultEntity.class);
                CertificationActivity_two.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CertificationActivity_two.this,resultEntity.getInfo(),Toast.LENGTH_SHORT).show();
                        // Only code 1 counts as success; any other code just shows the server's
                        // info text and leaves the form open.
                        if (resultEntity.getCode() == 1) {
                            String id = getSharedPreferences("userInfo",MODE_PRIVATE).getString("id",null);
                            // Edit mode hands the stored user id on to MyMessageActivity, while
                            // the first-time flow continues to CertificationActivity_three; both
                            // branches finish this screen so Back does not return to it.
                            if (!TextUtils.isEmpty(fromOrigin)) {
                                Intent intent = new Intent(CertificationActivity_two.this,MyMessageActivity.class);
                                intent.putExtra("user_id",id);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(CertificationActivity_two.this,CertificationActivity_three.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both upload views open the same single-image crop selector; isChosiceType must be set
        // before it opens, because the result arrives later in onActivityResult.
        switch (v.getId()){
            case R.id.goBack_MyWallet:
                finish();
                break;
            case R.id.Upload_ren:
                isChosiceType=true;
                pictureSelect.showSelectorCrop(1, true);
                break;
            case R.id.Upload_guo:
                isChosiceType=false;
                pictureSelect.showSelectorCrop(1, true);
                break;
            case R.id.Upload_next:
                submit();
                break;
        }
    }

    /**
     * Opens the system gallery picker filtered to images; its result comes back through
     * onActivityResult under the given request code.
     */
    private void goCheckPhoto(int requestCode) {
        Intent intents = new Intent(Intent.ACTION_PICK);
        intents.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intents, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means the picker returned nothing, for example when it was cancelled, so
        // previews and URLs stay unchanged.
        if (data == null)
            return;

        if(requestCode==PictureSelect.CHOOSE_REQUEST){
            // Takes the first returned path; the selector was opened for a single image.
            String s = pictureSelect.onActivityResult(requestCode, data).get(0);
            File file=new File(s);
            // Portrait side: the local file is previewed at once, and the compressed copy is
            // uploaded afterwards.
            if (isChosiceType){
                Picasso.get().load(file).into(Upload_ren2);
                String absolutePath = file.getAbsolutePath();
                Upload_ren2.setVisibility(View.VISIBLE);
                // Compression yields a separate file for the upload; the preview above still shows
                // the original.
                File compressFile = CompressHelper.getDefault(getApplicationContext()).compressToFile(file);
                new PostUpImg(new PostUpImg.PostUpImgI() {
                    @Override
                    public void postUpImg_I(int code, String msg, final String url) {
                        uploadzhengjian = new Uploadzhengjian(new Uploadzhengjian.UploadzhengjianI() {
                            @Override
                            public void uploadzhengjianI(int code, String msg, @NonNull String type_one, @NonNull String type_two, @NonNull String type_three, @NonNull String type_four, @NonNull String type_five, @NonNull String type_six, @NonNull String type_seven, @NonNull String type_eight, @NonNull String type_nine, @NonNull String type_ten) {
                                shi= msg;
                                CertificationActivity_two.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Fills the form from the callback: type_three to name,
                                        // type_five to sex, type_six to ethnicity, type_two to
                                        // birth date, type_one to address and type_four to ID
                                        // number (labels as in submit's toasts).
                                        Upload_name.setText(type_three);
                                        Upload_sex.setText(type_five);
                                        Upload_min.setText(type_six);
                                        Upload_sheng.setText(type_two);
                                        Upload_zhu.setText(type_one);
                                        Upload_num.setText(type_four);
                                    }
                                });
                            }
                        });
                        uploadzhengjian.upload(url,"6");
                        // Whatever the upload returned is stored, null included; a null or empty
                        // value then makes submit stop at its first check.
                        zhengUrl = url;
                        Log.d(TAG, "getUrl: "+url);
                        if (url != null) {
                            // The callback runs off the main thread, so the toast goes to the UI thread
                            CertificationActivity_two.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CertificationActivity_two.this,"上传成功",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).upImg(compressFile);

            }else {
                // Emblem side: previewed and uploaded the same way, but the text fields are left
                // alone.
                Picasso.get().load(file).into(Upload_guo2);
                String absolutePath = file.getAbsolutePath();
                Upload_guo2.setVisibility(View.VISIBLE);
                File compressFile = CompressHelper.getDefault(getApplicationContext()).compressToFile(file);
                new PostUpImg(new PostUpImg.PostUpImgI() {
                    @Override
                    public void postUpImg_I(int code, String msg, final String url) {
                        // A local instance with an empty callback, so passing this side's URL to
                        // it cannot change the text fields.
                        Uploadzhengjian uploadzhengjian = new Uploadzhengjian(new Uploadzhengjian.UploadzhengjianI() {
                            @Override
                            public void uploadzhengjianI(int code, String msg, @NonNull String type_one, @NonNull String type_two, @NonNull String type_three, @NonNull String type_four, @NonNull String type_five, @NonNull String type_six, @NonNull String type_seven, @NonNull String type_eight, @NonNull String type_nine, @NonNull String type_ten) {

                            }
                        });
                        // Also set when url is null; submit then rejects the empty fanUrl.
                        fanUrl = url;
                        Log.d(TAG, "getUrl: "+url);
                        if (url != null) {
                            CertificationActivity_two.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The toast shows the returned URL itself rather than a fixed
                                    // message.
                                    Toast.makeText(CertificationActivity_two.this,url,Toast.LENGTH_SHORT).show();
                                }
                            });
                            uploadzhengjian.upload(url,"6");
                            new UpImageEntry().getCode();
                        }
                    }
                }).upImg(compressFile);
                new ImgEntity().getUrl();
            }
        }
        return ;
    }

    /**
     * Runs the checks in order: portrait URL, emblem URL, name, sex, ethnicity, birth date,
     * address, ID number. The first empty one shows its toast and stops, so each tap gives at most
     * one message.
     */
    private void submit() {
        if (TextUtils.isEmpty(zhengUrl)) {
            Toast.makeText(this, "身份证人像面不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(fanUrl)) {
            Toast.makeText(this, "身份证国徽面不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Text is trimmed only for these checks; the values put in the map below are sent
        // untrimmed.
        if (TextUtils.isEmpty(Upload_name.getText().toString().trim())) {
            Toast.makeText(this, "姓名不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(Upload_sex.getText().toString().trim())) {
            Toast.makeText(this, "性别不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(Upload_min.getText().toString().trim())) {
            Toast.makeText(this, "民族不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(Upload_sheng.getText().toString().trim())) {
            Toast.makeText(this, "出生日期不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(Upload_zhu.getText().toString().trim())) {
            Toast.makeText(this, "住址不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(Upload_num.getText().toString().trim())) {
            Toast.makeText(this, "身份证号不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The user id is read from the userInfo preferences and put into the map as read, null
        // included.
        String id = getSharedPreferences("userInfo",MODE_PRIVATE).getString("id",null);
        HashMap<String, String> certificationData = new HashMap<>();
        certificationData.put("user_id",id);
        // The name is sent twice, under both name and type_six_yi.
        certificationData.put("name", Upload_name.getText().toString());
        certificationData.put("type_six_yi",Upload_name.getText().toString());
        // For example 男 gives "1" and 女 gives "2"; 保密 or any other text reuses type_six_er from
        // initView, which is only loaded in edit mode.
        certificationData.put("type_six_er",Upload_sex.getText().toString().equals("男") ? "1" : Upload_sex.getText().toString().equals("女") ? "2" : type_six_er );
        certificationData.put("type_six_san",Upload_min.getText().toString());
        certificationData.put("type_six_si",Upload_sheng.getText().toString());
        certificationData.put("type_six_wu",Upload_zhu.getText().toString());
        certificationData.put("type_six_liu", Upload_num.getText().toString());
        // idcard_img carries the emblem side and idcard_imgs the portrait side, the same pairing
        // initView uses when loading them.
        certificationData.put("idcard_img",fanUrl);
        certificationData.put("idcard_imgs",zhengUrl);

        // The request is only sent here; the reply is handled by the callback built in initView.
        okgoHttpRequest.submitOkgoHttpRequest(Urls.url_certification,certificationData);
    }


}
