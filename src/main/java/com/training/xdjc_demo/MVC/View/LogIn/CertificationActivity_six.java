/*
 * Collects a vehicle transport permit for a user's certification: a permit photo plus six text
 * fields, posted to the same certification endpoint as the insurance step. With a non-empty
 * "FromOrigin" extra it edits existing data, prefilled from a GetUserInfoEntity extra; otherwise
 * it is a step in first-time certification, and a successful submit opens
 * CertificationActivity_seven. Choosing a photo compresses and uploads it, and the returned URL is
 * kept in imageUrl for submit. The URL is also sent to Uploadzhengjian with "5", and that callback
 * overwrites the six text fields with the values it returns.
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

public class CertificationActivity_six extends AppCompatActivity implements View.OnClickListener {

    private Button Upload_next4;
    private ImageView goBack_MyWallet;
    private ImageView Upload_yunshu_img;
    private EditText Upload_yunshu_num;
    private EditText Upload_yunshu_jg;
    private EditText Upload_yunshu_quyu;
    private EditText Upload_yunshu_qi;
    private EditText Upload_yunshu_zhi;
    private EditText Upload_yunshu_cc;
    private ImageView Upload_yunshu_img2;

    private OkgoHttpRequest okgoHttpRequest;
    private String fromOrigin;
    private PictureSelect pictureSelect;
    private String imagePath;
    /**
     * Server URL of the permit photo, sent as "road_img". It is seeded from the entity in edit
     * mode, replaced by each upload callback (null when the upload returns none), and required by
     * submit.
     */
    private String imageUrl;
    private static final String TAG = "CertificationActivity_s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_certification_six);
        Intent intent = getIntent();
        // Read before initView because initView branches on it.
        fromOrigin = intent.getStringExtra("FromOrigin");


        initView();
        initData();

        pictureSelect = new PictureSelect(this);
    }


    /**
     * Only the back arrow, the photo slot and the next button get listeners.
     */
    private void initData() {
        goBack_MyWallet.setOnClickListener(this);
        Upload_yunshu_img.setOnClickListener(this);
        Upload_next4.setOnClickListener(this);
    }

    private void initView() {
        goBack_MyWallet = (ImageView) findViewById(R.id.goBack_MyWallet);
        Upload_yunshu_img = (ImageView) findViewById(R.id.Upload_yunshu_img);
        Upload_yunshu_img2 = (ImageView) findViewById(R.id.Upload_yunshu_img2);
        Upload_yunshu_num = (EditText) findViewById(R.id.Upload_yunshu_num);
        Upload_yunshu_jg = (EditText) findViewById(R.id.Upload_yunshu_jg);
        Upload_yunshu_quyu = (EditText) findViewById(R.id.Upload_yunshu_quyu);
        Upload_yunshu_qi = (EditText) findViewById(R.id.Upload_yunshu_qi);
        Upload_yunshu_zhi = (EditText) findViewById(R.id.Upload_yunshu_zhi);
        Upload_yunshu_cc = (EditText) findViewById(R.id.Upload_yunshu_cc);
        Upload_next4 = (Button) findViewById(R.id.Upload_next4);
        // Edit mode. Screen order and key order differ: qi is filled from type_five_wu, zhi from
        // type_five_liu and cc from type_five_si, matching the keys submit uses for the same
        // fields.
        if (!TextUtils.isEmpty(fromOrigin)) {
            Upload_next4.setText("提交");
            GetUserInfoEntity getUserInfoEntity = (GetUserInfoEntity) getIntent().getSerializableExtra("GetUserInfoEntity");
            Upload_yunshu_img2.setVisibility(View.VISIBLE);
            GetUserInfoEntity.DataBean data = getUserInfoEntity.getData();
            // With the stored URL in imageUrl, an edit can be submitted without choosing a new
            // photo.
            imageUrl = data.getRoad_img();
            Picasso.get().load(data.getRoad_img()).into(Upload_yunshu_img2);
            Upload_yunshu_num.setText(data.getType_five_yi());
            Upload_yunshu_jg.setText(data.getType_five_er());
            Upload_yunshu_quyu.setText(data.getType_five_san());
            Upload_yunshu_qi.setText(data.getType_five_wu());
            Upload_yunshu_zhi.setText(data.getType_five_liu());
            Upload_yunshu_cc.setText(data.getType_five_si());
        }
        // Parses each submit reply as a ResultEntity, then toasts its info on the UI thread; only
        // code 1 navigates. In edit mode it returns to MyMessageActivity with the stored user id.
        // Otherwise it moves on to CertificationActivity_seven with no extras, and that screen's
        // submit reads the user id from preferences itself.
        okgoHttpRequest = new OkgoHttpRequest(new OkgoHttpRequest.resultOkgoData() {

            @Override
            public void resultData(String s) {
                Gson gson = new Gson();
                final ResultEntity resultEntity = gson.fromJson(s, ResultEntity.class);
                CertificationActivity_six.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CertificationActivity_six.this, resultEntity.getInfo(), Toast.LENGTH_SHORT).show();
                        if (resultEntity.getCode() == 1) {
                            SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
                            String user_id = userInfo.getString("id", null);
                            if (!TextUtils.isEmpty(fromOrigin)) {
                                Intent intent1 = new Intent(CertificationActivity_six.this, MyMessageActivity.class);
                                intent1.putExtra("user_id", user_id);
                                startActivity(intent1);
                                finish();
                            } else {
                                Intent intent = new Intent(CertificationActivity_six.this, CertificationActivity_seven.class);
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
        // Sends taps on the photo slot, back arrow and next button to the picker, finish and
        // submit respectively.
        switch (v.getId()) {
            case R.id.Upload_yunshu_img:
                pictureSelect.showSelectorCrop(1, true);
                break;
            case R.id.goBack_MyWallet:
                finish();
                break;
            case R.id.Upload_next4:
                submit();
                break;
        }
    }

    private void goCheckPhoto(int requestCode) {

//选相册
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  //相片类型
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only chooser results that carry data. The first returned path is the chosen
        // photo: it is previewed locally while a compressed copy is uploaded.
        if (null != data && requestCode == PictureSelect.CHOOSE_REQUEST) {
            String url = pictureSelect.onActivityResult(requestCode, data).get(0);
            final File file = new File(url);

            Picasso.get().load(file).into(Upload_yunshu_img2); // 一定要路径那里拿到图片的File不要用字符串拼接
            final String path = file.getAbsolutePath();
            Upload_yunshu_img2.setVisibility(View.VISIBLE);
            //压缩到指定大小
            File file1 = CompressHelper.getDefault(getApplicationContext()).compressToFile(file);
            PostUpImg postUpImg = new PostUpImg(new PostUpImg.PostUpImgI() {

                @Override
                public void postUpImg_I(int code, String info, String getImg) {

                    // Invoked by the request started below with "5". Only the first six of the ten
                    // values are used, written on the UI thread with the same mapping as initView:
                    // type_four goes to cc, type_five to qi and type_six to zhi. This overwrites
                    // anything the user has already typed in those fields.
                    Uploadzhengjian uploadzhengjian = new Uploadzhengjian(new Uploadzhengjian.UploadzhengjianI() {
                        @Override
                        public void uploadzhengjianI(int code, String info, @NonNull String type_one, @NonNull String type_two, @NonNull String type_three, @NonNull String type_four, @NonNull String type_five, @NonNull String type_six, @NonNull String type_seven, @NonNull String type_eight, @NonNull String type_nine, @NonNull String type_ten) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Upload_yunshu_num.setText(type_one);
                                    Upload_yunshu_jg.setText(type_two);
                                    Upload_yunshu_quyu.setText(type_three);
                                    Upload_yunshu_qi.setText(type_five);
                                    Upload_yunshu_zhi.setText(type_six);
                                    Upload_yunshu_cc.setText(type_four);
                                }
                            });

                        }
                    });
                    // Stored even when null, which makes submit refuse until a later upload
                    // returns a URL.
                    imageUrl = getImg;
                    if (getImg != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CertificationActivity_six.this, "上传成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Only a non-null URL is toasted as success and passed on with "5",
                        // starting the request whose callback fills the fields above.
                        uploadzhengjian.upload(getImg, "5");
                        UpImageEntry upImageEntry = new UpImageEntry();
                        int code1 = upImageEntry.getCode();
                    }
                }
            });
            postUpImg.upImg(file1);
            ImgEntity imgEntity = new ImgEntity();
            String getUrl = imgEntity.getUrl();

        }
    }

    /**
     * Validates the photo URL and then the six fields in screen order, stopping at the first empty
     * one. Values are trimmed, so a field of only spaces fails: with num "A1" and jg "  ", jg
     * trims to "" and the "车辆运输证发证机构不可为空" toast shows.
     */
    private void submit() {
        if (TextUtils.isEmpty(imageUrl)) {
            Toast.makeText(this, "运输许可证照片不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String num = Upload_yunshu_num.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            Toast.makeText(this, "运输证字号不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String jg = Upload_yunshu_jg.getText().toString().trim();
        if (TextUtils.isEmpty(jg)) {
            Toast.makeText(this, "车辆运输证发证机构不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String quyu = Upload_yunshu_quyu.getText().toString().trim();
        if (TextUtils.isEmpty(quyu)) {
            Toast.makeText(this, "车辆经营区域不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String qi = Upload_yunshu_qi.getText().toString().trim();
        if (TextUtils.isEmpty(qi)) {
            Toast.makeText(this, "车辆运输证有效期起不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String zhi = Upload_yunshu_zhi.getText().toString().trim();
        if (TextUtils.isEmpty(zhi)) {
            Toast.makeText(this, "车辆运输证有效期止不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String cc = Upload_yunshu_cc.getText().toString().trim();
        if (TextUtils.isEmpty(cc)) {
            Toast.makeText(this, "车辆初次登记日期不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // user_id is null when the preferences hold no "id". Unlike the insurance step, no
        // "is_over" key is sent from here.
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        String user_id = userInfo.getString("id", null);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("type_five_yi", num);
        map.put("type_five_er", jg);
        map.put("type_five_san", quyu);
        map.put("type_five_si", cc);
        map.put("type_five_wu", qi);
        map.put("type_five_liu", zhi);
        map.put("road_img", imageUrl);
        okgoHttpRequest.submitOkgoHttpRequest(Urls.url_certification, map);
    }
}
