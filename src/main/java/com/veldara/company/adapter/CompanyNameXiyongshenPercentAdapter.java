/*
 * Shows one row per five-element entry from the preview bean: the element's character, its
 * percentage as text, and a progress bar filled to that percentage. The element character decides
 * the bar's drawable and the color of the percentage text, with one pairing for each of 金, 木, 水, 火
 * and 土. The list from the constructor is read directly by position, and a null list shows no
 * rows.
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
import com.veldara.company.activity.CompanyNamePreviewActivity;
import com.veldara.company.bean.CompanyNamePreviewBean;

import java.util.List;

public class CompanyNameXiyongshenPercentAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CompanyNamePreviewBean.DataBean.BossInfoBean.XiyongshenPercentBean> mXiyongshenPercentBean;

    public CompanyNameXiyongshenPercentAdapter(CompanyNamePreviewActivity context, List<CompanyNamePreviewBean.DataBean.BossInfoBean.XiyongshenPercentBean> xiyongshenPercentBean) {
        this.mContext = context;
        this.mXiyongshenPercentBean= xiyongshenPercentBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_xiyongshen_percent, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mHolder = (MyViewHolder) holder;

        mHolder.mTvXiyongshenPercent.setText(mXiyongshenPercentBean.get(position).getFive_line());
        // Values under 10 get a leading space, so they are padded to two characters before the %.
        // For example, 5 becomes " 5%" while 45 stays "45%".
        if (mXiyongshenPercentBean.get(position).getPercent()<10){
            mHolder.mTvXiyongshenPercent1.setText(" "+mXiyongshenPercentBean.get(position).getPercent()+"%");
        }else{
            mHolder.mTvXiyongshenPercent1.setText(mXiyongshenPercentBean.get(position).getPercent()+"%");
        }
        // The progress value is the raw percentage, so the bar's maximum from the layout decides
        // how full it looks.
        mHolder.mXiyongshenPercentProgressbarJin.setProgress(mXiyongshenPercentBean.get(position).getPercent());
        // The element is compared by calling equals on getFive_line, which throws if that value is
        // null. A value matching none of the five characters sets neither drawable nor color, so a
        // recycled holder keeps whatever the previous row gave it.
        if (mXiyongshenPercentBean.get(position).getFive_line().equals("金")){
            // Each branch swaps the progress drawable and the percent text color together, so the
            // bar and its number use one element's pairing.
            mHolder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_jin_style));
            mHolder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#FFBD30"));
        }else if (mXiyongshenPercentBean.get(position).getFive_line().equals("木")){
            mHolder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_mu_style));
            mHolder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#82BC81"));
        }else if (mXiyongshenPercentBean.get(position).getFive_line().equals("水")){
            mHolder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_shui_style));
            mHolder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#6FCBE9"));
        }else if (mXiyongshenPercentBean.get(position).getFive_line().equals("火")){
            mHolder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_huo_style));
            mHolder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#F76969"));
        }else if (mXiyongshenPercentBean.get(position).getFive_line().equals("土")){
            mHolder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_tu_style));
            mHolder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#9F7430"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (mXiyongshenPercentBean != null) {
            return mXiyongshenPercentBean.size();
        } else {
            return 0;
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvXiyongshenPercent ,mTvXiyongshenPercent1;
        ProgressBar mXiyongshenPercentProgressbarJin;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvXiyongshenPercent = (TextView) itemView.findViewById(R.id.tv_xiyongshen_percent);
            mXiyongshenPercentProgressbarJin = (ProgressBar) itemView.findViewById(R.id.xiyongshen_percent_progressbar_jin);
            mTvXiyongshenPercent1 = (TextView) itemView.findViewById(R.id.tv_xiyongshen_percent_1);
        }
    }

}
