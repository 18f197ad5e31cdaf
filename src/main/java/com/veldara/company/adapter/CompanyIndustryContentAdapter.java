/*
 * RecyclerView adapter for the entries of one industry category. It shows each entry's line_name
 * in the item_hot_city layout. A tap casts the Context to CompanyIndustryActivity and passes that
 * entry to the activity's OnClickListener method, so any other Context fails with
 * ClassCastException on the first tap. A null list gives zero rows.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.CompanyIndustryActivity;
import com.veldara.company.bean.CompanyIndustryBean;

import java.util.List;

/**
 * 公司起名页面热点行业子页的适配器
 */

public class CompanyIndustryContentAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CompanyIndustryBean.DataBean.ChildrenListBean> mChildrenListBeans;

    public CompanyIndustryContentAdapter(Context context, List<CompanyIndustryBean.DataBean.ChildrenListBean> childrenListBeans) {
        this.mContext = context;
        this.mChildrenListBeans = childrenListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // It reuses the hot city row layout, so this holder looks up the same tv_hot_city_content
        // and ll23 ids as CompanyHotCityAdapter.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mTvHotCityContent.setText(mChildrenListBeans.get(position).getLine_name());

        // position is captured at bind time, so the list must not change without the row being
        // bound again.
        myViewHolder.mLl23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CompanyIndustryActivity) mContext).OnClickListener(mChildrenListBeans.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mChildrenListBeans != null) {
            return mChildrenListBeans.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvHotCityContent;
        LinearLayout mLl23;

        public MyViewHolder(View view) {
            super(view);
            mTvHotCityContent = view.findViewById(R.id.tv_hot_city_content);
            mLl23 = view.findViewById(R.id.ll23);
        }
    }


}
