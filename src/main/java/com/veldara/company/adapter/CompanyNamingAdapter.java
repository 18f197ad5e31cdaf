/*
 * Lists the character entries of a company measurement preview, one row per word_info entry. Each
 * row shows the character's name, its older form in full-width parentheses, its phonetic spelling,
 * word meaning, analysis and meaning text. The adapter holds the preview activity itself, so
 * tapping a row's iv1 area calls that activity's scroll method. A stored preference flag decides
 * whether the analysis part of each row is hidden.
 */
package com.veldara.company.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.CompanyMeasurementPreviewActivity;
import com.veldara.company.bean.CompanyMeasurementPreviewBean;
import com.veldara.company.util.SpUtil;

public class CompanyNamingAdapter extends RecyclerView.Adapter {
    /**
     * Typed as CompanyMeasurementPreviewActivity rather than Context so the click handler can call
     * scroll on it. It also serves as the inflater's Context.
     */
    private CompanyMeasurementPreviewActivity mContext;
    private CompanyMeasurementPreviewBean mCompanyNamingBean;

    public CompanyNamingAdapter(CompanyMeasurementPreviewActivity context, CompanyMeasurementPreviewBean companyNamingBean) {
        this.mContext = context;
        this.mCompanyNamingBean = companyNamingBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company_measurement, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mHolder = (MyViewHolder) holder;
        mHolder.mTvName.setText(mCompanyNamingBean.getData().getWord_info().get(position).getName());
        mHolder.mTvOldWord.setText("（"+mCompanyNamingBean.getData().getWord_info().get(position).getOld_word()+"）");
        mHolder.mTvPhoneticSpell.setText(mCompanyNamingBean.getData().getWord_info().get(position).getPhonetic_spell());
        mHolder.mTvWordMean.setText(mCompanyNamingBean.getData().getWord_info().get(position).getWord_mean());

        // The flag is read from SpUtil on every bind. When it is "1", tv12, view5, the analysis
        // text and iv1 are set to GONE. No branch here sets them back to VISIBLE, so with any
        // other value they keep the visibility they already have.
        if ((SpUtil.getInstance().getString("freeColseFlag")).equals("1")){
            //关闭全免模式，此flag是1
                mHolder.mTv12.setVisibility(View.GONE);
                mHolder.mView5.setVisibility(View.GONE);
                mHolder.mTvAnalysis.setVisibility(View.GONE);
                mHolder.iv1.setVisibility(View.GONE);
        }
        // The click listener is attached whatever the flag says, because it is set after the flag
        // check.
        mHolder.iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mContext.scroll();
            }
        });

        // The analysis text is filled in even when its view has been hidden by the flag.
        mHolder.mTvAnalysis.setText(mCompanyNamingBean.getData().getWord_info().get(position).getAnalysis());
        mHolder.mTvMean.setText(mCompanyNamingBean.getData().getWord_info().get(position).getMeaning());


    }

    @Override
    public int getItemCount() {
        // A null bean gives zero rows; otherwise getData and getWord_info must both be non-null.
        if (mCompanyNamingBean != null) {
            return mCompanyNamingBean.getData().getWord_info().size();
        } else {
            return 0;
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout iv1;
        TextView mTvName,mTvOldWord,mTvPhoneticSpell,mTvWordMean,mTvAnalysis,mTvMean;
        View mView5;
        TextView mTv12;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv1 = (RelativeLayout) itemView.findViewById(R.id.iv1);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvOldWord = (TextView) itemView.findViewById(R.id.tv_old_word);
            mTvPhoneticSpell = (TextView) itemView.findViewById(R.id.tv_phonetic_spell);
            mTvWordMean = (TextView) itemView.findViewById(R.id.tv_word_mean);
            mTvAnalysis = (TextView) itemView.findViewById(R.id.tv_analysis);
            mTvMean = (TextView) itemView.findViewById(R.id.tv_mean);
            mView5 = itemView.findViewById(R.id.view5);
            mTv12 = (TextView) itemView.findViewById(R.id.tv12);
        }
    }
}
