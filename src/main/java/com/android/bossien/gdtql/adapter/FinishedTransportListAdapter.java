/*
 * Binds ItemsBean deduction records into rows of item_finished_transport_list for a paged list,
 * showing plate, deduction type and amount, time, unload area, person and remark, each behind its
 * own label.
 */
package com.android.bossien.gdtql.adapter;

import android.text.TextUtils;

import com.android.bossien.gdtql.R;
import com.android.bossien.gdtql.net.model.ItemsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FinishedTransportListAdapter extends BaseQuickAdapter<ItemsBean, BaseViewHolder>
        implements LoadMoreModule {

    public FinishedTransportListAdapter(List<ItemsBean> data) {
        super(R.layout.item_finished_transport_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemsBean item) {
        helper.setText(R.id.car_number_tv, item.getCarNumber());
        helper.setText(R.id.serial_number_tv, "类型：" + item.getDeductType());
        helper.setText(R.id.count_tv, "数量：" + item.getDeductWeight());
        // Cuts by fixed positions, so deductTime needs at least 19 characters:
        // 2021-03-04T10:20:30.5 gives 2021-03-04 plus 10:20:30, dropping the separator at index 10
        // and any fraction.
        String time = item.getDeductTime().substring(0,10) + " " + item.getDeductTime().substring(11,19);
        helper.setText(R.id.in_factory_time_tv, "时间："+time);

        // An empty area, and below it an empty remark, still sets the label alone so a recycled
        // row is fully overwritten.
        if (TextUtils.isEmpty(item.getUnloadArea())) {
            helper.setText(R.id.area_tv, "卸媒点：");
        } else {
            helper.setText(R.id.area_tv, "卸媒点：" + item.getUnloadArea());
        }
        helper.setText(R.id.deduct_person_tv, "人员：" + item.getDeductPerson());

        if (TextUtils.isEmpty(item.getRemark())) {
            helper.setText(R.id.remak_tv, "备注：");
        } else {
            helper.setText(R.id.remak_tv, "备注：" + item.getRemark());
        }

    }
}
