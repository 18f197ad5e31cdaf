/*
 * Lists provinces with a count for each: the province name, a progress bar filled to the count,
 * and the count followed by 个. The list passed to the constructor is read directly by position,
 * and a null list shows no rows. Each count arrives as a string and is parsed to an int on every
 * bind.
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
import com.veldara.company.activity.CompanyNameDetailsActivity;
import com.veldara.company.bean.CompanyNameDetailsBean;

import java.util.List;

public class CompanyNameProvinceListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CompanyNameDetailsBean.DataBeanX.DataBean.NameInfoBean.ProvinceListBean> mProvinceListBeans;

    public CompanyNameProvinceListAdapter(CompanyNameDetailsActivity context, List<CompanyNameDetailsBean.DataBeanX.DataBean.NameInfoBean.ProvinceListBean> provinceListBeans) {
        this.mContext = context;
        this.mProvinceListBeans = provinceListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_province_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mHolder = (MyViewHolder) holder;
        mHolder.mTvProvinceListName.setText(mProvinceListBeans.get(position).getProvince());
        // Counts below 10 get a bar maximum of 10. For example, nums "7" fills 7 of 10. Larger
        // counts use the maximum the bar had when its holder was created.
        if (Integer.parseInt(mProvinceListBeans.get(position).getNums())<10){
            mHolder.mPbProvinceList.setMax(10);
        } else {
            mHolder.mPbProvinceList.setMax(mHolder.mDefaultMax);
        }
        // Integer.parseInt throws NumberFormatException if nums is not a whole number. ProgressBar
        // clamps a count above its maximum, so such a bar shows full.
        mHolder.mPbProvinceList.setProgress(Integer.parseInt(mProvinceListBeans.get(position).getNums()));
        mHolder.mTvProvinceListNum.setText(mProvinceListBeans.get(position).getNums()+"个");
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (mProvinceListBeans != null) {
            return mProvinceListBeans.size();
        } else {
            return 0;
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvProvinceListName,mTvProvinceListNum;
        ProgressBar mPbProvinceList;
        /**
         * Maximum read from the layout when the holder is created, before any bind calls setMax. A
         * holder that showed a count under 10 can then go back to the layout's value when it is
         * reused.
         */
        int mDefaultMax;
        public MyViewHolder(View itemView) {
            super(itemView);
            mTvProvinceListName = (TextView) itemView.findViewById(R.id.tv_province_list_name);
            mPbProvinceList = (ProgressBar) itemView.findViewById(R.id.pb_province_list);
            mDefaultMax = mPbProvinceList.getMax();
            mTvProvinceListNum = (TextView) itemView.findViewById(R.id.tv_province_list_num);
        }
    }
}
