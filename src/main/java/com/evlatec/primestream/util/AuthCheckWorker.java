/*
 * Runs as a WorkManager task that asks the server whether the current login session is still
 * valid. It builds an auth Retrofit client, calls checkSessionStatus synchronously and maps the
 * reply to a work result. A 2xx reply gives success, and 401 or 403 sends an ACTION_CLOSE_APP
 * local broadcast and then fails. Other HTTP codes and network errors give retry, and any other
 * exception fails.
 */
package com.evlatec.primestream.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.evlatec.primestream.data.ApiClient;
import com.evlatec.primestream.data.ApiService;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

public class AuthCheckWorker extends Worker {

    // 로그 태그
    public static final String TAG = "AuthCheckWorker";
    // 앱 종료 브로드캐스트 Action
    public static final String ACTION_CLOSE_APP = "ACTION_CLOSE_APP";


    public AuthCheckWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, "AuthCheckWorker started.");

        // 인증 retrofit 클라이언트 생성
        Retrofit retrofit = ApiClient.getAuthClient(
                getApplicationContext(),
                "https://api.service.example/",
                null
        );

        ApiService apiService = retrofit.create(ApiService.class);

        try {
            // 서버에 현재 세션 상태 확인 요청
            Response<?> response = apiService.checkSessionStatus().execute();

            if (response.isSuccessful()) {
                // 세션 유효
                Log.d(TAG, "Session check successful: " + response.code());

                return Result.success();
            } else if (response.code() == 401 || response.code() == 403) {
                // 서버에서 401 Unauthorized 또는 403 Forbidden 응답
                Log.w(TAG, "Auth check failed: Token likely invalidated (e.g., another device login). Code: " + response.code());

                // Receivers registered for ACTION_CLOSE_APP with LocalBroadcastManager in this
                // process get the intent, and failure() keeps WorkManager from retrying.
                sendCloseAppBroadcast(); // 앱 종료 브로드캐스트

                return Result.failure();
            } else {
                // 다른 HTTP 응답 코드 발생 -> 재시도
                Log.e(TAG, "Auth check API error: " + response.code() + " - " + response.message());
                // For example, a 500 lands here and WorkManager reschedules the work under its
                // backoff policy.
                return Result.retry();
            }
        } catch (IOException e) {
            // 네트워크 오류 -> 재시도
            Log.e(TAG, "Auth check network error: " + e.getMessage());
            return Result.retry();
        } catch (Exception e) {
            // 예상치 못한 오류
            Log.e(TAG, "Auth check unexpected error: " + e.getMessage());
            // Non-network exceptions are treated as permanent, so no retry follows.
            return Result.failure();
        }
    }

    private void sendCloseAppBroadcast() {
        Log.d(TAG, "Sending broadcast to close app.");

        Intent intent = new Intent(ACTION_CLOSE_APP);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
