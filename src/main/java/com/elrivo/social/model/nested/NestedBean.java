/*
 * Wraps one nested Item3 object that holds five integer counts, each read through a getter; if
 * nothing assigns item3, getItem3 returns null.
 */
package com.elrivo.social.model.nested;

/**
 * Review counts shown in the header and tabs of the review page.
 */
public class NestedBean {
    private Item3 item3;

    public Item3 getItem3() {
        return item3;
    }

    /**
     * The counts are int, so a count that is never assigned reads as 0, not null.
     */
    public static class Item3 {
        private int goodNum;
        private int normalNum;
        private int disputeNum;
        private int chatNum;
        private int sesameValue;

        public int getGoodNum() {
            return goodNum;
        }

        public int getNormalNum() {
            return normalNum;
        }

        public int getDisputeNum() {
            return disputeNum;
        }

        public int getChatNum() {
            return chatNum;
        }

        public int getSesameValue() {
            return sesameValue;
        }
    }
}
