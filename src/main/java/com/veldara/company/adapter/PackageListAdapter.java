/*
 * Shows each MasterPackage.DataBean as one item_package row and reports taps back to the
 * MasterCompanyNameActivity that owns it. onCreateViewHolder inflates a row and keeps its two
 * views in MyViewHolder. onBindViewHolder builds the row label and sets a click listener that
 * passes the row's position to mContext.setText. The list is kept by reference, so edits made by
 * the activity show only after it notifies the adapter.
 */
package com.veldara.company.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.MasterCompanyNameActivity;
import com.veldara.company.bean.MasterPackage;

import java.util.List;

public class PackageListAdapter extends RecyclerView.Adapter {

    private MasterCompanyNameActivity mContext;
    private List<MasterPackage.DataBean> list;

    public PackageListAdapter(MasterCompanyNameActivity context, List<MasterPackage.DataBean> list) {
        mContext=context;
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
        // The name is cut at its first '(' before the count is added: name "Basic(A)" with
        // namesNum 5 shows "Basic5个名字", and a name without '(' is shown whole. The name must be
        // non-null.
        if (list.get(position).name.contains("(")){
            myViewHolder.mTvName.setText(list.get(position).name.substring(0,list.get(position).name.indexOf("("))+list.get(position).namesNum+"个名字");
        }else {
            myViewHolder.mTvName.setText(list.get(position).name+list.get(position).namesNum+"个名字");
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
        // A null list counts as empty, so no rows are drawn.
        if (list!=null) return list.size();
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll1;
        TextView mTvName;
        public MyViewHolder(View itemView) {
            super(itemView);
            ll1=itemView.findViewById(R.id.ll1);
            mTvName=itemView.findViewById(R.id.tvTitle);
        }
    }
}
