/*
 * Lists the current user's records in a pull-to-refresh XRecyclerView and opens a detail screen
 * when a row is tapped. read supplies the user id from the "userInfo" preferences, and getList
 * passes it with a page number to BaobeiList. That request's callback appends the results, on the
 * UI thread, to beanArrayList, the list shared with the adapter. Tapping a row asks GetBaobeiXq
 * for its details and starts MyBaobeiCgActivity with the returned report id and content. An empty
 * list swaps the recycler view for the placeholder image baobei_list_img.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.training.xdjc_demo.MVC.Adapters.BaobeiListAdapter;
import com.training.xdjc_demo.MVC.Entity.BaobeiListEntity;
import com.training.xdjc_demo.MVC.Model.BaobeiList;
import com.training.xdjc_demo.MVC.Model.GetBaobeiXq;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class BaobeiLsActivity extends AppCompatActivity {

    private ImageView back_bbls;
    private XRecyclerView rv_bbls;
    private ImageView baobei_list_img;
    private String user_id;
    /**
     * Page number sent by getList; it starts at 1, refresh resets it to 1, and nothing here
     * increments it.
     */
    private int page = 1;
    /**
     * Backing list shared by reference with the adapter, so each change to it must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<BaobeiListEntity.DataBean> beanArrayList;
    private BaobeiListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.white));
        setContentView(R.layout.activity_baobei_ls);

        initView();

        // Created before the adapter, because the adapter is built on this same instance.
        beanArrayList = new ArrayList<>();

        back_bbls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Loads user_id before the first getList call below; if no id was stored it stays null and
        // is sent as is.
        read();

        adapter = new BaobeiListAdapter(this, beanArrayList);
        rv_bbls.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_bbls.setAdapter(adapter);
        rv_bbls.setPullRefreshEnabled(true);
        rv_bbls.setLoadingMoreEnabled(true);
        rv_bbls.setLoadingMoreProgressStyle(4);
        rv_bbls.setRefreshProgressStyle(4);
        rv_bbls.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // reloading from the first page replaces the current items
                beanArrayList.clear();
                getList(page);
                rv_bbls.refreshComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore() {

            }
        });

        adapter.setItemClick(new BaobeiListAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                // Looks up the row at the position the adapter reports and fetches details by that
                // row's id.
                getBaobeiXq(beanArrayList.get(position).getId());
            }
        });

        // Initial load of page 1; rows appear only when the BaobeiList callback runs.
        getList(page);

    }


    private void getBaobeiXq(final String baobei_id) {
        GetBaobeiXq getBaobeiXq = new GetBaobeiXq(new GetBaobeiXq.GetBaobeiXqI() {
            @Override
            public void getBaobeiXq_I(final String report_id, final String content) {
                // Navigation is posted to the UI thread because startActivity is invoked from the
                // model's callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(BaobeiLsActivity.this, MyBaobeiCgActivity.class);
                        // report_id arrives as a String and is sent as an int extra, so a
                        // non-numeric value throws NumberFormatException here.
                        intent.putExtra("report_id", Integer.parseInt(report_id));
                        intent.putExtra("content", content);
                        startActivity(intent);
                    }
                });
            }
        });
        getBaobeiXq.getBaobeiXq(baobei_id);
    }


    private void initView() {
        back_bbls = findViewById(R.id.back_bbls);
        rv_bbls = findViewById(R.id.rv_bbls);
        baobei_list_img = findViewById(R.id.baobei_list_img);
    }

    private void getList(int page) {
        BaobeiList baobeiList = new BaobeiList(new BaobeiList.BaobeiListI() {
            @Override
            public void baobeiList_I(final List<BaobeiListEntity.DataBean> beanList) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appends rather than replaces; onRefresh clears the list first, so
                        // reloading page 1 after a refresh does not duplicate rows.
                        beanArrayList.addAll(beanList);
                        adapter.notifyDataSetChanged();

                        // Checked after the append, so the placeholder shows only when the
                        // accumulated list is empty; for example, a first page of 0 items shows
                        // the image, while a later empty page keeps earlier rows visible.
                        if (beanArrayList.size() == 0) {
                            baobei_list_img.setVisibility(View.VISIBLE);
                            rv_bbls.setVisibility(View.GONE);
                        } else {
                            baobei_list_img.setVisibility(View.GONE);
                            rv_bbls.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        // The page goes out as text, for example page 1 becomes "1".
        baobeiList.baobeiList(user_id, String.valueOf(page));
    }

    private void read() {
        SharedPreferences mySharePerferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Returns null when no "id" key exists, which is also the case after sign-out has cleared
        // it.
        user_id = mySharePerferences.getString("id", null);
    }
}
