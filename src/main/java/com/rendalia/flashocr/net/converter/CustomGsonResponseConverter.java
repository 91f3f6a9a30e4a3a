/*
 * Retrofit response-body converter that turns a server reply into the declared result type T.
 * convert picks a path from the declared Type. Generic types and plain classes read the body as a
 * whole JSON envelope, check its code field, and on a 2xx code parse the data field with Convert's
 * shared Gson. Any other Type is streamed straight into Gson with no envelope check. Non-success
 * codes become exceptions, except one code that is posted on RxBus and yields null; every
 * exception raised on any path leaves convert wrapped in an IllegalArgumentException.
 */
package com.rendalia.flashocr.net.converter;

import com.rendalia.flashocr.net.exception.ApiException;
import com.rendalia.flashocr.utils.RxBus;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;

public class CustomGsonResponseConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    /**
     * The declared return type. convert uses it to choose the parsing path, and parseClass passes
     * it on to Gson.
     */
    private Type type;

    private final String json = "[{\"TextDetections\":[{\"DetectedText\":\"参数名\",\"Confidence\":99,\"Polygon\":" +
            "[{\"X\":61,\"Y\":81},{\"X\":236,\"Y\":73},{\"X\":239,\"Y\":156},{\"X\":65,\"Y\":163}]," +
            "\"AdvancedInfo\":\"{\\\"Parag\\\":{\\\"ParagNo\\\":1}}\",\"ItemPolygon\":{\"X\":65,\"Y\":118,\"Width\":175,\"Height\":83}}," +
            "{\"DetectedText\":\"必进\",\"Confidence\":89,\"Polygon\":[{\"X\":780,\"Y\":53},{\"X\":917,\"Y\":49},{\"X\":920," +
            "\"Y\":135},{\"X\":783,\"Y\":140}],\"AdvancedInfo\":\"{\\\"Parag\\\":{\\\"ParagNo\\\":3}}\"," +
            "\"ItemPolygon\":{\"X\":782,\"Y\":60,\"Width\":137,\"Height\":86}}," +
            "{\"DetectedText\":\"Authorization\",\"Confidence\":99,\"Polygon\":[" +
            "{\"X\":60,\"Y\":254},{\"X\":399,\"Y\":254},{\"X\":399,\"Y\":316},{\"X\":60,\"Y\":316}],\"AdvancedInfo\":\"{\\\"Parag\\\":{\\\"ParagNo\\\":2}}\",\"ItemPolygon\":{\"X\":71,\"Y\":291,\"Width\":338,\"Height\":62}},{\"DetectedText\":\"是\",\"Confidence\":99,\"Polygon\":[{\"X\":733,\"Y\":233},{\"X\":798,\"Y\":242},{\"X\":787,\"Y\":318},{\"X\":722,\"Y\":309}],\"AdvancedInfo\":\"{\\\"Parag\\\":{\\\"ParagNo\\\":4}}\",\"ItemPolygon\":{\"X\":743,\"Y\":242,\"Width\":65,\"Height\":76}},{\"DetectedText\":\"返回示例\",\"Confidence\":99,\"Polygon\":[{\"X\":4,\"Y\":490},{\"X\":193,\"Y\":488},{\"X\":194,\"Y\":545},{\"X\":5,\"Y\":547}],\"AdvancedInfo\":\"{\\\"Parag\\\":{\\\"ParagNo\\\":5}}\",\"ItemPolygon\":{\"X\":25,\"Y\":530,\"Width\":189,\"Height\":57}},{\"DetectedText\":\"{\",\"Confidence\":86,\"Polygon\":[{\"X\":81,\"Y\":645},{\"X\":118,\"Y\":645},{\"X\":118,\"Y\":690},{\"X\":81,\"Y\":690}],\"AdvancedInfo\":\"{\\\"Parag\\\":{\\\"ParagNo\\\":6}}\",\"ItemPolygon\":{\"X\":109,\"Y\":681,\"Width\":36,\"Height\":44}},{\"DetectedText\":\"\\\"status\\\": \\\"success\\\",\",\"Confidence\":99,\"Polygon\":[{\"X\":126,\"Y\":708},{\"X\":568,\"Y\":717},{\"X\":567,\"Y\":762},{\"X\":125,\"Y\":753}],\"AdvancedInfo\":\"{\\\"Parag\\\":{\\\"ParagNo\\\":7}}\",\"ItemPolygon\":{\"X\":157,\"Y\":742,\"Width\":442,\"Height\":45}},{\"DetectedText\":\"\\\"code\\\":200,\",\"Confidence\":94,\"Polygon\":[{\"X\":124,\"Y\":765},{\"X\":370,\"Y\":774},{\"X\":369,\"Y\":814},{\"X\":123,\"Y\":805}],\"AdvancedInfo\":\"{\\\"Parag\\\":{\\\"ParagNo\\\":8}}\",\"ItemPolygon\":{\"X\":157,\"Y\":799,\"Width\":246,\"Height\":40}},{\"DetectedText\":\"\\\"message\\\":\\\"\\\"\",\"Confidence\":97,\"Polygon\":[{\"X\":118,\"Y\":822},{\"X\":387,\"Y\":829},{\"X\":386,\"Y\":869},{\"X\":117,\"Y\":861}],\"AdvancedInfo\":\"{\\\"Parag\\\":{\\\"ParagNo\\\":9}}\",\"ItemPolygon\":{\"X\":153,\"Y\":856,\"Width\":269,\"Height\":40}},{\"DetectedText\":\"\\\"data\\\":{\",\"Confidence\":99,\"Polygon\":[{\"X\":115,\"Y\":872},{\"X\":294,\"Y\":882},{\"X\":292,\"Y\":918},{\"X\":113,\"Y\":908}],\"AdvancedInfo\":\"{\\\"Parag\\\":{\\\"ParagNo\\\":10}}\",\"ItemPolygon\":{\"X\":153,\"Y\":906,\"Width\":179,\"Height\":36}},{\"DetectedText\":\"\\\"access_ token\\\":\",\"Confidence\":96,\"Polygon\":[{\"X\":187,\"Y\":928},{\"X\":476,\"Y\":936},{\"X\":476,\"Y\":968},{\"X\":186,\"Y\":959}],\"AdvancedInfo\":\"{\\\"Parag\\\":{\\\"ParagNo\\\":11}}\",\"ItemPolygon\":{\"X\":227,\"Y\":959,\"Width\":289,\"Height\":32}},{\"DetectedText\":\"\\\"eyJ8eXAi0iJKV1Q1LCJhbGci0iJIUzI1Nf79. eyv7pc3Mz1\",\"Confidence\":85,\"Polygon\":[{\"X\":33,\"Y\":964},{\"X\":919,\"Y\":1001},{\"X\":917,\"Y\":1034},{\"X\":32,\"Y\":997}],\"AdvancedInfo\":\"{\\\"Parag\\\":{\\\"ParagNo\\\":12}}\",\"ItemPolygon\":{\"X\":75,\"Y\":1002,\"Width\":886,\"Height\":33}},{\"DetectedText\":\"\\\"token_ type\\\": \\\"Bearer\\\",\",\"Confidence\":91,\"Polygon\":[{\"X\":174,\"Y\":1014},{\"X\":596,\"Y\":1032},{\"X\":595,\"Y\":1064},{\"X\":173,\"Y\":1046}],\"AdvancedInfo\":\"{\\\"Parag\\\":{\\\"ParagNo\\\":12}}\",\"ItemPolygon\":{\"X\":218,\"Y\":1046,\"Width\":422,\"Height\":32}},{\"DetectedText\":\"\\\"expires_in\\\":3600\",\"Confidence\":88,\"Polygon\":[{\"X\":169,\"Y\":1053},{\"X\":490,\"Y\":1067},{\"X\":488,\"Y\":1098},{\"X\":168,\"Y\":1083}],\"AdvancedInfo\":\"{\\\"Parag\\\":{\\\"ParagNo\\\":13}}\",\"ItemPolygon\":{\"X\":214,\"Y\":1085,\"Width\":321,\"Height\":31}},{\"DetectedText\":\"},\",\"Confidence\":86,\"Polygon\":[{\"X\":91,\"Y\":1086},{\"X\":126,\"Y\":1086},{\"X\":126,\"Y\":1118},{\"X\":91,\"Y\":1118}],\"AdvancedInfo\":\"{\\\"Parag\\\":{\\\"ParagNo\\\":14}}\",\"ItemPolygon\":{\"X\":138,\"Y\":1121,\"Width\":34,\"Height\":32}}],\"Language\":\"zh\",\"Angel\":2.444467782974243,\"PdfPageSize\":0,\"RequestId\":\"a72d7de2-400f-443e-a0ec-50e8ffe6fffd\"}]";

    public CustomGsonResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;

    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The order matters: ParameterizedType is tested before Class, and the fallback takes
        // other Type kinds such as GenericArrayType. Catching Exception here also turns the
        // ApiException and IllegalStateException thrown below into IllegalArgumentException, with
        // the original kept as its cause.
        try {
            //泛型处理
            if (type instanceof ParameterizedType) {
                return parseParameterizedType(value, (ParameterizedType) type);
            }
            //普通Class处理
            if (type instanceof Class) {
              return   parseClass(value, (Class<?>) type);
            }
            //其他类型
            return parseType(value, type);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }

    }


    /**
     * Reads the whole body with string(), which consumes it, then reads code, message and data
     * with org.json's opt methods. A missing code gives 0, and a missing message or data gives an
     * empty string. For example, a body of {"code":0} reaches the final branch and throws
     * ApiException with an empty message and a cause whose message is "0".
     */
    private T parseClass(ResponseBody value, Class<?> cls) throws Exception {
        if (cls == null) {
            return null;
        }
        if (value == null) {
            return null;
        }
        String jsonStr = value.string();
        JSONObject jsonObject = new JSONObject(jsonStr);
        int code = jsonObject.optInt("code");
        String msg = jsonObject.optString("message");
        String data = jsonObject.optString("data");
        // Codes 200 through 299 inclusive count as success. When data holds an object, optString
        // returns it as JSON text, which Gson then parses again.
        if (code >= 200 && code <= 299) {
            // 响应体只能读取一次，使用已读取的内容
            if (cls == String.class) {
                return (T) jsonStr;
            } else if (cls == JSONObject.class) {
                return (T) new JSONObject(jsonStr);
            } else if (cls == JSONArray.class) {
                return (T) new JSONArray(jsonStr);
            }
            return Convert.fromJson(data, type);
        } else if (code == 404) {
            // The 404 and 500 codes raise IllegalStateException with fixed messages, so the
            // server's own message is dropped for these two codes.
            throw new IllegalStateException("用户授权信息无效");
        } else if (code == 500) {
            throw new IllegalStateException("用户收取信息已过期");
        } else if (code == 2001003) {
            // This code is not treated as an error: its number is posted on RxBus for whatever
            // subscribes there, and the caller receives null.
            RxBus.INSTANCE.send(2001003);
            return null;
        } else {
            // The numeric code is carried as the message of the cause Throwable, so handlers can
            // recover it from the ApiException's cause.
            throw new ApiException(msg, new Throwable("" + code));
        }
    }

    /**
     * Streams the body through a JsonReader without building a string and without the envelope
     * code check. The whole body must therefore itself be JSON of the requested type.
     */
    private T parseType(ResponseBody value, Type type) throws Exception {

        if (value == null) {
            return null;
        }
        JsonReader jsonReader = new JsonReader(value.charStream());
        try {
            return Convert.fromJson(jsonReader, type);
        } finally {
            // The body is closed once Gson has finished reading from the stream, or has failed.
            value.close();
        }
    }

    /**
     * Uses the same envelope handling as parseClass but has no String or JSON special cases. For a
     * List type, the data field must therefore hold a JSON array.
     */
    private T parseParameterizedType(ResponseBody value, ParameterizedType type) throws Exception {

        if (type == null) {
            return null;
        }
        if (value == null) {
            return null;
        }
        String jsonStr = value.string();
        JSONObject jsonObject = new JSONObject(jsonStr);
        int code = jsonObject.optInt("code");
        String msg = jsonObject.optString("message");
        String data = jsonObject.optString("data");
        if (code >= 200 && code <= 299) {
            return Convert.fromJson(data, type);
        } else if (code == 404) {
            throw new IllegalStateException("用户授权信息无效");
        } else if (code == 500) {
            throw new IllegalStateException("用户收取信息已过期");
        } else if (code == 2001003) {
            // Falls through to the shared return null below.
            RxBus.INSTANCE.send(2001003);
        } else {
            throw new ApiException(msg, new Throwable("" + code));
        }

        return null;

    }


}
