/*
 * Shows which stage the server reports for this device, reads a sample code from an NFC tag while
 * that stage is 1, and reports results back. getInfoAction polls without end and stores each
 * response in mGetPDAReadCodeByPDANameModel, which the click handler and onNewIntent both need.
 * Until the first response arrives, taps and tag scans do nothing. A tag read stores its text in
 * mSamCode and reports stage 2, or stage 3 on error. The finish button reports stage 10. Every
 * report goes through updatePDAReadCode, which sends the stored id, device name and sample code.
 */
package com.android.bossien.gdtql;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.bossien.gdtql.net.ApiException;
import com.android.bossien.gdtql.net.HttpMethods;
import com.android.bossien.gdtql.net.model.GetPDAReadCodeByPDANameModel;
import com.android.bossien.gdtql.net.model.GetPDAReadCodeByPDANameReqModel;
import com.android.bossien.gdtql.net.model.UpdatePDAReadCodeReqModel;
import com.android.bossien.gdtql.tools.NfcReadHelper;
import com.android.bossien.gdtql.tools.ShareTool;
import com.android.bossien.gdtql.tools.ToastUtil;
import com.android.bossien.gdtql.widget.ProgressHUD;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.List;
import java.util.Map;

/**
 * 样本管理界面
 */
public class SampleStorageActivity extends AppCompatActivity {

    /**
     * Views filled by ButterKnife.bind in onCreate: the current stage, the last tag code read and
     * the accumulated stage-4 remarks.
     */
    @BindView(R.id.progress_tv)
    TextView progress_tv;
    @BindView(R.id.num_tv)
    TextView num_tv;
    @BindView(R.id.info_tv)
    TextView info_tv;
    @BindView(R.id.finish_btn)
    Button finish_btn;

    /**
     * Null when the device has no NFC; onCreate then finishes before onResume can use it.
     */
    private NfcAdapter nfcAdapter;
    /**
     * Relaunches this same activity with SINGLE_TOP, so foreground-dispatched tags arrive in
     * onNewIntent instead of starting a new instance.
     */
    private PendingIntent mPendingIntent;

    /**
     * Taken from the "Flag" extra with default 0; only the value 1 changes anything, the finish
     * button label.
     */
    private int tFlag = 0;
    /**
     * Text decoded from the last tag read; null until a read succeeds, and sent with every report,
     * including stages 3 and 10.
     */
    private String mSamCode;
    private ProgressHUD mProgressHUD;
    /**
     * Latest poll response, null until the first one arrives; its id is required by
     * updatePDAReadCode and its stage gates tag reads.
     */
    private GetPDAReadCodeByPDANameModel mGetPDAReadCodeByPDANameModel;
    /**
     * Remark last prepended to info_tv, so repeated stage-4 polls with the same remark add no
     * duplicate line.
     */
    private String preStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_storage);
        ButterKnife.bind(this);
        tFlag = getIntent().getIntExtra("Flag",0);
        if(tFlag == 1){
            finish_btn.setText("取样完成");
        }
        // Polling starts before the NFC checks; if the screen finishes below, the next callback
        // sees isFinishing and stops the loop.
        getInfoAction();
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        mPendingIntent = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                0);
        // onResume calls nfcAdapter without a null check, so the screen must finish here;
        // finishing inside onCreate skips onResume.
        if (nfcAdapter == null) {
            ToastUtil.showToast(this, "设备不支持NFC！");
            finish();
            return;
        }
        if (!nfcAdapter.isEnabled()) {
            ToastUtil.showToast(this, "请在系统设置中先启用NFC功能！");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null filters and tech lists route every discovered tag to this activity while it is in
        // front; dispatch must be turned off again in onPause.
        nfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        nfcAdapter.disableForegroundDispatch(this);
    }

    @OnClick(R.id.finish_btn)
    public void onViewClicked(View view) {
        // Ignored until the first poll response, since the report needs its id.
        if (mGetPDAReadCodeByPDANameModel == null)
            return;
        updatePDAReadCode(10);
    }

    /**
     * 获取阶段信息
     */
    private void getInfoAction() {
        // Both callbacks start the next request at once, so the status is polled without pause for
        // as long as responses arrive. Once the screen is finished or destroyed the poll stops.
        HttpMethods.getInstance().getPDAReadCodeByPDAName(
                new GetPDAReadCodeByPDANameReqModel(ShareTool.getDeviceName(SampleStorageActivity.this)),
                new HttpMethods.HttpResultCallback<GetPDAReadCodeByPDANameModel>() {
                    @Override
                    public void onSuccess(GetPDAReadCodeByPDANameModel model) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (model != null) {
                            mGetPDAReadCodeByPDANameModel = model;
                            // Stage codes shown: 0 stopped, 1 start reading, 2 read ok, 3 read
                            // failed, 4 sample cabinet handling, 5 start writing, 6 write ok, 7
                            // write failed, 10 done; any other value leaves the label as it was.
                            if (model.getDataFlag() == 0) {
                                progress_tv.setText("当前流程：停止使用");
                            } else if (model.getDataFlag() == 1) {
                                progress_tv.setText("当前流程：开始读卡");
                            } else if (model.getDataFlag() == 2) {
                                progress_tv.setText("当前流程：读卡成功");
                            } else if (model.getDataFlag() == 3) {
                                progress_tv.setText("当前流程：读卡失败");
                            } else if (model.getDataFlag() == 4) {
                                progress_tv.setText("当前流程：样柜处理");
                                // New remarks go on top: remarks A, A, B arriving in turn leave
                                // info_tv as "B\nA".
                                if (preStr == null || !preStr.equals(model.getRemark())) {
                                    preStr = model.getRemark();
                                    if (TextUtils.isEmpty(info_tv.getText().toString())) {
                                        info_tv.setText(model.getRemark());
                                    } else {
                                        info_tv.setText(model.getRemark() + "\n" + info_tv.getText().toString());
                                    }
                                }
                            } else if (model.getDataFlag() == 5) {
                                progress_tv.setText("当前流程：开始写卡");
                            } else if (model.getDataFlag() == 6) {
                                progress_tv.setText("当前流程：写卡成功");
                            } else if (model.getDataFlag() == 7) {
                                progress_tv.setText("当前流程：写卡失败");
                            } else if (model.getDataFlag() == 10) {
                                progress_tv.setText("当前流程：操作完成");
                            }
                        }
                        // Polls again even when the model is null, keeping the previous stored
                        // response.
                        getInfoAction();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        if (!isFinishing() && !isDestroyed()) {
                            getInfoAction();
                        }
                    }
                });
    }

    /**
     * 上报PDA读卡状态
     */
    private void updatePDAReadCode(int dataFlag){
        // The HUD cannot be cancelled by the user; each callback dismisses it.
        mProgressHUD = ProgressHUD.show(this, "", false, null);
        UpdatePDAReadCodeReqModel model = new UpdatePDAReadCodeReqModel();
        model.setPdaName(ShareTool.getDeviceName(SampleStorageActivity.this));
        model.setDataFlag(dataFlag);
        // Callers must ensure a poll response is stored, otherwise this dereferences null.
        model.setId(mGetPDAReadCodeByPDANameModel.getId());
        model.setSampleCode(mSamCode);
        HttpMethods.getInstance().updatePDAReadCode(model,
                new HttpMethods.HttpResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        mProgressHUD.dismiss();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        mProgressHUD.dismiss();
                        ToastUtil.showToast(SampleStorageActivity.this, e.getDisplayMessage());
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Tags scanned at any stage other than 1 are ignored.
        if (mGetPDAReadCodeByPDANameModel != null && mGetPDAReadCodeByPDANameModel.getDataFlag() == 1) {
            NfcReadHelper.getInstance(intent)
                    .setPassword(null)
                    .getData(0, 1, new NfcReadHelper.NFCCallback() {
                                // Only the string result is used; this overload leaves the map
                                // unhandled.
                                @Override
                                public void callBack(final Map<String, List<String>> map) {

                                }

                                @Override
                                public void callBack(final String data) {
                                    // View updates and the report are moved onto the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The tag payload arrives as hex and is shown and sent
                                            // as text; reporting 2 tells the server the read
                                            // succeeded.
                                            mSamCode = NfcReadHelper.hex2Str(data);
                                            num_tv.setText("读卡编号：" + mSamCode);
                                            updatePDAReadCode(2);
                                        }
                                    });
                                }

                                @Override
                                public void error() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Reports a failed read; mSamCode keeps whatever an
                                            // earlier read stored.
                                            updatePDAReadCode(3);
                                        }
                                    });
                                }
                            }
                    );
        }
    }

    /**
     * Asks for confirmation before reporting stage 10; the dialog cannot be dismissed by tapping
     * outside it.
     */
    private void showConfirm() {
        new XPopup.Builder(SampleStorageActivity.this)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asConfirm("提示", "确定要点击完成？", "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                updatePDAReadCode(10);
                            }
                        }, null, false)
                .show();
    }
}
