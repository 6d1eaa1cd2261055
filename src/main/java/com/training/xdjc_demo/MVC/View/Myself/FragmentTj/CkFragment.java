/*
 * Shows a list of TuijianEntity.DataBean items fetched through GetZmxx for the stored user id with
 * type argument 1, or an empty-state image when nothing comes back. onCreateView reads the id from
 * the "userInfo" preferences, binds the views, creates the backing list, starts the request and
 * then builds the adapter over that same list. The GetZmxx callback refills the shared list on the
 * UI thread, notifies the adapter and switches which of the two views is visible.
 */
package com.training.xdjc_demo.MVC.View.Myself.FragmentTj;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.training.xdjc_demo.MVC.Adapters.TjckAdapter;
import com.training.xdjc_demo.MVC.Entity.TuijianEntity;
import com.training.xdjc_demo.MVC.Model.GetZmxx;
import com.training.xdjc_demo.R;

import java.util.ArrayList;
import java.util.List;

public class CkFragment extends Fragment {

    private RecyclerView rv_tjck;
    /**
     * Backing list shared with the adapter; callbacks clear and refill this same instance instead
     * of replacing it, so the adapter keeps reading current data.
     */
    private ArrayList<TuijianEntity.DataBean> arrayList;
    private TjckAdapter adapter;
    private String user_id;
    private ImageView ck_tuandui;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ck, container, false);
        // read must run before getList, because getList only sends a request when user_id is
        // non-null.
        read();
        initView(view);
        arrayList = new ArrayList<>();
        getList();
        adapter = new TjckAdapter(getActivity(), arrayList);
        rv_tjck.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_tjck.setAdapter(adapter);
        return view;
    }

    private void getList() {
        GetZmxx getTj = new GetZmxx(new GetZmxx.GetZmxxI() {
            @Override
            public void getZmxxI(List<TuijianEntity.DataBean> dataBean) {
                // If the fragment is no longer attached, getActivity returns null and the result
                // is dropped rather than calling runOnUiThread on null.
                if (getActivity() == null) {
                    return;
                }
                // A non-empty result is copied in and the list is shown; an empty one clears the
                // list and shows the ck_tuandui image instead.
                if (dataBean.size() != 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            arrayList.clear();
                            arrayList.addAll(dataBean);
                            adapter.notifyDataSetChanged();
                            ck_tuandui.setVisibility(View.GONE);
                            rv_tjck.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            arrayList.clear();
                            ck_tuandui.setVisibility(View.VISIBLE);
                            rv_tjck.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void getrs(String s) {

            }
        });
        // With no stored id, no request is made, so the list stays empty and both views keep their
        // layout visibility.
        if (user_id != null) {
            getTj.getZmxx(user_id, 1);
        }
    }

    private void read() {
        SharedPreferences share = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        user_id = share.getString("id", null);
    }

    private void initView(View view) {
        rv_tjck = (RecyclerView) view.findViewById(R.id.rv_tjck);
        ck_tuandui = (ImageView) view.findViewById(R.id.ck_tuandui);
    }
}
