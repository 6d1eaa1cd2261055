/*
 * Shows tag titles in a list and marks with an image the one whose id equals the check value
 * passed in at construction. No method changes the check value, so the marked tag stays the same
 * for the adapter's lifetime.
 */
package com.training.xdjc_demo.MVC.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.training.xdjc_demo.MVC.Entity.BaobeiBqEntity;
import com.training.xdjc_demo.R;

import java.util.ArrayList;

public class BaobeiBqCgAdapter extends RecyclerView.Adapter<BaobeiBqCgAdapter.BqViewHodler> {

  private Context context;
  private ArrayList<BaobeiBqEntity.DataBean> arrayList;
  /**
   * Tag id to mark; -1 means no tag is marked and the row images are left as they are.
   */
  private int check;

  public BaobeiBqCgAdapter(Context context, ArrayList<BaobeiBqEntity.DataBean> arrayList,
      int check) {
    this.context = context;
    this.arrayList = arrayList;
    this.check = check;
  }
  @NonNull
  @Override
  public BqViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    BqViewHodler viewHodler = new BqViewHodler(
        LayoutInflater.from(context).inflate(R.layout.baobei_bq_cg, viewGroup, false));
    return viewHodler;
  }

  @Override
  public void onBindViewHolder(@NonNull BaobeiBqCgAdapter.BqViewHodler bqViewHodler, int i) {
    bqViewHodler.text_bqcg.setText(arrayList.get(i).getTitle());
    Log.e("22222",""+check);
    // Compares against the item's id, not its position. With check 7, only the row whose getId()
    // returns 7 gets the image, and every other row has its image cleared.
    if (check!=-1){
      if (check==arrayList.get(i).getId()){
        bqViewHodler.img_bqcg.setImageResource(R.mipmap.baobei_xz);
      }else {
        bqViewHodler.img_bqcg.setImageDrawable(null);
      }
    }
  }

  @Override
  public int getItemCount() {
    return arrayList.size();
  }

  class BqViewHodler extends RecyclerView.ViewHolder {


    private ImageView img_bqcg;
    private TextView text_bqcg;


    public BqViewHodler(@NonNull View itemView) {
      super(itemView);
      img_bqcg = itemView.findViewById(R.id.img_bqcg);
      text_bqcg = itemView.findViewById(R.id.text_bqcg);
    }
  }
}
