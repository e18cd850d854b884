/*
 * Stateless helper comparing two day strings; the result code tells a caller whether the end day
 * comes before, equals or follows the start day.
 */
package com.android.bossien.gdtql.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 比较两个 yyyy-MM-dd 日期：1 结束早于开始，2 同一天，3 结束晚于开始，0 无法解析
     */
    public static int getTimeCompareSize(String startTime, String endTime) {
        // A new format is built on each call, which keeps concurrent callers apart, since
        // SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parsing is lenient by default, so an out-of-range month rolls over into a valid date
            // instead of reaching the catch.
            Date start = format.parse(startTime);
            Date end = format.parse(endTime);
            if (end.before(start)) {
                return 1;
            } else if (end.equals(start)) {
                return 2;
            }
            return 3;
        } catch (ParseException e) {
            return 0;
        }
    }
}
