/*
 * A caller fills each field through setters before sending. FilterBean narrows the list by car
 * number and by a start and end day, sorting names the order, and skipCount with maxResultCount
 * pick the page.
 */
package com.android.bossien.gdtql.net.model;

/**
 * Filtered, sorted and paged request for the transport lists.
 */
public class GetBftReqModel {
    private FilterBean filter;
    private String sorting;
    /**
     * Rows skipped before the page starts; for the third page of 20 rows, skipCount is 40 and
     * maxResultCount is 20.
     */
    private int skipCount;
    private int maxResultCount;

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }

    public String getSorting() {
        return sorting;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public int getMaxResultCount() {
        return maxResultCount;
    }

    public void setMaxResultCount(int maxResultCount) {
        this.maxResultCount = maxResultCount;
    }

    /**
     * Each filter value stays null until set, and the days are plain yyyy-MM-dd strings that are
     * not parsed or checked here.
     */
    public static class FilterBean {
        //车牌号
        private String carNumber;
        //开始时间 yyyy-MM-dd
        private String startTime;
        //结束时间 yyyy-MM-dd
        private String endTime;

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
