/*
 * Holds one static inventory buffer shared by every caller in the process.
 */
package com.daltavel.uhf.UHF5helper;

import com.daltavel.uhf.Common.InventoryBuffer;

public class ReaderHelper {

    /**
     * 当前的盘点结果
     */
    public static InventoryBuffer m_curInventoryBuffer = new InventoryBuffer();
}
