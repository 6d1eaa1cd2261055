/*
 * Lets the driver submit a taxi driver qualification certificate: choose a cropped photo, upload
 * it, fill in seven text fields, then post everything to the server. A picked photo is compressed
 * and uploaded through PostUpImg. Its returned URL is stored in imgUrl and passed to
 * Uploadzhengjian with type "4", whose callback writes values into the form fields. submit()
 * checks the image URL and every field, then sends them through the OkgoHttpRequest built in
 * initView. When the "FromOrigin" extra is non-empty, the screen prefills from a GetUserInfoEntity
 * extra and returns to MyMessageActivity on success instead of going on to
 * CertificationActivity_six.
 */
package com.training.xdjc_demo.MVC.View.LogIn;

import android.content.Intent;
import android.content.SharedPreferences;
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
import java.util.List;

/**
 * 出租车驾驶资格证上传
 */
public class CertificationActivity_five extends AppCompatActivity implements View.OnClickListener {
    /**
     * Back arrow; tapping it just finishes the activity.
     */
    private ImageView goBack_MyWallet;
    /**
     * Upload_zige_img only opens the picture picker. Upload_zige_img2 is the preview, which the
     * code makes visible once an existing or newly picked picture is loaded into it.
     */
    private ImageView Upload_zige_img, Upload_zige_img2;
    private EditText Upload_zige_num, Upload_zige_jg, Upload_zige_date, Upload_zige_cc, Upload_zige_qi, Upload_zige_zhi, Upload_zige_bb;
    private Button Upload_next3;

    private PictureSelect pictureSelect;
    private static final String TAG = "CertificationActivity_f";
    private String fromOrigin;//非空时为资料修改模式
    /**
     * Remote URL of the certificate image. It comes from the prefill in edit mode or from the
     * upload callback, and submit() refuses to send while it is empty.
     */
    private String imgUrl;
    private String imagePath;
    /**
     * Built in initView and used by submit(), so initView must run before any click can reach
     * submit().
     */
    private OkgoHttpRequest okgoHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.white));
        setContentView(R.layout.activity_certification_five);
        // Read before initView because initView branches on it to decide whether to prefill the
        // form.
        fromOrigin = getIntent().getStringExtra("FromOrigin");
        initView();
        initData();
        // Created last, but clicks can't arrive before onCreate returns, so onClick always finds
        // it set.
        pictureSelect = new PictureSelect(this);
    }

    private void initData() {
        goBack_MyWallet.setOnClickListener(this);
        Upload_zige_img.setOnClickListener(this);
        Upload_next3.setOnClickListener(this);
    }

    private void initView() {
        goBack_MyWallet = (ImageView) findViewById(R.id.goBack_MyWallet);//返回

        Upload_zige_img = findViewById(R.id.Upload_zige_img);
        Upload_zige_img2 = findViewById(R.id.Upload_zige_img2);

        Upload_zige_num = findViewById(R.id.Upload_zige_num);
        Upload_zige_jg = findViewById(R.id.Upload_zige_jg);
        Upload_zige_date = findViewById(R.id.Upload_zige_date);
        Upload_zige_cc = findViewById(R.id.Upload_zige_cc);
        Upload_zige_qi = findViewById(R.id.Upload_zige_qi);
        Upload_zige_zhi = findViewById(R.id.Upload_zige_zhi);
        Upload_zige_bb = findViewById(R.id.Upload_zige_bb);

        Upload_next3 = findViewById(R.id.Upload_next3);

        // Edit mode needs the serialized GetUserInfoEntity extra. Fields map as er→number,
        // san→authority, wu→issue date, liu→first issue, qi→valid from, ba→valid to, jiu→filing
        // date, matching the keys submit() sends back.
        if (!TextUtils.isEmpty(fromOrigin)) {
            Upload_next3.setText("提交");
            GetUserInfoEntity getUserInfoEntity = (GetUserInfoEntity) getIntent().getSerializableExtra("GetUserInfoEntity");
            Upload_zige_img2.setVisibility(View.VISIBLE);
            GetUserInfoEntity.DataBean data = getUserInfoEntity.getData();
           // Seeding imgUrl with the stored image lets submit() pass the image check without a new
           // upload.
           imgUrl=data.getWeb_yy_img();
            Picasso.get().load(data.getWeb_yy_img()).into(Upload_zige_img2);
            Upload_zige_num.setText(data.getType_four_er());
            Upload_zige_jg.setText(data.getType_four_san());
            Upload_zige_date.setText(data.getType_four_wu());
            Upload_zige_cc.setText(data.getType_four_liu());
            Upload_zige_qi.setText(data.getType_four_qi());
            Upload_zige_zhi.setText(data.getType_four_ba());
            Upload_zige_bb.setText(data.getType_four_jiu());
        }

        // The response JSON is parsed into ResultEntity. The toast and navigation are posted with
        // runOnUiThread so they run on the main thread whichever thread delivers the callback.
        okgoHttpRequest = new OkgoHttpRequest(new OkgoHttpRequest.resultOkgoData() {
            @Override
            public void resultData(String resultData) {
                Log.e("OkgoHttpRequest", resultData);
                Gson gson = new Gson();
                final ResultEntity resultEntity = gson.fromJson(resultData, ResultEntity.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CertificationActivity_five.this, resultEntity.getInfo(), Toast.LENGTH_SHORT).show();
                        // Only code 1 counts as success; any other code just shows the server's
                        // info text. Both branches call finish(), so Back won't return to this
                        // form.
                        if (resultEntity.getCode() == 1) {
                            SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                            String user_id = preferences.getString("id", null);
                            if (!TextUtils.isEmpty(fromOrigin)) {//资料补全完成
                                Intent intent = new Intent(CertificationActivity_five.this, MyMessageActivity.class);
                                intent.putExtra("user_id", user_id);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(CertificationActivity_five.this, CertificationActivity_six.class);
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
        switch (v.getId()) {
            case R.id.goBack_MyWallet://返回
                finish();
                break;
            case R.id.Upload_zige_img://资格证件
                // The picked result comes back in onActivityResult under
                // PictureSelect.CHOOSE_REQUEST.
                pictureSelect.showSelectorCrop(1, true);
                break;
            case R.id.Upload_next3:
                submit();//上传
        }
    }

    //打开相册
    private void goCheckPhoto(int requestCode) {
        Intent photoPicker = new Intent(Intent.ACTION_PICK);
        photoPicker.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(photoPicker, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying an Intent are handled, and only for the picker's request code; any
        // other result is ignored.
        if (data != null) {//图片
            if (requestCode == PictureSelect.CHOOSE_REQUEST) {//资格证上传（图片选择器的请求码）
                List<String> strings = pictureSelect.onActivityResult(requestCode, data);
                // Only the first returned path is used. The local file is shown in the preview at
                // once, before the upload finishes.
                String filename = strings.get(0);
                File file = new File(filename);
                Picasso.get().load(file).into(Upload_zige_img2);
                String absolutePath = file.getAbsolutePath();
                Upload_zige_img2.setVisibility(View.VISIBLE);
                //压缩图片
                File compressFile = CompressHelper.getDefault(getApplicationContext()).compressToFile(file);
                // The file is compressed before upload. This callback receives the uploaded image
                // URL and then starts the second request with that URL.
                PostUpImg postUpImg = new PostUpImg(new PostUpImg.PostUpImgI() {
                    @Override
                    public void postUpImg_I(int code, String msg, final String getUrl) {
                        Uploadzhengjian uploadzhengjian = new Uploadzhengjian(new Uploadzhengjian.UploadzhengjianI() {
                            // Only seven of the returned values are used; type_four_yi,
                            // type_four_si and web_img are ignored here.
                            @Override
                            public void uploadzhengjianI(int code, String msg, @NonNull String type_four_yi, @NonNull String type_four_er, @NonNull String type_four_san, @NonNull String type_four_si, @NonNull String type_four_wu, @NonNull String type_four_liu, @NonNull String type_four_qi, @NonNull String type_four_ba, @NonNull String type_four_jiu, @NonNull String web_img) {
                               //赋值
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Upload_zige_num.setText(type_four_er);
                                        Upload_zige_jg.setText(type_four_san);
                                        Upload_zige_date.setText(type_four_wu);
                                        Upload_zige_cc.setText(type_four_liu);
                                        Upload_zige_qi.setText(type_four_qi);
                                        Upload_zige_zhi.setText(type_four_ba);
                                        Upload_zige_bb.setText(type_four_jiu);
                                    }
                                });
                            }
                        });
                        // Runs right after the Uploadzhengjian object is built; that object only
                        // sends a request when upload() is called below.
                        Log.d(TAG, "getUrl: " + getUrl);
                        // Assigned even when getUrl is null, so a failed upload clears any earlier
                        // URL and submit() will then block on the image check.
                        imgUrl = getUrl;

                        if (getUrl != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CertificationActivity_five.this, "上传成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // The URL and type "4" go to the second request. Its callback above
                            // overwrites whatever the user has typed in the seven fields.
                            uploadzhengjian.upload(getUrl, "4");
                            UpImageEntry upImageEntry = new UpImageEntry();
                            int code1 = upImageEntry.getCode();
                        }
                    }
                });
                // Starts the upload and returns at once; everything above runs later from the
                // callback.
                postUpImg.upImg(compressFile);
                ImgEntity imgEntity = new ImgEntity();
                String str = imgEntity.getUrl();
            }
        }
    }

    //提交资料
    private void submit() {
        // Checks stop at the first failure, in screen order: image, number, authority, issue date,
        // first issue, valid from, valid to, filing date. Each text is trimmed, so whitespace-only
        // input counts as empty.
        if (TextUtils.isEmpty(imgUrl)) {
            Toast.makeText(this, "驾驶资格证照片不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String Upload_zige_num_t = Upload_zige_num.getText().toString().trim();
        if (TextUtils.isEmpty(Upload_zige_num_t)) {
            Toast.makeText(this, "网络预约出租汽车驾驶员资格证号不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String Upload_zige_jg_t = Upload_zige_jg.getText().toString().trim();
        if (TextUtils.isEmpty(Upload_zige_jg_t)) {
            Toast.makeText(this, "网络预约出租汽车驾驶员证发证机构不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String Upload_zige_date_t = Upload_zige_date.getText().toString().trim();
        if (TextUtils.isEmpty(Upload_zige_date_t)) {
            Toast.makeText(this, "资格证发证日期不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String Upload_zige_cc_t = Upload_zige_cc.getText().toString().trim();
        if (TextUtils.isEmpty(Upload_zige_cc_t)) {
            Toast.makeText(this, "初次领取资格证日期不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String Upload_zige_qi_t = Upload_zige_qi.getText().toString().trim();
        if (TextUtils.isEmpty(Upload_zige_qi_t)) {
            Toast.makeText(this, "资格证有效起始日期不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String Upload_zige_zhi_t = Upload_zige_zhi.getText().toString().trim();
        if (TextUtils.isEmpty(Upload_zige_zhi_t)) {
            Toast.makeText(this, "资格证有效截止日期不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String Upload_zige_bb_t = Upload_zige_bb.getText().toString().trim();
        if (TextUtils.isEmpty(Upload_zige_bb_t)) {
            Toast.makeText(this, "报备日期不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        // The user id is whatever login saved under "id" in the "userInfo" preferences, or null if
        // nothing was saved.
        String user_id = preferences.getString("id", null);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("user_id", user_id);
        parms.put("type_four_er", Upload_zige_num_t);
        parms.put("type_four_san", Upload_zige_jg_t);
        // type_four_si is sent the same trimmed authority text as type_four_san; the form has no
        // separate field for it.
        parms.put("type_four_si", Upload_zige_jg_t);
        parms.put("type_four_wu", Upload_zige_date_t);
        parms.put("type_four_liu", Upload_zige_cc_t);
        parms.put("type_four_qi", Upload_zige_qi_t);
        parms.put("type_four_ba", Upload_zige_zhi_t);
        parms.put("type_four_jiu", Upload_zige_bb_t);
        // This is either the prefilled URL from edit mode or the latest upload result, never a
        // local file path.
        parms.put("web_yy_img", imgUrl);//资格证件：
        // The reply is handled by the resultData callback set up in initView, which toasts the
        // info and navigates on code 1.
        okgoHttpRequest.submitOkgoHttpRequest(Urls.url_certification, parms);
    }
}
