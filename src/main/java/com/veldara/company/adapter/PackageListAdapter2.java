package com.veldara.company.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.MasterCompanyNameActivity2;
import com.veldara.company.bean.MasterPackage;

import java.util.List;

public class PackageListAdapter2 extends RecyclerView.Adapter {

    private MasterCompanyNameActivity2 mContext;
    private List<MasterPackage.DataBean> list;

    public PackageListAdapter2(MasterCompanyNameActivity2 context, List<MasterPackage.DataBean> list) {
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
        // Only the text before the first '(' is kept: "Premium(2)" with namesNum 8 shows
        // "Premium8个名字". With no '(' the full name is used. The name must not be null.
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
        // A null list gives a count of zero instead of an empty screen error.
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
