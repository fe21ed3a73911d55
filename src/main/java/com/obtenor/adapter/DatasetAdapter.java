/*
 * Shows each dataset as a row with its name, a two-line type and timestamp text, and a lock icon.
 * Taps are sent back to the owning DatasetFragment: the delete area opens the fragment's delete
 * dialog, and the row body opens its bottom dialog for that dataset.
 */
package com.obtenor.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obtenor.R;
import com.obtenor.bean.DataSetInfo;
import com.obtenor.util.PressUtil;
import com.obtenor.view.fragment.DatasetFragment;

import java.util.List;

/**
 * 数据集适配器
 */
public class DatasetAdapter extends BaseQuickAdapter<DataSetInfo, BaseViewHolder> {

  private Context context;
  private DatasetFragment datasetFragment;

  public DatasetAdapter(int layoutResId, List<DataSetInfo> data, Context context, DatasetFragment datasetFragment) {
    super(layoutResId, data);

    this.context = context;
    this.datasetFragment = datasetFragment;
  }

  @Override
  protected void convert(BaseViewHolder helper, DataSetInfo item) {
    // 数据集名称、类型与时间
    helper.setText(R.id.item_dataset_tv_name, item.getName())
            .setText(R.id.item_dataset_tv_con, item.getType() + "\n" + item.getTimestamp());

    // An analyzable dataset shows lock_off and any other dataset shows lock_on; both branches set
    // the icon so a recycled row never keeps the previous item's icon.
    if (item.isAnalyzable()) {
      helper.setImageResource(R.id.item_dataset_iv_status, R.mipmap.lock_off);
    } else {
      helper.setImageResource(R.id.item_dataset_iv_status, R.mipmap.lock_on);
    }

    // Listeners are replaced on every bind, so each lambda acts on the dataset shown in this row
    // now.
    helper.findView(R.id.item_dataset_ll_del).setOnClickListener(view ->
            datasetFragment.showDeleteDataSetDialog(item));

    // The fragment's bottomDatasetDialog must be set before any row is tapped; the constructor's
    // context is passed on to it.
    helper.findView(R.id.item_dataset_rl).setOnClickListener(view ->
            datasetFragment.bottomDatasetDialog.showBottomDialog(context, item));

    // The same press handling is applied to both clickable areas.
    PressUtil.setPressChange(context, helper.findView(R.id.item_dataset_ll_del),
            helper.findView(R.id.item_dataset_rl));
  }
}
