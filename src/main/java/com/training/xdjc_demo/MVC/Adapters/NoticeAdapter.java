/*
 * Declares a RecyclerView adapter over a list of CarHomeEntity.DataBean entries, with a holder
 * type, an ItemClick callback interface and its setter. The item count follows the size of the
 * list passed to the constructor.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.CarHomeEntity;

import java.util.List;

public class  NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NiticeHodler> {
    Context context;
    private List<CarHomeEntity.DataBean> list;


    public NoticeAdapter(Context context, List<CarHomeEntity.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public NiticeHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull  NiticeHodler holder, final int position) {
    }

    @Override
    public int getItemCount() {
        // The count tracks the list stored by reference in the constructor, so it changes whenever
        // the caller's list does.
        return list.size();

    }

    class NiticeHodler extends RecyclerView.ViewHolder {

        private TextView make_time_car, start_place_car, end_place_car, user_phone_car;


        public NiticeHodler(@NonNull View itemView) {
            super(itemView);
        }
    }

    private ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Has the same callback shape as the other adapters in this package: a single method that
     * takes a position.
     */
    public interface ItemClick {
        void itemClick(int position);
    }
}
