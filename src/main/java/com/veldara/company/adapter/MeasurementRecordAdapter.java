/*
 * Shows a list of name measurement records from a MeasurementRecordBean, one row per entry of its
 * data list, in the same way as the master name record adapter but without price or phone. Each
 * bind reads getData().get(position) for the test name, gender, calendar-tagged birth time, birth
 * place and creation time, and Html.fromHtml colours each label black. A tap on a row's details
 * view goes to the listener registered with setViewClickListener, carrying the position and entry.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.bean.MeasurementRecordBean;

public class MeasurementRecordAdapter  extends RecyclerView.Adapter{

    private Context mContext;
    /**
     * Kept by reference, so rows show whatever the bean's data list holds at bind time; null means
     * an empty list.
     */
    private MeasurementRecordBean mNameMeasurementRecordBean;
    private ViewClickListener mViewClickListener;

    public MeasurementRecordAdapter(FragmentActivity activity, MeasurementRecordBean mNameMeasurementRecordBean) {
        this.mContext = activity;
        this.mNameMeasurementRecordBean = mNameMeasurementRecordBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_measurement_record against parent without attaching, leaving the add to
        // the RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_measurement_record, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        ((MyViewHolder) holder).mTvNameMeasurementRecordSurname.setText(Html.fromHtml("<font color='#000000'>姓名：　　</font>"+mNameMeasurementRecordBean.getData().get(position).getTestName()));
        // Gender "1" is shown as 男 (male) and every other value as 女 (female).
        if(mNameMeasurementRecordBean.getData().get(position).getGender().equals("1")){
            ((MyViewHolder) holder).mTvNameMeasurementRecordGender.setText(Html.fromHtml("<font color='#000000'>性别：　　</font>男"));
        }else {
            ((MyViewHolder) holder).mTvNameMeasurementRecordGender.setText(Html.fromHtml("<font color='#000000'>性别：　　</font>女"));
        }
        // Unlike the master record list, the tag 公历 (Gregorian, dateType 1) or 农历 (lunar, anything
        // else) is left uncoloured and placed directly before the date with no space.
        if(mNameMeasurementRecordBean.getData().get(position).getDateType()==1){
            ((MyViewHolder) holder).mTvNameMeasurementRecordTime.setText(Html.fromHtml("<font color='#000000'>出生时间：</font>公历"+mNameMeasurementRecordBean.getData().get(position).getBirthDate()));
        }else {
            ((MyViewHolder) holder).mTvNameMeasurementRecordTime.setText(Html.fromHtml("<font color='#000000'>出生时间：</font>农历"+mNameMeasurementRecordBean.getData().get(position).getBirthDate()));
        }
        ((MyViewHolder) holder).mTvNameMeasurementRecordPlace.setText(Html.fromHtml("<font color='#000000'>出生地点：</font>"+mNameMeasurementRecordBean.getData().get(position).getBirthAddress()));
        ((MyViewHolder) holder).mTvNameMeasurementRecordCreateTime.setText(mNameMeasurementRecordBean.getData().get(position).getCreateTime());
        ((MyViewHolder) holder).mTvNameMeasurementRecordDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound.
                mViewClickListener.onViewClick(position,mNameMeasurementRecordBean.getData().get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows while the bean is null, otherwise one per data entry.
        return mNameMeasurementRecordBean != null ? mNameMeasurementRecordBean.getData().size() : 0;
    }

    /**
     * Holds the six TextViews of a row, found once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvNameMeasurementRecordSurname;
        TextView mTvNameMeasurementRecordGender;
        TextView mTvNameMeasurementRecordTime;
        TextView mTvNameMeasurementRecordPlace;
        TextView mTvNameMeasurementRecordCreateTime;

        TextView mTvNameMeasurementRecordDetails;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvNameMeasurementRecordSurname = itemView.findViewById(R.id.tv_measurement_record_surname);
            mTvNameMeasurementRecordGender = itemView.findViewById(R.id.tv_measurement_record_gender);
            mTvNameMeasurementRecordTime = itemView.findViewById(R.id.tv_measurement_record_time);
            mTvNameMeasurementRecordPlace = itemView.findViewById(R.id.tv_measurement_record_place);
            mTvNameMeasurementRecordCreateTime = itemView.findViewById(R.id.tv_measurement_record_create_time);
            mTvNameMeasurementRecordDetails = itemView.findViewById(R.id.tv_measurement_record_details);
        }
    }

    /**
     * Called with the tapped row's position and its entry.
     */
    public interface ViewClickListener{
        void onViewClick(int position, MeasurementRecordBean.DataBean dataBean);
    }

    public void setViewClickListener(ViewClickListener viewClickListener){
        mViewClickListener = viewClickListener;
    }
}
