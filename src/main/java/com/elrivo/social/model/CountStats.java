/*
 * Read-only counters stored as strings: hpNum, zpNum, cpNum, num and the rate hpRate; none of them
 * is parsed here.
 */
package com.elrivo.social.model;

public class CountStats {
    private String hpNum;
    private String zpNum;
    private String cpNum;
    private String num;
    private String hpRate;

    public String getHpNum() {
        return hpNum;
    }

    public String getZpNum() {
        return zpNum;
    }

    public String getCpNum() {
        return cpNum;
    }

    public String getNum() {
        return num;
    }

    public String getHpRate() {
        return hpRate;
    }
}
