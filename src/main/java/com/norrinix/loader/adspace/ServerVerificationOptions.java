package com.norrinix.loader.adspace;

/**
 * Server-side reward verification: the user id and the custom data the source passes back to the
 * app's server. The custom data may hold the macros __CODE_ID__ and __SDK_NAME__, filled per
 * request with the slot id and source that served the reward.
 */
public class ServerVerificationOptions {
    public static final String MACRO_CODE_ID = "__CODE_ID__";
    public static final String MACRO_SDK_NAME = "__SDK_NAME__";

    public final String userId;
    public final String customData;

    public ServerVerificationOptions(String userId, String customData) {
        this.userId = userId;
        this.customData = customData;
    }

    public String getUserId() {
        return userId;
    }

    public String getCustomData() {
        return customData;
    }

    public String getReplaceMacroCustomData(String codeId, String sdkName) {
        if (customData == null) {
            return null;
        }
        return customData.replace(MACRO_CODE_ID, codeId == null ? "" : codeId)
                .replace(MACRO_SDK_NAME, sdkName == null ? "" : sdkName);
    }
}
