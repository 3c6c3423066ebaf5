/*
 * Loads a named file from the app's assets as UTF-8 text by way of Streams, and yields an empty
 * string when the file cannot be opened.
 */
package app.webutil;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * 资产读取器
 */
public class AssetReader {

    /**
     * 读取assets文件内容，失败时返回空字符串
     */
    public static String readAsset(@NonNull Context context, @NonNull String assetName) {
        // Stays empty if open throws, for example when the asset is missing.
        String asset = "";
        try {
            InputStream inputStream = context.getResources().getAssets().open(assetName);
            asset = Streams.readStreamUtf8(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return asset;
    }
}
