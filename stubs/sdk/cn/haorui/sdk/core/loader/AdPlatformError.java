// Stand-in for the haorui (MeiShu) ad SDK (not served): an error of one of the SDK's platforms.
package cn.haorui.sdk.core.loader;

public class AdPlatformError {
    private final int code;
    private final String message;

    public AdPlatformError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdPlatformError{" + code + ", " + message + "}";
    }
}
