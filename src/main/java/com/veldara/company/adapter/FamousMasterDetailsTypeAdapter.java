/*
 * Shows a list of strings on the master introduction screen, one text row each, inflated from
 * item_famous_master_details_type.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.MasterNameIntroduceActivity;

import java.util.List;

public class FamousMasterDetailsTypeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Kept by reference; a null value yields zero rows.
     */
    private List<String> mList;

    public FamousMasterDetailsTypeAdapter(MasterNameIntroduceActivity context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_famous_master_details_type, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The row text is the string at this position, unchanged.
        myViewHolder.mTvFamousMasterDetails.setText(mList.get(position).toString());
    }

    @Override
    public int getItemCount() {
        // Null is treated as an empty list instead of failing.
        if (mList != null) {
            return mList.size();
        }

        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per holder in the constructor, so each bind is a single setText.
         */
        private TextView mTvFamousMasterDetails;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvFamousMasterDetails = itemView.findViewById(R.id.tv_famous_master_details);
        }
    }
}
