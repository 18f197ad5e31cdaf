/*
 * RecyclerView adapter that lists the city names in CompanyHotCityBean. A tap on a row's ll23
 * layout calls the ViewClickListener with the position and that city's DataBean. The listener is
 * not checked for null, so it must be set before the first tap. A null bean gives zero rows.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.bean.CompanyHotCityBean;

/**
 * 公司起名页面热点城市适配器
 */

public class CompanyHotCityAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private CompanyHotCityBean mCompanyHotCityBean;

    public CompanyHotCityAdapter(FragmentActivity context, CompanyHotCityBean companyHotCityBean) {
        this.mContext = context;
        this.mCompanyHotCityBean = companyHotCityBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mTvHotCityContent.setText(mCompanyHotCityBean.getData().get(position).getCity_name());

        myViewHolder.mLl23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position was captured when the row was bound, so the data list must not
                // change without a rebind.
                mViewClickListener.onViewClick(position, mCompanyHotCityBean.getData().get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mCompanyHotCityBean != null) {
            return mCompanyHotCityBean.getData().size();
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


    private ViewClickListener mViewClickListener;

    /**
     * Receives the tapped position together with its entry, so the caller doesn't need its own
     * copy of the list.
     */
    public interface ViewClickListener {
        void onViewClick(int position, CompanyHotCityBean.DataBean mDataBean);
    }

    public void setViewClickListener(ViewClickListener mViewClickListener) {
        this.mViewClickListener = mViewClickListener;
    }


}
