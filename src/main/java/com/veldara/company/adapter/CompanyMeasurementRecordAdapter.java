/*
 * Shows saved company records in a RecyclerView, one row per entry of the bean's data list. Each
 * bind reads the entry at the row's position and fills labelled text views for name, line and
 * location, an optional boss-name row, and the create time. Tapping a row's details view hands the
 * position and that entry to the listener given to setViewClickListener. That listener must be set
 * before any such tap, because the click handler calls it without a check.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.bean.CompanyMeasurementRecordBean;

public class CompanyMeasurementRecordAdapter extends RecyclerView.Adapter{

    /**
     * The whole response bean; rows are read through getData() on every bind and count, so the
     * adapter holds no list of its own.
     */
    private CompanyMeasurementRecordBean mCompanyNamingRecordBean;
    private Context mContext;

    /**
     * The activity serves only as the Context for inflating rows; the bean may be null, in which
     * case the list shows no rows.
     */
    public CompanyMeasurementRecordAdapter(FragmentActivity fragmentActivity, CompanyMeasurementRecordBean companyNamingRecordBean) {
        mContext = fragmentActivity;
        mCompanyNamingRecordBean = companyNamingRecordBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company_measurement_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Each field follows a fixed label prefix and is joined by plain string concatenation, so
        // a null field shows as the word null.
        myHolder.mTvCompanyNameRecord.setText("公司名称：" + mCompanyNamingRecordBean.getData().get(position).getCompanyName());
        myHolder.mTvCompanyNameRecordIndursty.setText("行业类型：" + mCompanyNamingRecordBean.getData().get(position).getCompanyLine());
        myHolder.mTvCompanyNameRecordPlace.setText("注册地：" + mCompanyNamingRecordBean.getData().get(position).getCompanyLocation());
        // An empty or null boss name hides that row entirely instead of showing the label alone.
        if(TextUtils.isEmpty(mCompanyNamingRecordBean.getData().get(position).getBossName())){
            myHolder.mTvCompanyNameRecordPople.setVisibility(View.GONE);
        }else{
            // recycled holders may have been hidden for an earlier item
            myHolder.mTvCompanyNameRecordPople.setVisibility(View.VISIBLE);
            myHolder.mTvCompanyNameRecordPople.setText("法人信息：" + mCompanyNamingRecordBean.getData().get(position).getBossName());
        }
        myHolder.mTvCompanyNameRecordCreateTime.setText(mCompanyNamingRecordBean.getData().get(position).getCreateTime());
        // The listener is rebuilt on each bind and captures the bind-time position, so a click
        // reads the data entry at that index when it happens.
        myHolder.mTvCompanyNameRecordDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewClickListener.onViewClick(position, mCompanyNamingRecordBean.getData().get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null bean yields zero rows; otherwise the count is the size of its data list.
        if (mCompanyNamingRecordBean != null){
            return mCompanyNamingRecordBean.getData().size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvCompanyNameRecord;
        TextView mTvCompanyNameRecordIndursty;
        TextView mTvCompanyNameRecordPlace;
        TextView mTvCompanyNameRecordPople;
        TextView mTvCompanyNameRecordCreateTime;
        TextView mTvCompanyNameRecordDetails;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvCompanyNameRecord = (TextView) itemView.findViewById(R.id.tv_company_name_record);
            mTvCompanyNameRecordIndursty = (TextView) itemView.findViewById(R.id.tv_company_name_record_indursty);
            mTvCompanyNameRecordPlace = (TextView) itemView.findViewById(R.id.tv_company_name_record_place);
            mTvCompanyNameRecordPople = (TextView) itemView.findViewById(R.id.tv_company_name_record_pople);
            mTvCompanyNameRecordCreateTime = (TextView) itemView.findViewById(R.id.tv_company_name_record_create_time);
            mTvCompanyNameRecordDetails = (TextView) itemView.findViewById(R.id.tv_company_name_record_details);
        }
    }

    private ViewClickListener mViewClickListener;
    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }
    public interface ViewClickListener{
        void onViewClick(int position, CompanyMeasurementRecordBean.DataBean bean);
    }
}
