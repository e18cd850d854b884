/*
 * Lists the ItemsBean rows stored in the local database and opens MainActivity for the row tapped.
 * The rows are reloaded in onStart, so returning from MainActivity shows the current table. The
 * activity owns mDatas, and once onStart has run the adapter shows that same list. A tap reads the
 * chosen row from mDatas by position and passes it with a "Save" flag of true.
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

import com.android.bossien.gdtql.adapter.ScanListAdapter;
import com.android.bossien.gdtql.app.App;
import com.android.bossien.gdtql.net.model.ItemsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ScanListActivity extends AppCompatActivity {

    @BindView(R.id.transport_rv)
    RecyclerView transportRv;

    /**
     * Created with no data in initAdapter; filled for the first time in onStart, which runs after
     * onCreate.
     */
    private ScanListAdapter mAdapter;
    /**
     * Reused across reloads and never replaced, so the adapter and the click handler always see
     * the same list.
     */
    private List<ItemsBean> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_list);
        ButterKnife.bind(this);
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new ScanListAdapter(null);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(ScanListActivity.this, MainActivity.class);
                // position indexes mDatas, the list handed to the adapter.
                intent.putExtra("chooseModel", mDatas.get(position));
                // Marks the launch as coming from this saved-records list.
                intent.putExtra("Save", true);
                startActivity(intent);
            }
        });
        transportRv.setLayoutManager(new LinearLayoutManager(this));
        transportRv.setAdapter(mAdapter);
        transportRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared before the refill, so each start shows exactly the rows now stored, with no
        // duplicates from earlier starts.
        mDatas.clear();
        mDatas.addAll(App.getInstance().getDaoSession().
                getItemsBeanDao().queryBuilder().list());
        // Emptied first: handed the list it already holds, the adapter would not redraw.
        mAdapter.setNewInstance(null);
        mAdapter.setNewInstance(mDatas);
    }
}
