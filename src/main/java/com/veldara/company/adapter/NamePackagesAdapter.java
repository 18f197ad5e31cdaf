/*
 * Lists name packages from a GetNamePackagesBean, each row showing how many name schemes it
 * unlocks, a special price and a struck-through original price, both converted with
 * StaticFunctions.fen2yuan. Tapping a row only reports its position and data item to the
 * ViewClickListener; the highlight changes only through setDefSelect, which stores defItem and
 * rebinds all rows so the chosen one gets the selected background and text colours.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.NamePreviewActivity;
import com.veldara.company.bean.GetNamePackagesBean;
import com.veldara.company.util.StaticFunctions;

public class NamePackagesAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private GetNamePackagesBean mGetNamePackagesBean;

    public NamePackagesAdapter(NamePreviewActivity context, GetNamePackagesBean getNamePackagesBean) {
        mContext = context;
        mGetNamePackagesBean = getNamePackagesBean;
    }

    /**
     * -1 means no row is selected; while it stays -1, binding leaves the background and colours
     * from the layout untouched.
     */
    private int defItem = -1;

    /**
     * For example, setDefSelect(1) highlights the second row and restyles all others as unselected
     * on the next full rebind.
     */
    public void setDefSelect(int position) {
        defItem = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_name_packages, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        // The package count and both prices are read from the same data item at this position;
        // prices go through fen2yuan before being shown.
        myViewHolder.mTvGetNamePackagesName.setText("可看" + mGetNamePackagesBean.getData().get(position).getNamesNum() + "套好名方案");
        myViewHolder.mTvNamePackagesPrice.setText("特惠价：¥" + StaticFunctions.fen2yuan(mGetNamePackagesBean.getData().get(position).getAmt()));
        myViewHolder.mTvNamePackagesOldPrice.setText("原价" + StaticFunctions.fen2yuan(mGetNamePackagesBean.getData().get(position).getOriPrice()) + "元");
        // setFlags replaces all paint flags at once, so anti-aliasing has to be set again
        // alongside the strike-through.
        myViewHolder.mTvNamePackagesOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The listener has no null check, so setViewClickListener must be called before any row
        // can be tapped.
        myViewHolder.mRlGetNamePackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewClickListener.onViewClick(position, mGetNamePackagesBean.getData().get(position));
            }
        });

        // Once a selection exists, every bound row is restyled as either selected or unselected,
        // which also clears the highlight from recycled views.
        if (defItem != -1) {
            if (defItem == position) {
                myViewHolder.mRlGetNamePackages.setBackgroundResource(R.drawable.master_name_packages_selected_bg);
                myViewHolder.mTvNamePackagesPrice.setTextColor(Color.parseColor("#F5E3AD"));
                myViewHolder.mTvGetNamePackagesName.setTextColor(Color.parseColor("#D1D1D1"));
            } else {
                myViewHolder.mRlGetNamePackages.setBackgroundResource(R.drawable.master_name_packages_unselect_bg);
                myViewHolder.mTvNamePackagesPrice.setTextColor(Color.parseColor("#FF3737"));
                myViewHolder.mTvGetNamePackagesName.setTextColor(Color.parseColor("#6E6E6E"));
            }
        }

    }


    /**
     * Caches the package row container and its three text views from item_name_packages.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mRlGetNamePackages;
        TextView mTvGetNamePackagesName;
        TextView mTvNamePackagesPrice;
        TextView mTvNamePackagesOldPrice;


        public MyViewHolder(View itemView) {
            super(itemView);
            mRlGetNamePackages = itemView.findViewById(R.id.rl_get_name_packages);
            mTvGetNamePackagesName = itemView.findViewById(R.id.tv_get_name_packages_name);
            mTvNamePackagesPrice = itemView.findViewById(R.id.tv_name_packages_price);
            mTvNamePackagesOldPrice = itemView.findViewById(R.id.tv_name_packages_old_price);
        }
    }


    @Override
    public int getItemCount() {
        // Counts the packages in the bean's data list; a null bean gives an empty list, but a null
        // data list is not handled.
        return mGetNamePackagesBean != null ? mGetNamePackagesBean.getData().size() : 0;
    }


    private ViewClickListener mViewClickListener;

    public void setViewClickListener(ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    /**
     * Gets the tapped row's position and its data item from the bean.
     */
    public interface ViewClickListener {
        void onViewClick(int position, GetNamePackagesBean.DataBean dataBean);
    }

}
