/*
 * Renders the industry list of a CompanyMeasurementPreviewBean, one item per industry with its
 * name, a count bar and the count followed by 个. Items are inflated from item_province_list.
 * MyViewHolder finds its views once and remembers the bar's layout maximum. Each bind picks
 * between a fixed scale of 10 and that remembered maximum.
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

/**
 * <p>
 * 描       述：产品预览行业列表
 */

public class LineListAdapter1 extends RecyclerView.Adapter {

    private Context mContext;


    private List<CompanyMeasurementPreviewBean.DataBean.LineListBean> mLineListBeans;

    /**
     * The list reference is kept as given, and every bind looks up its entry by position.
     */
    public LineListAdapter1(CompanyMeasurementPreviewActivity context, List<CompanyMeasurementPreviewBean.DataBean.LineListBean> lineListBeans) {
        this.mContext = context;
        this.mLineListBeans = lineListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_province_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.mTvProvinceListName.setText(mLineListBeans.get(position).getLine());//行业名称
        // A count under 10 gives a scale of 10, so 7 fills seven tenths. From 10 upward the layout
        // maximum is restored: if it were 100, a count of 25 would fill a quarter. Resetting on
        // each bind keeps a recycled holder from carrying over the previous row's scale. getNums
        // has to parse as an int.
        if (Integer.parseInt(mLineListBeans.get(position).getNums()) < 10) {//设置度条最大值为10
            myHolder.mPbProvinceList.setMax(10);
        } else {
            myHolder.mPbProvinceList.setMax(myHolder.mDefaultMax);
        }
        // Values above the current maximum are clamped by ProgressBar to a full bar.
        myHolder.mPbProvinceList.setProgress(Integer.parseInt(mLineListBeans.get(position).getNums()));
        myHolder.mTvProvinceListNum.setText(mLineListBeans.get(position).getNums() + "个");
    }

    @Override
    public int getItemCount() {
        // No list means no rows.
        if (mLineListBeans != null) {
            return mLineListBeans.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvProvinceListName;
        ProgressBar mPbProvinceList;
        TextView mTvProvinceListNum;
        /**
         * Read once per holder, before any setMax runs, so it reflects the layout's value.
         */
        int mDefaultMax;

        public MyViewHolder(View itemView) {
            super(itemView);

            mTvProvinceListName = itemView.findViewById(R.id.tv_province_list_name);
            mPbProvinceList = itemView.findViewById(R.id.pb_province_list);
            mTvProvinceListNum = itemView.findViewById(R.id.tv_province_list_num);
            mDefaultMax = mPbProvinceList.getMax();

        }
    }

}
