/*
 * Writes a UTF-8 text file into a folder, creating any missing parent folders first.
 */
package com.android.bossien.gdtql.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ToolUtils {

    /**
     * 保存文本到文件，文件夹不存在时先创建
     */
    public static void saveToSDCard(String dir, String fileName, String content) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("无法创建文件夹 " + dir);
        }
        // FileOutputStream truncates, so an existing file with the same name is replaced, not
        // appended to.
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}
