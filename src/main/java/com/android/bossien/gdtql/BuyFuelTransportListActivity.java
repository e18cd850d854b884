/*
 * Lists transport records for a date range and an optional car number, ten per page, through
 * GetBftPresenter. It hides each navigation button whose permission key is missing from the stored
 * permission list. onStart empties the list and asks for page 1. The adapter's load-more listener
 * raises currentPage and asks for the next page. onGetBftSucceed and onGetBftFail then replace the
 * list, append to it or step the page back, depending on currentPage. While the screen is started,
 * a Timer posts to a Handler every ten seconds, and submitCacheData sends one stored,
 * not-yet-uploaded ItemsBean row through DeductPresenter.
 */
package com.android.bossien.gdtql;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.bossien.gdtql.adapter.BftAdapter;
import com.android.bossien.gdtql.app.App;
import com.android.bossien.gdtql.dao.ItemsBeanDao;
import com.android.bossien.gdtql.net.model.GetBftReqModel;
import com.android.bossien.gdtql.net.model.GetBftResModel;
import com.android.bossien.gdtql.net.model.ItemsBean;
import com.android.bossien.gdtql.presenter.DeductPresenter;
import com.android.bossien.gdtql.presenter.GetBftPresenter;
import com.android.bossien.gdtql.tools.ClickEventUtils;
import com.android.bossien.gdtql.tools.ShareTool;
import com.android.bossien.gdtql.tools.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implementing GetBftPresenter.ResponseData lets the request built in getBuyFuelTransportList
 * report back to onGetBftSucceed or onGetBftFail.
 */
public class BuyFuelTransportListActivity extends AppCompatActivity implements GetBftPresenter.ResponseData {

    @BindView(R.id.st_et)
    EditText stEt;
    @BindView(R.id.et_et)
    EditText etEt;
    @BindView(R.id.car_num_et)
    EditText car_num_et;
    @BindView(R.id.transport_rv)
    RecyclerView transportRv;
    @BindView(R.id.koudun_btn)
    Button koudun_btn;
    @BindView(R.id.scan_page_btn)
    Button scan_page_btn;
    @BindView(R.id.scan_list_btn)
    Button scan_list_btn;
    @BindView(R.id.rg_cy_btn)
    Button rg_cy_btn;
    @BindView(R.id.yp_cy_btn)
    Button yp_cy_btn;
    @BindView(R.id.yp_qy_btn)
    Button yp_qy_btn;
    /**
     * year, month and day hold the date taken in onCreate, with month zero-based as Calendar gives
     * it. They set the first field text and the opening date of every picker, and a pick never
     * changes them.
     */
    private int year;
    private int month;
    private int day;
    /**
     * onViewClicked sets this before it opens a picker, so the shared dateListener knows whether
     * to fill the start field or the end field.
     */
    private boolean isStart;
    /**
     * Pages are numbered from 1, and the skip count is pageSize × (currentPage − 1), so page 3
     * skips 20 rows.
     */
    private int currentPage = 1;
    private List<ItemsBean> transportList = new ArrayList<>();
    private BftAdapter adapter;
    private int pageSize = 10;
    /**
     * Counts upload ticks. Taken modulo the number of pending rows, it picks the row to send: with
     * 3 pending rows, ticks 0, 1, 2 and 3 send rows 0, 1, 2 and 0.
     */
    private int cacheIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_fuel_transport_list);
        // The bind must come first, because it fills the @BindView fields that setText, initRv and
        // the permission checks below read.
        ButterKnife.bind(this);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        setText();
        initRv();
        // The permissions are stored as a JSON array of strings. A missing or empty value, or an
        // empty array, leaves every button visible.
        String permission = ShareTool.getPermission(this);
        if (!TextUtils.isEmpty(permission)) {
            List<String> list = new Gson().fromJson(permission, new TypeToken<List<String>>(){}.getType());
            if (list.size() > 0) {
                // The map only acts as a set: a null lookup means the key is absent, and GONE
                // removes that button from the layout.
                Map<String, String> permissionMap = new HashMap<>();
                for (String name : list) {
                    permissionMap.put(name, name);
                }
                // This one key controls two buttons, koudun_btn and scan_list_btn.
                if (permissionMap.get("bieos_nxql_pda.deduct-info.info") == null) {
                    koudun_btn.setVisibility(View.GONE);
                    scan_list_btn.setVisibility(View.GONE);
                }
                if (permissionMap.get("bieos_nxql_pda.deduct-info.deduct") == null) {
                    scan_page_btn.setVisibility(View.GONE);
                }
                if (permissionMap.get("bieos_nxql_pda.rgcy.info") == null) {
                    rg_cy_btn.setVisibility(View.GONE);
                }
                if (permissionMap.get("bieos_nxql_pda.ygcy.storage") == null) {
                    yp_cy_btn.setVisibility(View.GONE);
                }
                if (permissionMap.get("bieos_nxql_pda.ygqy.take") == null) {
                    yp_qy_btn.setVisibility(View.GONE);
                }
            }
        }
        //删除两天前扣吨记录
        List<ItemsBean> delete = App.getInstance().getDaoSession().getItemsBeanDao().queryBuilder().where(ItemsBeanDao.Properties.CurTime.lt(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000), ItemsBeanDao.Properties.IsUpload.eq(true)).list();
        // Uploaded rows whose CurTime is older than now minus 172,800,000 ms (2 × 24 × 60 × 60 ×
        // 1000, two days) are removed. That product still fits in an int. Rows not yet uploaded
        // stay for the upload timer, however old.
        App.getInstance().getDaoSession().getItemsBeanDao().deleteInTx(delete);
    }

    private void setText() {
        // Pads month and day to two digits and adds 1 to the zero-based month, so month 0 and day
        // 5 give "-01-05". Both fields get the same day, so the default query covers one day.
        String format = year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day);
        stEt.setText(format);
        etEt.setText(format);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start empties the list and asks for page 1 again before the upload timer restarts.
        clean();
        getBuyFuelTransportList();
        // startTimer cancels any earlier timer first, so repeated starts leave only one timer
        // running.
        startTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // With the timer stopped, no cached row is uploaded while the screen is hidden.
        stopTimer();
    }

    private void initRv() {
        // The adapter starts with no data, and items arrive through onGetBftSucceed.
        adapter = new BftAdapter(null);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // The click goes on only when ClickEventUtils.isFastClick returns true.
            if (!ClickEventUtils.isFastClick()) {
                return;
            }
            // The click opens a different screen depending on getIsKd.
            if (transportList.get(i).getIsKd()) {
                Intent intent = new Intent(getBaseContext(), KouDunRecordActivity.class);
                // The ItemsBean is passed as an extra, so it must be Serializable or Parcelable
                // for putExtra to take it.
                intent.putExtra("chooseModel", transportList.get(i));
                startActivity(intent);
            } else {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                intent.putExtra("isKd",false);
                intent.putExtra("chooseModel", transportList.get(i));
                startActivity(intent);
            }
        });
        transportRv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        transportRv.setAdapter(adapter);
        transportRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // The page is raised before the request is made, and onGetBftFail lowers it again if the
        // request fails.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            currentPage++;
            getBuyFuelTransportList();
        });
    }

    @Override
    public void onBackPressed() {
        // Any caller that started this screen for a result gets RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick({R.id.st_et, R.id.et_et, R.id.check_btn, R.id.logout_btn, R.id.koudun_btn, R.id.scan_list_btn, R.id.scan_page_btn,R.id.rg_cy_btn,R.id.yp_cy_btn,R.id.yp_qy_btn})
    public void onViewClicked(View view) {
        if (!ClickEventUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.st_et:
                isStart = true;
                // Both pickers open at the onCreate date, not at the date already shown in the
                // field.
                new DatePickerDialog(view.getContext(), dateListener, year, month, day).show();
                break;
            case R.id.et_et:
                isStart = false;
                new DatePickerDialog(view.getContext(), dateListener, year, month, day).show();
                break;
            case R.id.check_btn:
                // The list stays on screen until the response arrives, and page 1 then replaces
                // it.
                currentPage = 1;
                getBuyFuelTransportList();
                break;
            case R.id.logout_btn:
                new AlertDialog.Builder(BuyFuelTransportListActivity.this)
                        .setMessage("确认退出？")
                        .setPositiveButton("确认", (dialog, which) -> System.exit(0))
                        .setNegativeButton("取消", null).create().show();
                break;
            case R.id.koudun_btn: //扣吨页面
                startActivity(new Intent(this, KouDunTransportListActivity.class));
                break;
            case R.id.scan_page_btn: //扫描扣吨页面
                Intent intent = new Intent(this,MainActivity.class);
                intent.putExtra("Save",true);
                startActivity(intent);
                break;
            case R.id.scan_list_btn: //扫描列表页面
                startActivity(new Intent(this,ScanListActivity.class));
                break;
            case R.id.rg_cy_btn: //人工采样页面
                startActivity(new Intent(this,ManualSamplingActivity.class));
                break;
            case R.id.yp_cy_btn: //样品存样页面
                // Both sample buttons open SampleStorageActivity, which tells them apart by the
                // Flag extra: 0 here, 1 below.
                startActivity(new Intent(this,SampleStorageActivity.class).putExtra("Flag",0));
                break;
            case R.id.yp_qy_btn: //样品取样页面
                startActivity(new Intent(this,SampleStorageActivity.class).putExtra("Flag",1));
                break;
        }
    }

    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            if (isStart) {
                stEt.setText(year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day));
            } else {
                etEt.setText(year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", day));
            }
        }
    };

    private void getBuyFuelTransportList() {
        // The request is built from the field text at the time of the call, so editing the dates
        // or the car number between pages changes the filter for the pages that follow.
        String start = stEt.getText().toString();
        String end = etEt.getText().toString();
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            GetBftReqModel model = new GetBftReqModel();
            GetBftReqModel.FilterBean filter = new GetBftReqModel.FilterBean();
            // An empty car number is sent as an empty string.
            filter.setCarNumber(car_num_et.getText().toString());
            filter.setStartTime(start);
            filter.setEndTime(end);
            model.setFilter(filter);
            model.setSorting("");
            // Page 2 with pageSize 10 skips 10 rows and asks for 10.
            model.setSkipCount(pageSize * (currentPage - 1));
            model.setMaxResultCount(pageSize);
            GetBftPresenter.getBftList(model, this, this);
        } else {
            ToastUtil.showToast(getBaseContext(), "请选择开始时间和结束时间");
        }
    }

    /**
     * Resets to page 1 and clears the adapter's data, so the list is blank until the page-1
     * response arrives.
     */
    private void clean() {
        if (transportList != null) {
            transportList.clear();
        }
        currentPage = 1;
        adapter.setNewInstance(null);
    }

    private Timer mTimer; //定时器
    private void startTimer() {
        stopTimer();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // First run after 1 s, then every 10 s. The Timer thread only posts a message, and the
        // upload work runs on the Handler's thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandle.sendEmptyMessage(0);
            }
        }, 1000, 10 * 1000);
    }

    /**
     * A Handler made with no Looper binds to the thread that creates it, which is the thread
     * building the activity. Every message, whatever its what, runs one submitCacheData.
     */
    private Handler mHandle = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            submitCacheData();
        }

    };

    private void stopTimer() {
        if (mTimer != null) {
            // cancel drops the scheduled task, and nulling the field lets startTimer create a new
            // Timer.
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onGetBftSucceed(GetBftResModel resModel) {
        // currentPage decides the outcome. An empty page 1 clears the list and shows a not-found
        // toast. An empty later page ends load-more.
        if (resModel.getItems().size() == 0) {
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
                transportList.addAll(resModel.getItems());
                // On page 1 the adapter is handed transportList itself. Later addData calls grow
                // that same list, so item clicks can index it by the adapter position. It is emptied
                // first: handed the list it already holds, the adapter neither redraws nor resets
                // load-more.
                adapter.setNewInstance(null);
                adapter.setNewInstance(transportList);
            } else {
                // Appends to the adapter's list, which is transportList once page 1 has loaded.
                adapter.addData(resModel.getItems());
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void onGetBftFail() {
        ToastUtil.showToast(getBaseContext(), "查询失败");
        // Lowering currentPage undoes the load-more listener's increment, so the next load-more
        // asks for the same page. A page-1 failure leaves the list as it was.
        if (currentPage != 1) {
            currentPage--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    private void submitCacheData() {
        System.out.println("=======>定时器循环");
        // The pending rows are read from the local database on every tick, so rows saved since the
        // last tick join the rotation at once.
        List<ItemsBean> cacheData = App.getInstance().getDaoSession().getItemsBeanDao().queryBuilder().where(ItemsBeanDao.Properties.IsUpload.eq(false)).list();
        if (cacheData.size() > 0) {
            ItemsBean cacheModel = cacheData.get(cacheIndex++ % cacheData.size());
            // One row is sent on each tick, the next in turn, so a row that keeps failing does not
            // hold back the rows after it. It is marked uploaded only when the success message is
            // empty. A non-empty message or a failure leaves IsUpload false, so the row is sent
            // again on a later tick.
            DeductPresenter.deduct(cacheModel.getId(), "", cacheModel.getDeductType(), cacheModel.getDeductWeight(), cacheModel.getRemark(), cacheModel.getUnloadArea(), new DeductPresenter.ResponseData() {
                @Override
                public void onDeductSucceed(String msg) {
                    if (TextUtils.isEmpty(msg)) {
                        //没有返回值 上传成功
                        cacheModel.setIsUpload(true);
                        // With IsUpload true, the row leaves the pending query and becomes one the
                        // two-day cleanup in onCreate can delete.
                        App.getInstance().getDaoSession().getItemsBeanDao().update(cacheModel);
                    }
                }
                @Override
                public void onDeductFail() {
                }
            }, BuyFuelTransportListActivity.this);
        }
    }
}
