// Stand-in for the GDT ad SDK (not served): requested size of an express ad (dp, -2 = auto height).
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
