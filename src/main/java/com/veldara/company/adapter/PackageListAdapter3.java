/*
 * Turns each MasterPackage.DataBean into an item_package row for CompanyNamePackageActivity.
 * MyViewHolder caches the row container and title when a row is inflated. onBindViewHolder fills
 * the title and attaches a tap handler that reports the row index through mContext.setText. The
 * list passed in is used directly, so the activity owns it and must notify the adapter after it
 * changes.
 */
package com.veldara.company.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.CompanyNamePackageActivity;
import com.veldara.company.bean.MasterPackage;

import java.util.List;

public class PackageListAdapter3 extends RecyclerView.Adapter {

    private CompanyNamePackageActivity mContext;
    private List<MasterPackage.DataBean> list;

    public PackageListAdapter3(CompanyNamePackageActivity context, List<MasterPackage.DataBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_package, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The title drops everything from the first '(' on, then adds namesNum: "Gold(VIP)" with
        // namesNum 12 shows "Gold12个名字". A name must be present for contains to run.
        if (list.get(position).name.contains("(")) {
            myViewHolder.mTvName.setText(list.get(position).name.substring(0, list.get(position).name.indexOf("(")) + list.get(position).namesNum + "个名字");
        } else {
            myViewHolder.mTvName.setText(list.get(position).name + list.get(position).namesNum + "个名字");
        }

        ((MyViewHolder) holder).ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.setText(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No list means no rows; the count is 0 rather than an exception.
        if (list != null) return list.size();
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll1;
        TextView mTvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll1 = itemView.findViewById(R.id.ll1);
            mTvName = itemView.findViewById(R.id.tvTitle);
        }
    }
}
