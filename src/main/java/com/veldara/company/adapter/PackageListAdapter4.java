/*
 * Binds MasterPackage.DataBean entries to item_package rows for CompanyNamePackageActivity2 and
 * forwards row taps to it. onCreateViewHolder inflates a row and looks up its views once in
 * MyViewHolder. onBindViewHolder writes the label, then attaches a listener that passes the bound
 * position to mContext.setText. The adapter uses the activity's list as it is, so list changes
 * need a notify call to appear.
 */
package com.veldara.company.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.CompanyNamePackageActivity2;
import com.veldara.company.bean.MasterPackage;

import java.util.List;

public class PackageListAdapter4 extends RecyclerView.Adapter {

    private CompanyNamePackageActivity2 mContext;
    private List<MasterPackage.DataBean> list;

    public PackageListAdapter4(CompanyNamePackageActivity2 context, List<MasterPackage.DataBean> list) {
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
        // The label ends at the first '(' in the name, followed by the count: "Starter(new)" with
        // namesNum 3 reads "Starter3个名字". Names without '(' are used unchanged, and null names are
        // not allowed.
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
        // A null list is treated as zero items.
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
