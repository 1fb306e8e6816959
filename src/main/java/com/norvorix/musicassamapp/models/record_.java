/*
 * Holds one statement row, with transaction type, date, amount and status stored as strings in
 * constructor order, and Serializable so it can be passed whole.
 */
package com.norvorix.musicassamapp.models;

import java.io.Serializable;

/**
 * One line of the account statement. The amount arrives as text.
 */
public class record_ implements Serializable {
    /**
     * amount and date stay raw text, so totals or ordering need parsing first.
     */
    String trans_type,date,amount,status;

    public record_(String trans_type, String date, String amount, String status) {
        this.trans_type = trans_type;
        this.date = date;
        this.amount = amount;
        this.status = status;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }
}
