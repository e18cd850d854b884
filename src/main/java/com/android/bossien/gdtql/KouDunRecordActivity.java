/*
 * Lists the deduction records for one transport record, which arrives as the "chooseModel" extra
 * and is fetched by its id through HttpMethods. The fetch runs in onStart, so the list reloads
 * each time the screen comes back to the foreground. A modal ProgressHUD covers each request until
 * either callback dismisses it. Tapping a record opens MainActivity with isKd set to true and the
 * tapped record as its chooseModel.
 */
package com.android.bossien.gdtql;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.bossien.gdtql.adapter.KouDunRecordAdapter;
import com.android.bossien.gdtql.net.ApiException;
import com.android.bossien.gdtql.net.HttpMethods;
import com.android.bossien.gdtql.net.model.BeforeWriteCardReqModel;
import com.android.bossien.gdtql.net.model.ItemsBean;
import com.android.bossien.gdtql.tools.ClickEventUtils;
import com.android.bossien.gdtql.tools.ToastUtil;
import com.android.bossien.gdtql.widget.ProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class KouDunRecordActivity extends AppCompatActivity {

    @BindView(R.id.transport_rv)
    RecyclerView transportRv;
    private KouDunRecordAdapter adapter;
    private List<ItemsBean> transportList = new ArrayList<>();
    /**
     * Parent record read from the Intent in onCreate; getRecords calls getId on it, so the screen
     * needs this extra to be present.
     */
    private ItemsBean tItemsBean;
    private ProgressHUD mProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kou_dun_record);
        ButterKnife.bind(this);
        tItemsBean = getIntent().getParcelableExtra("chooseModel");
        initRv();
    }

    /**
     * Loading here rather than in onCreate refreshes the list after the user returns from
     * MainActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getRecords();
    }

    private void initRv() {
        // The adapter shares transportList, so onSuccess refills that same list and notifies
        // instead of setting new data.
        adapter = new KouDunRecordAdapter(transportList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tap is handled only when ClickEventUtils.isFastClick returns true; otherwise
                // it is dropped.
                if (!ClickEventUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                intent.putExtra("isKd", true);
                intent.putExtra("chooseModel", transportList.get(position));
                startActivity(intent);

            }
        });
        transportRv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        transportRv.setAdapter(adapter);
        transportRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }


    private void getRecords() {
        // Each call replaces mProgressHUD with a new dialog, and both callbacks dismiss that
        // dialog.
        mProgressHUD = ProgressHUD.show(this, "", false, null);
        HttpMethods.getInstance().getDeductListByTransportId(new BeforeWriteCardReqModel(tItemsBean.getId()), new HttpMethods.HttpResultCallback<List<ItemsBean>>() {
            @Override
            public void onSuccess(List<ItemsBean> records) {
                mProgressHUD.dismiss();
                transportList.clear();
                // Replaces rather than appends, so the server's response becomes the whole list.
                transportList.addAll(records);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiException e) {
                mProgressHUD.dismiss();
                ToastUtil.showToast(KouDunRecordActivity.this, e.getDisplayMessage());
            }
        });
    }
}
