/*
 * Turns a CouponBean into RecyclerView rows, each showing expiry time, name, remark, description,
 * and the minimum spend and discount amounts divided by 100 for display. The int type given at
 * construction sets one row style for the whole list: 1 shows the go button, 2 and 3 show a stamp
 * image, and 4 turns the list into a single-choice picker with checkboxes. In type 4 the checked
 * row is kept in defItem, and each checkbox tap reports the coupon to the ViewClickListener and
 * then rebinds every row so only one box stays checked. The go button either opens
 * MasterCompanyNameActivity and finishes the host activity, or calls the optional
 * ViewClickListener2.
 */
package com.veldara.company.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.MasterCompanyNameActivity;
import com.veldara.company.bean.CouponBean;
import com.veldara.company.util.SpUtil;

import java.math.BigDecimal;

public class MyCouponAdapter extends RecyclerView.Adapter {

    /**
     * Source of every row; bean.data is read by position on each bind, and getItemCount returns 0
     * only when bean itself is null.
     */
    private CouponBean bean;
    private Activity mContext;
    /**
     * Row mode for the adapter's whole life: 1 shows tvGo, 2 uses the ic_item_used stamp, 3 the
     * ic_item_outtime stamp, and 4 enables checkbox selection; other values hide both stamp and
     * checkbox.
     */
    private int type;
    private Activity activity;
    ViewClickListener2 listener;
    private String cId = "";

    public MyCouponAdapter(Activity context, CouponBean bean, int type) {
        this.mContext = context;
        this.bean = bean;
        this.type = type;
        activity = context;
    }

    public MyCouponAdapter(Activity context, CouponBean bean, int type, ViewClickListener2 listener) {
        this.mContext = context;
        this.bean = bean;
        this.type = type;
        activity = context;
        this.listener = listener;
    }

    public MyCouponAdapter(Activity context, CouponBean bean, int type, String id) {
        this.mContext = context;
        this.bean = bean;
        this.type = type;
        activity = context;
        this.cId = id;
    }

    /**
     * Index of the checked row in type 4, or -1 for none; each bind compares it with the row's
     * position.
     */
    private int defItem = -1;

    /**
     * For example, setDefSelect(2) checks the third row's box and -1 clears it; a full rebind is
     * needed because every row's checked state depends on defItem.
     */
    public void setDefSelect(int position) {
        defItem = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mycoupon, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Multiplies by screen density and truncates: at density 3.0, 2 dp gives 6 px and 22 dp gives
     * 66 px.
     */
    private int dp2px(int dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density);
    }

    // Only the left margin is converted from dp; the others are used as pixels
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            l = dp2px(l);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        if (TextUtils.isEmpty(bean.data.get(position).remark)) {
            myViewHolder.tvRemark.setVisibility(View.GONE);
        } else {
            myViewHolder.tvRemark.setVisibility(View.VISIBLE);
        }
        myViewHolder.tvTime.setText("到期时间：" + bean.data.get(position).couponEndTime);
        myViewHolder.tvRemark.setText(bean.data.get(position).remark);
        // Dividing by 100 always ends in an exact decimal, so divide without a rounding mode
        // cannot throw here; a couponFullAmt of 5000 shows "满50元使用" and 150 shows "满1.5元使用".
        myViewHolder.tvMan.setText("满" + new BigDecimal(bean.data.get(position).couponFullAmt).divide(BigDecimal.valueOf(100)) + "元使用");
        myViewHolder.tvAmt.setText("¥" + new BigDecimal(bean.data.get(position).couponLessAmt).divide(BigDecimal.valueOf(100)) + "元");
        myViewHolder.tvName.setText(bean.data.get(position).name);

        if (type == 1) {
            myViewHolder.tvGo.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.tvGo.setVisibility(View.GONE);
        }

        // Type 4 also falls into the hiding branch here, but the type 4 block below may show
        // ivLogo again with the cant-use stamp.
        if (type == 2) {
            myViewHolder.ivLogo.setBackground(activity.getResources().getDrawable(R.mipmap.ic_item_used));
        } else if (type == 3) {
            myViewHolder.ivLogo.setBackground(activity.getResources().getDrawable(R.mipmap.ic_item_outtime));
        } else {
            myViewHolder.ivLogo.setVisibility(View.GONE);
        }

        // Selection mode uses a 2 dp left margin and shows the checkbox; every other mode uses 22
        // dp and hides it.
        if (type == 4) {
            setMargins(myViewHolder.rlMain, 2, 0, 0, 0);
            Log.e("fasdfasdf", "cccccc");
            // The checked state is set from defItem on every bind, so a recycled view never keeps
            // another row's check.
            myViewHolder.cb1.setChecked(position == defItem);
            // A fulfill of 0 marks a coupon that cannot be chosen: grey background, disabled
            // checkbox and the ic_item_cantuse stamp.
            if (bean.data.get(position).fulfill == 0) {
                myViewHolder.rlCoupon.setBackground(activity.getResources().getDrawable(R.mipmap.ic_item_coupongray));
                myViewHolder.cb1.setClickable(false);
                myViewHolder.cb1.setEnabled(false);

                myViewHolder.ivLogo.setVisibility(View.VISIBLE);
                myViewHolder.ivLogo.setBackground(activity.getResources().getDrawable(R.mipmap.ic_item_cantuse));
            } else {
                myViewHolder.rlCoupon.setBackground(activity.getResources().getDrawable(R.mipmap.ic_item_coupon));

                myViewHolder.ivLogo.setVisibility(View.GONE);

                myViewHolder.cb1.setClickable(true);
                myViewHolder.cb1.setEnabled(true);

                // setViewClickListener must have been called before a tap in type 4, since the
                // listener is used without a null check.
                myViewHolder.cb1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewClickListener.onViewClick(bean.data.get(position).id,bean.data.get(position).couponLessAmt);
                        // Tapping row 3 so its box becomes checked sets defItem to 3; tapping it
                        // again unchecks it and sets -1; the rebind then clears every other box.
                        defItem = myViewHolder.cb1.isChecked() ? position : -1;
                        notifyDataSetChanged();
                    }
                });
            }
            myViewHolder.cb1.setVisibility(View.VISIBLE);
        } else {
            setMargins(myViewHolder.rlMain, 22, 0, 0, 0);
            Log.e("fasdfasdf", "dddddd");
            myViewHolder.cb1.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(bean.data.get(position).desc)) {
            myViewHolder.tvDesc.setVisibility(View.GONE);
        } else {
            myViewHolder.tvDesc.setVisibility(View.VISIBLE);
        }
        myViewHolder.tvDesc.setText(bean.data.get(position).desc);

        // The listener is attached in every mode, though tvGo is visible only in type 1.
        myViewHolder.tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // couponType "2" stores "greatId" as "1" through SpUtil, opens
                // MasterCompanyNameActivity and finishes this activity; any other type calls
                // listener, if one was given; couponType must be non-null for a tapped row.
                if (bean.data.get(position).couponType.equals("2")) {
                    SpUtil.getInstance().putString("greatId", "1");
                    mContext.startActivity(new Intent(mContext, MasterCompanyNameActivity.class));
                    mContext.finish();
                } else if (listener != null) {
                    listener.onViewClick2();
                }
            }
        });
    }


    /**
     * Holds the item_mycoupon views, looked up once per created row and reused on every later
     * bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlMain;
        TextView tvTime;
        TextView tvName;
        TextView tvMan;
        TextView tvAmt;
        TextView tvRemark;
        TextView tvDesc;
        RelativeLayout rlCoupon;
        TextView tvGo;
        CheckBox cb1;

        ImageView ivLogo;

        public MyViewHolder(View itemView) {
            super(itemView);
            rlMain = itemView.findViewById(R.id.rlMain);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvRemark = itemView.findViewById(R.id.tvRemark);
            rlCoupon = itemView.findViewById(R.id.rlCoupon);

            cb1 = itemView.findViewById(R.id.cb1);

            ivLogo = itemView.findViewById(R.id.ivLogo);
            tvName = itemView.findViewById(R.id.tvName);
            tvAmt = itemView.findViewById(R.id.tvAmt);
            tvMan = itemView.findViewById(R.id.tvMan);
            tvGo = itemView.findViewById(R.id.tvGo);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }

    @Override
    public int getItemCount() {
        return bean != null ? bean.data.size() : 0;
    }

    private ViewClickListener mViewClickListener;

    public void setViewClickListener(ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    /**
     * Gets the coupon id and its couponLessAmt as stored, before the division by 100 used for
     * display.
     */
    public interface ViewClickListener {
        void onViewClick(String id,int lessAmt);
    }

    public interface ViewClickListener2 {
        void onViewClick2();
    }
}
