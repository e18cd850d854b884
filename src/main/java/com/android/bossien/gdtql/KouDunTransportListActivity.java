/*
 * Pages through finished transport records between a start date and an end date. Both date fields
 * start at today. Each query builds a GetBftReqModel from the two fields and currentPage and
 * passes it to GetFBftPresenter, which reports back through onGetFBftSucceed or onGetFBftFail.
 * Picking a new date resets to page 1 and reloads, while scrolling to the end increases
 * currentPage and appends the next page. The callbacks use currentPage to decide whether to
 * replace the list or append to it, so currentPage must already hold the requested page when the
 * response arrives.
 */
package com.android.bossien.gdtql;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.bossien.gdtql.adapter.FinishedTransportListAdapter;
import com.android.bossien.gdtql.net.model.GetBftReqModel;
import com.android.bossien.gdtql.net.model.GetFBftResModel;
import com.android.bossien.gdtql.net.model.ItemsBean;
import com.android.bossien.gdtql.presenter.GetFBftPresenter;
import com.android.bossien.gdtql.tools.DateUtil;
import com.android.bossien.gdtql.tools.ToastUtil;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class KouDunTransportListActivity extends AppCompatActivity implements GetFBftPresenter.ResponseData {

    @BindView(R.id.st_et)
    EditText stEt;
    @BindView(R.id.et_et)
    EditText etEt;
    @BindView(R.id.transport_rv)
    RecyclerView transportRv;
    private FinishedTransportListAdapter adapter;
    /**
     * 1-based page number; the request's skip count is derived from it.
     */
    private int currentPage = 1;
    private List<ItemsBean> transportList = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Today's date, taken in onCreate. It fills both fields and sets the day each picker opens on,
     * and no later code changes it, so every picker opens on today. month is 0-based, as Calendar
     * returns it.
     */
    private int year;
    private int month;
    private int day;
    private boolean isStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kou_dun_transport_list);
        ButterKnife.bind(this);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        setText();
        initRv();
        getFinishedTransportList();
    }

    private void setText() {
        // One is added because month is 0-based: month 2 and day 5 give "-03-05" after the year.
        String text = year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);
        stEt.setText(text);
        etEt.setText(text);
    }

    private void initRv() {
        // Starts with no data; the first page is installed through setNewInstance in the success
        // callback.
        adapter = new FinishedTransportListAdapter(null);
        transportRv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        transportRv.setAdapter(adapter);
        transportRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent; onGetFBftFail steps it back if
                // that page fails.
                currentPage++;
                getFinishedTransportList();
            }
        });
    }

    @OnClick({R.id.st_et, R.id.et_et})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.st_et:
                // isStart tells the shared dateListener which field the picked date belongs to.
                isStart = true;
                new DatePickerDialog(view.getContext(), dateListener, year, month, day).show();
                break;
            case R.id.et_et:
                isStart = false;
                new DatePickerDialog(view.getContext(), dateListener, year, month, day).show();

                break;
        }
    }

    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            // Builds the same zero-padded year-month-day text as setText, so the fields compare
            // and are sent in one format.
            String date = year + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + String.format("%02d", dayOfMonth);
            if (isStart) {
                // When getTimeCompareSize returns 1 for the new start against the current end, the
                // pick is rejected: the field keeps its old value and nothing reloads.
                if (DateUtil.getTimeCompareSize(date, etEt.getText().toString()) == 1) {
                    ToastUtil.showToast(KouDunTransportListActivity.this, "结束时间不能小于开始时间");
                    return;
                }
                stEt.setText(date);
            } else {
                if (DateUtil.getTimeCompareSize(stEt.getText().toString(), date) == 1) {
                    ToastUtil.showToast(KouDunTransportListActivity.this, "结束时间不能小于开始时间");
                    return;
                }
                etEt.setText(date);
            }
            // An accepted date restarts from page 1, so the callbacks replace the list rather than
            // append to it.
            currentPage = 1;
            getFinishedTransportList();
        }
    };

    private void getFinishedTransportList() {
        String startTime = stEt.getText().toString();
        String endTime = etEt.getText().toString();
        // Both fields are filled in onCreate, so this check only applies if they are later
        // emptied.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            ToastUtil.showToast(getBaseContext(), "请选择开始时间和结束时间");
            return;
        }
        GetBftReqModel model = new GetBftReqModel();
        GetBftReqModel.FilterBean filterBean = new GetBftReqModel.FilterBean();
        filterBean.setCarNumber("");
        filterBean.setStartTime(startTime);
        filterBean.setEndTime(endTime);
        model.setFilter(filterBean);
        model.setSorting("");
        // Offset of the first row: page 3 with pageSize 10 skips 20 rows and asks for 10.
        model.setSkipCount(pageSize * (currentPage - 1));
        model.setMaxResultCount(pageSize);
        GetFBftPresenter.getFBftList(model, this, this);
    }

    @Override
    public void onGetFBftSucceed(GetFBftResModel res) {
        // An empty page 1 clears the list and shows a toast; an empty later page ends load-more.
        if (res.getItems().size() == 0) {
            if (currentPage == 1) {
                transportList.clear();
                adapter.setNewInstance(null);
                ToastUtil.showToast(getBaseContext(), "查询不到该运输记录");
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }

        } else {
            if (currentPage == 1) {
                transportList.clear();
                transportList.addAll(res.getItems());
                // Emptied first: handed the list it already holds, the adapter neither redraws
                // nor resets load-more.
                adapter.setNewInstance(null);
                adapter.setNewInstance(transportList);
            } else {
                // Later pages are appended to the adapter's data, which page 1 set to
                // transportList.
                adapter.addData(res.getItems());
                adapter.getLoadMoreModule().loadMoreComplete();
            }

        }
    }

    @Override
    public void onGetFBftFail() {
        ToastUtil.showToast(getBaseContext(), "查询失败");
        // Only later pages roll back: a failed page 1 leaves currentPage at 1 and keeps the rows
        // already shown.
        if (currentPage != 1) {
            currentPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }
}
