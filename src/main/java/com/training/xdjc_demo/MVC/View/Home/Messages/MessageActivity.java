/*
 * Shows a screen with a back button and two swipeable tabs, one holding a SessionFragment and the
 * other a NoticeFragment. onCreate inflates the layout, looks up the views in initView, makes the
 * back button close the activity, and then calls mViewPager. mViewPager builds the pages and links
 * the tab strip to the pager. Tab labels come from mTitle and pages from mFragment, and the two
 * lists are matched by index.
 */
package com.training.xdjc_demo.MVC.View.Home.Messages;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.training.xdjc_demo.MVC.Utility.StatusBarUtils;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

public class MessageActivity extends AppCompatActivity {

    private ImageView goBack_Message;//返回
    private TabLayout tab_Message;//消息
    private ViewPager vp_Message;//控制器

    private ArrayList<String> mTitle;//标题文本集合
    private ArrayList<Fragment> mFragment;//碎片集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because requesting a
        // window feature after content is added throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setColor(getWindow(),getResources().getColor(R.color.white));
        setContentView(R.layout.activity_message);

        // initView must run before the listener below is set, since the view fields stay null
        // until they are looked up.
        initView();

        // 设置页面监听器 ------------------------------------------------------------------------------------
        goBack_Message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager();// viewpager
    }

    /**
     * mTitle and mFragment must keep the same length and order. Position 0 pairs the first title
     * with SessionFragment and position 1 pairs the second with NoticeFragment. getCount uses only
     * the fragment list, so a missing title would make getPageTitle throw.
     */
    private void mViewPager() {
        //添加页
        mTitle=new ArrayList<>();
        mTitle.add("会话");
        mTitle.add("通知");

        mFragment=new ArrayList<>();
        mFragment.add(new SessionFragment());
        mFragment.add(new NoticeFragment());

        vp_Message.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
            //ViewPager 与 TabLayout 绑定 后,这里获取到PageTitle 就是 Tab的Text
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }
        });
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must follow
        // setAdapter. The next call then opens the pager on index 1, the NoticeFragment tab.
        tab_Message.setupWithViewPager(vp_Message);
        //设置默认显示第几项
        vp_Message.setCurrentItem(1);
    }

    private void initView() {
        goBack_Message=findViewById(R.id.goBack_Message);
        tab_Message=findViewById(R.id.tab_Message);
        vp_Message=findViewById(R.id.vp_Message);
    }
}
