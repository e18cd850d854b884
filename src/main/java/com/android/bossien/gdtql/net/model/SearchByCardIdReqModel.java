/*
 * Request body carrying one RFID card id, set once when it is built.
 */
package com.android.bossien.gdtql.net.model;

public class SearchByCardIdReqModel {
    //RFID卡号
    private String cardId;

    public SearchByCardIdReqModel(String cardId) {
        this.cardId = cardId;
    }

    public String getCardId() {
        return cardId;
    }
}
