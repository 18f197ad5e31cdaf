/*
 * Shows the master naming packages of a GetNamePackagesBean as selectable cards. Each card shows
 * the current price, the struck-through original price, and a type and contents split out of the
 * package name. The selection is held in defItem and set through setDefSelect, which rebinds every
 * row so the chosen card gets the selected background and the others the unselected one. A tap on
 * a card only reports its position and package to the ViewClickListener. The adapter never changes
 * defItem itself, so the highlight moves only when setDefSelect is called.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.bean.GetNamePackagesBean;
import com.veldara.company.util.StaticFunctions;

/**
 * <p>
 * 描       述：大师取名套餐
 */

public class MasterNamePackagesAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private GetNamePackagesBean mGetNamePackagesBean;
    /**
     * -1 means nothing is chosen yet; while it stays -1, binds leave the card background from the
     * layout untouched.
     */
    private int defItem = -1;

    private ViewClickListener mViewClickListener;

    public MasterNamePackagesAdapter(FragmentActivity context, GetNamePackagesBean getNamePackagesBean) {
        this.mContext = context;
        this.mGetNamePackagesBean = getNamePackagesBean;
    }


    /**
     * notifyDataSetChanged rebinds all rows, so the old card loses its highlight at the same time
     * the new one gains it.
     */
    public void setDefSelect(int posi) {
        this.defItem = posi;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_master_name_packages, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;

        // The amount and the original price both go through StaticFunctions.fen2yuan before the ¥
        // prefix is added.
        myHolder.mTvFamousMasterPrice.setText("¥ " + StaticFunctions.fen2yuan(mGetNamePackagesBean.getData().get(position).getAmt()));
        myHolder.mTvMasterNameOldPrice.setText("¥ " + StaticFunctions.fen2yuan(mGetNamePackagesBean.getData().get(position).getOriPrice()));
        // setFlags replaces the paint's whole flag set with these two rather than adding to it.
        myHolder.mTvMasterNameOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线 抗锯齿

        // The name is split around its parentheses: a name "Basic(three names)" puts Basic in the
        // type view and "three names" in the contents view. A name without '(' or ')' makes
        // substring throw.
        myHolder.mTvFamousMasterType.setText(mGetNamePackagesBean.getData().get(position).getName().substring(0, mGetNamePackagesBean.getData().get(position).getName().indexOf("(")));
        myHolder.mTvFamousMasterWho.setText(mGetNamePackagesBean.getData().get(position).getName().substring(mGetNamePackagesBean.getData().get(position).getName().indexOf("(") + 1, mGetNamePackagesBean.getData().get(position).getName().indexOf(")")));

        //选中状态的改变  就  要找到选中状态的那个对象  改变它的颜色  和  没有选中的改变它的颜色
        myHolder.mRlFamousMasterPackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setViewClickListener must have been called before a card is tapped; the position
                // reported is the one from this bind.
                mViewClickListener.onViewClick(position, mGetNamePackagesBean.getData().get(position));
            }
        });

        if (defItem != -1) {
            //这个position 是adapter 加载item的角标，而 defItem 只是做了这一次的记录
            //相对于这次，第一个肯定是 defItem = -1
            //根据这次获得的返回值，放进来 这次这边的有了自己对应的position值，只要一对比，就知道
            if (defItem == position) {
                // The background is set in both cases so that a recycled card does not keep the
                // previous row's highlight.
                myHolder.mRlFamousMasterPackages.setBackgroundResource(R.mipmap.master_name_packages_selected_bg);
            } else {
                myHolder.mRlFamousMasterPackages.setBackgroundResource(R.mipmap.master_name_packages_unselect_bg);
            }
        }

    }

    @Override
    public int getItemCount() {
        if (mGetNamePackagesBean != null) {
            // A null bean yields zero cards; otherwise getData() must return a non-null list.
            return mGetNamePackagesBean.getData().size();
        }
        return 0;
    }

    /**
     * 自定义接口
     */

    public interface ViewClickListener {
        void onViewClick(int position, GetNamePackagesBean.DataBean data);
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

        LinearLayout mRlFamousMasterPackages;
        // 套餐价格 套餐 包含什么
        TextView mTvFamousMasterPrice, mTvFamousMasterType, mTvFamousMasterWho, mTvMasterNameOldPrice;

        public MyViewHolder(View itemView) {
            super(itemView);

            mRlFamousMasterPackages = itemView.findViewById(R.id.rl_famous_master_packages);
            mTvFamousMasterPrice = itemView.findViewById(R.id.tv_famous_master_price);
            mTvFamousMasterType = itemView.findViewById(R.id.tv_famous_master_type);
            mTvFamousMasterWho = itemView.findViewById(R.id.tv_famous_master_who);
            mTvMasterNameOldPrice = itemView.findViewById(R.id.tv_master_name_old_price);
        }
    }

}
