/*
 * Shows a list of questions fetched by GetCjwtList and opens Jd_1Activity with the id of the
 * tapped question. questionList is the single list shared with CjwtAdapter. The fetch callback
 * replaces its contents and then posts notifyDataSetChanged to the UI thread. The back image
 * closes the screen.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.training.xdjc_demo.MVC.Adapters.CjwtAdapter;
import com.training.xdjc_demo.MVC.Entity.CjwtItemEntity;
import com.training.xdjc_demo.MVC.Model.GetCjwtList;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class CommonProblemsActivity extends AppCompatActivity {

    private ListView cjwt_list;
    private CjwtAdapter adapter;
    private ArrayList<CjwtItemEntity.DataBean> questionList;
    private ImageView back_cjwtfh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(), getResources().getColor(R.color.orange));
        setContentView(R.layout.activity_common_problems);

        initView();

        // Created before getList and the adapter, because both refer to this same instance.
        questionList = new ArrayList<>();
        getList();
        adapter = new CjwtAdapter(this, questionList);
        cjwt_list.setAdapter(adapter);
        cjwt_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CommonProblemsActivity.this, Jd_1Activity.class);
                // position indexes questionList directly, because no header is added to the
                // ListView and the adapter is built on this list.
                intent.putExtra("wtId", questionList.get(position).getId());
                startActivity(intent);
            }
        });


        back_cjwtfh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    private void initView() {
        cjwt_list = findViewById(R.id.cjwt_list);
        back_cjwtfh = findViewById(R.id.back_cjwtfh);
    }

    private void getList() {
        //获取常见问题列表
        GetCjwtList getCjwtList = new GetCjwtList(new GetCjwtList.GetCjwtListI() {
            @Override
            public void getCjwtList_I(List<CjwtItemEntity.DataBean> dataBeanList) {
                // Clears first, so each response replaces the list rather than appending; a second
                // fetch of 5 questions still shows 5.
                questionList.clear();
                questionList.addAll(dataBeanList);
                // The adapter must be notified on the UI thread, so only the notify call is posted
                // there.
                CommonProblemsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        getCjwtList.getCjwtList();
    }
}
