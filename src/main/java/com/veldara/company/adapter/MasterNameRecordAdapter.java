/*
 * Shows a list of name-service order records from a MasterNameRecordBean, one inflated row per
 * entry in its data list. The adapter keeps the bean itself and reads getData().get(position)
 * afresh for every field on each bind, so changes to that list appear on the next bind. Each row
 * shows the attach text, the package name cut from the item name, a price, labelled personal
 * details and the creation time. A tap on its details view goes to the listener set through
 * setViewClickListener.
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
import com.veldara.company.bean.MasterNameRecordBean;
import com.veldara.company.util.StaticFunctions;

public class MasterNameRecordAdapter extends RecyclerView.Adapter{

    private Context mContext;
    /**
     * Source of every row; when it is null getItemCount reports zero rows, so no bind happens.
     */
    private MasterNameRecordBean mFamousMasterRecordBean;
    /**
     * Receives details taps; stays null until setViewClickListener is called.
     */
    private ViewClickListener mViewClickListener;

    public MasterNameRecordAdapter(FragmentActivity activity, MasterNameRecordBean mFamousMasterRecordBean) {
        this.mContext = activity;
        this.mFamousMasterRecordBean = mFamousMasterRecordBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving the
        // add itself to the RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_master_name_record, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Labels are wrapped in Html.fromHtml font tags so each label is black while the value keeps
     * the view's own colour, and the price is shown as "¥ " plus the amount returned by
     * StaticFunctions.fen2yuan.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ((MyViewHolder) holder).mTvFamousMasterRecordName.setText(mFamousMasterRecordBean.getData().get(position).getAttach());
        // package name is the part before the opening bracket
        ((MyViewHolder) holder).mTvFamousMasterRecordPackagesName.setText(mFamousMasterRecordBean.getData().get(position).getName().substring(0,mFamousMasterRecordBean.getData().get(position).getName().indexOf("(")));
        ((MyViewHolder) holder).mTvFamousMasterRecordPrice.setText("¥ "+ StaticFunctions.fen2yuan(mFamousMasterRecordBean.getData().get(position).getAmt()));

        ((MyViewHolder) holder).mTvFamousMasterRecordSurname.setText(Html.fromHtml("<font color='#000000'>姓氏：　　</font>"+mFamousMasterRecordBean.getData().get(position).getSurname()));
        // Gender "1" shows 男 (male); any other value shows 女 (female).
        if(mFamousMasterRecordBean.getData().get(position).getGender().equals("1")){
            ((MyViewHolder) holder).mTvFamousMasterRecordGender.setText(Html.fromHtml("<font color='#000000'>性别：　　</font>男"));
        }else {
            ((MyViewHolder) holder).mTvFamousMasterRecordGender.setText(Html.fromHtml("<font color='#000000'>性别：　　</font>女"));
        }
        // A dateType of 1 tags the birth date 公历 (Gregorian calendar) and any other number tags it
        // 农历 (lunar calendar), in colour #476180; the date string is shown as received.
        if(mFamousMasterRecordBean.getData().get(position).getDateType()==1){
            ((MyViewHolder) holder).mTvFamousMasterRecordTime.setText(Html.fromHtml("<font color='#000000'>出生日期：</font><font color='#476180'>公历　</font>"+mFamousMasterRecordBean.getData().get(position).getBirthDate()));
        }else {
            ((MyViewHolder) holder).mTvFamousMasterRecordTime.setText(Html.fromHtml("<font color='#000000'>出生日期：</font><font color='#476180'>农历　</font>"+mFamousMasterRecordBean.getData().get(position).getBirthDate()));
        }
        ((MyViewHolder) holder).mTvFamousMasterRecordPlace.setText(Html.fromHtml("<font color='#000000'>出生地点：</font>"+mFamousMasterRecordBean.getData().get(position).getBirthAddress()));
        ((MyViewHolder) holder).mTvFamousMasterRecordPhone.setText(Html.fromHtml("<font color='#000000'>手机号码：</font>"+mFamousMasterRecordBean.getData().get(position).getMobile()));
        ((MyViewHolder) holder).mTvFamousMasterRecordCreateTime.setText(mFamousMasterRecordBean.getData().get(position).getCreateTime());
        ((MyViewHolder) holder).mTvFamousMasterRecordDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position this row was bound with and its entry, so the handler need
                // not look the item up again.
                mViewClickListener.onViewClick(position,mFamousMasterRecordBean.getData().get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the bean's data list size, or 0 while the bean is null.
        return mFamousMasterRecordBean != null ? mFamousMasterRecordBean.getData().size() : 0;
    }

    /**
     * Finds each row's TextViews once at creation so binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvFamousMasterRecordName;
        TextView mTvFamousMasterRecordPrice;

        TextView mTvFamousMasterRecordSurname;
        TextView mTvFamousMasterRecordGender;
        TextView mTvFamousMasterRecordTime;
        TextView mTvFamousMasterRecordPlace;

        TextView mTvFamousMasterRecordCreateTime;

        TextView mTvFamousMasterRecordPackagesName;
        TextView mTvFamousMasterRecordPhone;
        TextView mTvFamousMasterRecordDetails;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvFamousMasterRecordName = itemView.findViewById(R.id.tv_famous_master_record_name);
            mTvFamousMasterRecordPrice = itemView.findViewById(R.id.tv_famous_master_record_price);
            mTvFamousMasterRecordSurname = itemView.findViewById(R.id.tv_famous_master_record_surname);
            mTvFamousMasterRecordGender = itemView.findViewById(R.id.tv_famous_master_record_gender);
            mTvFamousMasterRecordTime = itemView.findViewById(R.id.tv_famous_master_record_time);
            mTvFamousMasterRecordPlace = itemView.findViewById(R.id.tv_famous_master_record_place);
            mTvFamousMasterRecordCreateTime = itemView.findViewById(R.id.tv_famous_master_record_create_time);

            // These three ids use the tv_master_name_record prefix while the others use
            // tv_famous_master_record; both sets must exist in item_master_name_record.
            mTvFamousMasterRecordPackagesName = itemView.findViewById(R.id.tv_master_name_record_packages_name);
            mTvFamousMasterRecordPhone = itemView.findViewById(R.id.tv_master_name_record_phone);
            mTvFamousMasterRecordDetails = itemView.findViewById(R.id.tv_master_name_record_details);
        }
    }

    /**
     * Called with the tapped row's position and its entry.
     */
    public interface ViewClickListener{
        void onViewClick(int position, MasterNameRecordBean.DataBean dataBean);
    }

    public void setViewClickListener(ViewClickListener viewClickListener){
        mViewClickListener = viewClickListener;
    }

}
