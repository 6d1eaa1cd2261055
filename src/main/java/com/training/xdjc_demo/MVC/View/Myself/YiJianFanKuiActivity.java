/*
 * Feedback screen: the user picks one of two business options, toggles tags loaded from
 * GetShenSuBq into a three-column grid, types a description and submits through PostTiFk. flag
 * records the chosen option and each tag's own flag records its toggle state; submit reads both
 * together with the text. submit rejects empty text outright, warns when no tag or option is
 * chosen, and posts only when user id, option, text and joined tag titles are all present. The
 * server reply is shown as a toast and the screen closes when the status is "1".
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.training.xdjc_demo.MVC.Adapters.YjfkBqAdapter;
import com.training.xdjc_demo.MVC.Entity.YjfkBqEntity;
import com.training.xdjc_demo.MVC.Model.GetShenSuBq;
import com.training.xdjc_demo.MVC.Model.PostTiFk;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

///意见反馈
public class YiJianFanKuiActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView zc_xzimg;
    private ImageView cjzc_xzimg;
    private Button tjbtn_fk;
    private EditText jianyi_edittext;
    private RecyclerView biaoqian_fankui;
    private YjfkBqAdapter adapter;
    private ArrayList<YjfkBqEntity.DataBean> arrayList;
    private String substring;
    private ImageView back_yjfk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.white));
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_yi_jian_fan_kui);
        initView();
        read();
        arrayList = new ArrayList<>();
        getBq();
        adapter = new YjfkBqAdapter(this, arrayList);
        biaoqian_fankui.setLayoutManager(new GridLayoutManager(this, 3));
        biaoqian_fankui.setAdapter(adapter);
        // Tapping a tag flips its flag: 2 becomes 1, any other value becomes 2, and the whole grid
        // is redrawn.
        adapter.setItemClick(new YjfkBqAdapter.ItemClick() {
            @Override
            public void itemClick(int i) {
                if (arrayList.get(i).getFlag() == 2) {
                    arrayList.get(i).setFlag(1);
                    adapter.notifyDataSetChanged();
                } else {
                    arrayList.get(i).setFlag(2);
                    adapter.notifyDataSetChanged();
                    bqId += "," + arrayList.get(i).getId();
                }
            }
        });
        zc_xzimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the first option is not already chosen; it sets flag to 1 and
                // swaps the two images so the other option looks unselected.
                if (flag == -1||flag==2){
                    flag = 1;
                    cjzc_xzimg.setImageResource(R.mipmap.baobei_wxz);
                    zc_xzimg.setImageResource(R.mipmap.baobei_xz);
                    Log.e("flag",""+flag);
                }
            }
        });
        cjzc_xzimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Counterpart of the first option: sets flag to 2 and swaps the images the other
              // way.
              if (flag==-1||flag==1){
                  flag = 2;
                  zc_xzimg.setImageResource(R.mipmap.baobei_wxz);
                  cjzc_xzimg.setImageResource(R.mipmap.baobei_xz);
                  Log.e("flag",""+flag);
              }
            }
        });
    }

    private int flag = -1;//所选业务：1 或 2，-1 表示尚未选择

    private void initView() {
        zc_xzimg = (ImageView) findViewById(R.id.zc_xzimg);
        cjzc_xzimg = (ImageView) findViewById(R.id.cjzc_xzimg);
        jianyi_edittext = (EditText) findViewById(R.id.jianyi_edittext);
        tjbtn_fk = (Button) findViewById(R.id.tjbtn_fk);
        tjbtn_fk.setOnClickListener(this);
        biaoqian_fankui = (RecyclerView) findViewById(R.id.biaoqian_fankui);
        back_yjfk = (ImageView) findViewById(R.id.back_yjfk);
        back_yjfk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tjbtn_fk://提交反馈
                submit();
                break;

            case R.id.back_yjfk://返回
                finish();
                break;
        }
    }

    private void submit() {
        // Whitespace-only input counts as empty and stops submit before any other check.
        String trim = jianyi_edittext.getText().toString().trim();
        if(TextUtils.isEmpty(trim)){
            Toast.makeText(this, "请输入详细描述，有助于问题更快解决", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reset on every submit so the tag string is rebuilt from scratch; substring starts null
        // so an empty selection fails the check below.
        bqId=""; substring=null;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getFlag() == 1) {
                // Example: tags titled A and B with flag 1 give "A,B,"; the substring call drops
                // the trailing comma to give "A,B".
                bqId += arrayList.get(i).getTitle() + ",";
            }
        }
        if (bqId.length()!=0){
            substring = bqId.substring(0, bqId.length() - 1);
        }
        // These two toasts do not return, so both may appear together; the final condition is what
        // blocks the post.
        if (TextUtils.isEmpty(substring)){
            Toast.makeText(this, "请选择问题标签，有助于问题更快解决", Toast.LENGTH_SHORT).show();
        }
        if(flag==-1){
                Toast.makeText(this, "请选择具体业务，有助于问题更快解决", Toast.LENGTH_SHORT).show();
        }
        Log.e("bqid", "" + bqId);
        // A missing user_id blocks the post without any toast.
        if (user_id!=null&&flag!=-1&&!TextUtils.isEmpty(trim)&&!TextUtils.isEmpty(substring)){
            // The option is sent as the string "1" or "2".
            postTj(user_id,flag+"",trim,substring);
        }
    }

    private void postTj(String user_id, String business, String content, String label ) {
        PostTiFk post=new PostTiFk(new PostTiFk.PostTiFkI() {
            @Override
            public void postTiFk_I(String status, final String info) {
                // The toast and finish are posted to the UI thread from the PostTiFk callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(YiJianFanKuiActivity.this, info+"", Toast.LENGTH_SHORT).show();
                        // Any other status keeps the screen open with the input intact so the user
                        // can retry.
                        if ("1".equals(status)) {
                            finish();
                        }
                    }
                });
            }
        });
        post.postfk(user_id,business,content,label);
    }

    private String user_id;
    //获取user_id
    private void read() {
        SharedPreferences share = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Null when nothing is stored under "id", which makes submit skip posting.
        user_id = share.getString("id", null);
    }

    /**
     * Comma-joined tag titles built by submit; starts empty so the length check works before the
     * first submit.
     */
    private String bqId = "";

    ///获取标签
    private void getBq() {
        GetShenSuBq getShenSuBq = new GetShenSuBq(new GetShenSuBq.GetShenSuBqI() {
            @Override
            public void getShenSuBq_I(List<YjfkBqEntity.DataBean> arrayList) {
                // The callback parameter shadows the field, so the field is reached through the
                // qualified this.
                YiJianFanKuiActivity.this.arrayList.clear();
                YiJianFanKuiActivity.this.arrayList.addAll(arrayList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        getShenSuBq.getShenSuBq();

    }
}
