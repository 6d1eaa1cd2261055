/*
 * Collects one certification photo and two text fields, then opens CertificationActivity_seven.
 * Tapping the upload image opens the system gallery with request code 100. When a picture comes
 * back, onActivityResult does these steps in order: it finds the picture's file path through the
 * media content provider, shows a preview, and compresses the file. It then hands the compressed
 * file to PostUpImg, whose callback passes the returned URL to an Uploadzhengjian request. submit
 * checks only that a path was picked and that both text fields are non-blank; it sends none of
 * these values itself.
 */
package com.training.xdjc_demo.MVC.View.LogIn;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

import com.training.xdjc_demo.MVC.Entity.ImgEntity;
import com.training.xdjc_demo.MVC.Entity.UpImageEntry;
import com.training.xdjc_demo.MVC.Model.PostUpImg;
import com.training.xdjc_demo.MVC.Model.Uploadzhengjian;
import com.training.xdjc_demo.MVC.Utility.CompressHelper;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.io.File;


public class CertificationActivity_six_1 extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "CertificationActivity_s";


    private ImageView goBack_MyWallet;
    private ImageView Upload_yunshu1_img;
    private ImageView Upload_yunshu1_img2;
    private EditText Upload_yunshu1_zhi;
    private EditText Upload_yunshu1_cc;
    private Button Upload_next4;
    /**
     * On-disk path of the last picked image. It stays null until a pick resolves a path, and
     * submit treats null or empty as no photo.
     */
    private String imagePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_certification_six_1);

        initView();
        initData();


    }

    private void initData() {
        // Only these three views react to taps; Upload_yunshu1_img2 just shows the preview.
        goBack_MyWallet.setOnClickListener(this);
        Upload_yunshu1_img.setOnClickListener(this);
        Upload_next4.setOnClickListener(this);

    }

    private void initView() {
        goBack_MyWallet = (ImageView)findViewById(R.id.goBack_MyWallet);
        Upload_yunshu1_img = (ImageView)findViewById(R.id.Upload_yunshu1_img);
        Upload_yunshu1_img2 = (ImageView)findViewById(R.id.Upload_yunshu1_img2);
        Upload_yunshu1_zhi = (EditText)findViewById(R.id.Upload_yunshu1_zhi);
        Upload_yunshu1_cc = (EditText)findViewById(R.id.Upload_yunshu1_cc);
        Upload_next4 = (Button)findViewById(R.id.Upload_next4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack_MyWallet:
                finish();
                break;
            case R.id.Upload_yunshu1_img:
                // 100 is the request code that onActivityResult compares against, so the two
                // places must change together.
                goCheckPhoto(100);
                break;
            case R.id.Upload_next4:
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

        // A cancelled pick or a null data intent is ignored, so any earlier imagePath is kept.
        if(requestCode == 100 && resultCode == RESULT_OK && data != null){

            //获得图片的uri
            Uri uri = data.getData();
            // The preview is set from the URI before the path lookup, so it shows even when the
            // path later turns out to be null.
            Upload_yunshu1_img2.setImageURI(uri);
            //将图片的uri转换成路径
            String[] projection = new String[] {MediaStore.Images.Media.DATA};
            // The DATA column holds the file path, which is needed because CompressHelper and
            // PostUpImg take a File rather than a URI.
            Cursor query = getContentResolver().query(uri, projection, null, null, null);
            query.moveToFirst();
            int columnIndexOrThrow = query.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            imagePath = query.getString(columnIndexOrThrow);
            // A null path closes the cursor and stops here, so nothing is compressed or uploaded
            // and imagePath stays null, which submit then rejects.
            if (imagePath == null) {
                query.close();
                return;
            }
            File mImageFile = new File(imagePath);
            Log.d(TAG, "onActivityResult: " + mImageFile.getAbsolutePath());


            Upload_yunshu1_img2.setVisibility(View.VISIBLE);

            // The compressed copy is what gets uploaded, while imagePath still names the original
            // picture.
            File file = CompressHelper.getDefault(getApplicationContext()).compressToFile(mImageFile);

            // The callback may run off the main thread, which is why its toast is posted through
            // runOnUiThread.
            PostUpImg postUpImg = new PostUpImg(new PostUpImg.PostUpImgI() {
                @Override
                public void postUpImg_I(int code, String info, String url) {
                    Uploadzhengjian uploadzhengjian = new Uploadzhengjian(new Uploadzhengjian.UploadzhengjianI() {
                        @Override
                        public void uploadzhengjianI(int code, String info, @NonNull String charge_num, @NonNull String charge_no, @NonNull String charge_type, @NonNull String charge_name, @NonNull String charge_owner, @NonNull String charge_address, @NonNull String charge_date, @NonNull String charge_distance, @NonNull String charge_first, @NonNull String charge_exdate) {

                        }

                    });
                    Log.d(TAG, "getUrl: "+url);

                    // Only a non-null URL counts as success. It shows the toast and sends the URL
                    // with the tag "5.1" through Uploadzhengjian, whose callback does nothing with
                    // the result.
                    if (url != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CertificationActivity_six_1.this, "上传成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                        uploadzhengjian.upload(url, "5.1");
                        new UpImageEntry().getCode();
                    }
                }
            });

            postUpImg.upImg(file);
            ImgEntity imgEntity = new ImgEntity();
            imgEntity.getUrl();

            // This closes the cursor on the normal path; the early return above closes it on the
            // null-path branch.
            query.close();

        }
    }

    /**
     * Checks run in order: photo, then the two text fields. The first empty value shows its toast
     * and stops, and no field values are kept or sent from here.
     */
    private void submit() {
        // 验证
        //运输许可证照片-副页
        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(this, "运输许可证照片-副页不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        //车辆运输证有效期止
        if (TextUtils.isEmpty(Upload_yunshu1_zhi.getText().toString().trim())) {
            Toast.makeText(this, "车辆运输证有效期止不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        //车辆初次登记日期
        if (TextUtils.isEmpty(Upload_yunshu1_cc.getText().toString().trim())) {
            Toast.makeText(this, "车辆初次登记日期不可为空", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, CertificationActivity_seven.class));
    }
}
