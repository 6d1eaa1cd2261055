/*
 * Lets the user take a photo with the camera, shows it, and sends it for verification. The camera
 * result is shown in the image view, compressed and uploaded. The upload callback stores the
 * returned string in strImg. The confirm button then sends the cached user id, that string and the
 * rz extra through PostRlsb. A status of 1 closes the screen. The photo upload must complete
 * before confirm does anything, because confirm checks strImg first.
 */
package com.training.xdjc_demo.MVC.View.Home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.training.xdjc_demo.MVC.Model.PostRlsb;
import com.training.xdjc_demo.MVC.Model.PostUpImg;
import com.training.xdjc_demo.MVC.Utility.CompressHelper;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.io.File;
import java.util.List;

public class RlsbActivity extends AppCompatActivity implements View.OnClickListener {

    private Uri uri;
    private File file1;
    /**
     * Taken from the "rz" intent extra, -1 when absent, and passed unchanged to the verification
     * request.
     */
    private int rz;
    public static final int cameracode = 200;
    private String user_id;
    private ImageView xj_pz;
    private Button qd_pz;
    /**
     * Null until the upload callback fills it with the returned data; the confirm button waits on
     * it.
     */
    private String strImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //状态栏颜色修改
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.white));
        setContentView(R.layout.activity_rlsb);

        //标记id
        Intent intent = getIntent();
        rz = intent.getIntExtra("rz",-1);

        initView();

        //读取缓存
        read();
    }

    private void openCamear() {
        //单独拍照
        PictureSelector.create(RlsbActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .forResult(909);//结果回调onActivityResult code
    }

    //拍照后返回的图片获取为file
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 909 matches the request code used in openCamear; other results are ignored.
        if (requestCode == 909 && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            String path = selectList.get(0).getCompressPath();

            String path1 = selectList.get(0).getPath();

            if (!TextUtils.isEmpty(path)) {
                file1 = new File(path);
            }
            // When both paths are non-empty, this second check overwrites file1, so the
            // uncompressed path wins; if both are empty, file1 keeps its previous value.
            if (!TextUtils.isEmpty(path1)) {
                file1 = new File(path1);
            }

            //设置图片
            Picasso.get().load(file1).into(xj_pz);

            //上传图片返回图片路径
            ti(file1);
        }
    }

    //上传图片
    private void ti(File file1) {
        // The compressed copy is uploaded, while the uncompressed file1 is what the image view
        // shows.
        File pic = CompressHelper.getDefault(getApplicationContext()).compressToFile(file1);
        PostUpImg postUpImg = new PostUpImg(new PostUpImg.PostUpImgI() {
            @Override
            public void postUpImg_I(int code, String message, String data) {

                // Stored whatever code is, so a later confirm uses any data the upload returned.
                strImg = data;
            }
        });

        postUpImg.upImg(pic);
    }

    //认证
    public void rldb(String user_id, String strimg) {
        PostRlsb postRlsb = new PostRlsb(new PostRlsb.PostRlsbI() {
            @Override
            public void postRlsb_I(final int zt, final String info) {

                // Posted to the UI thread so the toast and finish run there whichever thread
                // delivers the callback.
                RlsbActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RlsbActivity.this, ""+info, Toast.LENGTH_SHORT).show();

                        // Only status 1 closes the screen; any other status just shows info.
                        if(zt == 1){
                            finish();
                        }
                    }
                });
            }
        });

        // With no cached id no request is sent, so the callback and its toast never run.
        if(user_id!= null){
            postRlsb.postRlsb(user_id,strimg,rz);
        }
    }

    private void initView(){
        xj_pz = findViewById(R.id.xj_pz);
        qd_pz = findViewById(R.id.qd_pz);

        xj_pz.setOnClickListener(this);
        qd_pz.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.xj_pz:
               //打开相机
                openCamear();
                break;
            case R.id.qd_pz:
                //认证
                if(user_id!= null && strImg != null){
                    rldb(user_id,strImg);
                } else if(strImg == null){
                    Toast.makeText(this, "照片上传中，请稍后再次点击", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void read(){
        //缓存读取
        SharedPreferences sp = this.getSharedPreferences("userInfo", MODE_PRIVATE);
        // Defaults to null, which blocks the confirm path when no id was saved under "userInfo".
        user_id = sp.getString("id", null);
    }

}
