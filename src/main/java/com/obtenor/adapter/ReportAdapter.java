/*
 * Lists reports by name and time and sends taps back to the owning ReportActivity. The delete area
 * opens its delete dialog, and the row body opens the activity's bottom file dialog for that
 * report.
 */
package com.obtenor.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obtenor.R;
import com.obtenor.bean.ReportBean;
import com.obtenor.view.activity.ReportActivity;

import java.util.List;

/**
 * 报告适配器
 */
public class ReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {

  private Context context;
  private ReportActivity reportActivity;

  /**
   * The context comes before the layout ID here, unlike the other adapters.
   */
  public ReportAdapter(Context context, int layoutResId, List<ReportBean> data, ReportActivity reportActivity) {
    super(layoutResId, data);

    this.context = context;
    this.reportActivity = reportActivity;
  }

  @Override
  protected void convert(BaseViewHolder helper, ReportBean item) {
    // 报告名称与时间
    helper.setText(R.id.item_file_tv_name, item.getName());
    helper.setText(R.id.item_file_tv_time, item.getTime());

    // Listeners are replaced on every bind, so each one acts on the report shown in this row now.
    helper.findView(R.id.item_file_ll_del).setOnClickListener(v -> {
      // 显示删除报告的弹出框
      reportActivity.showDeleteReportDialog(item);
    });

    helper.findView(R.id.item_file_rl).setOnClickListener(view -> {
      // reportActivity.bottomFileDialog must be set before any row is tapped; the constructor's
      // context is passed on to it.
      reportActivity.bottomFileDialog.showBottomDialog(context, item);
    });

  }
}
