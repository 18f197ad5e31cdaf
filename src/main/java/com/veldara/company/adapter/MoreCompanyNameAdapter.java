/*
 * Binds company name results to rows through BaseQuickAdapter's convert, one
 * CompanyNameListBean.DataBean per row. Each call finds the row's views into adapter fields, fills
 * the name, total score, passing-rate bar and label, and four sub-scores, then makes the details
 * view open CompanyNameDetailsActivity for that item.
 */
package com.veldara.company.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldara.company.R;
import com.veldara.company.activity.CompanyNameDetailsActivity;
import com.veldara.company.bean.CompanyNameListBean;

import java.util.List;

public class MoreCompanyNameAdapter extends BaseQuickAdapter<CompanyNameListBean.DataBean, BaseViewHolder> {

    /**
     * Shared by all rows and reassigned on every convert call, so they refer only to the row being
     * converted at that moment.
     */
    private TextView mTvCompanyNameFull;
    private TextView mTvCompanyNameDetails;
    private TextView mTvResultTotalScore;
    private ProgressBar mPbResultPassingRate;
    private TextView mTvResultPassingRateLevel;

    private TextView mTvResultRightScore;
    private TextView mTvResultTotalFiveScore;
    private TextView mTvResultCultureScore;
    private TextView mTvResultPopularScore;
    public MoreCompanyNameAdapter(int layoutResId, List<CompanyNameListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyNameListBean.DataBean item) {
        // Keeps this holder out of recycling, so RecyclerView does not reuse its views for another
        // item.
        helper.setIsRecyclable(false);
        mTvCompanyNameFull = helper.itemView.findViewById(R.id.tv_company_name_full);
        mTvCompanyNameDetails = helper.itemView.findViewById(R.id.tv_company_name_details);
        mTvResultTotalScore = helper.itemView.findViewById(R.id.tv_result_total_score);
        mPbResultPassingRate = helper.itemView.findViewById(R.id.pb_result_passing_rate);
        mTvResultPassingRateLevel = helper.itemView.findViewById(R.id.tv_result_passing_rate_level);
        mTvResultRightScore = helper.itemView.findViewById(R.id.tv_result_eight_score);
        mTvResultTotalFiveScore = helper.itemView.findViewById(R.id.tv_result_total_five_score);
        mTvResultCultureScore = helper.itemView.findViewById(R.id.tv_result_culture_score);
        mTvResultPopularScore = helper.itemView.findViewById(R.id.tv_result_popular_score);

        mTvCompanyNameFull.setText(item.getCompanyName());
        mTvResultTotalScore.setText(item.getTotalScore());
        // The passing-rate string is parsed to an int for the bar and also shown as text: rate
        // "85" with level "A" gives progress 85 and the label "85%（A）".
        mPbResultPassingRate.setProgress(Integer.parseInt(item.getPassingRate()));
        mTvResultPassingRateLevel.setText(item.getPassingRate() +"%（"+item.getPassingRateLevel()+"）");
        // The sound score goes into tv_result_eight_score; each sub-score gets the 分 (points)
        // suffix.
        mTvResultRightScore.setText(item.getSoundScore()+"分");
        mTvResultTotalFiveScore.setText(item.getAuspiciousScore()+"分");
        mTvResultCultureScore.setText(item.getCultureScore()+"分");
        mTvResultPopularScore.setText(item.getPopularScore()+"分");
        mTvCompanyNameDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext is the context BaseQuickAdapter holds; the name id is sent as an int
                // parsed from getNameId, while the subs id goes as returned.
                Intent intent = new Intent(mContext,CompanyNameDetailsActivity.class);
                intent.putExtra("companyNameSubsId",item.getSubsId());
                intent.putExtra("companyNameId",Integer.parseInt(item.getNameId()));
                mContext.startActivity(intent);
            }
        });
    }
}
