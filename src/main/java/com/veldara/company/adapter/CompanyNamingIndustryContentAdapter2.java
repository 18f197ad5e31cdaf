/*
 * Shows the child industries of one group as clickable cells and reports a tapped child back to
 * the hosting activity. The context is both the inflater source and the click target. On each tap
 * it is cast to CompanyNamingIndustryActivity2, so any other context fails with a
 * ClassCastException at that moment.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.CompanyNamingIndustryActivity2;
import com.veldara.company.bean.ShopClassBean;

import java.util.List;

/**
 * 行业子级
 */
public class CompanyNamingIndustryContentAdapter2 extends RecyclerView.Adapter {

    private Context mContext;
    private List<ShopClassBean.DataBean.ChildrenListBean> mChildrenListBeans;

    public CompanyNamingIndustryContentAdapter2(Context context, List<ShopClassBean.DataBean.ChildrenListBean> childrenList) {
        mContext = context;
        mChildrenListBeans = childrenList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.mTvHotCityContent.setText(mChildrenListBeans.get(position).className);
        // The listener is replaced on every bind and captures the bound position. A tap sends
        // childrenList.get(position) as the list stands when clicked, so the list must not change
        // without a rebind.
        myViewHolder.mLl23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CompanyNamingIndustryActivity2) mContext).OnClickListener(mChildrenListBeans.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null child list shows no cells.
        if (mChildrenListBeans != null) {
            return mChildrenListBeans.size();
        }

        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cell views are found once per holder; the whole LinearLayout takes taps, not just the
         * text.
         */
        private TextView mTvHotCityContent;
        private LinearLayout mLl23;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvHotCityContent = itemView.findViewById(R.id.tv_hot_city_content);
            mLl23 = itemView.findViewById(R.id.ll23);
        }
    }
}
