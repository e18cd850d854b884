/*
 * Renders ManualSamplingModel entries into item_manual_sampling rows for a paged list, showing
 * vehicle, transport company, gross weight and time, plus mechanical and manual sampling details.
 * Each row decides from its item whether the sampling views are shown, while the constructor's
 * flag decides for the whole adapter whether fk_btn stays visible. Timestamps go through
 * convertTime before display.
 */
package com.android.bossien.gdtql.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.android.bossien.gdtql.R;
import com.android.bossien.gdtql.net.model.ManualSamplingModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ManualSamplingAdapter extends BaseQuickAdapter<ManualSamplingModel, BaseViewHolder>
        implements LoadMoreModule {
    /**
     * Set once in the constructor and read for every bound row; false hides fk_btn in all rows.
     */
    boolean isShow = true;

    public ManualSamplingAdapter(List<ManualSamplingModel> data, boolean isShow) {
        super(R.layout.item_manual_sampling, data);
        // Registering fk_btn lets the adapter's child-click listener receive taps on that button.
        addChildClickViewIds(R.id.fk_btn);
        this.isShow = isShow;
    }

    @Override
    protected void convert(BaseViewHolder helper, ManualSamplingModel item) {
        helper.setText(R.id.car_no_tv, item.getCarNumber());
        helper.setText(R.id.ys_company_tv, "运输单位：" + item.getTransportCompanyName());
        helper.setText(R.id.mz_tv, "毛重：" + item.getGrossWeight() + "吨");

        helper.setText(R.id.mz_time_tv, "毛重时间：" + convertTime(item.getGrossTime()));

        // The button is only hidden here, never made visible again, which holds because isShow is
        // the same for every row of this adapter.
        if (!isShow) {
            helper.getView(R.id.fk_btn).setVisibility(View.GONE);
        }

        // 0001-01-01 00:00:00 counts as unset, like an empty string; the row shows unsampled in
        // red only when the time is unset and the place is empty, otherwise sampled in green with
        // both detail lines.
        if ((TextUtils.isEmpty(item.getSamplingTime()) || "0001-01-01 00:00:00".equals(item.getSamplingTime())) &&
                TextUtils.isEmpty(item.getSamplePlace())) {
            helper.setText(R.id.status_tv, "未机械采样");
            helper.setTextColor(R.id.status_tv, Color.parseColor("#ff0000"));
            helper.getView(R.id.jc_positon_tv).setVisibility(View.GONE);
            helper.getView(R.id.jc_time_tv).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.status_tv, "已机械采样");
            helper.setTextColor(R.id.status_tv, Color.parseColor("#00ff00"));
            helper.getView(R.id.jc_positon_tv).setVisibility(View.VISIBLE);
            helper.getView(R.id.jc_time_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.jc_positon_tv, "机采地点：" + item.getSamplePlace());
            helper.setText(R.id.jc_time_tv, "机采时间：" + convertTime(item.getSamplingTime()));

        }

        // Each visibility is set in both branches so a recycled row cannot keep another item's
        // manual-sampling lines.
        if (TextUtils.isEmpty(item.getSamplingUser_RG())) {
            helper.getView(R.id.rg_cy_tv).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rg_cy_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.rg_cy_tv, "人工采样人：" + item.getSamplingUser_RG());
        }

        if (!TextUtils.isEmpty(item.getSamplingTime_RG()) && !"0001-01-01 00:00:00".equals(item.getSamplingTime_RG())) {
            helper.getView(R.id.rg_cy_time_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.rg_cy_time_tv, "人采时间：" + convertTime(item.getSamplingTime_RG()));
        } else {
            helper.getView(R.id.rg_cy_time_tv).setVisibility(View.GONE);
        }

    }

    /**
     * Turns "2021-03-04T10:20:30.123" or "2021-03-04T10:20:30" into "2021-03-04 10:20:30". It
     * returns null for empty input, for anything that does not split into exactly two parts on
     * "T", and for a time part with more than one ".".
     */
    private String convertTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String[] dateAndTime = time.split("T");
        if (dateAndTime.length != 2) {
            return null;
        }

        // The dot is escaped because split takes a regex; 10:20:30 gives one part and 10:20:30.123
        // gives two, and both keep 10:20:30.
        String[] timeAndFraction = dateAndTime[1].split("\\.");
        if (timeAndFraction.length > 2) {
            return null;
        }
        return dateAndTime[0] + " " + timeAndFraction[0];
    }
}
