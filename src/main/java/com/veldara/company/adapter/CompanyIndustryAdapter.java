/*
 * Two-level adapter for industry categories: each row shows a category's class_name and fills a
 * nested RecyclerView with that category's children_list. Each nested list uses
 * CompanyIndustryContentAdapter, whose taps cast the Context to CompanyIndustryActivity, so this
 * adapter must be built with that activity. A null bean gives zero rows.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.bean.CompanyIndustryBean;

/**
 * 公司起名页面热点行业适配器
 */

public class CompanyIndustryAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private CompanyIndustryBean mCompanyIndustryBean;

    public CompanyIndustryAdapter(FragmentActivity context, CompanyIndustryBean companyIndustryBean) {
        this.mContext = context;
        this.mCompanyIndustryBean = companyIndustryBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_industry_title, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mTvIndustryTitle.setText(mCompanyIndustryBean.getData().get(position).getClass_name());

        // Each bind sets a new three-column vertical grid, replacing the old one on a recycled
        // row; for example, 7 children fill rows of 3, 3 and 1.
        myViewHolder.mIndustryRecyclerview.setLayoutManager(new GridLayoutManager(mContext,3,OrientationHelper.VERTICAL,false));
        // A new child adapter is made on every bind, so a recycled row never shows the previous
        // category's entries; it receives the same Context this adapter holds.
        CompanyIndustryContentAdapter adapter = new CompanyIndustryContentAdapter(mContext, mCompanyIndustryBean.getData().get(position).getChildren_list());
        myViewHolder.mIndustryRecyclerview.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        if (mCompanyIndustryBean != null) {
            return mCompanyIndustryBean.getData().size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvIndustryTitle;
        RecyclerView mIndustryRecyclerview;

        public MyViewHolder(View view) {
            super(view);
            mTvIndustryTitle = view.findViewById(R.id.tv_industry_title);
            mIndustryRecyclerview = view.findViewById(R.id.industry_recyclerview);
        }
    }
}
