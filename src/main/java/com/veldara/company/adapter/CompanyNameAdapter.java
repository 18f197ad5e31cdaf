/*
 * Lists candidate company names with their scores in a RecyclerView, one row per entry of the
 * given name list. Binding copies the name, total score, passing rate and four sub-scores into the
 * row's views. It also drives a progress bar from the passing rate parsed as an integer. A details
 * tap passes the row's position and entry to the listener set with setViewClickListener, which has
 * to be set first since the handler calls it directly.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.CompanyNamePreviewActivity;
import com.veldara.company.bean.CompanyNamePreviewBean;

import java.util.List;

public class CompanyNameAdapter extends RecyclerView.Adapter {

    /**
     * List supplied by the caller and held by reference; a null list shows zero rows.
     */
    private List<CompanyNamePreviewBean.DataBean.NameListBean> mNameListBeans;
    private Context mContext;

    public CompanyNameAdapter(CompanyNamePreviewActivity companyNamePreviewActivity, List<CompanyNamePreviewBean.DataBean.NameListBean> nameListBeans) {
        mContext = companyNamePreviewActivity;
        mNameListBeans = nameListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company_name, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.mTvCompanyNameFull.setText(mNameListBeans.get(position).getCompany_name());
        // String concatenation turns the score into text, so the CharSequence overload of setText
        // is chosen rather than the int resource-id one.
        myHolder.mTvResultTotalScore.setText("" + mNameListBeans.get(position).getTotal_score());
        // The passing rate arrives as text and must be a plain decimal integer, or parseInt throws
        // NumberFormatException; for example "85" sets progress 85 against the bar's layout max.
        myHolder.mPbResultPassingRate.setProgress(Integer.parseInt(mNameListBeans.get(position).getPassing_rate()));
        // Shows the same rate with a percent sign, followed by its level in full-width
        // parentheses, so "85" with its level reads as 85% then the level in brackets.
        myHolder.mTvResultPassingRateLevel.setText(mNameListBeans.get(position).getPassing_rate() + "%（" + mNameListBeans.get(position).getPassing_rate_level() + "）");
        // Each sub-score is shown with a fixed unit suffix after its value.
        myHolder.mTvResultRightScore.setText(mNameListBeans.get(position).getSound_score() + "分");
        myHolder.mTvResultTotalFiveScore.setText(mNameListBeans.get(position).getAuspicious_score() + "分");
        myHolder.mTvResultCultureScore.setText(mNameListBeans.get(position).getCulture_score() + "分");
        myHolder.mTvResultPopularScore.setText(mNameListBeans.get(position).getPopular_score() + "分");
        // Rebuilt on every bind with the bind-time position, so a tap reads the list entry at that
        // index when it happens.
        myHolder.mTvCompanyNameDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewClickListener.onViewClick(position, mNameListBeans.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mNameListBeans != null){
            return mNameListBeans.size();
        }
        return 0;
    }

    /**
     * Looks up every view once when the holder is created, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvCompanyNameFull;
        TextView mTvCompanyNameDetails;
        TextView mTvResultTotalScore;
        ProgressBar mPbResultPassingRate;
        TextView mTvResultPassingRateLevel;
        TextView mTvResultRightScore;
        TextView mTvResultTotalFiveScore;
        TextView mTvResultCultureScore;
        TextView mTvResultPopularScore;

        public MyViewHolder(View itemView) {
            super(itemView);

            mTvCompanyNameFull = (TextView) itemView.findViewById(R.id.tv_company_name_full);
            mTvCompanyNameDetails = (TextView) itemView.findViewById(R.id.tv_company_name_details);
            mTvResultTotalScore = (TextView) itemView.findViewById(R.id.tv_result_total_score);
            mPbResultPassingRate = (ProgressBar) itemView.findViewById(R.id.pb_result_passing_rate);
            mTvResultPassingRateLevel = (TextView) itemView.findViewById(R.id.tv_result_passing_rate_level);
            mTvResultRightScore = (TextView) itemView.findViewById(R.id.tv_result_eight_score);
            mTvResultTotalFiveScore = (TextView) itemView.findViewById(R.id.tv_result_total_five_score);
            mTvResultCultureScore = (TextView) itemView.findViewById(R.id.tv_result_culture_score);
            mTvResultPopularScore = (TextView) itemView.findViewById(R.id.tv_result_popular_score);
        }
    }

    private ViewClickListener mViewClickListener;
    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }
    public interface ViewClickListener{
        void onViewClick(int position, CompanyNamePreviewBean.DataBean.NameListBean bean);
    }
}
