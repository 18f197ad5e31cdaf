/*
 * Shows one row per entry of the given percent list: the entry's line value, a percent text and a
 * progress bar. Each bind sets the progress from the percent. It then matches the line value
 * against five fixed one-character strings, each choosing its own progress drawable and text color
 * for the row. The percent text gets a leading space below 10, so one-digit values are padded to
 * two characters.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.CompanyNameDetailsActivity;
import com.veldara.company.bean.CompanyNameDetailsBean;

import java.util.List;

public class CompanyNameDetailsXiyongshenPercentAdapter extends RecyclerView.Adapter {

    /**
     * Caller's list, held by reference; a null list gives zero rows.
     */
    private List<CompanyNameDetailsBean.DataBeanX.DataBean.BossInfoBean.XiyongshenPercentBean> mXiyongshenPercentBean;
    private Context mContext;

    public CompanyNameDetailsXiyongshenPercentAdapter(CompanyNameDetailsActivity companyNameDetailsActivity, List<CompanyNameDetailsBean.DataBeanX.DataBean.BossInfoBean.XiyongshenPercentBean> xiyongshenPercentBean) {
        mContext = companyNameDetailsActivity;
        mXiyongshenPercentBean = xiyongshenPercentBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xiyongshen_percent, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.mTvXiyongshenPercent.setText(mXiyongshenPercentBean.get(position).getFive_line());
        // Values under 10 get one leading space, so 7 shows as " 7%" and 42 as "42%"; negative
        // values also fall in this branch.
        if(mXiyongshenPercentBean.get(position).getPercent() < 10){
            myHolder.mTvXiyongshenPercent1.setText(" " + mXiyongshenPercentBean.get(position).getPercent() + "%");
        }else{
            myHolder.mTvXiyongshenPercent1.setText(mXiyongshenPercentBean.get(position).getPercent() + "%");
        }
        // Progress is set before the drawable is swapped below, and ProgressBar clamps it into the
        // bar's range.
        myHolder.mXiyongshenPercentProgressbarJin.setProgress(mXiyongshenPercentBean.get(position).getPercent());

        // equals is called on the value getFive_line() returns, so a null value throws
        // NullPointerException. A value matching none of the five keeps whatever drawable and
        // color the views last had, such as those of a recycled row.
        if(mXiyongshenPercentBean.get(position).getFive_line().equals("金")){
            // Each branch sets both the bar's drawable and the percent text color, so the two
            // always change together.
            myHolder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_jin_style));
            myHolder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#FFBD30"));

        }else if(mXiyongshenPercentBean.get(position).getFive_line().equals("木")){
            myHolder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_mu_style));
            myHolder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#82BC81"));

        }else if(mXiyongshenPercentBean.get(position).getFive_line().equals("水")){
            myHolder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_shui_style));
            myHolder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#6FCBE9"));

        }else if(mXiyongshenPercentBean.get(position).getFive_line().equals("火")){
            myHolder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_huo_style));
            myHolder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#F76969"));

        }else if(mXiyongshenPercentBean.get(position).getFive_line().equals("土")){
            myHolder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_tu_style));
            myHolder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#9F7430"));

        }
    }

    @Override
    public int getItemCount() {
        if (mXiyongshenPercentBean != null){
            return mXiyongshenPercentBean.size();
        }
        return 0;
    }

    /**
     * Views are looked up once per holder, so each bind only sets text, progress, drawable and
     * color.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvXiyongshenPercent;
        ProgressBar mXiyongshenPercentProgressbarJin;
        TextView mTvXiyongshenPercent1;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvXiyongshenPercent = (TextView) itemView.findViewById(R.id.tv_xiyongshen_percent);
            mXiyongshenPercentProgressbarJin = (ProgressBar) itemView.findViewById(R.id.xiyongshen_percent_progressbar_jin);
            mTvXiyongshenPercent1 = (TextView) itemView.findViewById(R.id.tv_xiyongshen_percent_1);
        }
    }
}
