/*
 * Declares the one Retrofit call, a GET of session/status whose empty body is not read.
 */
package com.evlatec.primestream.data;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {

    // Answers 2xx while the saved session is current, 401 or 403 once it is not.
    @GET("session/status")
    Call<Void> checkSessionStatus();
}
