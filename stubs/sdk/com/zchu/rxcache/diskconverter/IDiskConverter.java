// Stand-in for the RxCache library (com.zchu.rxcache, not served): turns values into stored bytes.
package com.zchu.rxcache.diskconverter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public interface IDiskConverter {
    <T> T load(InputStream source, Type type) throws IOException;

    void writer(OutputStream sink, Object data) throws IOException;
}
