/*
 * Reuses the item_province_list layout to show one ManlistBean per row: getManfole as the label, a
 * ProgressBar filled from a percentage string, and that same string as the trailing text.
 * SameNameResultAdapter creates one of these for each result card's nested list. Unlike the
 * province adapters, it never calls setMax, so the bar keeps the max from its layout.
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
import com.veldara.company.bean.SameNameResultBean;

import java.util.List;

public class SameNameDetailsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<SameNameResultBean.DataBean.ListBean.ManlistBean> mManlistBeans;

    public SameNameDetailsAdapter(Context context, List<SameNameResultBean.DataBean.ListBean.ManlistBean> manlistBeans) {
        mContext = context;
        mManlistBeans = manlistBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_province_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mTvProvinceListName.setText(mManlistBeans.get(position).getManfole());

        // getProgress must contain '%' with an integer before it: "35%" gives substring "35" and
        // progress 35. With no '%', indexOf returns -1 and substring throws; a non-integer prefix
        // makes parseInt throw.
        myViewHolder.mPbProvinceList.setProgress(Integer.parseInt(mManlistBeans.get(position).getProgress().substring(0,mManlistBeans.get(position).getProgress().indexOf("%"))));
        // The raw string, percent sign included, is shown as the number text.
        myViewHolder.mTvProvinceListNum.setText(mManlistBeans.get(position).getProgress());
    }

    @Override
    public int getItemCount() {
        // A null manlist shows no rows.
        if (mManlistBeans!=null){
            return mManlistBeans.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvProvinceListName;
        ProgressBar mPbProvinceList;
        TextView mTvProvinceListNum;


        public MyViewHolder(View itemView) {
            super(itemView);
            mTvProvinceListName = itemView.findViewById(R.id.tv_province_list_name);
            mPbProvinceList = itemView.findViewById(R.id.pb_province_list);
            mTvProvinceListNum = itemView.findViewById(R.id.tv_province_list_num);
        }
    }
}
