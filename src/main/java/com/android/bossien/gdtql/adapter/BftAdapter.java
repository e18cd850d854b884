/*
 * Binds ItemsBean records into rows of the item_transport_list layout for a list that can load
 * more pages. For each row, convert fills the unload area, plate, mine and deduction labels and
 * shortens the in-factory timestamp to date and seconds.
 */
package com.android.bossien.gdtql.adapter;

import android.text.TextUtils;

import com.android.bossien.gdtql.R;
import com.android.bossien.gdtql.net.model.ItemsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BftAdapter extends BaseQuickAdapter<ItemsBean, BaseViewHolder>
        implements LoadMoreModule {

    public BftAdapter(List<ItemsBean> data) {
        super(R.layout.item_transport_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemsBean item) {
        // An empty area still writes the bare label, so a recycled row never keeps the area text
        // of an item it showed before.
        if (TextUtils.isEmpty(item.getUnloadArea())) {
            helper.setText(R.id.area_tv, "卸煤点:");
        } else {
            helper.setText(R.id.area_tv, "卸煤点:" + item.getUnloadArea());
        }
        helper.setText(R.id.car_number_tv, "车牌号:" + item.getCarNumber());
        helper.setText(R.id.mine_name_tv, "矿点:" + item.getMineName());
        // Example: 2021-03-04T10:20:30.123 becomes 2021-03-04 10:20:30.123, the dot is found at
        // index 19, and the text is cut to 2021-03-04 10:20:30; a value without T is shown
        // unchanged.
        if (item.getInFactoryTime().contains("T")) {
            String time = item.getInFactoryTime().replace("T", " ");
            int split = time.indexOf(".");
            if (split == -1) {
                helper.setText(R.id.in_factory_time_tv, "入厂时间:" + time);
            } else {
                helper.setText(R.id.in_factory_time_tv, "入厂时间:" + time.substring(0, split));
            }
        } else {
            helper.setText(R.id.in_factory_time_tv, "入厂时间:" + item.getInFactoryTime());
        }

        helper.setText(R.id.deduct_rock_tv, "扣吨:" + item.getDeductWeight());
    }
}
