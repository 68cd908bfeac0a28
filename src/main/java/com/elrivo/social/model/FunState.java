/*
 * Follow-state reply; UserHomePagerPresenter.checkFollow passes isFun into a FollowEvent.
 */
package com.elrivo.social.model;

public class FunState {
    private String isFun;

    public String getIsFun() {
        return isFun;
    }
}
