/*
 * Shows past naming requests from a NameRecordBean, one row per entry with surname, gender, birth
 * time, birth place, creation time and number of names. Each label is rendered through
 * Html.fromHtml in black font, while the value after it keeps the TextView's own colour. The
 * details button reports the row's position and entry to the ViewClickListener.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.bean.NameRecordBean;

public class NameRecordAdapter extends RecyclerView.Adapter {
    private NameRecordBean mGetNameRecordBean;
    private Context mContext;

    public NameRecordAdapter(FragmentActivity context, NameRecordBean getNameRecordBean) {
        mContext = context;
        mGetNameRecordBean = getNameRecordBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_name_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The value is joined into the HTML string as-is, so any markup characters in it are
        // parsed by fromHtml and not shown literally.
        myViewHolder.mTvNameRecordSurname.setText(Html.fromHtml("<font color='#000000'>姓名：　　</font>"+mGetNameRecordBean.getData().get(position).getSurname()));
        // A gender of "1" shows 男 and any other value shows 女; getGender must be non-null because
        // equals is called on it.
        if(mGetNameRecordBean.getData().get(position).getGender().equals("1")){
            myViewHolder.mTvNameRecordGender.setText(Html.fromHtml("<font color='#000000'>性别：　　</font>男"));
        }else {
            myViewHolder.mTvNameRecordGender.setText(Html.fromHtml("<font color='#000000'>性别：　　</font>女"));
        }
        // A dateType of 1 puts 公历 before the birth date and any other value puts 农历; the date
        // string itself is shown unchanged.
        if(mGetNameRecordBean.getData().get(position).getDateType()==1){
            myViewHolder.mTvNameRecordTime.setText(Html.fromHtml("<font color='#000000'>出生时间：</font>公历"+mGetNameRecordBean.getData().get(position).getBirthDate()));
        }else {
            myViewHolder.mTvNameRecordTime.setText(Html.fromHtml("<font color='#000000'>出生时间：</font>农历"+mGetNameRecordBean.getData().get(position).getBirthDate()));
        }
        myViewHolder.mTvNameRecordPlace.setText(Html.fromHtml("<font color='#000000'>出生地点：</font>"+mGetNameRecordBean.getData().get(position).getBirthAddress()));
        myViewHolder.mTvNameRecordCreateTime.setText(mGetNameRecordBean.getData().get(position).getCreateTime());
        // The count is shown with the suffix 个, e.g. 6 becomes "6个".
        myViewHolder.mTvNameRecordNum.setText(mGetNameRecordBean.getData().get(position).getNamesNum() + "个");

        // mViewClickListener has no null check, so it must be set before a details button is
        // tapped.
        myViewHolder.mTvNameRecordDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewClickListener.onViewClick(position,mGetNameRecordBean.getData().get(position));
            }
        });


    }

    /**
     * Caches the seven text views of item_name_record so binding does no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvNameRecordSurname;
        TextView mTvNameRecordTime;
        TextView mTvNameRecordPlace;
        TextView mTvNameRecordCreateTime;
        TextView mTvNameRecordDetails;
        TextView mTvNameRecordNum;
        TextView mTvNameRecordGender;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvNameRecordSurname = itemView.findViewById(R.id.tv_name_record_surname);
            mTvNameRecordTime = itemView.findViewById(R.id.tv_name_record_time);
            mTvNameRecordPlace = itemView.findViewById(R.id.tv_name_record_place);
            mTvNameRecordCreateTime = itemView.findViewById(R.id.tv_name_record_create_time);
            mTvNameRecordDetails = itemView.findViewById(R.id.tv_name_record_details);
            mTvNameRecordNum = itemView.findViewById(R.id.tv_name_record_num);
            mTvNameRecordGender = itemView.findViewById(R.id.tv_name_record_gender);
        }
    }

    @Override
    public int getItemCount() {
        // A null bean gives zero rows; a non-null bean must have a non-null data list.
        return mGetNameRecordBean != null ? mGetNameRecordBean.getData().size() : 0;
    }


    private ViewClickListener mViewClickListener;

    public void setViewClickListener(ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    /**
     * Gets the tapped row's position and its record entry.
     */
    public interface ViewClickListener {
        void onViewClick(int position, NameRecordBean.DataBean dataBean);
    }

}
