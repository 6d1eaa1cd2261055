/*
 * Lists the items that GetXlsz returns for the user id passed in the launching Intent, always with
 * type "1". The callback appends results to arrayList, the same list the adapter holds, and then
 * posts notifyDataSetChanged to the UI thread. The back image finishes the screen.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.training.xdjc_demo.MVC.Adapters.XlszAdapter;
import com.training.xdjc_demo.MVC.Entity.XlszEntity;
import com.training.xdjc_demo.MVC.Model.GetXlsz;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class CjxlActivity extends AppCompatActivity {

    private RecyclerView rv_xlsz;
    private ImageView back_xlsz;
    /**
     * Created with the activity, so it exists before the adapter wraps it and before getData's
     * callback fills it.
     */
    private ArrayList<XlszEntity.DataBean> arrayList = new ArrayList<>();
    private XlszAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_cjxl);

        initView();

        Intent intent = getIntent();
        String I_ID = intent.getStringExtra("user_id");
        // Fixed type sent with every request from this screen.
        String TYPE = "1";
        getData(I_ID, TYPE);

        back_xlsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Bound after the request is sent; the adapter shows whatever arrayList holds, and later
        // additions appear once it is notified.
        adapter = new XlszAdapter(CjxlActivity.this, arrayList);
        rv_xlsz.setLayoutManager(new LinearLayoutManager(CjxlActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_xlsz.setAdapter(adapter);

    }

    //数据获取
    private void getData(String I_ID, String TYPE) {
        //获取数据
        GetXlsz getXlsz = new GetXlsz(new GetXlsz.ISetXlsz() {
            @Override
            public void setXlsz_I(List<XlszEntity.DataBean> dataBeans) {
                // Appends, so each callback adds to the rows already shown; nothing here clears
                // the list.
                arrayList.addAll(dataBeans);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        getXlsz.getXlsz(I_ID, TYPE);
    }


    private void initView() {
        back_xlsz = findViewById(R.id.back_xlsz);
        rv_xlsz = findViewById(R.id.rv_xlsz);
    }
}
