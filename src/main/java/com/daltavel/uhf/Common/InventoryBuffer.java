/*
 * Two public collections that must change together: each list position holds a tag with its read
 * count, and dtIndexMap maps that tag's EPC to the position.
 */
package com.daltavel.uhf.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 盘点结果：标签列表和 EPC 到列表位置的索引
 */
public class InventoryBuffer {

    public List<InventoryTagMap> lsTagList = new ArrayList<>();
    public Map<String, Integer> dtIndexMap = new HashMap<>();

    public static class InventoryTagMap {
        public String strEPC;
        public int nReadCount;
    }
}
