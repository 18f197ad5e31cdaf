/*
 * Shows a list of orders in a RecyclerView, one row per entry of the bean's data list.
 * onCreateViewHolder inflates item_unpaid_orders, and MyViewHolder looks up the row's views once.
 * onBindViewHolder fills in the name, amount, scene and creation time, then picks a status label,
 * background and expiry line from orderState. A listener set through setOnItemClickLitener
 * receives the row's DataBean on a tap, but only for orderState 9 or 2. It must be set before rows
 * are bound, because binding is where the click handler is attached.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.bean.newOrderBean;
import com.veldara.company.util.OnItemClickLitener2;
import com.veldara.company.util.StaticFunctions;

public class UnpaidOrdersAdapter extends RecyclerView.Adapter {
    private Context             mContext;
    /**
     * The whole response bean, stored by reference; rows are read from its data list on every
     * bind, so changes to that list show only after a notify call.
     */
    private newOrderBean mUnpaidOrdersBean;
    /**
     * Null until setOnItemClickLitener is called; while it is null, onBindViewHolder attaches no
     * click handler.
     */
    private OnItemClickLitener2 mOnItemClickLitener;

    public UnpaidOrdersAdapter(FragmentActivity context,
                               newOrderBean unpaidOrdersBean) {
        mContext = context;
        mUnpaidOrdersBean = unpaidOrdersBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching to the RecyclerView.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_unpaid_orders, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        newOrderBean.DataBean dataBean = mUnpaidOrdersBean.data.get(position);

        myViewHolder.mTvUnpaidOrdersType.setText(mUnpaidOrdersBean.data.get(position).name);
        // The amount goes through StaticFunctions.fen2yuan before the "¥ " prefix is added.
        myViewHolder.mTvUnpaidOrdersPrice.setText("¥ " +
                StaticFunctions.fen2yuan(mUnpaidOrdersBean.data.get(position).realPayAmt));
        myViewHolder.mTvUnpaidOrdersName.setText(mUnpaidOrdersBean.data.get(position).usedScenes);
        myViewHolder.mTvUnpaidOrdersTime.setText(mUnpaidOrdersBean.data.get(position).createTime);
        // Holders are recycled, so each branch sets tvTime's visibility itself; otherwise a row
        // that last showed the expiry line would keep it. States 9, 1 and 4 hide the line, and any
        // other state falls to the last branch.
        if (mUnpaidOrdersBean.data.get(position).orderState == 9) {
            myViewHolder.mTvUnpaidOrdersStatus.setText("已支付");
            myViewHolder.tvTime.setVisibility(View.GONE);
            myViewHolder.mTvUnpaidOrdersStatus.setBackgroundResource(R.drawable.famous_master_name_view_bg);
        } else if (mUnpaidOrdersBean.data.get(position).orderState == 1) {
            myViewHolder.tvTime.setVisibility(View.GONE);
            myViewHolder.mTvUnpaidOrdersStatus.setText("未支付");
            myViewHolder.mTvUnpaidOrdersStatus.setBackgroundResource(R.drawable.unpaid_orders_bg);
        }else if (mUnpaidOrdersBean.data.get(position).orderState == 4){
            myViewHolder.tvTime.setVisibility(View.GONE);
            myViewHolder.mTvUnpaidOrdersStatus.setText("已过期");
            myViewHolder.mTvUnpaidOrdersStatus.setBackgroundResource(R.drawable.unpaid_orders_bg);
        }else {
            // Worked case: orderState 2 lands here. substring(11) drops the first 11 characters of
            // exprireTime, so a 19-character value shows its last 8. A value shorter than 11
            // characters throws StringIndexOutOfBoundsException.
            myViewHolder.tvTime.setText("到期时间："+mUnpaidOrdersBean.data.get(position).exprireTime.substring(11));
            myViewHolder.mTvUnpaidOrdersStatus.setText("待支付");
            myViewHolder.tvTime.setVisibility(View.VISIBLE);
            myViewHolder.mTvUnpaidOrdersStatus.setBackgroundResource(R.drawable.paid_orders_bg);
        }
        // The check runs at bind time, so rows bound before a listener is set get no handler until
        // they are bound again.
        if (mOnItemClickLitener != null) {
            myViewHolder.ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the index captured at bind time and read again on the click; any
                    // state other than 9 or 2 ignores the tap.
                    if (mUnpaidOrdersBean.data.get(position).orderState == 9 || mUnpaidOrdersBean.data.get(position).orderState == 2)
                        mOnItemClickLitener.onItemClick(mUnpaidOrdersBean.data.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null bean means zero rows, so the adapter can be attached before data arrives.
        if (mUnpaidOrdersBean != null) {
            return mUnpaidOrdersBean.data.size();
        }
        return 0;
    }

    public void setOnItemClickLitener(OnItemClickLitener2 mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Caches the row's view lookups so findViewById runs once per inflated row, not on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView       mTvUnpaidOrdersType,tvTime;
        private TextView       mTvUnpaidOrdersPrice;
        private TextView       mTvUnpaidOrdersName;
        private TextView       mTvUnpaidOrdersTime;
        private TextView       mTvUnpaidOrdersStatus;
        private LinearLayout ll1;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll1 = (LinearLayout) itemView.findViewById(R.id.ll1);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            mTvUnpaidOrdersType = (TextView) itemView.findViewById(R.id.tv_unpaid_orders_type);
            mTvUnpaidOrdersPrice = (TextView) itemView.findViewById(R.id.tv_unpaid_orders_price);
            mTvUnpaidOrdersName = (TextView) itemView
                    .findViewById(R.id.tv_unpaid_orders_name);
            mTvUnpaidOrdersTime = (TextView) itemView
                    .findViewById(R.id.tv_unpaid_orders_time);
            mTvUnpaidOrdersStatus = (TextView) itemView
                    .findViewById(R.id.tv_unpaid_orders_status);
        }
    }

}
