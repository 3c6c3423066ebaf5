// Stand-in for the JD ad SDK (not served): the extra info of a loaded ad (its bid price; placeholder ads bid 0).
package com.jd.ad.sdk.dl.model;

public class JADExtra {
    public int getPrice() {
        return 0;
    }
}
