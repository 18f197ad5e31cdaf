/*
 * Lists a name's line entries with a count each, shown as a label, a progress bar and a count text
 * with a unit suffix. The bar's scale switches per row between a fixed max of 10 and the max the
 * layout gave the bar. That layout max is kept in the holder so recycled rows can restore it.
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

public class CompanyNameDetailsLineListAdapter extends RecyclerView.Adapter {

    /**
     * Caller's list, held by reference; a null list gives zero rows.
     */
    private List<CompanyNameDetailsBean.DataBeanX.DataBean.NameInfoBean.LineListBean> mLineListBeans;
    private Context mContext;

    public CompanyNameDetailsLineListAdapter(CompanyNameDetailsActivity companyNameDetailsActivity, List<CompanyNameDetailsBean.DataBeanX.DataBean.NameInfoBean.LineListBean> lineListBeans) {
        mContext = companyNameDetailsActivity;
        mLineListBeans = lineListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_province_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.mTvProvinceListName.setText(mLineListBeans.get(position).getLine());
        // nums must parse as a decimal integer here and again below, or NumberFormatException is
        // thrown. Counts under 10 are drawn against a max of 10, e.g. "4" fills 40%. Counts of 10
        // or more use the bar's layout max.
        if(Integer.parseInt(mLineListBeans.get(position).getNums()) < 10){
            myHolder.mPbProvinceList.setMax(10);
        } else {
            myHolder.mPbProvinceList.setMax(myHolder.mDefaultMax);
        }
        // Progress is set after the max so it is measured on the scale just chosen; with a count
        // of 25 and a layout max of 100, the bar would be a quarter full.
        myHolder.mPbProvinceList.setProgress(Integer.parseInt(mLineListBeans.get(position).getNums()));
        myHolder.mTvProvinceListNum.setText(mLineListBeans.get(position).getNums() + "个");
    }

    @Override
    public int getItemCount() {
        if (mLineListBeans != null){
            return mLineListBeans.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvProvinceListName;
        ProgressBar mPbProvinceList;
        TextView mTvProvinceListNum;
        /**
         * Max read from the layout when the holder is built, before any bind calls setMax(10), so
         * it keeps the original scale for counts of 10 or more.
         */
        int mDefaultMax;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvProvinceListName = (TextView) itemView.findViewById(R.id.tv_province_list_name);
            mPbProvinceList = (ProgressBar) itemView.findViewById(R.id.pb_province_list);
            // Must be read here, right after lookup; reading it during a bind could pick up the 10
            // set for an earlier row.
            mDefaultMax = mPbProvinceList.getMax();
            mTvProvinceListNum = (TextView) itemView.findViewById(R.id.tv_province_list_num);
        }
    }
}
