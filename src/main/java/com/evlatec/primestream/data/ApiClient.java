/*
 * Builds a Retrofit client whose OkHttp interceptor puts an Authorization Bearer header on every
 * request it sends. The token comes from the accessToken argument when that is not null, else from
 * the saved session.
 */
package com.evlatec.primestream.data;

import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ApiClient {

    /**
     * A client that sends the access token as a Bearer header. A null accessToken sends the one
     * saved in the session, read on each request.
     */
    public static Retrofit getAuthClient(Context context, String baseUrl, String accessToken) {
        // One SessionManager per client, kept by the interceptor and asked again on each of its
        // requests.
        SessionManager session = new SessionManager(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    String token = accessToken != null ? accessToken : session.getAccessToken();
                    // header() replaces any Authorization value the request already carried rather
                    // than adding a second one.
                    return chain.proceed(chain.request().newBuilder()
                            .header("Authorization", "Bearer " + token)
                            .build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .build();
    }
}
