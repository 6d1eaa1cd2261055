/*
 * Shows the user's team as two tabs, each a fragment in a ViewPager, plus a total head count.
 * onCreate reads the user id and binds views before building the pager and sending two GetZmxx
 * requests, with types 1 and 2, since all of these use the bound views and the id. Each getrs
 * callback parses its count and adds it to rens, so the label shows the running sum after every
 * reply.
 */
package com.training.xdjc_demo.MVC.View.Myself;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.TuijianEntity;
import com.training.xdjc_demo.MVC.Model.GetZmxx;
import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.MVC.View.Myself.FragmentTj.CkFragment;
import com.training.xdjc_demo.MVC.View.Myself.FragmentTj.SjFragment;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class MyTuanduiActivity extends AppCompatActivity {

    private TabLayout tab_Tuandui;
    private ViewPager vp_Tuandui;
    private ArrayList<String> mTitle;
    private ArrayList<Fragment> mFragment;
    private ImageView goBack_Tuandui;
    private String user_id;
    private TextView renshu_Tuandui;
    /**
     * Last count parsed from each reply; -1 until that reply arrives.
     */
    private int ck=-1,sj=-1;
    /**
     * Sum of both counts, each added once, e.g. replies of 3 and 5 show 3 and then 8, or 5 and
     * then 8.
     */
    private int rens = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.white));
        setContentView(R.layout.activity_my_tuandui);
        read();
        initView();
        mViewPager();
        getListCk();
        getListSj();
        goBack_Tuandui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Requests type 1 and uses only the count; the list callback is empty.
     */
    private void getListCk() {
        GetZmxx getZmxx = new GetZmxx(new GetZmxx.GetZmxxI() {
            @Override
            public void getZmxxI(List<TuijianEntity.DataBean> getZmxxI) {

            }

            @Override
            public void getrs(String rs) {
                // parseInt throws NumberFormatException when rs is null or not numeric.
                ck = Integer.parseInt(rs);
                rens=rens+ck;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "" + rens passes text; setText with a bare int would be treated as a
                        // string resource id.
                        renshu_Tuandui.setText(""+rens);
                    }
                });
            }
        });
        getZmxx.getZmxx(user_id,1);
    }
    /**
     * Same as getListCk but with type 2, adding to the same rens.
     */
    private void getListSj() {
        GetZmxx getZmxx = new GetZmxx(new GetZmxx.GetZmxxI() {
            @Override
            public void getZmxxI(List<TuijianEntity.DataBean> getZmxxI) {

            }

            @Override
            public void getrs(String rs) {
                sj = Integer.parseInt(rs);
                rens = rens+sj;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        renshu_Tuandui.setText(""+rens);
                    }
                });
            }
        });
        getZmxx.getZmxx(user_id,2);
    }

    /**
     * Null when "userInfo" has no "id"; it is passed to both requests unchanged.
     */
    private void read() {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("id",null);
    }

    /**
     * Titles and fragments are index-matched lists. setupWithViewPager takes the tab labels from
     * getPageTitle, and setCurrentItem(1) opens the pager on the second tab.
     */
    private void mViewPager() {
        mTitle = new ArrayList<>();
        mTitle.add("乘客");
        mTitle.add("司机");
        mFragment = new ArrayList<>();
        mFragment.add(new CkFragment());
        mFragment.add(new SjFragment());
        // FragmentPagerAdapter calls getItem only when no fragment for that position is already
        // held by the fragment manager.
        vp_Tuandui.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }
        });
        tab_Tuandui.setupWithViewPager(vp_Tuandui);
        vp_Tuandui.setCurrentItem(1);
    }

    private void initView() {
        goBack_Tuandui = (ImageView) findViewById(R.id.goBack_Tuandui);
        renshu_Tuandui = (TextView) findViewById(R.id.renshu_Tuandui);
        tab_Tuandui = (TabLayout) findViewById(R.id.tab_Tuandui);
        vp_Tuandui = (ViewPager) findViewById(R.id.vp_Tuandui);
    }
}
