package com.elrivo.social.config;

public class AppFlags {
    /**
     * Set by RechargeActivity when a top-up succeeded, cleared when it is read.
     */
    public static boolean rechargeSuccess = false;
}
