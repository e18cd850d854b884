/*
 * Filled through setters before sending. Unlike the transport list request, it has no sorting and
 * no date range, only a car number in FilterBean.
 */
package com.android.bossien.gdtql.net.model;

/**
 * Paged request for the manual-sampling list, filtered by car number.
 */
public class ManualSamplingReqModel {
    private FilterBean filter;
    /**
     * skipCount rows are skipped first, then up to maxResultCount rows are returned: skipCount 10
     * with maxResultCount 10 gives rows 11 to 20.
     */
    private int skipCount;
    private int maxResultCount;

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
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

    public static class FilterBean {
        //车牌号
        private String carNumber;

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }
    }
}
