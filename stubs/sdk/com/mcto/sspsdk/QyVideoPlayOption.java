// Stand-in for the IQY ad SDK (not served): when a native ad video plays by itself.
package com.mcto.sspsdk;

public enum QyVideoPlayOption {
    ALWAYS
}
