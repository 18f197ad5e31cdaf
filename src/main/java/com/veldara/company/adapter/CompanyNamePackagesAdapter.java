/*
 * Shows the name-package options as a RecyclerView list and tracks which one is picked. Each row
 * reads one entry of the bean's data list by position and shows its name count, its offer price
 * and its struck-through original price. A tap reports the position and that entry through
 * ViewClickListener. The picked row is kept in defItem; setDefSelect stores it and redraws every
 * row so the picked and unpicked styles are applied again. setViewClickListener has to be called
 * before any row is tapped.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.CompanyNamePreviewActivity;
import com.veldara.company.bean.GetNamePackagesBean;
import com.veldara.company.util.StaticFunctions;

//公司起名套餐适配器
public class CompanyNamePackagesAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private GetNamePackagesBean mGetNamePackagesBean;
    /**
     * Position of the picked row. The value -1 means nothing has been picked, and then
     * onBindViewHolder applies neither the picked nor the unpicked style.
     */
    private int defItem=-1;
    private ViewClickListener mViewClickListener;

    public CompanyNamePackagesAdapter(CompanyNamePreviewActivity context, GetNamePackagesBean getNamePackagesBean) {
        this.mContext = context;
        this.mGetNamePackagesBean = getNamePackagesBean;
    }

    /**
     * Redraws all rows rather than one, because picking a new row also has to restyle the row that
     * was picked before.
     */
    public void setDefSelect(int position) {
        defItem=position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_name_packages, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mHolder = (MyViewHolder) holder;

        mHolder.mTvGetNamePackagesName.setText("可看"+mGetNamePackagesBean.getData().get(position).getNamesNum()+"套好名方案");
        // Both prices pass through StaticFunctions.fen2yuan before their text labels are added in
        // front of them.
        mHolder.mTvNamePackagesPrice.setText("特惠价：¥"+ StaticFunctions.fen2yuan(mGetNamePackagesBean.getData().get(position).getAmt()));
        mHolder.mTvNamePackagesOldPrice.setText("原价"+StaticFunctions.fen2yuan(mGetNamePackagesBean.getData().get(position).getOriPrice())+"元");
        //原价加中划线
        mHolder.mTvNamePackagesOldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
        // The anonymous listener keeps the position given at bind time and invokes
        // mViewClickListener directly, so setViewClickListener must already have been called when
        // a row is tapped.
        mHolder.mRlGetNamePackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewClickListener.onViewClick(position,mGetNamePackagesBean.getData().get(position));
            }
        });

        // Once a selection exists, every bound row gets one of the two styles. A recycled holder
        // therefore never keeps the picked look of the row it showed before.
        if (defItem != -1) {
            if (defItem == position){//相等说明选中当前item，否则都是未选中状态！
                mHolder.mRlGetNamePackages.setBackgroundResource(R.drawable.master_name_packages_selected_bg);
                mHolder.mTvNamePackagesPrice.setTextColor(Color.parseColor("#F5E3AD"));
                mHolder.mTvGetNamePackagesName.setTextColor(Color.parseColor("#D1D1D1"));
            } else {
                mHolder.mRlGetNamePackages.setBackgroundResource(R.drawable.master_name_packages_unselect_bg);
                mHolder.mTvNamePackagesPrice.setTextColor(Color.parseColor("#FF3737"));
                mHolder.mTvGetNamePackagesName.setTextColor(Color.parseColor("#6E6E6E"));
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null bean gives an empty list; a non-null bean is expected to return a non-null data
        // list.
        if (mGetNamePackagesBean != null) {
            return mGetNamePackagesBean.getData().size();
        } else {
            return 0;
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvGetNamePackagesName,mTvNamePackagesOldPrice,mTvNamePackagesPrice;
        LinearLayout mRlGetNamePackages;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRlGetNamePackages = (LinearLayout) itemView.findViewById(R.id.rl_get_name_packages);
            mTvGetNamePackagesName = (TextView) itemView.findViewById(R.id.tv_get_name_packages_name);
            mTvNamePackagesPrice = (TextView) itemView.findViewById(R.id.tv_name_packages_price);
            mTvNamePackagesOldPrice = (TextView) itemView.findViewById(R.id.tv_name_packages_old_price);
        }
    }

    public void setViewClickListener(ViewClickListener viewClickListener){
        this.mViewClickListener=viewClickListener;
    }

    public interface ViewClickListener{
        void onViewClick(int position, GetNamePackagesBean.DataBean dataBean);
    }
}
