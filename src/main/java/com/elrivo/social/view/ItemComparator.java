package com.elrivo.social.view;

import java.util.Comparator;

/**
 * This is a raw Comparator, so every element must be a StringPair or the casts throw
 * ClassCastException.
 */
public class ItemComparator implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareItems((StringPair) obj1, (StringPair) obj2);
    }

    /**
     * For example "B", "#", "@", "A" sorts to "@", "A", "B", "#"; other values keep compareTo
     * order.
     */
    public int compareItems(StringPair o1, StringPair o2) {
        // 确保"#"号始终在最后一位，"@"始终排在首位
        if (o1 == null || o2 == null) {
            return -1;
        } else if (o1.getSecond().equals(o2.getSecond())) {
            return 0;
        } else if (o1.getSecond().equals("@") || o2.getSecond().equals("#")) {
            return -1;
        } else if (o1.getSecond().equals("#") || o2.getSecond().equals("@")) {
            return 1;
        } else {
            return o1.getSecond().compareTo(o2.getSecond());
        }
    }
}
