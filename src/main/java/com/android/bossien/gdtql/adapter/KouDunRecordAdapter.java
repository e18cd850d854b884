/*
 * Fills item_kd_record_list rows from ItemsBean records, showing plate, deduction weight, mine,
 * deduction type, unload area and two timestamps. Unlike the transport list adapters it does not
 * implement LoadMoreModule, so no load-more support is attached to it.
 */
package com.android.bossien.gdtql.adapter;

import android.text.TextUtils;

import com.android.bossien.gdtql.R;
import com.android.bossien.gdtql.net.model.ItemsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class KouDunRecordAdapter extends BaseQuickAdapter<ItemsBean, BaseViewHolder> {

    public KouDunRecordAdapter(List<ItemsBean> data) {
        super(R.layout.item_kd_record_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemsBean item) {
        helper.setText(R.id.car_number_tv, "车牌号：" + item.getCarNumber());
        helper.setText(R.id.deduct_rock_tv, "扣吨：" + item.getDeductWeight());
        helper.setText(R.id.mine_name_tv, "矿点：" + item.getMineName());
        helper.setText(R.id.deduct_rock_type_tv, "扣吨类型：" + item.getDeductType());

        // The bare label on an empty area clears text left in a recycled row.
        if (TextUtils.isEmpty(item.getUnloadArea())) {
            helper.setText(R.id.area_tv, "卸媒点：");
        } else {
            helper.setText(R.id.area_tv, "卸媒点："+item.getUnloadArea());
        }

        // A timestamp with a T has it replaced by a space and everything from the first dot cut
        // off, e.g. 2021-03-04T10:20:30.123 becomes 2021-03-04 10:20:30; other values show as
        // received.
        if (item.getInFactoryTime().contains("T")) {
            String time = item.getInFactoryTime().replace("T", " ");
            int split = time.indexOf(".");
            if (split == -1) {
                helper.setText(R.id.in_factory_time_tv, "入厂时间：" + time);
            } else {
                helper.setText(R.id.in_factory_time_tv, "入厂时间：" + time.substring(0, split));
            }
        } else {
            helper.setText(R.id.in_factory_time_tv, "入厂时间：" + item.getInFactoryTime());
        }

        // Deduction time uses the same trimming; both time fields must be non-null, since contains
        // is called on them directly.
        if (item.getDeductTime().contains("T")) {
            String time = item.getDeductTime().replace("T", " ");
            int split = time.indexOf(".");
            if (split == -1) {
                helper.setText(R.id.deduct_rock_time_tv, "扣吨时间：" + time);
            } else {
                helper.setText(R.id.deduct_rock_time_tv, "扣吨时间：" + time.substring(0, split));
            }
        } else {
            helper.setText(R.id.deduct_rock_time_tv, "扣吨时间：" + item.getDeductTime());
        }
    }
}
