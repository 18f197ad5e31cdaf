/*
 * Lists past company-naming records, one row per entry of the bean's data list. Each row shows the
 * registration place, a name count, the industry, the legal-person name, the birth time and the
 * creation time. Each label is rendered in black through Html.fromHtml. Rows with an empty
 * legal-person name hide both the person line and the birth-time line. Tapping a row's details
 * text passes the position and its entry to the ViewClickListener, which must be set with
 * setViewClickListener first.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.bean.CompanyNameRecordBean;

//公司起名记录列表
public class CompanyNameRecordAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private CompanyNameRecordBean mCompanyNameRecordBean;
    private ViewClickListener mViewClickListener;

    public CompanyNameRecordAdapter(FragmentActivity context, CompanyNameRecordBean companyNameRecordBean) {
        this.mContext = context;
        this.mCompanyNameRecordBean = companyNameRecordBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company_name_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mHolder = (MyViewHolder) holder;
        // Only the label sits inside the font tag, so the label is drawn black while the value
        // added after it keeps the TextView's own color. The value is parsed as HTML along with
        // the label.
        mHolder.mTvCompanyNameRecord.setText(Html.fromHtml("<font color='#000000'>注册地：　</font>" + mCompanyNameRecordBean.getData().get(position).getCompanyLocation()));
        mHolder.mTvCompanyNameNum.setText(mCompanyNameRecordBean.getData().get(position).getNameCountStr() + "个");
        mHolder.mTvCompanyNameRecordIndursty.setText(Html.fromHtml("<font color='#000000'>行业类型：</font>" + mCompanyNameRecordBean.getData().get(position).getCompanyLine()));
        mHolder.mTvCompanyNameRecordPople.setText(Html.fromHtml("<font color='#000000'>法人信息：</font>" + mCompanyNameRecordBean.getData().get(position).getBossName()));
        // Both branches set visibility because holders are recycled. A row that hid these lines
        // for an empty name must show them again when it is reused for a record that has a name.
        // TextUtils.isEmpty treats null and the empty string alike.
        if (TextUtils.isEmpty(mCompanyNameRecordBean.getData().get(position).getBossName())) {
            mHolder.mTvCompanyNameRecordPople.setVisibility(View.GONE);
            mHolder.mTvCompanyNameRecordPlace.setVisibility(View.GONE);
        } else {
            mHolder.mTvCompanyNameRecordPople.setVisibility(View.VISIBLE);
            mHolder.mTvCompanyNameRecordPlace.setVisibility(View.VISIBLE);
        }
        // A dateType of 1 puts 公历 before the birth date. Every other value, including 0 or any
        // unlisted type, gets 农历.
        if (mCompanyNameRecordBean.getData().get(position).getDateType()==1){
            mHolder.mTvCompanyNameRecordPlace.setText(Html.fromHtml("<font color='#000000'>出生时间：</font>公历" + mCompanyNameRecordBean.getData().get(position).getBirthDate()));
        } else{
            mHolder.mTvCompanyNameRecordPlace.setText(Html.fromHtml("<font color='#000000'>出生时间：</font>农历" + mCompanyNameRecordBean.getData().get(position).getBirthDate()));
        }
        mHolder.mTvCompanyNameRecordCreateTime.setText(mCompanyNameRecordBean.getData().get(position).getCreateTime());
        //点击详情
        mHolder.mTvCompanyNameRecordDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when the row was bound together with the entry at
                // that position. The listener is invoked directly, so it must be set before any
                // tap.
                mViewClickListener.onViewClick(position,mCompanyNameRecordBean.getData().get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null bean gives zero rows; otherwise getData must return a list.
        if (mCompanyNameRecordBean != null) {
            return mCompanyNameRecordBean.getData().size();
        } else {
            return 0;
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvCompanyNameRecord,mTvCompanyNameNum,mTvCompanyNameRecordIndursty,mTvCompanyNameRecordPlace,
                mTvCompanyNameRecordPople,mTvCompanyNameRecordCreateTime,mTvCompanyNameRecordDetails;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvCompanyNameRecord = (TextView) itemView.findViewById(R.id.tv_company_name_record);
            mTvCompanyNameNum = (TextView) itemView.findViewById(R.id.tv_company_name_num);
            mTvCompanyNameRecordIndursty = (TextView) itemView.findViewById(R.id.tv_company_name_record_indursty);
            mTvCompanyNameRecordPlace = (TextView) itemView.findViewById(R.id.tv_company_name_record_place);
            mTvCompanyNameRecordPople = (TextView) itemView.findViewById(R.id.tv_company_name_record_pople);
            mTvCompanyNameRecordCreateTime = (TextView) itemView.findViewById(R.id.tv_company_name_record_create_time);
            mTvCompanyNameRecordDetails = (TextView) itemView.findViewById(R.id.tv_company_name_record_details);
        }
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }

    public interface ViewClickListener {
        void onViewClick(int position, CompanyNameRecordBean.DataBean dataBean);
    }
}
