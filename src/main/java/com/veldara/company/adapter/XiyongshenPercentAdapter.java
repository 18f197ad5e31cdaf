/*
 * Lists the entries of a XiyongshenPercentBean list as rows. Each row shows a five_line label, a
 * percent figure and a ProgressBar filled to that percent. Binding chooses the bar's progress
 * drawable and the figure's text color by matching five_line against five single characters. The
 * list passed to the constructor is held by reference and read on every bind, and a null list
 * gives zero rows.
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
import com.veldara.company.activity.CompanyMeasurementDetailsActivity;
import com.veldara.company.bean.CompanyMeasurementDetailsBean;

import java.util.List;

public class XiyongshenPercentAdapter extends RecyclerView.Adapter{
    private Context                          mContext;
    /**
     * Row source; it may be null, which getItemCount reports as an empty list.
     */
    private List<CompanyMeasurementDetailsBean.DataBeanX.DataBean.XiyongshenPercentBean> mXiyongshenPercentBean;

    public XiyongshenPercentAdapter(CompanyMeasurementDetailsActivity companyMeasurementDetailsActivity,
                                    List<CompanyMeasurementDetailsBean.DataBeanX.DataBean.XiyongshenPercentBean> strings) {
        mContext = companyMeasurementDetailsActivity;
        mXiyongshenPercentBean = strings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the row while the
        // parent still supplies its layout params.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_xiyongshen_percent,
                viewGroup,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.mTvXiyongshenPercent.setText(mXiyongshenPercentBean.get(position).getFive_line());
        // Values under 10 get a leading space: 7 shows as " 7%", 42 as "42%" and 100 as "100%".
        if (mXiyongshenPercentBean.get(position).getPercent()<10){
            holder.mTvXiyongshenPercent1.setText(" "+mXiyongshenPercentBean.get(position).getPercent()+"%");
        }else {
            holder.mTvXiyongshenPercent1.setText(mXiyongshenPercentBean.get(position).getPercent()+"%");
        }
        // ProgressBar clamps the value to its range, so a percent above the bar's max shows a full
        // bar and a negative one an empty bar.
        holder.mXiyongshenPercentProgressbarJin.setProgress(mXiyongshenPercentBean.get(position).getPercent());
        // equals is called on getFive_line's result, so that value must be non-null. A value that
        // matches none of the five characters leaves the drawable and text color as this recycled
        // holder last had them.
        if (mXiyongshenPercentBean.get(position).getFive_line().equals("金")){
            holder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_jin_style));
            holder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#FFBD30"));
        }else if (mXiyongshenPercentBean.get(position).getFive_line().equals("木")) {
            holder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_mu_style));
            holder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#82BC81"));
        }else if (mXiyongshenPercentBean.get(position).getFive_line().equals("水")) {
            holder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_shui_style));
            holder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#6FCBE9"));
        }else if (mXiyongshenPercentBean.get(position).getFive_line().equals("火")) {
            holder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_huo_style));
            holder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#F76969"));
        }else if (mXiyongshenPercentBean.get(position).getFive_line().equals("土")) {
            holder.mXiyongshenPercentProgressbarJin.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_tu_style));
            holder.mTvXiyongshenPercent1.setTextColor(Color.parseColor("#9F7430"));
        }
    }

    @Override
    public int getItemCount() {
        if (mXiyongshenPercentBean!=null){
            return mXiyongshenPercentBean.size();
        }
        return 0;
    }
    /**
     * Looks up the label, bar and percent views once, when a row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvXiyongshenPercent;
        private ProgressBar mXiyongshenPercentProgressbarJin;
        private TextView mTvXiyongshenPercent1;
        public MyViewHolder(View itemView) {
            super(itemView);
            mTvXiyongshenPercent=(TextView)itemView.findViewById(
                            R.id.tv_xiyongshen_percent);
            mXiyongshenPercentProgressbarJin=(ProgressBar)itemView.findViewById(
                            R.id.xiyongshen_percent_progressbar_jin);
            mTvXiyongshenPercent1=(TextView)itemView.findViewById(
                            R.id.tv_xiyongshen_percent_1);

        }
    }


}
