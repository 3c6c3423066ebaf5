package webcallback;

import androidx.annotation.Nullable;

/**
 * What a bridge holder needs of its page: turning a call's params into the handler's request.
 */
public interface BridgeCallback {

    /**
     * The params as {@code type}, or null when they can't be read.
     */
    @Nullable
    <T> T fromJson(String json, Class<T> type);
}
