/*
 * Binds ItemsBean records into item_scan_list rows for a paged list, showing unload area, plate,
 * mine and deduction weight, each behind a label; unlike BftAdapter it shows no in-factory time.
 */
package com.android.bossien.gdtql.adapter;

import android.text.TextUtils;

import com.android.bossien.gdtql.R;
import com.android.bossien.gdtql.net.model.ItemsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ScanListAdapter extends BaseQuickAdapter<ItemsBean, BaseViewHolder>
        implements LoadMoreModule {

    public ScanListAdapter(List<ItemsBean> data) {
        super(R.layout.item_scan_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemsBean item) {
        // An empty area still sets the bare label so a recycled row loses the text of an earlier
        // item.
        if (TextUtils.isEmpty(item.getUnloadArea())) {
            helper.setText(R.id.area_tv, "卸煤点:");
        } else {
            helper.setText(R.id.area_tv, "卸煤点:" + item.getUnloadArea());
        }
        helper.setText(R.id.car_number_tv, "车牌号:" + item.getCarNumber());
        helper.setText(R.id.mine_name_tv, "矿点:" + item.getMineName());
        helper.setText(R.id.deduct_rock_tv, "扣吨:" + item.getDeductWeight());
    }
}
