// Stand-in for Baidu location SDK Poi (not served by any registry): a point of interest near a fix.
package com.baidu.location;

public class Poi {
    private String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
