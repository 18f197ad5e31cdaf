/*
 * Fills item_province_list rows for the company measurement preview from
 * CompanyMeasurementPreviewBean province entries. Each row gets a province name, a ProgressBar,
 * and a count label ending in "个". The bar's scale is chosen per row: 10 for small counts,
 * otherwise the max the layout gave the bar, which MyViewHolder records once when the row is
 * created.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.CompanyMeasurementPreviewActivity;
import com.veldara.company.bean.CompanyMeasurementPreviewBean;

import java.util.List;

public class ProvinceListAdapter1 extends RecyclerView.Adapter {

    private Context mContext;
    private List<CompanyMeasurementPreviewBean.DataBean.ProvinceListBean> mProvinceListBeans;

    public ProvinceListAdapter1(CompanyMeasurementPreviewActivity context, List<CompanyMeasurementPreviewBean.DataBean.ProvinceListBean> provinceListBeans) {
        mContext = context;
        mProvinceListBeans = provinceListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_province_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mTvProvinceListName.setText(mProvinceListBeans.get(position).getProvince());
        // getNums is parsed here and again for the progress, so it must be a valid integer string
        // or parseInt throws.
        if (Integer.parseInt(mProvinceListBeans.get(position).getNums()) < 10) {
            // A count below 10 sets the max to 10; "7" shows the bar 7/10 full. Counts of 10 or
            // more use the max from the layout.
            myViewHolder.mPbProvinceList.setMax(10);
        } else {
            // Restoring the saved max here undoes the 10 left over on a recycled row that last
            // showed a small count.
            myViewHolder.mPbProvinceList.setMax(myViewHolder.mLayoutMax);
        }
        // Progress comes after setMax so that ProgressBar clamps it against the current scale
        // rather than the previous row's.
        myViewHolder.mPbProvinceList.setProgress(Integer.parseInt(mProvinceListBeans.get(position).getNums()));
        myViewHolder.mTvProvinceListNum.setText(mProvinceListBeans.get(position).getNums() + "个");
    }

    @Override
    public int getItemCount() {
        // When no list was supplied, the adapter reports zero rows.
        if (mProvinceListBeans != null) {
            return mProvinceListBeans.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvProvinceListName;
        ProgressBar mPbProvinceList;
        TextView mTvProvinceListNum;
        /**
         * The max the inflated layout gave the bar, saved before any bind sets it to 10.
         */
        int mLayoutMax;


        public MyViewHolder(View itemView) {
            super(itemView);
            mTvProvinceListName = itemView.findViewById(R.id.tv_province_list_name);
            mPbProvinceList = itemView.findViewById(R.id.pb_province_list);
            // This is read right after the lookup and before any bind, so it holds the layout
            // value.
            mLayoutMax = mPbProvinceList.getMax();
            mTvProvinceListNum = itemView.findViewById(R.id.tv_province_list_num);
        }
    }
}
