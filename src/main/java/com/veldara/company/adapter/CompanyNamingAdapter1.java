/*
 * Shows one row per word-info entry of a paid naming report: the name, its old form in full-width
 * brackets, its spelling, the word meaning, an analysis and a meaning. The activity context is
 * used only to inflate rows, and onBindViewHolder fills each cached holder from the list by
 * position. A stored switch is read through SpUtil on every bind and decides whether the analysis
 * block is shown.
 */
package com.veldara.company.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.CompanyMeasurementDetailsActivity;
import com.veldara.company.bean.CompanyMeasurementDetailsBean;
import com.veldara.company.util.SpUtil;

import java.util.List;

/**
 * 测名结果
 */
public class CompanyNamingAdapter1 extends RecyclerView.Adapter {

    private CompanyMeasurementDetailsActivity mContext;
    /**
     * Held by reference and not copied, so changes to the list appear only after the adapter is
     * notified. A null list yields zero rows.
     */
    private List<CompanyMeasurementDetailsBean.DataBeanX.DataBean.WordInfoBean> mWordInfoBeans;

    public CompanyNamingAdapter1(CompanyMeasurementDetailsActivity context, List<CompanyMeasurementDetailsBean.DataBeanX.DataBean.WordInfoBean> wordInfoBeans) {
        mContext = context;
        this.mWordInfoBeans = wordInfoBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company_measurement, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.mTvName.setText(mWordInfoBeans.get(position).getName());
        // Wraps the old form in full-width brackets, e.g. an old_word of X shows as （X）.
        myViewHolder.mTvOldWord.setText("（" + mWordInfoBeans.get(position).getOld_word() + "）");
        myViewHolder.mTvPhoneticSpell.setText(mWordInfoBeans.get(position).getPhonetic_spell());
        myViewHolder.mTvWordMean.setText(mWordInfoBeans.get(position).getWord_mean());
        // 已付费的报告：去掉锁，显示解析
        myViewHolder.iv1.setVisibility(View.GONE);
        // The lock is removed and the analysis shown on every bind before the switch check, so a
        // recycled holder does not keep a hidden analysis once the switch is no longer 1.
        myViewHolder.mTvAnalysis.setVisibility(View.VISIBLE);
        //开关为1时隐藏解析
        if (SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
            // mTv12 and mView5 are only hidden here; otherwise they keep the layout's visibility.
            myViewHolder.mTv12.setVisibility(View.GONE);
            myViewHolder.mView5.setVisibility(View.GONE);
            myViewHolder.mTvAnalysis.setVisibility(View.GONE);
        }
        // The analysis text is filled whether or not the switch has hidden its view.
        myViewHolder.mTvAnalysis.setText(mWordInfoBeans.get(position).getAnalysis());
        myViewHolder.mTvMean.setText(mWordInfoBeans.get(position).getMeaning());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (mWordInfoBeans != null) {
            return mWordInfoBeans.size();
        }

        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder, so binding only sets text and visibility.
         */
        private TextView mTvName, mTvWordMean, mTvOldWord, mTvPhoneticSpell, mTvAnalysis, mTvMean, mTv12;
        private View mView5;
        private RelativeLayout iv1;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            iv1 = itemView.findViewById(R.id.iv1);
            mTvOldWord = itemView.findViewById(R.id.tv_old_word);
            mTvPhoneticSpell = itemView.findViewById(R.id.tv_phonetic_spell);
            mTvWordMean = itemView.findViewById(R.id.tv_word_mean);
            mTvAnalysis = itemView.findViewById(R.id.tv_analysis);
            mTvMean = itemView.findViewById(R.id.tv_mean);
            mView5 = itemView.findViewById(R.id.view5);
            mTv12 = itemView.findViewById(R.id.tv12);
        }
    }
}
