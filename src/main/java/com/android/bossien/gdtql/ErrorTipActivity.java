/*
 * Crash screen opened with the crash details in its launch Intent. It makes a folder for today
 * under the crash directory, then after a 500 ms delay writes the full error report from
 * CustomActivityOnCrash to a timestamped .txt file in that folder. Its buttons close the screen,
 * restart the app from SplashActivity in a fresh task, or open ErrorFileListActivity on the crash
 * logs or, with type 1, on the HTTP logs.
 */
package com.android.bossien.gdtql;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.android.bossien.gdtql.tools.Constants;
import com.android.bossien.gdtql.tools.ToolUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ErrorTipActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mCpBackIv;
    private Button mRestartBtn;
    private Button mCheckErrorLogBtn;
    private Button mCheckHttpLogBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_tip);

        mCpBackIv = findViewById(R.id.cp_back_iv);
        mRestartBtn = findViewById(R.id.restart_btn);
        mCheckErrorLogBtn = findViewById(R.id.check_error_log_btn);
        mCheckHttpLogBtn = findViewById(R.id.check_http_log_btn);


        File dir = new File(Environment.getExternalStorageDirectory(), Constants.BOSSIEN_CRASH_DIR);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        // One folder per calendar day, named from this date pattern, so the root level of
        // ErrorFileListActivity lists days and its second level lists that day's reports.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy年MM月dd日");
        File todayDir = new File(dir, dayFormat.format(new Date()));
        if (!todayDir.exists()) {
            todayDir.mkdirs();
        }


        // The Handler is created on the main thread, so the write runs there 500 ms after
        // onCreate; todayDir is captured by the Runnable as an effectively final local.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Including seconds in the name keeps separate reports from the same day apart;
                // two crashes within the same second get the same file name.
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");

                String allLogInfo = CustomActivityOnCrash.getAllErrorDetailsFromIntent(ErrorTipActivity.this,getIntent());

                // A failed write is printed and then ignored, so the crash screen stays usable.
                try {
                    ToolUtils.saveToSDCard(todayDir.getAbsolutePath(), timeFormat.format(new Date())+".txt", allLogInfo);
                } catch (Exception e) {
                    System.out.println("========>" + e.getMessage());
                    e.printStackTrace();
                }
            }
        },500);

        mCpBackIv.setOnClickListener(this);
        mRestartBtn.setOnClickListener(this);
        mCheckErrorLogBtn.setOnClickListener(this);
        mCheckHttpLogBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cp_back_iv:
                finish();
                break;

            case R.id.restart_btn:
                Intent intent = new Intent(this, SplashActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity of the old task before
                // SplashActivity starts, so the restart begins from an empty back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;

            case R.id.check_error_log_btn:
                // No extra is set here, so ErrorFileListActivity reads type 0 and shows the crash
                // folder.
                startActivity(new Intent(this, ErrorFileListActivity.class));
                break;
            case R.id.check_http_log_btn:
                Intent httpLogIntent = new Intent(this, ErrorFileListActivity.class);
                httpLogIntent.putExtra("type",1);
                startActivity(httpLogIntent);
                break;
            default:
                break;
        }
    }
}
