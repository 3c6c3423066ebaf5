/*
 * Helpers for closing streams and readers. closeOrThrow holds the single implementation: it
 * ignores null and either logs or rethrows a failure from close. The three typed Quietly variants
 * pass swallow=true, so they never propagate an IOException. This lets callers such as Streams
 * close inside finally blocks without extra handling.
 */
package app.webutil;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * {@link Closeable}接口方法工具类
 */

@SuppressWarnings("all")
public final class Closeables {

    /**
     * 日志
     */
    public static final Logger LOGGER = Logger.getLogger(Closeables.class.getName());

    /**
     * 关闭方法
     *
     * @param closeable               可关闭对象
     * @param swallowIOException 是否吞噬掉输入输出异常
     * @throws IOException 输入输出异常
     */
    public static void closeOrThrow(@Nullable Closeable closeable, boolean swallowIOException) throws IOException {
        // Null is a no-op, so a caller may pass a resource that was never opened.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // A swallowed failure is logged at WARNING through java.util.logging, and the method
            // then returns normally.
            if (swallowIOException) {
                LOGGER.log(Level.WARNING, "IOException thrown while closing Closeable.", e);
            } else {
                throw e;
            }
        }
    }

    /**
     * 关闭输入流
     *
     * @param inputStream 输入流
     */
    public static void closeInputStreamQuietly(@Nullable InputStream inputStream) {
        try {
            // With swallowing on, closeOrThrow cannot rethrow, but its checked signature still
            // forces this catch.
            closeOrThrow(inputStream, true);
        } catch (IOException e) {
            // Unreachable code
            throw new AssertionError(e);
        }
    }

    /**
     * 关闭输出流
     *
     * @param outputStream 输出流
     */
    public static void closeOutputStreamQuietly(@Nullable OutputStream outputStream) {
        try {
            closeOrThrow(outputStream, true);
        } catch (IOException e) {
            // Unreachable code
            throw new AssertionError(e);
        }
    }

    /**
     * 关闭读取器
     *
     * @param reader 读取器
     */
    public static void closeReaderQuietly(@Nullable Reader reader) {
        try {
            closeOrThrow(reader, true);
        } catch (IOException e) {
            // Unreachable code
            throw new AssertionError(e);
        }
    }
}
