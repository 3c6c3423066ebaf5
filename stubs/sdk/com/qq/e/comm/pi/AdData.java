// Stand-in for the GDT ad SDK (not served): the material bound to an express ad view.
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    int getAdPatternType();
}
