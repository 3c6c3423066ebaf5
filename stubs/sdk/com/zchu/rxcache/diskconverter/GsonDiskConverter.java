// Stand-in for the RxCache library (com.zchu.rxcache, not served): stores values as Gson JSON.
package com.zchu.rxcache.diskconverter;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class GsonDiskConverter implements IDiskConverter {
    private final Gson gson;

    public GsonDiskConverter() {
        this(new Gson());
    }

    public GsonDiskConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public <T> T load(InputStream source, Type type) throws IOException {
        Reader reader = new InputStreamReader(source, StandardCharsets.UTF_8);
        return gson.fromJson(reader, type);
    }

    @Override
    public void writer(OutputStream sink, Object data) throws IOException {
        Writer writer = new OutputStreamWriter(sink, StandardCharsets.UTF_8);
        gson.toJson(data, writer);
        writer.flush();
    }
}
