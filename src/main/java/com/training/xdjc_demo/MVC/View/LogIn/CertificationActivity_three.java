/*
 * Collects the front and back photos of a driving licence plus five text fields, uploads each
 * photo as soon as it is picked, and posts the whole form to Urls.url_certification. A non-empty
 * FromOrigin extra switches the screen to edit mode: the button reads 提交, and the previews, fields
 * and both image URLs are filled from a GetUserInfoEntity extra. isChosiceType records which slot
 * the PictureSelect picker is filling, and onActivityResult sends the result to that slot. There
 * it compresses the image, uploads it via PostUpImg and, once a URL comes back, asks
 * Uploadzhengjian to fill the number and class fields. After submit sends the form, a response
 * code of 1 leads to MyMessageActivity in edit mode or CertificationActivity_four otherwise.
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

/*
 * 当此界面是从按钮跳转来的，由显示上传的按钮，变为显示提交按钮
 * 同时根据用户上传的数据，显示此用户的认证信息
 *
 * */
public class CertificationActivity_three extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "CertificationActivity_t";

    private ImageView goBack_MyWallet;
    private ImageView Upload_jiashi_img;
    private ImageView Upload_jiashi_img2;
    private ImageView Upload_jiashi_img3;
    private ImageView Upload_jiashi_img4;
    private EditText Upload_jiashi_num;
    private EditText Upload_jiashi_cx;
    private EditText Upload_jiashi_date;
    private EditText Upload_jiashi_qi;
    private EditText Upload_jiashi_zhi;
    private Button Upload_next1;
    /**
     * Only checked for emptiness: any non-empty value means edit mode, both when the views are set
     * up and after a successful submit.
     */
    private String fromOrigin;// 用于区别从哪个activity携带过来
    private OkgoHttpRequest okgoHttpRequest;
    private String imagePath1;
    private String imagePath;
    private PictureSelect pictureSelect;
    /**
     * Set just before each picker launch and read when the result arrives, so whichever photo was
     * tapped last decides the slot that receives the image.
     */
    private boolean isChosiceType = true; // true 正页  false 副页


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_certification_three);

        // Read before initView, because initView uses it to choose between edit mode and a fresh
        // form.
        fromOrigin = getIntent().getStringExtra("FromOrigin");// 获取携带的参数
        initView();
        initData();
        pictureSelect = new PictureSelect(this);
    }

    private void initData() {
        goBack_MyWallet.setOnClickListener(this);
        Upload_jiashi_img.setOnClickListener(this);
        Upload_jiashi_img3.setOnClickListener(this);
        Upload_next1.setOnClickListener(this);
    }

    private void initView() {
        goBack_MyWallet = (ImageView)findViewById(R.id.goBack_MyWallet);
        Upload_jiashi_img = (ImageView)findViewById(R.id.Upload_jiashi_img);
        Upload_jiashi_img2 = (ImageView)findViewById(R.id.Upload_jiashi_img2);
        Upload_jiashi_img3 = (ImageView)findViewById(R.id.Upload_jiashi_img3);
        Upload_jiashi_img4 = (ImageView)findViewById(R.id.Upload_jiashi_img4);
        Upload_jiashi_num = (EditText)findViewById(R.id.Upload_jiashi_num);
        Upload_jiashi_cx = (EditText)findViewById(R.id.Upload_jiashi_cx);
        Upload_jiashi_date = (EditText)findViewById(R.id.Upload_jiashi_date);
        Upload_jiashi_qi = (EditText)findViewById(R.id.Upload_jiashi_qi);
        Upload_jiashi_zhi = (EditText)findViewById(R.id.Upload_jiashi_zhi);
        Upload_next1 = (Button)findViewById(R.id.Upload_next1);

        // In edit mode the stored URLs are copied into imageUrl and imageUrlZ, so submit passes
        // its photo checks without a new upload; a fresh pick replaces them.
        if (!TextUtils.isEmpty(fromOrigin)) {
            Upload_next1.setText("提交");
            // In edit mode the caller must also put a GetUserInfoEntity under this key, because
            // its data is read straight away.
            GetUserInfoEntity easyExtra = (GetUserInfoEntity)getIntent().getSerializableExtra("GetUserInfoEntity");

            Upload_jiashi_img2.setVisibility(View.VISIBLE);
            Upload_jiashi_img4.setVisibility(View.VISIBLE);


            GetUserInfoEntity.DataBean certification_Data = easyExtra.getData();
            imageUrl = certification_Data.getCar_drive_img();
            imageUrlZ = certification_Data.getCar_drive_imgs();
            // Picasso loads the stored URLs in the background into the two previews made visible
            // above.
            Picasso.get().load(certification_Data.getCar_drive_img()).into(Upload_jiashi_img2);
            Picasso.get().load(certification_Data.getCar_drive_imgs()).into(Upload_jiashi_img4);
            Upload_jiashi_num.setText(certification_Data.getType_three_yi());
            Upload_jiashi_cx.setText(certification_Data.getType_three_ba());
            Upload_jiashi_date.setText(certification_Data.getType_three_qi());
            Upload_jiashi_qi.setText(certification_Data.getType_three_jiu());
            Upload_jiashi_zhi.setText(certification_Data.getType_three_shi());

        }


        // One callback serves every submit. The reply is parsed as a ResultEntity and its info is
        // shown whatever the code, but only code 1 leaves this screen.
        okgoHttpRequest = new OkgoHttpRequest(new OkgoHttpRequest.resultOkgoData() {
            @Override
            public void resultData(String result) {
                Log.e("OkgoHttpRequest", result);
                Gson gson = new Gson();
                final ResultEntity resultEntity = gson.fromJson(result, ResultEntity.class);
                // UI work is posted to the main thread because the response can arrive on another
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CertificationActivity_three.this, resultEntity.getInfo(), Toast.LENGTH_SHORT).show();
                        if (resultEntity.getCode() == 1) {
                            // 拿存储在共享参数里面的用户ID
                            SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
                            // Read here only to pass on to MyMessageActivity; it is null when no
                            // id was stored.
                            String user_id = userInfo.getString("id", null);

                            if (!TextUtils.isEmpty(fromOrigin)) {
                                Intent intent = new Intent(CertificationActivity_three.this, MyMessageActivity.class);
                                intent.putExtra("user_id", user_id);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(CertificationActivity_three.this, CertificationActivity_four.class);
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
            case R.id.goBack_MyWallet:
                finish();
                break;
            case R.id.Upload_jiashi_img:
                // The flag must be set before the picker opens, because onActivityResult reads it
                // to choose between Upload_jiashi_img2/imageUrl and Upload_jiashi_img4/imageUrlZ.
                isChosiceType = true;
                pictureSelect.showSelectorCrop(1, true);
                break;
            case R.id.Upload_jiashi_img3:
                isChosiceType = false;
                pictureSelect.showSelectorCrop(1, true);
                break;
            case R.id.Upload_next1:
                submit();
                break;
        }
    }


    private void goCheckPhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent returns early, so both URLs keep whatever they held before.
        if (data == null) {
            return;
        }
        // Only the picker's request code is handled, and the first entry of the returned list is
        // taken as the picked image.
        if (requestCode == PictureSelect.CHOOSE_REQUEST) {
            List<String> list = pictureSelect.onActivityResult(requestCode, data);
            File imageFile = new File(list.get(0));
            // The preview loads the original file, while the compressed copy is what gets
            // uploaded.
            File newFile = CompressHelper.getDefault(getApplicationContext()).compressToFile(imageFile);
            if (isChosiceType) {
                Picasso.get().load(imageFile).into(Upload_jiashi_img2);
                String path = imageFile.getAbsolutePath();
                Upload_jiashi_img2.setVisibility(View.VISIBLE);
                PostUpImg postUpImg = new PostUpImg(new PostUpImg.PostUpImgI() {
                    @Override
                    public void postUpImg_I(int code, String info, final String url) {
                        // When recognition returns, charge_num and charge_distance are written on
                        // the main thread into the number and class fields. They replace whatever
                        // the user typed or edit mode filled in.
                        Uploadzhengjian uploadzhengjian = new Uploadzhengjian(new Uploadzhengjian.UploadzhengjianI() {
                            @Override
                            public void uploadzhengjianI(int code, String info, @NonNull String charge_num, @NonNull String charge_no, @NonNull String charge_type, @NonNull String charge_name, @NonNull String charge_owner, @NonNull String charge_address, @NonNull String charge_date, @NonNull String charge_distance, @NonNull String charge_first, @NonNull String charge_exdate) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Upload_jiashi_num.setText(charge_num);
                                        Upload_jiashi_cx.setText(charge_distance);
                                    }
                                });
                            }
                        });
                        // Assigned before the null check, so a failed upload leaves imageUrl null
                        // and submit refuses the form until a new pick succeeds.
                        imageUrl = url;
                        Log.d(TAG, "getUrl: " + url);

                        if (url != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CertificationActivity_three.this, "上传成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // The uploaded URL is sent for recognition with the tag "3"; the
                            // back-page branch uses the same tag.
                            uploadzhengjian.upload(url, "3");
                            new UpImageEntry().getCode();
                        }

                    }
                });

                postUpImg.upImg(newFile);
                ImgEntity imgEntity = new ImgEntity();
                imgEntity.getUrl();
            } else {

                // Back-page branch: the same steps as the front branch, but with
                // Upload_jiashi_img4 as the preview and imageUrlZ as the stored URL.
                Picasso.get().load(imageFile).into(Upload_jiashi_img4);
                String path = imageFile.getAbsolutePath();
                Upload_jiashi_img4.setVisibility(View.VISIBLE);
                PostUpImg postUpImg = new PostUpImg(new PostUpImg.PostUpImgI() {
                    @Override
                    public void postUpImg_I(int code, String info, final String url) {
                        Uploadzhengjian uploadzhengjian = new Uploadzhengjian(new Uploadzhengjian.UploadzhengjianI() {
                            @Override
                            public void uploadzhengjianI(int code, String info, @NonNull String charge_num, @NonNull String charge_no, @NonNull String charge_type, @NonNull String charge_name, @NonNull String charge_owner, @NonNull String charge_address, @NonNull String charge_date, @NonNull String charge_distance, @NonNull String charge_first, @NonNull String charge_exdate) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Upload_jiashi_num.setText(charge_num);
                                        Upload_jiashi_cx.setText(charge_distance);
                                    }
                                });
                            }
                        });
                        // As on the front page, a null url here clears imageUrlZ and blocks submit
                        // until the next good upload.
                        imageUrlZ = url;
                        Log.d(TAG, "getUrl: " + url);

                        if (url != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CertificationActivity_three.this, "上传成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                            uploadzhengjian.upload(url, "3");
                            new UpImageEntry().getCode();
                        }

                    }
                });

                postUpImg.upImg(newFile);
                ImgEntity imgEntity = new ImgEntity();

                imgEntity.getUrl();

            }

        }
    }

    /**
     * Remote URLs for the front and back photos, either returned by PostUpImg or loaded in edit
     * mode; submit checks these, not local file paths.
     */
    private String imageUrl;
    private String imageUrlZ;

    /**
     * Checks run in a fixed order and stop at the first empty value with its own toast, so the
     * user sees one missing item at a time. Text is trimmed before both the check and the upload.
     */
    private void submit() {
        // 驾驶证照片
        if (TextUtils.isEmpty(this.imageUrl)) {
            Toast.makeText(this, "驾驶证照片正页不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(this.imageUrlZ)) {
            Toast.makeText(this, "驾驶证照片副业不可为空", Toast.LENGTH_SHORT).show();
            return;
        }


        // 机动车驾驶证号
        String str_jiashi_num = Upload_jiashi_num.getText().toString().trim();
        if (TextUtils.isEmpty(str_jiashi_num)) {
            Toast.makeText(this, "机动车驾驶证号不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 准驾车型
        String str_jiashi_cx = Upload_jiashi_cx.getText().toString().trim();
        if (TextUtils.isEmpty(str_jiashi_cx)) {
            Toast.makeText(this, "准驾车型不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // 初次领取驾驶证日期
        String str_jiashi_date = Upload_jiashi_date.getText().toString().trim();
        if (TextUtils.isEmpty(str_jiashi_date)) {
            Toast.makeText(this, "初次领取驾驶证日期不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // 驾驶证有效期限起
        String str_jiashi_qi = Upload_jiashi_qi.getText().toString().trim();
        if (TextUtils.isEmpty(str_jiashi_qi)) {
            Toast.makeText(this, "驾驶证有效期限起不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 驾驶证有效期限止
        String str_jiashi_zhi = Upload_jiashi_zhi.getText().toString().trim();
        if (TextUtils.isEmpty(str_jiashi_zhi)) {
            Toast.makeText(this, "驾驶证有效期限止不可为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // 拿存储在共享参数里面的用户ID
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Null when no id is stored, and put into the map as it is.
        String user_id = userInfo.getString("id", null);

        /*
         * 上传到服务器
         * */
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("type_three_yi", str_jiashi_num);
        hashMap.put("type_three_er", str_jiashi_num);
        hashMap.put("type_three_qi", str_jiashi_date);
        hashMap.put("type_three_ba", str_jiashi_cx);
        hashMap.put("type_three_jiu", str_jiashi_qi);
        hashMap.put("type_three_shi", str_jiashi_zhi);
        hashMap.put("car_drive_img", imageUrl);
        hashMap.put("car_drive_imgs", imageUrlZ);
        // The reply arrives in the OkgoHttpRequest callback built in initView, which shows the
        // toast and handles navigation.
        okgoHttpRequest.submitOkgoHttpRequest(Urls.url_certification, hashMap);

    }


}
