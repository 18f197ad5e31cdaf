/*
 * Callback that receives the tapped view, its position and the label bean bound to that row.
 */
package com.veldara.company.listener;

import android.view.View;

import com.veldara.company.bean.CharacterLabelBean;

/**
 * 性格标签的点击回调
 */
public interface OnItemClickLitener {
    void onItemClick(View view, int position, CharacterLabelBean bean);
}
