package com.training.xdjc_demo.MVC.View.Home.Car.ActivityCar;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Adapters.PingJiaBqAdapter;
import com.training.xdjc_demo.MVC.Entity.PingJiaBqEntity;
import com.training.xdjc_demo.MVC.Model.GetPingJiaBq;
import com.training.xdjc_demo.MVC.Model.PingJiaYongHu;
import com.training.xdjc_demo.MVC.Model.PostUpImg;
import com.training.xdjc_demo.MVC.Utility.CompressHelper;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Home.HomeActivity;
import com.training.xdjc_demo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rating screen for an order. It collects stars, text, the checked tags and one uploaded photo,
 * and sends them with the order id taken from the launching Intent.
 */
public class CarPingJiaActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView back_pJia;
    private RatingBar xing_pJia;
    private RecyclerView rv_pJia;
    private EditText content_pJia;
    private ImageView add_pJia;
    private Button btn_pJia;
    private ArrayList<PingJiaBqEntity.DataBean> arrayList;
    private String order_id;
    private String user_id;
    private PingJiaBqAdapter adapter;
    private String s = "";
    private String substring;
    private File file;
    private String pj_img;
    private CheckBox laheita;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //状态栏颜色修改
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.white));
        setContentView(R.layout.activity_car_ping_jia);

        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        user_id = intent.getStringExtra("user_id");
        initView();
        // arrayList must exist before getBq runs, because the tag callback fills this same list.
        arrayList = new ArrayList<>();

        getBq();
        adapter = new PingJiaBqAdapter(this,arrayList);
        rv_pJia.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rv_pJia.setAdapter(adapter);

        adapter.setItemClick(new PingJiaBqAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {


            }
        });
    }



    private void initView(){
        back_pJia = findViewById(R.id.back_pJia);
        xing_pJia = findViewById(R.id.xing_pJia);
        rv_pJia = findViewById(R.id.rv_pJia);
        content_pJia = findViewById(R.id.content_pJia);
        add_pJia = findViewById(R.id.add_pJia);
        btn_pJia = findViewById(R.id.btn_pJia);

        back_pJia.setOnClickListener(this);
        add_pJia.setOnClickListener(this);
        btn_pJia.setOnClickListener(this);

        laheita = findViewById(R.id.laheita);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_pJia:
                startActivity(new Intent(CarPingJiaActivity.this,HomeActivity.class));
                finish();
                break;
            case R.id.add_pJia:
                startPhoto(1);
                break;
            case R.id.btn_pJia:
                submit();
        }
    }



    private void submit() {
        String pjContent = content_pJia.getText().toString().trim();
        float evaluate_star = xing_pJia.getRating();


        //遍历标签
        s="";
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getCheck()==2){
                s = s + arrayList.get(i).getTitle()+",";
            }
        }

        //去掉最后一个逗号
        if (s.length()!=0){
            // Drops the trailing comma, so "A,B," becomes "A,B".
            substring = s.substring(0, s.length() - 1);//得到pjbq
        }

        // getRating returns a float, so 4 stars are sent as "4.0".
        String evaluate_s = String.valueOf(evaluate_star);

        // status is always "1". The last argument is "1" when the laheita box is checked and "2"
        // otherwise.
        if(laheita.isChecked()){
            pjyh(order_id,evaluate_s,pjContent,pj_img,substring,"1","1");
        }else {
            pjyh(order_id,evaluate_s,pjContent,pj_img,substring,"1","2");
        }
    }

    public void startPhoto(int requestcode) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestcode);

    }

    /**
     * Only a response of exactly "1" shows the toast and returns to HomeActivity. Any other
     * response leaves this screen open. The UI work is posted with runOnUiThread, so it runs on
     * the main thread whatever thread delivers the callback.
     */
    private void pjyh(String order_id,String evaluate_star,String pjContent,String pj_img,String upt_label,String status,String anonymous){
        PingJiaYongHu pingJiaYongHu = new PingJiaYongHu(new PingJiaYongHu.PingJiaYongHuI() {
            @Override
            public void pingJiaYongHu_I(String data) {
                if(data.equals("1")){
                    CarPingJiaActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CarPingJiaActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(CarPingJiaActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }
        });

        pingJiaYongHu.pingJiaYongHu(order_id,evaluate_star,pjContent,pj_img,upt_label,status,anonymous);
    }

    private void getBq() {
        GetPingJiaBq getPingJiaBq = new GetPingJiaBq(new GetPingJiaBq.GetPingJiaBqI() {
            @Override
            public void getPingJiaBq_I(List<PingJiaBqEntity.DataBean> pingJiaList) {
                // The list is cleared and refilled in place, keeping the reference that was handed
                // to the adapter.
                arrayList.clear();
                arrayList.addAll(pingJiaList);
                CarPingJiaActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

        getPingJiaBq.getPingJiaBq();
    }

    //选择图片
    //打开相册获取图片地址，显示到控件里
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches startPhoto(1) from the add_pJia click.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            add_pJia.setImageURI(uri);
            //获取图片对应文件
            Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            //根据列名获取索引
            int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            //根据索引获取路径
            String imgPath = columnIndex == -1 || !cursor.moveToFirst() ? null : cursor.getString(columnIndex);
            file = imgPath == null ? null : new File(imgPath);
            if (file != null) {
                ti(file);
            }
        }
    }

    /**
     * pj_img is set only when the upload callback returns. submit sends whatever pj_img holds at
     * that moment.
     */
    private void ti(File file){
        File pic = CompressHelper.getDefault(getApplicationContext()).compressToFile(file);
        PostUpImg postUpImg = new PostUpImg(new PostUpImg.PostUpImgI() {
            @Override
            public void postUpImg_I(int code, String message, String data) {
                pj_img = data;
            }
        });

        postUpImg.upImg(pic);
    }
}
