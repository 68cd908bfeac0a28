/*
 * Holds four money amounts as strings, each read through a getter.
 */
package com.elrivo.social.model;

public class WalletInfo {
    private String accountMoney;
    private String incomeMoney;
    private String srMoney;
    private String zcMoney;

    public String getAccountMoney() {
        return accountMoney;
    }

    /**
     * Same value as getAccountMoney: both return accountMoney, so the balance a caller reads is
     * the account amount.
     */
    public String getBalance() {
        return accountMoney;
    }

    public String getIncomeMoney() {
        return incomeMoney;
    }

    public String getSrMoney() {
        return srMoney;
    }

    public String getZcMoney() {
        return zcMoney;
    }
}
