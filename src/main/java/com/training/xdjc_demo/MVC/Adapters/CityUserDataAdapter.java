/*
 * Renders a mixed list of order rows in a RecyclerView, choosing between two row layouts by each
 * item's order_type. getItemViewType parses order_type to an int. onCreateViewHolder inflates the
 * first layout for type 1 and the second layout for every other type. onBindViewHolder repeats the
 * same "1" test to decide which holder class to cast to and fill. Both rows show avatar, name,
 * phone, start and end places and a remark, and have arrow buttons that fold and unfold a detail
 * panel. Each row also has a button that marks it departed and reports its position through the
 * ItemClick callback given by setItemClick.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.training.xdjc_demo.MVC.Entity.CityCarOrderXqEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

public class CityUserDataAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * The backing list is stored by reference, so changes the caller makes show once the caller
     * notifies the adapter; each element supplies one row.
     */
    private ArrayList<CityCarOrderXqEntity.DataBean.ListBean> arrayList;
    /**
     * Replaced on every bind of a type-1 row, so it only refers to the seat adapter of the most
     * recently bound row; each nested list keeps its own adapter through setAdapter.
     */
    private ZuoWeiZhanShiAdapter zuoWeiZhanShiAdapter;
    public CityUserDataAdapter(Context context, ArrayList<CityCarOrderXqEntity.DataBean.ListBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
        // Position i indexes straight into the backing list; RecyclerView only binds positions
        // below getItemCount, which is the list size.
        final CityCarOrderXqEntity.DataBean.ListBean listBean = arrayList.get(i);
        // This string test must pick the same branch that getItemViewType and onCreateViewHolder
        // chose for this position, or the cast below fails; "1" parses to view type 1 and so lands
        // on this holder.
        if (listBean.getOrder_type().equals("1")) {
            final CityUserDataViewHodler cityUserDataViewHodler = (CityUserDataViewHodler) viewHolder;
            // Picasso fetches the avatar asynchronously and sets it on the rounded image view once
            // it arrives.
            Picasso.get().load(listBean.getMember().getAvatar()).into(cityUserDataViewHodler.userTx_cityData);
            cityUserDataViewHodler.userName_cityData.setText(listBean.getMember().getNickname());
            // The phone value follows a fixed label and is shown exactly as the server sends it,
            // with no trimming here.
            cityUserDataViewHodler.userPhone_cityData.setText("尾号：" + listBean.getMember().getPhone());
            cityUserDataViewHodler.qidian_cityData.setText(listBean.getStart_place());
            cityUserDataViewHodler.zhongdian_cityData.setText(listBean.getEnd_place());
            cityUserDataViewHodler.renshu_cityData.setText("人数：" + listBean.getPeople());
            // TextUtils.isEmpty treats both null and "" as empty, so a missing remark shows the
            // label with a placeholder instead of the text "null".
            if (TextUtils.isEmpty(listBean.getRemark())) {
                cityUserDataViewHodler.beizhu_cityData.setText("备注：无");
            } else {
                cityUserDataViewHodler.beizhu_cityData.setText("备注：" + listBean.getRemark());
            }
            // The seat strings for this order go into a nested horizontal list, with a fresh
            // ZuoWeiZhanShiAdapter on each bind.
            ArrayList<String> start = (ArrayList<String>) listBean.getStart();
            // A new LinearLayoutManager is set on every bind because recycled holders are rebound
            // with different orders.
            cityUserDataViewHodler.xzrv_cityData.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            zuoWeiZhanShiAdapter = new ZuoWeiZhanShiAdapter(start);
            cityUserDataViewHodler.xzrv_cityData.setAdapter(zuoWeiZhanShiAdapter);
            // The close arrow hides the detail panel and itself and shows the open arrow; the open
            // arrow below does the reverse, so after either click exactly one arrow is visible.
            cityUserDataViewHodler.jiantou_close_cityData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityUserDataViewHodler.xiangqing_cityData.setVisibility(View.GONE);
                    cityUserDataViewHodler.jiantou_close_cityData.setVisibility(View.GONE);
                    cityUserDataViewHodler.jiantou_open_cityData.setVisibility(View.VISIBLE);
                }
            });
            cityUserDataViewHodler.jiantou_open_cityData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityUserDataViewHodler.xiangqing_cityData.setVisibility(View.VISIBLE);
                    cityUserDataViewHodler.jiantou_close_cityData.setVisibility(View.VISIBLE);
                    cityUserDataViewHodler.jiantou_open_cityData.setVisibility(View.GONE);
                }
            });
            // A press switches the button to the departed text and background at once, then passes
            // i to the callback. This look lasts only until the row is rebound, when ride_status
            // below decides it again.
            cityUserDataViewHodler.ljcf_cityData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityUserDataViewHodler.ljcf_cityData.setText("已出发");
                    cityUserDataViewHodler.ljcf_cityData.setBackgroundResource(R.drawable.login_btn_n);
                    // itemClick has to be set through setItemClick before the user can press this
                    // button.
                    itemClick.itemClick(i);
                }
            });
            // ride_status "2" draws the departed state and any other value draws the start state;
            // both branches set text and background, so a recycled button never keeps the previous
            // order's look.
            if (listBean.getRide_status().equals("2")) {
                cityUserDataViewHodler.ljcf_cityData.setBackgroundResource(R.drawable.login_btn_n);
                cityUserDataViewHodler.ljcf_cityData.setText("已出发");
            } else {
                cityUserDataViewHodler.ljcf_cityData.setBackgroundResource(R.drawable.login_btn);
                cityUserDataViewHodler.ljcf_cityData.setText("立即出发");
            }
        }else {
            // Any order_type other than "1" lands here, which matches the non-1 view types that
            // onCreateViewHolder builds with the second layout.
            final CityUserDataJiHuoViewHodler cityUserDataJiHuoViewHodler = (CityUserDataJiHuoViewHodler) viewHolder;
            Picasso.get().load(listBean.getMember().getAvatar()).into(cityUserDataJiHuoViewHodler.userTx_Jihuo);
            cityUserDataJiHuoViewHodler.userName_Jihuo.setText(listBean.getMember().getNickname());
            // Uses the same phone label as the type-1 row, plus a fixed suffix that tags this row
            // type.
            cityUserDataJiHuoViewHodler.userPhone_Jihuo.setText("尾号：" + listBean.getMember().getPhone() + "（寄货）");
            cityUserDataJiHuoViewHodler.qidian_Jihuo.setText(listBean.getStart_place());
            cityUserDataJiHuoViewHodler.zhongdian_Jihuo.setText(listBean.getEnd_place());
            // This row type has no seat list or head count; instead it shows receive_member and
            // receive_phone, each with its own label.
            cityUserDataJiHuoViewHodler.shouHuoRen_Jihuo.setText("收件人：" + listBean.getReceive_member());
            cityUserDataJiHuoViewHodler.ShrSjh_Jihuo.setText("手机号：" + listBean.getReceive_phone());
            if (TextUtils.isEmpty(listBean.getRemark())) {
                cityUserDataJiHuoViewHodler.beizhu_Jihuo.setText("备注：无");
            } else {
                cityUserDataJiHuoViewHodler.beizhu_Jihuo.setText("备注：" + listBean.getRemark());
            }
            // Same fold and unfold logic as the type-1 row, wired to this layout's views.
            cityUserDataJiHuoViewHodler.jiantou_close_Jihuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityUserDataJiHuoViewHodler.xiangqing_Jihuo.setVisibility(View.GONE);
                    cityUserDataJiHuoViewHodler.jiantou_close_Jihuo.setVisibility(View.GONE);
                    cityUserDataJiHuoViewHodler.jiantou_open_Jihuo.setVisibility(View.VISIBLE);
                }
            });
            cityUserDataJiHuoViewHodler.jiantou_open_Jihuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityUserDataJiHuoViewHodler.xiangqing_Jihuo.setVisibility(View.VISIBLE);
                    cityUserDataJiHuoViewHodler.jiantou_close_Jihuo.setVisibility(View.VISIBLE);
                    cityUserDataJiHuoViewHodler.jiantou_open_Jihuo.setVisibility(View.GONE);
                }
            });
            // Same press behaviour as the type-1 button: the departed look appears immediately,
            // then the callback receives i.
            cityUserDataJiHuoViewHodler.ljcf_jihuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityUserDataJiHuoViewHodler.ljcf_jihuo.setText("已出发");
                    cityUserDataJiHuoViewHodler.ljcf_jihuo.setBackgroundResource(R.drawable.login_btn_n);
                    itemClick.itemClick(i);
                }
            });
            // Same ride_status rule: "2" means departed, and anything else shows the start state.
            if (listBean.getRide_status().equals("2")) {
                cityUserDataJiHuoViewHodler.ljcf_jihuo.setBackgroundResource(R.drawable.login_btn_n);
                cityUserDataJiHuoViewHodler.ljcf_jihuo.setText("已出发");
            } else {
                cityUserDataJiHuoViewHodler.ljcf_jihuo.setBackgroundResource(R.drawable.login_btn);
                cityUserDataJiHuoViewHodler.ljcf_jihuo.setText("立即出发");
            }
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Parses order_type as a decimal int, so "1" gives 1 and "3" gives 3. A null or
        // non-numeric value throws NumberFormatException, so every item needs an integer string
        // here.
        return Integer.parseInt(arrayList.get(position).getOrder_type());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Only view type 1 gets the first layout; every other value, including 0 and negatives,
        // gets the second layout.
        if (i == 1) {
            CityUserDataViewHodler cityUserDataViewHodler = new CityUserDataViewHodler(LayoutInflater.from(context).inflate(R.layout.city_user_data, viewGroup, false));
            return cityUserDataViewHodler;
        } else {
            // Inflating against the parent with attachToRoot false gives the row the
            // RecyclerView's layout params without adding it, since RecyclerView attaches rows
            // itself.
            CityUserDataJiHuoViewHodler cityUserDataJiHuoViewHodler = new CityUserDataJiHuoViewHodler(LayoutInflater.from(context).inflate(R.layout.city_user_jihuo, viewGroup, false));
            return cityUserDataJiHuoViewHodler;
        }
    }
    @Override
    public int getItemCount() {
        // The item count is the current size of the backing list.
        return arrayList.size();
    }
    /**
     * Holds the type-1 row's views, looked up once when the holder is created so binding needs no
     * findViewById calls.
     */
    class CityUserDataViewHodler extends RecyclerView.ViewHolder {
        private RoundedImageView userTx_cityData;
        private TextView userName_cityData, userPhone_cityData, qidian_cityData, zhongdian_cityData, renshu_cityData, beizhu_cityData;
        private RecyclerView xzrv_cityData;
        private ImageView jiantou_close_cityData,jiantou_open_cityData;
        private LinearLayout xiangqing_cityData;
        private Button ljcf_cityData;

        public CityUserDataViewHodler(@NonNull View itemView) {
            super(itemView);
            userTx_cityData = itemView.findViewById(R.id.userTx_cityData);
            userName_cityData = itemView.findViewById(R.id.userName_cityData);
            userPhone_cityData = itemView.findViewById(R.id.userPhone_cityData);
            qidian_cityData = itemView.findViewById(R.id.qidian_cityData);
            zhongdian_cityData = itemView.findViewById(R.id.zhongdian_cityData);
            renshu_cityData = itemView.findViewById(R.id.renshu_cityData);
            xzrv_cityData = itemView.findViewById(R.id.xzrv_cityData);
            beizhu_cityData = itemView.findViewById(R.id.beizhu_cityData);
            jiantou_close_cityData = itemView.findViewById(R.id.jiantou_close_cityData);
            jiantou_open_cityData = itemView.findViewById(R.id.jiantou_open_cityData);
            xiangqing_cityData = itemView.findViewById(R.id.xiangqing_cityData);
            ljcf_cityData = itemView.findViewById(R.id.ljcf_cityData);
        }
    }
    /**
     * Same look-up-once holder for the second layout, with receiver fields in place of the head
     * count and seat list.
     */
    class CityUserDataJiHuoViewHodler extends RecyclerView.ViewHolder {
        private RoundedImageView userTx_Jihuo;
        private TextView userName_Jihuo, userPhone_Jihuo, qidian_Jihuo, zhongdian_Jihuo, shouHuoRen_Jihuo, ShrSjh_Jihuo;
        private TextView beizhu_Jihuo;
        private ImageView jiantou_close_Jihuo,jiantou_open_Jihuo;
        private LinearLayout xiangqing_Jihuo;
        private Button ljcf_jihuo;

        public CityUserDataJiHuoViewHodler(@NonNull View itemView) {
            super(itemView);
            userTx_Jihuo = itemView.findViewById(R.id.userTx_Jihuo);
            userName_Jihuo = itemView.findViewById(R.id.userName_Jihuo);
            userPhone_Jihuo = itemView.findViewById(R.id.userPhone_Jihuo);
            qidian_Jihuo = itemView.findViewById(R.id.qidian_Jihuo);
            zhongdian_Jihuo = itemView.findViewById(R.id.zhongdian_Jihuo);
            shouHuoRen_Jihuo = itemView.findViewById(R.id.shouHuoRen_Jihuo);
            ShrSjh_Jihuo = itemView.findViewById(R.id.ShrSjh_Jihuo);
            beizhu_Jihuo = itemView.findViewById(R.id.beizhu_Jihuo);
            jiantou_close_Jihuo = itemView.findViewById(R.id.jiantou_close_Jihuo);
            jiantou_open_Jihuo = itemView.findViewById(R.id.jiantou_open_Jihuo);
            xiangqing_Jihuo = itemView.findViewById(R.id.xiangqing_Jihuo);
            ljcf_jihuo = itemView.findViewById(R.id.ljcf_jihuo);
        }
    }
    /**
     * Callback for the departure buttons; position is the value of i captured when the row was
     * bound.
     */
    public interface ItemClick {
        void itemClick(int position);
    }
    /**
     * Stays null until setItemClick is called.
     */
    private ItemClick itemClick;
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
