/*
 * Shows master naming order records from a MasterCompanyListBean, one row per entry in its data
 * list. Each row shows the package name, industry, location, order id, birth date, boss name,
 * birthplace, phone and update time. Whether companyLine is empty decides if an entry is shown
 * from its company fields or its shop fields, for both industry and location. The boss, time and
 * location rows appear only when bossName holds text. Tapping the details view opens
 * MasterNameSuccessActivity.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.MasterNameSuccessActivity;
import com.veldara.company.bean.MasterCompanyListBean;

/**
 * <p>
 * 描       述：工商取名记录
 */

public class MasterCompanyNameRecordAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private MasterCompanyListBean bean;


    /**
     * The activity is the context used to inflate rows and start the success screen. The bean is
     * kept by reference.
     */
    public MasterCompanyNameRecordAdapter(FragmentActivity context, MasterCompanyListBean bean) {
        this.mContext = context;
        this.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mastercompany_name_record, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        // The intent carries no extras, so every row opens MasterNameSuccessActivity the same way
        // regardless of its position.
        myHolder.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, MasterNameSuccessActivity.class));
            }
        });

        //判断 老板信息是否为空
        if (bean.data.get(position).bossName == null || TextUtils.isEmpty(bean.data.get(position).bossName)) {
            // Both branches set visibility because holders are recycled: a row hidden for a record
            // without a boss would otherwise stay hidden when reused for a record with one.
            myHolder.llBoss.setVisibility(View.GONE);
            myHolder.llTime.setVisibility(View.GONE);
            myHolder.llLocation.setVisibility(View.GONE);
        } else {
            myHolder.llBoss.setVisibility(View.VISIBLE);
            myHolder.llTime.setVisibility(View.VISIBLE);
            myHolder.llLocation.setVisibility(View.VISIBLE);
        }


        //套餐名称
        myHolder.tvProducrName.setText(bean.data.get(position).packageName);
        //行业
        if (TextUtils.isEmpty(bean.data.get(position).companyLine)) {
            // A null or empty companyLine makes the row fall back to shopLine.
            myHolder.tvHangYe.setText(bean.data.get(position).shopLine);
        } else {
            myHolder.tvHangYe.setText(bean.data.get(position).companyLine);
        }
        //定位
        if (TextUtils.isEmpty(bean.data.get(position).companyLine)) {
            // The location is also chosen by testing companyLine: when it is empty, shopLocation
            // is shown, and otherwise companyLocation is shown even if that field is empty.
            myHolder.tvLocation.setText(bean.data.get(position).shopLocation);
        } else {
            myHolder.tvLocation.setText(bean.data.get(position).companyLocation);
        }
        //订单号
        myHolder.tvOrderId.setText(bean.data.get(position).id);
        // A dateType of 1 prefixes 公历; any other value, including 0 or 2, prefixes 农历. For
        // example, dateType 2 with birthDate D shows 农历 D.
        myHolder.tvBirthDate.setText(bean.data.get(position).dateType == 1 ? "公历 "+
                bean.data.get(position).birthDate:"农历 " +bean.data.get(position).birthDate);
        //老板信息
        myHolder.tvBossMessage.setText(bean.data.get(position).bossName);
        //出生地点
        myHolder.tvBirthLocation.setText(bean.data.get(position).birthAddress);
        //电话
        myHolder.tvPhone.setText(bean.data.get(position).mobile);
        //订单时间
        myHolder.tvTime.setText(bean.data.get(position).updateTime);

    }

    @Override
    public int getItemCount() {
        // A null bean gives an empty list; otherwise data must not be null.
        if (bean != null) {
            return bean.data.size();
        }
        return 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView tvDetails;//查看详情
        LinearLayout llLocation, llTime, llBoss; //原产地 订单时间 老板信息
        TextView tvProducrName;//产品名称
        TextView tvOrderId;//订单号
        TextView tvTime;//订单时间
        TextView tvHangYe;// 行业
        TextView tvLocation;//定位
        TextView tvBossMessage;//老板信息
        TextView tvBirthDate;//出生日期
        TextView tvBirthLocation;//出生地
        TextView tvPhone;//电话号码

        public MyViewHolder(View itemView) {
            super(itemView);
            llLocation = itemView.findViewById(R.id.llLocation);
            llTime = itemView.findViewById(R.id.llTime);
            llBoss = itemView.findViewById(R.id.llBoss);

            tvDetails = itemView.findViewById(R.id.tvDetails);
            tvProducrName = itemView.findViewById(R.id.tvProducrName);
            tvOrderId = itemView.findViewById(R.id.tvOrderId);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvHangYe = itemView.findViewById(R.id.tvHangYe);
            tvLocation = itemView.findViewById(R.id.tvLocation);
            tvBossMessage = itemView.findViewById(R.id.tvBossMessage);
            tvBirthDate = itemView.findViewById(R.id.tvBirthDate);
            tvBirthLocation = itemView.findViewById(R.id.tvBirthLocation);
            tvPhone = itemView.findViewById(R.id.tvPhone);


        }
    }

}
