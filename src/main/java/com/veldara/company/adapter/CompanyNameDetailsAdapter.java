/*
 * Renders one row per word entry of a name's details, showing its name, old word, phonetic
 * spelling, word meaning, analysis and meaning text. Which extra parts of a row appear depends on
 * flags read through SpUtil on each bind. When freeColseFlag equals "1", the analysis text, iv1
 * and two other views are hidden. Otherwise, nameDetailBtnFlag "2" with isCompanyPay not "0" hides
 * iv1 and shows the analysis. Tapping iv1 closes the hosting details activity with RESULT_OK.
 */
package com.veldara.company.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.CompanyNameDetailsActivity;
import com.veldara.company.bean.CompanyNameDetailsBean;
import com.veldara.company.util.SpUtil;

import java.util.List;

public class CompanyNameDetailsAdapter extends RecyclerView.Adapter {

    private List<CompanyNameDetailsBean.DataBeanX.DataBean.NameInfoBean.WordInfoBean> mWordInfoBeans;
    /**
     * Typed as the concrete activity rather than Context because iv1's click sets that activity's
     * result and finishes it.
     */
    private CompanyNameDetailsActivity mContext;

    public CompanyNameDetailsAdapter(CompanyNameDetailsActivity companyNameDetailsActivity, List<CompanyNameDetailsBean.DataBeanX.DataBean.NameInfoBean.WordInfoBean> wordInfoBeans) {
        mContext = companyNameDetailsActivity;
        mWordInfoBeans = wordInfoBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company_measurement, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.mTvName.setText(mWordInfoBeans.get(position).getName());
        // The old word is wrapped in full-width parentheses.
        myHolder.mTvOldWord.setText("（" + mWordInfoBeans.get(position).getOld_word() + "）");
        myHolder.mTvPhoneticSpell.setText(mWordInfoBeans.get(position).getPhonetic_spell());
        myHolder.mTvWordMean.setText(mWordInfoBeans.get(position).getWord_mean());

        // Flags are read from SpUtil on every bind, so a change in stored values shows on rows
        // bound afterwards.
        if(SpUtil.getInstance().getString("freeColseFlag").equals("1")){
            myHolder.mTv12.setVisibility(View.GONE);
            myHolder.mView5.setVisibility(View.GONE);
            myHolder.mTvAnalysis.setVisibility(View.GONE);
            myHolder.iv1.setVisibility(View.GONE);
        }else{
            // When neither condition holds, none of the four views has its visibility set here, so
            // each keeps whatever state it already has.
            if (SpUtil.getInstance().getString("nameDetailBtnFlag").equals("2") && !SpUtil.getInstance().getString("isCompanyPay").equals("0")) {
                myHolder.iv1.setVisibility(View.GONE);
                myHolder.mTvAnalysis.setVisibility(View.VISIBLE);
            }
        }
        // Returns RESULT_OK with an empty Intent to whichever screen started this activity for a
        // result, then finishes it; the row position is not passed back.
        myHolder.iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.setResult(Activity.RESULT_OK, new Intent());
                mContext.finish();
            }
        });
        // The analysis text is set whether or not its view is visible.
        myHolder.mTvAnalysis.setText(mWordInfoBeans.get(position).getAnalysis());
        myHolder.mTvMean.setText(mWordInfoBeans.get(position).getMeaning());
    }

    @Override
    public int getItemCount() {
        if (mWordInfoBeans != null){
            return mWordInfoBeans.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        TextView mTvOldWord;
        TextView mTvPhoneticSpell;
        TextView mTvWordMean;
        TextView mTvAnalysis;
        TextView mTvMean;
        View mView5;
        TextView mTv12;
        RelativeLayout iv1;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv1 = (RelativeLayout)itemView.findViewById(R.id.iv1);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvOldWord = (TextView) itemView.findViewById(R.id.tv_old_word);
            mTvPhoneticSpell = (TextView) itemView.findViewById(R.id.tv_phonetic_spell);
            mTvWordMean = (TextView) itemView.findViewById(R.id.tv_word_mean);
            mTvAnalysis = itemView.findViewById(R.id.tv_analysis);
            mTvMean = itemView.findViewById(R.id.tv_mean);
            mView5 = itemView.findViewById(R.id.view5);
            mTv12 = itemView.findViewById(R.id.tv12);
        }
    }
}
