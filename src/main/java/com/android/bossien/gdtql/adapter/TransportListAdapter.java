/*
 * Binds BuyFuelTransportListModel records into item_transport_list rows for a paged list, the same
 * layout BftAdapter uses.
 */
package com.android.bossien.gdtql.adapter;

import com.android.bossien.gdtql.R;
import com.android.bossien.gdtql.net.model.BuyFuelTransportListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TransportListAdapter extends BaseQuickAdapter<BuyFuelTransportListModel, BaseViewHolder>
        implements LoadMoreModule {

    public TransportListAdapter(List<BuyFuelTransportListModel> data) {
        super(R.layout.item_transport_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyFuelTransportListModel item) {
        // Plate, serial number, mine and in-factory time are set as received, with no label or
        // time reformatting; only the deduction weight gets a label prefix.
        helper.setText(R.id.car_number_tv, item.getCarNumber());
        helper.setText(R.id.serial_number_tv, item.getSerialNumber());
        helper.setText(R.id.mine_name_tv, item.getMineName());
        helper.setText(R.id.in_factory_time_tv, item.getInFactoryTime());
        helper.setText(R.id.deduct_rock_tv, "扣吨:" + item.getDeductWeight());
    }
}
