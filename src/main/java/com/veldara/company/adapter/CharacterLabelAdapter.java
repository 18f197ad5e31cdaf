/*
 * RecyclerView adapter that lists the character labels in CharacterLabelBean and shows each row as
 * selected or not. The selected state lives in the static map isSelected, keyed by position; the
 * constructor sets every entry to false through init. When mFlag is 2, binding also marks any
 * label whose text equals an entry in mList. A tap on a row passes the row's current position and
 * the whole bean to the listener; the adapter never changes isSelected itself.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.veldara.company.R;
import com.veldara.company.bean.CharacterLabelBean;
import com.veldara.company.listener.OnItemClickLitener;
import com.veldara.company.view.AdaptionSizeTextView;

import java.util.HashMap;
import java.util.List;

/**
 * 起名性格标签界面适配器
 */

public class CharacterLabelAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private CharacterLabelBean mCharacterLabelBean;
    /**
     * Static, so one map is shared by every instance; building another adapter replaces it. Keys
     * run from 0 to data size minus 1.
     */
    public static HashMap<Integer, Boolean> isSelected;      // 状态 点击item之后显示的不同的状态

    /**
     * init runs before mFlag and mList are set; it reads only the bean, which must already be
     * non-null.
     */
    public CharacterLabelAdapter(FragmentActivity context, CharacterLabelBean mCharacterLabelBean, int flag, List<String> list) {
        this.mContext = context;
        this.mCharacterLabelBean = mCharacterLabelBean;
        init();
        this.mFlag = flag;
        this.mList = list;
    }

    public void init(){
        // 初始化Item 状态
        isSelected = new HashMap<Integer, Boolean>();
        for(int i=0; i<mCharacterLabelBean.getData().size();i++){
            isSelected.put(i,false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_character_label, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.mTvCharacterLabelContent.setText(mCharacterLabelBean.getData().get(position).toString());

        // 将已经选过的标签从集合中取出并通过判断给予 选中状态
        if(mFlag == 2){
            // This only sets entries to true, so once a label matches it stays selected. For
            // example, with data ["A","B"] and mList ["B"], position 1 becomes true.
            for(int i=0; i<mList.size();i++){
                if(mCharacterLabelBean.getData().get(position).toString().equals( mList.get(i).toString())){
                    isSelected.put(position, true);
                }
            }
        }

        // 根据isSelected来设置选中状态
        myViewHolder.itemView.setSelected(isSelected.get(position));
        // Together with the line above, this sets the row, text and layout to the same state;
        // get() unboxes the value, so the position must have been in data when init ran.
        myViewHolder.mTvCharacterLabelContent.setSelected(isSelected.get(position));
        myViewHolder.mLl7.setSelected(isSelected.get(position));

        // The listener is attached only when one is set before binding; rows bound earlier have no
        // click handler until they are bound again.
        if (mOnItemClickLitener != null) {
            //为ItemView设置监听器
            myViewHolder.mLl7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the position stays right after
                    // items move; it is -1 once the row has been removed.
                    mOnItemClickLitener.onItemClick(myViewHolder.mLl7, myViewHolder.getAdapterPosition(), mCharacterLabelBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mCharacterLabelBean != null) {
            return mCharacterLabelBean.getData().size();
        }
        return 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        AdaptionSizeTextView mTvCharacterLabelContent;
        LinearLayout mLl7;

        public MyViewHolder(View view) {
            super(view);
            mTvCharacterLabelContent = view.findViewById(R.id.tv_character_label_content);
            mLl7 = view.findViewById(R.id.ll7);
        }
    }

    /**
     * 定义一个设置点击监听器的方法
     */
    private OnItemClickLitener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Only the value 2 turns on the marking of labels found in mList.
     */
    private int mFlag;
    private List<String> mList;
}
