/*
 * Upload result: the attachment id the server assigned and the uploaded file's name.
 */
package com.android.bossien.gdtql.net.model;

public class UploadResModel {
    //附件ID
    private String id;
    //文件名
    private String fileName;

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }
}
