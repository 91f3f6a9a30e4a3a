/*
 * Static facade over one shared Gson instance: every fromJson and toJson overload fetches it
 * through create() and delegates unchanged. All parsing done through this class therefore uses the
 * same default Gson settings. The instance lives in the nested GsonHolder, whose static field is
 * set when that class is first used; the JVM does this once and thread-safely.
 */
package com.rendalia.flashocr.net.converter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    /**
     * Unlike its siblings, this overload declares no exceptions, but Gson can still throw the same
     * unchecked JsonSyntaxException from it.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }


    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    public static class GsonHolder {
        private static Gson gson = new Gson();

        private GsonHolder() {
        }
    }
}
