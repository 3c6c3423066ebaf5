// Stand-in for the Baidu ad SDK (not served): one "not interested" reason of a native ad.
package com.baidu.mobads.sdk.api;

public class DislikeEvent {
    private final String name;

    DislikeEvent(String name) {
        this.name = name;
    }

    public String getDislikeName() {
        return name;
    }
}
