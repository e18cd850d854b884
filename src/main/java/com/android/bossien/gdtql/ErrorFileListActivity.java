/*
 * Shows a two-level browser over log folders on external storage: the crash directory by default,
 * or the HTTP log directory when the "type" extra is 1. onCreate lists the root folder's entries
 * into mFiles and mDatas, newest first. Tapping an entry at level 0 lists that entry's children
 * into mDatas and sets mLevel to 1; tapping an entry at level 1 shares that file through
 * ACTION_SEND. Back, from either the on-screen arrow or the system key, refills mDatas from mFiles
 * when at level 1 and finishes the activity otherwise. The adapter holds mDatas itself, so every
 * level change edits that list in place and then notifies the adapter.
 */
package com.android.bossien.gdtql;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.bossien.gdtql.adapter.ErrorFileAdapter;
import com.android.bossien.gdtql.net.model.FileModel;
import com.android.bossien.gdtql.tools.Constants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ErrorFileListActivity extends AppCompatActivity {
    private ImageView mBackIV;
    private TextView mNavTitleTV;
    /**
     * Backing list handed to the adapter; the rows shown are exactly this list's contents.
     */
    private List<FileModel> mDatas = new ArrayList<>();
    /**
     * Copy of the root level's entries, kept so that returning from level 1 can refill mDatas
     * without listing the directory again.
     */
    private List<FileModel> mFiles = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private ErrorFileAdapter mAdapter;

    /**
     * 0 while showing the root folder's entries, 1 while showing one entry's children; the code
     * sets no other value.
     */
    private int mLevel = 0;

    /**
     * Which root to browse, read from the "type" extra: 1 picks the HTTP log directory, and any
     * other value picks the crash directory.
     */
    private int mType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_file_list);

        mBackIV = findViewById(R.id.cp_back_iv);
        mNavTitleTV = findViewById(R.id.nav_title_tv);

        mRecyclerView = findViewById(R.id.file_list_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives mDatas itself, so later clear/addAll calls on that list, followed
        // by notifyDataSetChanged, are what refresh the rows.
        mAdapter = new ErrorFileAdapter(mDatas);
        mRecyclerView.setAdapter(mAdapter);

        mType = getIntent().getIntExtra("type",0);
        if (mType == 1){
            mNavTitleTV.setText("HTTP日志");
        }

        File rootFile;
        if (mType == 0){
            rootFile = new File(Environment.getExternalStorageDirectory(), Constants.BOSSIEN_CRASH_DIR);
        }else{
            rootFile = new File(Environment.getExternalStorageDirectory(), Constants.BOSSIEN_LOG_DIR);
        }
        // Creating the folder lets the listing below work on first use; listFiles on a missing
        // path returns null and would leave the list empty.
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        // Runs inside onCreate, before the first layout pass, so the rows it adds appear without a
        // notify call.
        this.getDirFiles(rootFile);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        configActions();
    }

    private void configActions() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // At level 0 the position indexes a root entry, and that entry's path is listed as
                // a folder; at level 1 it indexes a file to share.
                if (mLevel == 0){
                    getFiles(new File(mDatas.get(position).getPath()));
                }else{
                    //分享文件
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The file is passed as a file-scheme Uri with a wildcard MIME type, so the
                    // chooser can offer any app that accepts a stream.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mDatas.get(position).getPath())));
                    shareIntent.setType("*/*");
                    startActivity(shareIntent);

                }
            }
        });

        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same level handling as onBackPressed, so the arrow and the system back key
                // behave the same way.
                if (mLevel == 1){
                    mLevel--;
                    mDatas.clear();
                    mDatas.addAll(mFiles);
                    mAdapter.notifyDataSetChanged();
                }else{
                    finish();
                }
            }
        });
    }

    /**
     * Lists one directory into both mFiles and mDatas. mFiles is cleared first, but mDatas is only
     * appended to, so mDatas is expected to be empty on entry.
     */
    private void getDirFiles(File file) {
        mFiles.clear();
        File[] files = file.listFiles();
        if (files != null) {
            // Sorts newest first by lastModified: for times 200 and 100, diff is 100 and the
            // method returns -1, so f1, the newer file, comes first. Returning only the sign keeps
            // a large time gap from being cut down to an int.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // 获取文件的最后时间（按时间排序）
                    long diff = f1.lastModified() - f2.lastModified();
                    if (diff > 0)
                        return -1;
                    else if (diff == 0)
                        return 0;
                    else
                        return 1;
                }

                @Override
                public boolean equals(Object obj) {
                    return true;
                }
            });

            for (int i = 0; i < files.length; i++) {
                File f1 = files[i];
                String path = f1.getAbsolutePath();
                String name = f1.getName();
                FileModel fileModel = new FileModel(name,path);
                mFiles.add(fileModel);
                mDatas.add(fileModel);
            }
        }
    }

    /**
     * Enters level 1 by replacing mDatas with the children of the tapped entry, sorted newest
     * first like the root. mFiles is left untouched so that back can restore the root list.
     */
    private void getFiles(File file) {
        mLevel = 1;
        mDatas.clear();
        File[] files = file.listFiles();
        // A tapped plain file gives null here, which leaves mDatas empty while mLevel is still 1.
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // 获取文件的最后时间（按时间排序）
                    long diff = f1.lastModified() - f2.lastModified();
                    if (diff > 0)
                        return -1;
                    else if (diff == 0)
                        return 0;
                    else
                        return 1;
                }

                @Override
                public boolean equals(Object obj) {
                    return true;
                }
            });

            for (int i = 0; i < files.length; i++){
                File f1 = files[i];
                String path = f1.getAbsolutePath();
                String name = f1.getName();
                FileModel fileModel = new FileModel(name,path);
                // Type 1 tags these rows as second-level entries; rows built for the root never
                // get this call.
                fileModel.setType(1);
                mDatas.add(fileModel);
            }

        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // From level 1, back returns to the root list rebuilt from mFiles instead of leaving; only
        // at level 0 does it close the activity.
        if (mLevel == 1){
            mLevel--;
            mDatas.clear();
            mDatas.addAll(mFiles);
            mAdapter.notifyDataSetChanged();
        }else{
            finish();
        }
    }
}
