/*
 * Renders naming packages through BaseQuickAdapter in the same way as CompanyPackageAdapter,
 * except that the tap sends a type of 2 to PackageDetailActivity. convert looks up the row views,
 * fills them from one DataDTO and sets a listener that captures that item and holder. Rows are
 * non-recyclable, so a holder stays tied to its first item. The view fields are adapter-wide and
 * are overwritten by each convert.
 */
package com.veldara.company.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldara.company.R;
import com.veldara.company.activity.PackageDetailActivity;
import com.veldara.company.bean.MasterCompanyPackage;

import java.math.BigDecimal;
import java.util.List;

public class CompanyPackageAdapter2 extends BaseQuickAdapter<MasterCompanyPackage.DataDTO, BaseViewHolder> {

    private Context context;
    private TextView tvName;
    private TextView tvMasterName;
    private TextView tvDesc;
    private TextView tvNums;
    private TextView tvLookDetails;
    private RelativeLayout rlMain;
private int type;
    /**
     * BaseQuickAdapter inflates rows from the given layout. The context kept here is used to
     * launch the detail screen.
     */
    public CompanyPackageAdapter2(Context context, int layoutResId, @Nullable List<MasterCompanyPackage.DataDTO> data, int type) {
        super(layoutResId, data);

        this.context = context;
        this.type = type;

    }

    @Override
    protected void convert(BaseViewHolder helper, MasterCompanyPackage.DataDTO item) {
        helper.setIsRecyclable(false);

        tvName = helper.itemView.findViewById(R.id.tvName);
        tvMasterName = helper.itemView.findViewById(R.id.tvMasterName);
        rlMain = helper.itemView.findViewById(R.id.rlMain);
        tvDesc = helper.itemView.findViewById(R.id.tvDesc);
        tvNums = helper.itemView.findViewById(R.id.tvNums);
        tvLookDetails = helper.itemView.findViewById(R.id.tvLookDetails);

        // Needs a '(' in the name. The part before the first '(' becomes the title, e.g.
        // Premium(10) shows Premium.
        tvName.setText(item.name.substring(0, item.name.indexOf("(")));
        tvNums.setText("提供" + item.namesNum + "个名字方案");
        tvDesc.setText(item.nameScopeExt);
        tvMasterName.setText("起名老师：" + item.namePerson);
        // BigDecimal division by 100 is exact here: an amt of 1990 becomes 19.9, so the label
        // reads ￥19.9元购买此套餐.
        tvLookDetails.setText("￥" + new BigDecimal(item.amt).divide(BigDecimal.valueOf(100)) + "元购买此套餐");

        rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PackageDetailActivity.class);
                intent.putExtra("name", item.name);
                intent.putExtra("image", item.packageUrl);
                intent.putExtra("imageMaster", item.remarkExt6);
                // getPosition is evaluated at tap time. The type extra is the constant 2, which
                // separates this list from CompanyPackageAdapter's type 1.
                intent.putExtra("selectedId", helper.getPosition());
                intent.putExtra("type", 2);
                context.startActivity(intent);
            }
        });

    }
}
