/*
 * Report form that loads a list of tags from GetBaobeiBq into a three-column grid, lets the user
 * select one, and submits it with optional text through Baobei. The tag callback clears arrayList,
 * refills it and notifies the adapter that was built on it. The chosen position is kept in
 * selected and used to look up the tag id at submit time. On success the form opens
 * MyBaobeiCgActivity with the text and tag id and closes itself, while lsjl_baobei opens the
 * history screen for the same user_id.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Adapters.BaobeiBqAdapter;
import com.training.xdjc_demo.MVC.Entity.BaobeiBqEntity;
import com.training.xdjc_demo.MVC.Model.Baobei;
import com.training.xdjc_demo.MVC.Model.GetBaobeiBq;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class MyBaobeiActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView back_baobei;
    private TextView lsjl_baobei;
    private EditText qitams_baobei;
    private Button tijiao_baobei;
    private RecyclerView rv_baobei;
    private BaobeiBqAdapter adapter;
    private ArrayList<BaobeiBqEntity.DataBean> arrayList;
    /**
     * Index into arrayList of the chosen tag; -1 means nothing is chosen yet, which submit checks.
     */
    private int selected = -1;
    private int bqId = -1;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.shezhi));
        setContentView(R.layout.activity_my_baobei);
        // Comes from the caller and is passed on to both the report request and the history
        // screen.
        user_id = getIntent().getStringExtra("user_id");


        initView();

        // Started before arrayList and adapter are created; its callback touches them only inside
        // the runnable it posts to the UI thread.
        getBiaoQian();

        arrayList = new ArrayList<>();

        adapter = new BaobeiBqAdapter(MyBaobeiActivity.this, arrayList);
        rv_baobei.setLayoutManager(new GridLayoutManager(this, 3));
        rv_baobei.setAdapter(adapter);
        // A tap both marks the cell in the adapter and records its position. For example, tapping
        // the third cell sets selected to 2.
        adapter.setItemClick(new BaobeiBqAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                adapter.setSelection(position);
                selected = position;
            }
        });


    }

    private void initView() {
        lsjl_baobei = findViewById(R.id.lsjl_baobei);
        qitams_baobei = findViewById(R.id.qitams_baobei);
        tijiao_baobei = findViewById(R.id.tijiao_baobei);
        tijiao_baobei.setOnClickListener(this);
        rv_baobei = findViewById(R.id.rv_baobei);
        back_baobei = findViewById(R.id.back_baobei);
        back_baobei.setOnClickListener(this);
        lsjl_baobei.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_baobei:
                finish();
                break;
            case R.id.lsjl_baobei:

                Intent intent = new Intent(MyBaobeiActivity.this, BaobeiLsActivity.class);
                intent.putExtra("user_id", user_id);
                startActivity(intent);
                break;
            case R.id.tijiao_baobei:
              submit();
                break;
            default:
                break;
        }
    }

    /**
     * Sends user_id, the text and the selected tag's id as a string. The server's info message is
     * toasted for every result, and only zt 1 moves on to the success screen.
     */
    private void postBaobei(String content) {
        new Baobei(new Baobei.BaobeiI() {
            @Override
            public void baobei_I(int zt, String info) {
                MyBaobeiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyBaobeiActivity.this, "" + info, Toast.LENGTH_SHORT).show();
                        if (zt == 1) {
                            Intent intent = new Intent(MyBaobeiActivity.this, MyBaobeiCgActivity.class);
                            intent.putExtra("content", content);
                            // Reads the tag id at the selected index, the same lookup used to
                            // build the request.
                            intent.putExtra("report_id", arrayList.get(selected).getId());
                            startActivity(intent);
                            // Finishing the form removes it from the back stack, so Back from the
                            // success screen does not return to it.
                            finish();

                        }
                    }
                });
            }
        }).baobei(user_id, content, String.valueOf(arrayList.get(selected).getId()));
    }

    private void submit() {
        // Only a tag choice is required; the text is trimmed and may be empty.
        if (selected != -1) {
            postBaobei(qitams_baobei.getText().toString().trim());
        } else {
            Toast.makeText(this, "请选择报备标签", Toast.LENGTH_SHORT).show();
        }


    }

    private void getBiaoQian() {
        new GetBaobeiBq(new GetBaobeiBq.GetBaobeiBqI() {
            @Override
            public void getBaobei_I(List<BaobeiBqEntity.DataBean> list) {
                MyBaobeiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before adding keeps a repeated load from duplicating tags.
                        arrayList.clear();
                        arrayList.addAll(list);
                        adapter.notifyDataSetChanged();

                    }
                });
            }
        }).getBaobeiBq();
    }
}
