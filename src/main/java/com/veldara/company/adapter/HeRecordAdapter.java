/*
 * Shows one row per name-test record held in a HeRecordBean. Each row fills in the city, a
 * combined title, the industry and the creation time from the entry at the row's position. Rows
 * are inflated from item_herecord, and MyViewHolder looks up their views once so RecyclerView can
 * rebind them as it recycles them. Tapping a row's tvGo view opens HeResultActivity and passes it
 * that record's subsId, so the result screen shows the matching record.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.HeResultActivity;
import com.veldara.company.bean.HeRecordBean;

/**
 * <p>
 * 描       述：测名记录
 */

public class HeRecordAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private HeRecordBean mNameMeasurementRecordBean;
    private ViewClickListener mViewClickListener;

    /**
     * The activity is the context used both to inflate rows and to start HeResultActivity. The
     * bean is kept by reference, so changes to its data list appear once the adapter is notified.
     */
    public HeRecordAdapter(FragmentActivity context, HeRecordBean mNameMeasurementRecordBean) {
        this.mContext = context;
        this.mNameMeasurementRecordBean = mNameMeasurementRecordBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_herecord, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        // Every field is read from the entry at the bound position, so the bean's data list must
        // hold at least getItemCount() entries for the whole time it is shown.
        myHolder.tvCity.setText("城市：" + mNameMeasurementRecordBean.data.get(position).companyLocation);

        myHolder.tvName.setText(mNameMeasurementRecordBean.data.get(position).companyLocation +
                mNameMeasurementRecordBean.data.get(position).companyName +
                mNameMeasurementRecordBean.data.get(position).companyLine +
                mNameMeasurementRecordBean.data.get(position).companyType);
        myHolder.tvIndustry.setText("行业：" + mNameMeasurementRecordBean.data.get(position).companyLine);

        myHolder.tvTime.setText(mNameMeasurementRecordBean.data.get(position).createTime);

        // The click listener captures the position passed to this bind, so a row opens the record
        // it was last bound to.
        myHolder.tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //测名详情
                Intent intent = new Intent(mContext, HeResultActivity.class);
                //传递测名ID：subsId
                intent.putExtra("subsId", mNameMeasurementRecordBean.data.get(position).subsId);
                // Started from the activity context given to the constructor, so no new-task flag
                // is needed.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null bean yields no rows; a non-null bean must carry a non-null data list.
        if (mNameMeasurementRecordBean != null) {
            return mNameMeasurementRecordBean.data.size();
        }
        return 0;
    }

    /**
     * 自定义接口
     */

    public interface ViewClickListener {
        /**
         * The callback receives a row position together with the whole record bean rather than a
         * single entry.
         */
        void onViewClick(int position, HeRecordBean mNameMeasurementRecordBean);
    }

    /**
     * 对外提供一个设置监听的方法
     *
     * @param viewClickListener 自定义监听
     */
    public void setViewClickListener(ViewClickListener viewClickListener) {

        mViewClickListener = viewClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime, tvGo, tvCity, tvIndustry, tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvGo = itemView.findViewById(R.id.tvGo);
            tvCity = itemView.findViewById(R.id.tvCity);
            tvIndustry = itemView.findViewById(R.id.tvIndustry);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

}
