// Stand-in for the AWS SDK's bundled copy of Gson: hands on to com.google.gson.Gson.
package com.amazonaws.com.google.gson;

public class Gson {
    private final com.google.gson.Gson mGson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return mGson.fromJson(json, classOfT);
    }

    public String toJson(Object src) {
        return mGson.toJson(src);
    }
}
