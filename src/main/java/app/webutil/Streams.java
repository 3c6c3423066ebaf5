/*
 * Reads a whole InputStream into a String line by line and then closes the stream. readStreamUtf8
 * fixes the charset to UTF-8 and is the variant that AssetReader uses.
 */
package app.webutil;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 流
 */

@SuppressWarnings("all")
public class Streams {

    public static final String CHARSET_NAME = "UTF-8";

    /**
     * 读取流
     *
     * @param inputStream         流
     * @param requestedCharset 请求字符集
     */
    public static String readStream(@NonNull InputStream inputStream, @NonNull String requestedCharset) {
        StringBuilder builder = new StringBuilder();
        try {
            InputStreamReader input = new InputStreamReader(inputStream, requestedCharset);
            BufferedReader reader = new BufferedReader(input);
            String line;
            // readLine drops line terminators and one \n is added back per line, so "a\r\nb"
            // becomes "a\nb\n" and an empty stream gives "".
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
        } catch (IOException e1) {
            // Any IOException, including one for an unsupported charset name, is printed, and the
            // text read so far is returned.
            e1.printStackTrace();
        } finally {
            // Runs on every path, so the stream is always closed without throwing.
            Closeables.closeInputStreamQuietly(inputStream);
        }
        return builder.toString();
    }

    /**
     * 读取utf8流
     *
     * @param inputStream 流
     */
    public static String readStreamUtf8(@NonNull InputStream inputStream) {
        return readStream(inputStream, CHARSET_NAME);
    }
}
