package com.rennevex.appsdk.okhttp.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

/**
 * Parses the JSON body with Gson into the type the subclass names, as in new GenericsCallback&lt;Bean&gt;() {...}.
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        return new Gson().fromJson(response.body().string(),
                ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }
}
