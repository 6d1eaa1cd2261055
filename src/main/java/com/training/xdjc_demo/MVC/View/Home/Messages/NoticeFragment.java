/*
 * Lists the current user's notices in the notice tab and opens NoticeXqActivity when an item is
 * tapped. The user id is read from the "userInfo" preferences and passed to GetNoticeList. The
 * callback replaces the contents of the shared arrayList on the UI thread. An empty result shows
 * the tz_kong image in place of the list.
 */
package com.training.xdjc_demo.MVC.View.Home.Messages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.training.xdjc_demo.MVC.Adapters.GongGaoListAdapter;
import com.training.xdjc_demo.MVC.Entity.NoticeListEntity;
import com.training.xdjc_demo.MVC.Model.GetNoticeList;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends Fragment {
    private GongGaoListAdapter adapter;//适配器
    private ImageView tz_kong;//图标
    private RecyclerView rv_Notice;//列表
    private String user_id;//用户iD
    private ArrayList<NoticeListEntity.DataBean> arrayList;//布局集合
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // read depends on getActivity(), which is attached while onCreateView runs.
        read();
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        // The list is created before the adapter and kept as the same instance, because later
        // updates clear and refill it rather than replace it.
        arrayList=new ArrayList<>();
        initView(view);//初始化

        getList();//获取数据
        adapter=new GongGaoListAdapter(getActivity(),arrayList);
        rv_Notice.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        rv_Notice.setAdapter(adapter);
        //点击事件
        adapter.setItemClick(new GongGaoListAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                String id = arrayList.get(position).getId();
                // lx is converted with String.valueOf because NoticeXqActivity reads both extras
                // with getStringExtra.
                String lx = String.valueOf(arrayList.get(position).getLx());
                Intent intent=new Intent(getContext(), NoticeXqActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("lx",lx);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * 界面初始化
     * @param view
     */
    private void initView(View view) {
        rv_Notice=view.findViewById(R.id.rv_Notice);
        tz_kong=view.findViewById(R.id.tz_kong);
    }
    /**
     * 获取用户id
     */
    private void read() {
        SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        user_id = sp.getString("id",null);
    }

    /**
     * 获取通知列表
     */
    private void getList() {
        GetNoticeList mGetNoticeList=new GetNoticeList(new GetNoticeList.GetNoticeListI() {
            @Override
            public void getNoticeList_I(String surecode, String info, final List<NoticeListEntity.DataBean> noticeList) {
                // The response can arrive after the fragment has been detached. getActivity() then
                // returns null and the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                // surecode is not checked here; only the list size decides whether the list or the
                // empty image is shown.
                if (noticeList.size() != 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            arrayList.clear();
                            arrayList.addAll(noticeList);
                            adapter.notifyDataSetChanged();
                            //空的布局显影
                            tz_kong.setVisibility(View.GONE);
                            rv_Notice.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // On an empty result the old items stay in arrayList, but the list view is
                    // hidden behind the empty image.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    //空的布局显影
                    tz_kong.setVisibility(View.VISIBLE);
                    rv_Notice.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        mGetNoticeList.getNoticeList(user_id);
    }
}
