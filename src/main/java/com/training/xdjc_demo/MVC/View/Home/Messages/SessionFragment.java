/*
 * Lists the driver's conversations in the session tab and opens MessagePageActivity when one is
 * tapped. The driver id is read from the "userInfo" preferences and passed to GetHuiHuaList. The
 * callback fills the shared arrayList on the UI thread. A successful result with no rows shows the
 * xx_kong image instead of the list.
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

import com.training.xdjc_demo.MVC.Adapters.HuiHuaListAdapter;
import com.training.xdjc_demo.MVC.Entity.GetHuiHuaListEntity;
import com.training.xdjc_demo.MVC.Model.GetHuiHuaList;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class SessionFragment extends Fragment {
    private String driver_id;
    private RecyclerView rv_Session;//列表
    private ImageView xx_kong;//空布局
    private HuiHuaListAdapter adapter;//适配器
    private ArrayList<GetHuiHuaListEntity.DataBean> arrayList;//布局集合
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_session, container, false);
        //获取司机id
        read();
        // The list is created before the adapter and kept as the same instance, because later
        // updates clear and refill it.
        arrayList=new ArrayList<>();

        initView(view);//界面初始化
        getList();//列表获取
        adapter=new HuiHuaListAdapter(getActivity(),arrayList);
        rv_Session.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        rv_Session.setAdapter(adapter);
        //点击事件
        adapter.setItemClick(new HuiHuaListAdapter.ItemClick() {
            @Override
            public void itemClick(int position) {
                String user_id = arrayList.get(position).getUser_id();//用户ID
                // type is filled from getOrder_id, so here it carries the same value as order_id.
                // MessagePageActivity reads all three extras in its onCreate.
                String type = arrayList.get(position).getOrder_id();//订单ID
                String order_id = arrayList.get(position).getOrder_id();//订单ID

                Intent intent=new Intent(getActivity(),MessagePageActivity.class);
                intent.putExtra("user_id",user_id);
                intent.putExtra("order_id",order_id);
                intent.putExtra("type",type);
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
        rv_Session=view.findViewById(R.id.rv_Session);
        xx_kong=view.findViewById(R.id.xx_kong);
    }
    /**
     * 获取司机id
     */
    private void read() {
        SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Returns null when no "id" is stored, and that null is then sent as the driver id.
        driver_id = sp.getString("id",null);
    }
    /**
     * 获取会话列表
     */
    private void getList() {
        GetHuiHuaList.GetHuiHuaListI mGetHuiHuaListI=new GetHuiHuaList.GetHuiHuaListI() {
            @Override
            public void getHuiHuaList_I(final String surecode, String info,final List<GetHuiHuaListEntity.DataBean> list) {
                // If the fragment has been detached before the reply arrives, getActivity() is
                // null and the result is ignored.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only surecode "1" changes the view. Other codes leave the current rows
                        // and visibility as they are.
                        if (surecode.equals("1")) {
                            if (list.size() != 0) {
                                arrayList.clear();
                                arrayList.addAll(list);
                                adapter.notifyDataSetChanged();
                                xx_kong.setVisibility(View.GONE);
                                rv_Session.setVisibility(View.VISIBLE);
                            } else {
                                // On an empty success the old rows stay in arrayList, but the list
                                // is hidden and the empty image is shown.
                                xx_kong.setVisibility(View.VISIBLE);
                                rv_Session.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        };
        // The callback is built first and handed to the model, which calls it when the list
        // response arrives.
        GetHuiHuaList mGetHuiHuaList=new GetHuiHuaList(mGetHuiHuaListI);
        mGetHuiHuaList.getHuiHuaList(driver_id);
    }
}
