/*
 * Builds one row per generated name from NameListBean.DataBean in BaseQuickAdapter's convert,
 * adding child views at run time. Each call appends a small TextView per phonetic spelling to ll8,
 * a large TextView per name entry to ll2, and an inflated name_preview_text view per word meaning
 * to ll4, then sets the total score. The details view opens NameDetailsActivity with the item's
 * name id and tk plus the subsId given to the constructor.
 */
package com.veldara.company.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldara.company.R;
import com.veldara.company.activity.NameDetailsActivity;
import com.veldara.company.bean.NameListBean;

import java.util.List;

public class MoreNameAdapter extends BaseQuickAdapter<NameListBean.DataBean, BaseViewHolder> {


    private LinearLayout mLl2;
    private TextView mTvGetNameComprehensiveScore;
    private LinearLayout mLl4;
    private TextView mTvGetNameDetails;
    private LinearLayout mLl8;
    /**
     * Same for every row and passed unchanged to each details screen this adapter opens.
     */
    private String subsId;


    public MoreNameAdapter(int i, List<NameListBean.DataBean> data, String subsId) {
        super(i, data);
        this.subsId = subsId;
    }

    @Override
    protected void convert(BaseViewHolder helper, NameListBean.DataBean item) {
        // convert only appends to ll2, ll4 and ll8 and never clears them, so a reused holder would
        // show the new item's views after the old ones; keeping holders out of recycling avoids
        // that.
        helper.setIsRecyclable(false);
        mLl2 = helper.itemView.findViewById(R.id.ll2);
        mTvGetNameComprehensiveScore = helper.itemView.findViewById(R.id.tv_get_name_comprehensive_score);
        mLl4 = helper.itemView.findViewById(R.id.ll4);
        mTvGetNameDetails = helper.itemView.findViewById(R.id.tv_get_name_details);
        mLl8 = helper.itemView.findViewById(R.id.ll8);
        mTvGetNameDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the name list's string form under the tag HomeGetNameActivity before
                // opening details.
                Log.e("HomeGetNameActivity", item.getName().toString());
                Intent intent = new Intent(mContext,NameDetailsActivity.class);
                intent.putExtra("nameId",item.getName_id());
                intent.putExtra("subsId",subsId);
                intent.putExtra("tk",item.getTk());
                mContext.startActivity(intent);
            }
        });

        // Spellings are shown at 11sp in mine_text_color with 5px padding and 4px side margins; an
        // empty list leaves ll8 unchanged.
        for (int i = 0; i < item.getPhonetic_spell().size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setTextSize(11f);
            textView.setTextColor(mContext.getResources().getColor(R.color.mine_text_color));
            textView.setPadding(5, 0, 5, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);

            textView.setLayoutParams(params);
            textView.setText(item.getPhonetic_spell().get(i).toString());
            mLl8.addView(textView);
        }

        // Each name entry becomes its own 30sp view in #476180, so a two-entry name list yields
        // two views in ll2.
        for (int i = 0; i < item.getName().size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setTextSize(30f);
            textView.setTextColor(Color.parseColor("#476180"));
            textView.setPadding(5, 0, 5, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            textView.setLayoutParams(params);
            textView.setText(item.getName().get(i).toString());
            mLl2.addView(textView);
        }
        // Concatenating with "" turns the total score into text for setText.
        mTvGetNameComprehensiveScore.setText(item.getTotal_score() + "");

        // each entry is "word：explanation", split at the full-width colon
        for (int i = 0; i < item.getWord_meaning().size(); i++) {
            View view = View.inflate(mContext, R.layout.name_preview_text, null);
            TextView tv_get_name_word = (TextView) view.findViewById(R.id.tv_get_name_word);
            TextView tv_get_name_word_explanation = (TextView) view.findViewById(R.id.tv_get_name_word_explanation);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // One params object with a 19px top margin is shared by both text views of the entry.
            params.setMargins(0, 19, 0, 0);

            tv_get_name_word.setLayoutParams(params);
            tv_get_name_word_explanation.setLayoutParams(params);
            // For "明：bright" the word view shows "明：" with the colon kept and the explanation view
            // shows "bright".
            tv_get_name_word.setText(item.getWord_meaning().get(i).toString().substring(0, item.getWord_meaning().get(i).toString().indexOf("：")) + "：");
            tv_get_name_word_explanation.setText(item.getWord_meaning().get(i).toString().substring(item.getWord_meaning().get(i).toString().indexOf("：") + 1));
            mLl4.addView(view);
        }
    }
}
