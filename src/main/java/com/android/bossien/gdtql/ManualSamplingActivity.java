/*
 * Lists transport records from the server a page at a time, filtered by a car number that is typed
 * in or filled from a UHF tag read, and lets the user write a sample code onto an NFC tag for a
 * chosen record. A record's button asks the server for write data through beforeFKAction and
 * stores it in mBeforeWriteCardModel. The next NFC tag that foreground dispatch delivers to
 * onNewIntent is written with that code, and a successful write is reported back through
 * afterFKAction. currentPage and transportList are shared by the search button, the load-more
 * listener and the list response callback. onCreate must parse permissions before initRv so the
 * adapter receives the final isShow.
 */
package com.android.bossien.gdtql;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.bossien.gdtql.adapter.ManualSamplingAdapter;
import com.android.bossien.gdtql.net.ApiException;
import com.android.bossien.gdtql.net.HttpMethods;
import com.android.bossien.gdtql.net.model.AfterWriteCardReqModel;
import com.android.bossien.gdtql.net.model.BeforeWriteCardModel;
import com.android.bossien.gdtql.net.model.BeforeWriteCardReqModel;
import com.android.bossien.gdtql.net.model.ManualSamplingModel;
import com.android.bossien.gdtql.net.model.ManualSamplingRepModel;
import com.android.bossien.gdtql.net.model.ManualSamplingReqModel;
import com.android.bossien.gdtql.tools.NFCWriteHelper;
import com.android.bossien.gdtql.tools.ShareTool;
import com.android.bossien.gdtql.tools.ToastUtil;
import com.android.bossien.gdtql.widget.ProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rscja.deviceapi.RFIDWithUHFUART;
import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 运输记录
 */
public class ManualSamplingActivity extends AppCompatActivity {

    @BindView(R.id.car_num_et)
    EditText car_num_et;
    @BindView(R.id.transport_rv)
    RecyclerView transport_rv;

    private NfcAdapter nfcAdapter;
    /**
     * Page index starting at 1; getManualSamplingList turns it into a skip count, and the
     * load-more listener advances it before each request.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private ManualSamplingAdapter mAdapter;
    /**
     * Holds the page 1 results and is handed to the adapter; item clicks look up record ids here
     * by position.
     */
    private List<ManualSamplingModel> transportList = new ArrayList<>();
    private ProgressHUD mProgressHUD;
    /**
     * Stays true unless the stored permission list is non-empty and lacks the send-card
     * permission; a missing or empty list leaves it true.
     */
    private boolean isShow = true;
    /**
     * Write data for the record whose button was last pressed; while it is null, NFC intents are
     * ignored. Nothing resets it after a write, so a later tag gets the same code.
     */
    private BeforeWriteCardModel mBeforeWriteCardModel;
    /**
     * Targets this same activity with single-top, so a scanned tag comes back through onNewIntent
     * instead of starting a new instance.
     */
    private PendingIntent mPendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_sampling);
        ButterKnife.bind(this);

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        Intent intent = new Intent(this, this.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 设定一个PendingIntent对象，以便Android系统能够在扫描到NFC标签时，用它来封装NFC标签信息
        mPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        // Without an adapter, or with NFC switched off, the screen closes before the list, reader
        // or sound is set up.
        if (nfcAdapter == null) {
            ToastUtil.showToast(ManualSamplingActivity.this, "设备不支持NFC！");
            finish();
            return;
        }
        if (!nfcAdapter.isEnabled()) {
            ToastUtil.showToast(ManualSamplingActivity.this, "请在系统设置中先启用NFC功能！");
            finish();
            return;
        }

        // The stored permission is a JSON array of strings; the map is built only to test whether
        // the send-card permission is present.
        String permission = ShareTool.getPermission(this);
        if (!TextUtils.isEmpty(permission)) {
            Gson gson = new Gson();
            List<String> list = gson.fromJson(permission, new TypeToken<List<String>>() {
            }.getType());
            if (list.size() > 0) {
                HashMap<String, String> map = new HashMap<>();
                for (String per : list) {
                    map.put(per, per);
                }
                if (map.get("bieos_nxql_pda.rgcy.sendCard") == null) {
                    isShow = false;
                }
            }
        }

        // 权限解析后再创建列表，以便适配器拿到正确的isShow
        initRv();

        initUHF();
        initSound();

        // Dismissed by either callback of the first list request.
        mProgressHUD = ProgressHUD.show(this, "", false, null);
        getManualSamplingList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 让最新启动的activity获得NFC扫描处理权
        nfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();

        // 让当前Activity放弃NFC扫描处理权
        nfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onDestroy() {
        // The reader and sound pool can be null if their setup failed or onCreate returned early;
        // both are released before super.onDestroy.
        if (mReader != null) {
            mReader.free();
        }
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        super.onDestroy();
    }

    private RFIDWithUHFUART mReader;

    /**
     * If getInstance throws, mReader stays null and readRFCardAction then reports every scan as a
     * failure.
     */
    private void initUHF() {
        try {
            mReader = RFIDWithUHFUART.getInstance();
        } catch (Exception ex) {
            ToastUtil.showToast(ManualSamplingActivity.this, ex.getMessage());
            return;
        }
        if (mReader != null) {
            new InitTask().execute();
        }
    }

    /**
     * Runs the blocking reader init off the UI thread; a false result only shows a toast and
     * mReader stays assigned.
     */
    private class InitTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            return mReader.init();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (!result) {
                ToastUtil.showToast(ManualSamplingActivity.this, "init fail");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    private SoundPool mSoundPool;
    /**
     * Maps a local sound number (1 for barcodebeep, 2 for serror) to the id SoundPool.load
     * returned; playSound looks ids up here.
     */
    private HashMap<Integer, Integer> mSoundMap = new HashMap<Integer, Integer>();
    private AudioManager mAM;
    private float mVolumeRatio;

    private void initSound() {
        // Allows up to 10 sounds at once on the music stream.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        mSoundMap.put(1, mSoundPool.load(this, R.raw.barcodebeep, 1));
        mSoundMap.put(2, mSoundPool.load(this, R.raw.serror, 1));//添加同样的其他声音
        mAM = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
    }

    private void initRv() {
        // Starts empty; the first successful page 1 response supplies the list.
        mAdapter = new ManualSamplingAdapter(null, isShow);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.fk_btn:
                        // Position i is read from transportList, so that list must stay in the
                        // adapter's order.
                        beforeFKAction(transportList.get(i).getId());
                        break;
                }
            }
        });
        transport_rv.setLayoutManager(new LinearLayoutManager(this.getBaseContext()));
        transport_rv.setAdapter(mAdapter);
        transport_rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request goes out; for example, moving to page 2
                // asks for a skip of 10.
                currentPage++;
                getManualSamplingList();
            }
        });
    }

    @OnClick({R.id.check_btn, R.id.scan_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_btn:
                readRFCardAction();
                break;
            case R.id.check_btn:
                // Restarting at page 1 clears the shown rows; the response then refills
                // transportList and the adapter.
                currentPage = 1;
                mAdapter.setNewInstance(null);
                mProgressHUD = ProgressHUD.show(this, "", false, null);
                getManualSamplingList();
                break;
        }
    }

    private void getManualSamplingList() {
        ManualSamplingReqModel reqModel = new ManualSamplingReqModel();
        ManualSamplingReqModel.FilterBean filterBean = new ManualSamplingReqModel.FilterBean();
        filterBean.setCarNumber(car_num_et.getText().toString());
        reqModel.setFilter(filterBean);
        // The skip is pageSize × (page − 1): page 1 skips 0 and page 3 skips 20, each asking for
        // at most 10 rows.
        reqModel.setSkipCount(pageSize * (currentPage - 1));
        reqModel.setMaxResultCount(pageSize);
        HttpMethods.getInstance().getRzcyFuelTransportList(reqModel, new HttpMethods.HttpResultCallback<ManualSamplingRepModel>() {
            @Override
            public void onSuccess(ManualSamplingRepModel model) {
                if (mProgressHUD != null) {
                    mProgressHUD.dismiss();
                }
                int size = model.getItems().size();
                // An empty page 1 means no match and clears the list; an empty later page ends
                // load-more for good.
                if (size == 0) {
                    if (currentPage == 1) {
                        transportList.clear();
                        mAdapter.setNewInstance(null);
                        ToastUtil.showToast(ManualSamplingActivity.this.getBaseContext(), "查询不到数据");
                    } else {
                        mAdapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                } else {
                    // Page 1 replaces the contents of transportList and hands it to the adapter;
                    // later pages are appended through addData.
                    if (currentPage == 1) {
                        transportList.clear();
                        transportList.addAll(model.getItems());
                        mAdapter.setNewInstance(transportList);
                    } else {
                        mAdapter.addData(model.getItems());
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFail(ApiException e) {
                if (mProgressHUD != null) {
                    mProgressHUD.dismiss();
                }
                ToastUtil.showToast(ManualSamplingActivity.this, e.getDisplayMessage());
                // A failed later page undoes the page advance, so a retry asks for the same page.
                if (currentPage != 1) {
                    currentPage--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    private void beforeFKAction(String id) {
        mProgressHUD = ProgressHUD.show(this, "", false, null);
        HttpMethods.getInstance().beforeWriteCard(new BeforeWriteCardReqModel(id), new HttpMethods.HttpResultCallback<BeforeWriteCardModel>() {
            @Override
            public void onSuccess(BeforeWriteCardModel data) {
                mProgressHUD.dismiss();
                // A status of 1 shows the server's message and leaves any earlier write data in
                // place; any other status arms the next NFC tag.
                if (data.getStatus() == 1) {
                    ToastUtil.showToast(ManualSamplingActivity.this, data.getErrorMsg());
                } else {
                    mBeforeWriteCardModel = data;
                }
            }

            @Override
            public void onFail(ApiException e) {
                mProgressHUD.dismiss();
                ToastUtil.showToast(ManualSamplingActivity.this, e.getDisplayMessage());
            }
        });
    }

    /**
     * Reached only after a tag write succeeded; sends the stored record id and sample code
     * together with the logged-in account.
     */
    private void afterFKAction() {
        mProgressHUD = ProgressHUD.show(this, "", false, null);
        AfterWriteCardReqModel reqModel = new AfterWriteCardReqModel();
        reqModel.setId(mBeforeWriteCardModel.getId());
        reqModel.setSampleCode_RG(mBeforeWriteCardModel.getSampleCode_RG());
        reqModel.setSamplingUser_RG(ShareTool.getUserAccount(this));
        HttpMethods.getInstance().afterWriteCard(reqModel, new HttpMethods.HttpResultCallback() {
            @Override
            public void onSuccess(Object data) {
                mProgressHUD.dismiss();
                ToastUtil.showToast(ManualSamplingActivity.this, "更新成功");
            }

            @Override
            public void onFail(ApiException e) {
                mProgressHUD.dismiss();
                ToastUtil.showToast(ManualSamplingActivity.this, e.getDisplayMessage());
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A tag that arrives before a successful beforeFKAction is dropped.
        if (mBeforeWriteCardModel != null) {
            writeData(intent);
        }
    }

    private void writeData(Intent intent) {
        // Writes the stored sample code with no read password; the 0 and 1 arguments are passed to
        // NFCWriteHelper as given.
        NFCWriteHelper.getInstance(intent).setReadPassword(null)
                .writeData(mBeforeWriteCardModel.getSampleCode_RG(), 0, 1, new NFCWriteHelper.NFCCallback() {
                    @Override
                    public void isSuccess(final boolean flag) {
                        // Posts the result to the main thread, so the toast and the follow-up
                        // request run there whatever thread the callback uses.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (flag) {
                                    afterFKAction();
                                } else {
                                    ToastUtil.showToast(ManualSamplingActivity.this, "写入失败");
                                }
                            }
                        });
                    }
                });
    }

    private void playSound(int id) {
        // Volume is the current music volume over its maximum, for example 6 of 15 gives 0.4 for
        // both channels.
        float audioMaxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mVolumeRatio = mAM.getStreamVolume(AudioManager.STREAM_MUSIC) / audioMaxVolume;
        try {
            // An id missing from mSoundMap unboxes null and throws; the catch only logs it.
            mSoundPool.play(mSoundMap.get(id), mVolumeRatio, mVolumeRatio, 1, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readRFCardAction() {
        // Takes one tag per call. The tag's EPC replaces the car number filter but does not run a
        // query. Without a reader nothing is recognised.
        UHFTAGInfo info = mReader == null ? null : mReader.inventorySingleTag();
        if (info != null){
            car_num_et.setText(info.getEPC());
            playSound(1);
        } else {
            ToastUtil.showToast(ManualSamplingActivity.this, "识别失败");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The three listed key codes each trigger one tag read per press. Held-key repeats are
        // consumed without a read, and other keys go to the default handling.
        if (keyCode == 139 || keyCode == 280||keyCode==293) {

            if(event.getRepeatCount()==0){
                readRFCardAction();
            }
            return true;

        }return super.onKeyDown(keyCode, event);
    }
}
