package com.android.bossien.gdtql.net.model;

/**
 * One entry of the log browser: type 0 is a folder, 1 a file.
 */
public class FileModel {
    private String name;
    private String path;
    private int type;

    public FileModel(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
