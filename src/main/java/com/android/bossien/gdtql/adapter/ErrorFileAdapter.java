/*
 * Shows a list of FileModel entries, each row with the entry's name and an icon chosen from its
 * type.
 */
package com.android.bossien.gdtql.adapter;

import com.android.bossien.gdtql.R;
import com.android.bossien.gdtql.net.model.FileModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ErrorFileAdapter extends BaseQuickAdapter<FileModel, BaseViewHolder> {

    public ErrorFileAdapter(List<FileModel> data) {
        super(R.layout.item_error_file, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileModel item) {
        helper.setText(R.id.file_name_tv, item.getName());
        // Type 0 gets the folder icon; every other type value, including unknown ones, falls back
        // to the plain file icon.
        if (item.getType() == 0) {
            helper.setImageResource(R.id.file_img, R.mipmap.ic_file_dir);
        } else {
            helper.setImageResource(R.id.file_img, R.mipmap.ic_file);
        }
    }
}
