/*
 * Builds one card per candidate name from a list of NamePreviewBean list items: pinyin syllables
 * in one row, the name's characters in large text in another, the total score, and one meaning
 * line per character. The number of syllables, characters and meanings varies from name to name,
 * so on each bind the child views are made in code and added to three LinearLayouts, which are
 * emptied first. The details button reports the row's position and item to the ViewClickListener.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.activity.NamePreviewActivity;
import com.veldara.company.bean.NamePreviewBean;

import java.util.List;

public class NamePreviewAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<NamePreviewBean.DataBean.ListBean> mListBean;

    public NamePreviewAdapter(NamePreviewActivity context, List<NamePreviewBean.DataBean.ListBean> listBeans) {
        mContext = context;
        mListBean = listBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_name_preview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Holders are recycled, so without clearing, the previous row's syllables, characters and
        // meanings would stay in place and the new ones would be added after them.
        myViewHolder.mLl8.removeAllViews();
        myViewHolder.mLl2.removeAllViews();
        myViewHolder.mLl4.removeAllViews();
        //添加拼音
        for (int i = 0; i < mListBean.get(position).getPhonetic_spell().size(); i++) {
            TextView textView = new TextView(mContext);
            // setTextSize takes sp, while the padding and margin values in these loops are raw
            // pixels.
            textView.setTextSize(11);
            textView.setTextColor(mContext.getResources().getColor(R.color.mine_text_color));
            textView.setPadding(5, 0, 5, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置左上右下的间距
            layoutParams.setMargins(4, 0, 4, 0);
            textView.setLayoutParams(layoutParams);
            // Each syllable is turned into text with toString, so the list elements need not be
            // strings.
            textView.setText(mListBean.get(position).getPhonetic_spell().get(i).toString());
            myViewHolder.mLl8.addView(textView);
        }
        //添加汉字
        for (int i = 0; i < mListBean.get(position).getName().size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setTextSize(30);
            textView.setTextColor(mContext.getResources().getColor(R.color.mine_text_color));
            textView.setPadding(5, 0, 5, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置左上右下的间距
            layoutParams.setMargins(4, 0, 4, 0);
            textView.setLayoutParams(layoutParams);
            // One TextView per element of getName, in list order, at 30 sp.
            textView.setText(mListBean.get(position).getName().get(i).toString());
            myViewHolder.mLl2.addView(textView);
        }
        //添加综合评分
        myViewHolder.mTvGetNameComprehensiveScore.setText(mListBean.get(position).getTotal_score() + "");

        // Each entry is "word：explanation", split at the full-width colon
        for (int i = 0; i < mListBean.get(position).getWord_meaning().size(); i++) {
            // Each meaning line inflates its own name_preview_text layout with no parent; mLl4
            // gives its root default layout params when it is added.
            View inflate = View.inflate(mContext, R.layout.name_preview_text, null);
            TextView tv_word = inflate.findViewById(R.id.tv_get_name_word);
            TextView tv_word_explanation = inflate.findViewById(R.id.tv_get_name_word_explanation);
            // This one LayoutParams object is shared by both TextViews below, giving each a 19 px
            // top margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置左上右下的间距
            layoutParams.setMargins(0, 19, 0, 0);
            tv_word.setLayoutParams(layoutParams);
            tv_word_explanation.setLayoutParams(layoutParams);
            // For "木：树木" the word view shows "木：" and the explanation view shows "树木"; an entry
            // without the full-width colon makes indexOf return -1 and substring(0, -1) throws.
            tv_word.setText(mListBean.get(position).getWord_meaning().get(i).toString().substring(0, mListBean.get(position).getWord_meaning().get(i).toString().indexOf("：")) + "：");
            tv_word_explanation.setText(mListBean.get(position).getWord_meaning().get(i).toString().substring(mListBean.get(position).getWord_meaning().get(i).toString().indexOf("：") + 1));
            myViewHolder.mLl4.addView(inflate);
        }

        // position is final and captured at bind time; mViewClickListener is used without a null
        // check, so it must be set first.
        myViewHolder.mTvGetNameDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewClickListener.onViewClick(position, mListBean.get(position));
            }
        });
    }


    /**
     * mLl8 holds the pinyin row, mLl2 the characters and mLl4 the meaning lines, matching the
     * three loops in onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLl2;
        TextView mTvGetNameComprehensiveScore;
        LinearLayout mLl4;
        TextView mTvGetNameDetails;
        LinearLayout mLl8;


        public MyViewHolder(View itemView) {
            super(itemView);
            mLl2 = itemView.findViewById(R.id.ll2);
            mTvGetNameComprehensiveScore = itemView.findViewById(R.id.tv_get_name_comprehensive_score);
            mLl4 = itemView.findViewById(R.id.ll4);
            mTvGetNameDetails = itemView.findViewById(R.id.tv_get_name_details);
            mLl8 = itemView.findViewById(R.id.ll8);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mListBean != null ? mListBean.size() : 0;
    }

    private NamePreviewAdapter.ViewClickListener mViewClickListener;

    public void setViewClickListener(NamePreviewAdapter.ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    /**
     * Gets the tapped card's position and its list item.
     */
    public interface ViewClickListener {
        void onViewClick(int position, NamePreviewBean.DataBean.ListBean listBean);
    }
}
