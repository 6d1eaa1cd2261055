/*
 * Success screen shown after a report. It displays the submitted text and the same tag grid as the
 * form, with the report_id from the intent handed to BaobeiBqCgAdapter. The tag list is fetched
 * again from GetBaobeiBq into arrayList, which the adapter was built with. content and report_id
 * come from the extras MyBaobeiActivity sets, and the screen only displays data with no submit
 * action.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Adapters.BaobeiBqCgAdapter;
import com.training.xdjc_demo.MVC.Entity.BaobeiBqEntity;
import com.training.xdjc_demo.MVC.Model.GetBaobeiBq;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class MyBaobeiCgActivity extends AppCompatActivity {
    private ImageView back_baobeiCg;
    private RecyclerView rv_baobeiCg;
    private BaobeiBqCgAdapter adapter;
    private ArrayList<BaobeiBqEntity.DataBean> arrayList;
    private TextView qitams_baobeiCg;
    /**
     * Defaults to -1 when the extra is missing.
     */
    private int report_id=-1;
    private String content;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.shezhi));

        setContentView(R.layout.activity_my_baobei_cg);
        initView();
        // Started before arrayList and adapter are built; the callback touches them only inside
        // its UI-thread runnable.
        getBiaoQian();

        arrayList=new ArrayList<>();

        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        report_id = intent.getIntExtra("report_id", -1);


        // report_id is given at construction, so it stays fixed for the life of this screen.
        adapter = new BaobeiBqCgAdapter(MyBaobeiCgActivity.this, arrayList,report_id);
        rv_baobeiCg.setLayoutManager(new GridLayoutManager(this, 3));
        rv_baobeiCg.setAdapter(adapter);
        qitams_baobeiCg.setText(content);


        back_baobeiCg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView(){
        back_baobeiCg=findViewById(R.id.back_baobeiCg);
        rv_baobeiCg=findViewById(R.id.rv_baobeiCg);
        qitams_baobeiCg=findViewById(R.id.qitams_baobeiCg);

    }




    private void getBiaoQian(){
        new GetBaobeiBq(new GetBaobeiBq.GetBaobeiBqI() {
            @Override
            public void getBaobei_I(List<BaobeiBqEntity.DataBean> list) {
                MyBaobeiCgActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first keeps a repeated delivery from duplicating tags in the
                        // grid.
                        arrayList.clear();
                        arrayList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        }).getBaobeiBq();
    }

}
