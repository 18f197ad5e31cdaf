/*
 * Builds a two-level list from one SameNameResultBean. Each entry in getData().getList() becomes
 * an item_same_name_result card with a title, a description from getMiaoshu, and an inner vertical
 * RecyclerView. That inner list is driven by a new SameNameDetailsAdapter over the entry's
 * getManlist. The whole bean is held, and every bind and count walks getData().getList() again, so
 * the bean's current contents are what gets shown.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.bean.SameNameResultBean;

public class SameNameResultAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private SameNameResultBean mSameNameResultBean;

    public SameNameResultAdapter(FragmentActivity activity, SameNameResultBean sameNameResultBean) {
        mContext = activity;
        mSameNameResultBean = sameNameResultBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_same_name_result,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.mTvSameNameResultTitle.setText(mSameNameResultBean.getData().getList().get(position).getTitle());
        myViewHolder.mTvSameNameResultContent.setText(mSameNameResultBean.getData().getList().get(position).getMiaoshu());
        // A fresh layout manager and a fresh adapter are set on every bind. A recycled card then
        // shows the new entry's manlist, not the list of the card it was before.
        myViewHolder.mSameNameDetailsRecyclerview.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // The inner adapter uses the same context and this entry's manlist as given, so a null
        // manlist gives an empty inner list.
        SameNameDetailsAdapter sameNameDetailsAdapter = new SameNameDetailsAdapter(mContext, mSameNameResultBean.getData().getList().get(position).getManlist());
        myViewHolder.mSameNameDetailsRecyclerview.setAdapter(sameNameDetailsAdapter);
    }

    @Override
    public int getItemCount() {
        if (mSameNameResultBean!=null){
            // Only the bean is null-checked; once a bean is given, getData() and getList() must
            // both be non-null or this throws.
            return mSameNameResultBean.getData().getList().size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvSameNameResultTitle;
        TextView mTvSameNameResultContent;
        /**
         * The nested list inside each card, filled by SameNameDetailsAdapter during bind.
         */
        RecyclerView mSameNameDetailsRecyclerview;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvSameNameResultTitle = itemView.findViewById(R.id.tv_same_name_result_title);
            mTvSameNameResultContent = itemView.findViewById(R.id.tv_same_name_result_content);
            mSameNameDetailsRecyclerview = itemView.findViewById(R.id.same_name_details_recyclerview);
        }
    }
}
