/*
 * Shows one item_province_list row per ProvinceListBean on the company measurement details screen.
 * The province name is shown as the label, and the numeric count string drives both a ProgressBar
 * and a "个" label. MyViewHolder stores the bar's max from the inflated layout. onBindViewHolder
 * then switches each row between 10 and that stored max, so a recycled row never keeps the scale
 * of the row bound before it.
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
import com.veldara.company.activity.CompanyMeasurementDetailsActivity;
import com.veldara.company.bean.CompanyMeasurementDetailsBean;

import java.util.List;

public class ProvinceListAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<CompanyMeasurementDetailsBean.DataBeanX.DataBean.ProvinceListBean> mProvinceListBeans;

    public ProvinceListAdapter(CompanyMeasurementDetailsActivity context, List<CompanyMeasurementDetailsBean.DataBeanX.DataBean.ProvinceListBean> provinceListBeans) {
        mContext = context;
        mProvinceListBeans = provinceListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_province_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mTvProvinceListName.setText(mProvinceListBeans.get(position).getProvince());
        // getNums must hold a plain integer string, because Integer.parseInt throws
        // NumberFormatException on anything else, including null or "".
        if (Integer.parseInt(mProvinceListBeans.get(position).getNums())<10){
            // Counts under 10 get a max of 10 so small values fill a visible share; "4" fills 4/10
            // of the bar. Larger counts use the max the bar had when the row was created.
            myViewHolder.mPbProvinceList.setMax(10);
        } else {
            // Setting the max on every bind restores the layout scale on rows that were earlier
            // bound with a count below 10 and set to 10.
            myViewHolder.mPbProvinceList.setMax(myViewHolder.mDefaultMax);
        }
        // The max is set first because ProgressBar clamps progress to its max, so the bar is
        // scaled against the value just chosen.
        myViewHolder.mPbProvinceList.setProgress(Integer.parseInt(mProvinceListBeans.get(position).getNums()));
        myViewHolder.mTvProvinceListNum.setText(mProvinceListBeans.get(position).getNums()+"个");
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        if (mProvinceListBeans!=null){
            return mProvinceListBeans.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvProvinceListName;
        ProgressBar mPbProvinceList;
        TextView mTvProvinceListNum;
        /**
         * Holds the bar's max from inflation, read before any bind changes it.
         */
        int mDefaultMax;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvProvinceListName = itemView.findViewById(R.id.tv_province_list_name);
            mPbProvinceList = itemView.findViewById(R.id.pb_province_list);
            // This must run before onBindViewHolder calls setMax, or a recycled holder would store
            // 10 in place of the layout value.
            mDefaultMax = mPbProvinceList.getMax();
            mTvProvinceListNum = itemView.findViewById(R.id.tv_province_list_num);
        }
    }
}
