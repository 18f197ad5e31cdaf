/*
 * Lists company name-check packages with name, description, current price and struck-through
 * original price, and highlights one row as selected. The selection is held in defItem: -1 means
 * no choice has been made, and then row 0 is highlighted by default. setDefSelect stores a
 * position and rebinds every row. A tap only forwards the position and the list to the
 * ViewClickListener, which must be set before any row is tapped. The highlight changes only
 * through setDefSelect.
 */
package com.veldara.company.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.bean.GetNamePackagesBean;
import com.veldara.company.util.StaticFunctions;

import java.util.List;

/**
 * 核名套餐列表
 */
public class HeListAdapter extends RecyclerView.Adapter {

    private Activity mContext;
    private List<GetNamePackagesBean.DataBean> list;
    /**
     * Position of the selected row; -1 stands for no explicit choice.
     */
    private int defItem = -1;

    public HeListAdapter(Activity context, List<GetNamePackagesBean.DataBean> list) {
        mContext = context;
        this.list = list;
    }

    public void setDefSelect(int position) {
        this.defItem = position;
        // Rebinding every row clears the old highlight while drawing the new one. Passing -1
        // returns to the default, with row 0 highlighted.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_he, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound.
                mViewClickListener.onViewClick(position, list);
            }
        });

        myViewHolder.tvName.setText(list.get(position).getName());

        // When namesNum is above 1 the count is shown, e.g. 3 gives 解锁即可查看公司核名3次结果. A value of 1
        // or less uses the single-result wording.
        if (list.get(position).getNamesNum() > 1) {
            myViewHolder.tvDesc.setText("解锁即可查看公司核名"+list.get(position).getNamesNum()+"次结果");
        } else {
            myViewHolder.tvDesc.setText("解锁即可查看公司核名单次结果");
        }

        myViewHolder.tvPrice.setText("¥" + StaticFunctions.fen2yuan(list.get(position).getAmt()));
        myViewHolder.tvOri.setText("原价：¥" + StaticFunctions.fen2yuan(list.get(position).getOriPrice()));
        // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
        // strike-through.
        myViewHolder.tvOri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Row 0 is highlighted first. If another row has been chosen, the block below then
        // restyles row 0 as plain.
        if (position == 0) {
            myViewHolder.ll2.setBackgroundColor(Color.parseColor("#476180"));
            myViewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.color_white));
            myViewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.color_white));
            myViewHolder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.color_white));
            myViewHolder.tvOri.setTextColor(mContext.getResources().getColor(R.color.color_white));
        }

        // Every row except row 0 with no choice made gets an explicit style: highlighted if
        // chosen, plain otherwise.
        if (defItem != -1 || position != 0) {
            // With defItem 2: row 0 is highlighted above and then made plain here, row 2 is
            // highlighted, and every other row is plain. With defItem -1 this block is skipped for
            // row 0 and makes every other row plain.
            if (defItem == position) {
                myViewHolder.ll2.setBackgroundColor(Color.parseColor("#476180"));
                myViewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.color_white));
                myViewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.color_white));
                myViewHolder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.color_white));
                myViewHolder.tvOri.setTextColor(mContext.getResources().getColor(R.color.color_white));
            } else {
                myViewHolder.ll2.setBackgroundColor(Color.parseColor("#F3F3F3"));
                myViewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.login_text_color));
                myViewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.red));
                myViewHolder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.login_text_color));
                myViewHolder.tvOri.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }

        return 0;
    }

    public interface ViewClickListener {
        void onViewClick(int position, List<GetNamePackagesBean.DataBean> list);
    }

    /**
     * Only one listener is kept; setting a new one replaces the old one.
     */
    public void setViewClickListener(ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    private ViewClickListener mViewClickListener;

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * ll1 is the tap target, and ll2 is the background that carries the highlight colour.
         */
        private LinearLayout ll2;
        private RelativeLayout ll1;
        private TextView tvName, tvPrice, tvDesc, tvOri;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll2 = itemView.findViewById(R.id.ll2);
            ll1 = itemView.findViewById(R.id.ll1);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvOri = itemView.findViewById(R.id.tvOri);
        }
    }
}
