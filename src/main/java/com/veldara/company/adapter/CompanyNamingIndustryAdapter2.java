/*
 * Lists industry groups, each row showing a group title above a three-column grid of that group's
 * child industries. Binding a row builds a new GridLayoutManager and a new
 * CompanyNamingIndustryContentAdapter2 over the group's childrenList, so a recycled row never
 * keeps the previous group's children. The activity given to the constructor is passed on as the
 * child adapter's context. Child taps cast that context to CompanyNamingIndustryActivity2, so it
 * must be that activity.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.bean.ShopClassBean;

/**
 * 行业父级
 */
public class CompanyNamingIndustryAdapter2 extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Holds the whole response bean; rows come from its data list, one row per group.
     */
    private ShopClassBean mCompanyNamingIndustryBean;

    public CompanyNamingIndustryAdapter2(FragmentActivity activity, ShopClassBean shopClassBean) {
        mContext = activity;
        mCompanyNamingIndustryBean = shopClassBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_industry_title, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mTvIndustryTitle.setText(mCompanyNamingIndustryBean.data.get(position).className);
        // Vertical grid with 3 spans: a group of 7 children fills rows of 3, 3 and 1.
        myViewHolder.mIndustryRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        CompanyNamingIndustryContentAdapter2 companyNamingIndustryContentAdapter = new CompanyNamingIndustryContentAdapter2(mContext, mCompanyNamingIndustryBean.data.get(position).childrenList);
        myViewHolder.mIndustryRecyclerview.setAdapter(companyNamingIndustryContentAdapter);
    }

    @Override
    public int getItemCount() {
        // Only the bean is checked for null; an absent bean gives zero rows.
        if (mCompanyNamingIndustryBean != null) {
            return mCompanyNamingIndustryBean.data.size();
        }

        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvIndustryTitle;
        private RecyclerView mIndustryRecyclerview;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvIndustryTitle = itemView.findViewById(R.id.tv_industry_title);
            mIndustryRecyclerview = itemView.findViewById(R.id.industry_recyclerview);
        }
    }
}
