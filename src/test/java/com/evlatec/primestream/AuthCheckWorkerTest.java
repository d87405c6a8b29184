/*
 * Runs the session-check worker against a local HTTPS MockWebServer and checks how each answer
 * maps to a WorkManager result and to the close-app broadcast. setUp saves a token, starts the
 * server with the keystore's certificate and records every ACTION_CLOSE_APP broadcast; each test
 * queues responses, runs the worker, then drains the main looper before asserting. A 2xx gives
 * success, 401 and 403 give failure plus a broadcast, and any other code or no server gives retry.
 * One test lets the meeting screen's scheduled work run the check, and one shows ZoomTokenProvider
 * rereading the saved JWT.
 */
package com.evlatec.primestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkManager;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.evlatec.primestream.util.AuthCheckWorker;
import com.evlatec.primestream.zoom.ZoomTokenProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * The session check against a server that stands where the API stand-in does: 127.0.0.1:443 with
 * its certificate, reached through the unchanged URL by the JVM settings in the pom.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthCheckWorkerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new server for each test, as JUnit builds a fresh instance per test method; tearDown shuts
     * it down so port 443 is free for the next.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Every ACTION_CLOSE_APP intent delivered during the test, filled by the receiver registered
     * in setUp.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Saved before any check runs, so the worker finds token-1 in the session.
        saveSession("access_token", "token-1");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/api/keystore.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are set: the server presents the keystore's certificate, and the null
        // trust managers and random source fall back to the JSSE defaults.
        tls.init(keys.getKeyManagers(), null, null);
        server.useHttps(tls.getSocketFactory(), false);
        // A fixed address and port rather than one MockWebServer picks, because that is where the
        // worker's requests arrive.
        server.start(InetAddress.getByName("127.0.0.1"), 443);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(AuthCheckWorker.ACTION_CLOSE_APP));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void saveSession(String key, String value) {
        context.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Runs doWork synchronously on the test thread, then drains the main looper, because
     * LocalBroadcastManager delivers through a main-thread handler and the receiver would not have
     * run yet.
     */
    private Result check() {
        Result result = TestWorkerBuilder.from(context, AuthCheckWorker.class, Executors.newSingleThreadExecutor())
                .build().doWork();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private Result checkAnswered(int code) throws Exception {
        // Each queued response answers exactly one request, so each check needs its own enqueue.
        server.enqueue(new MockResponse().setResponseCode(code));
        return check();
    }

    @Test
    public void aCurrentSessionSucceedsWithTheSavedToken() throws Exception {
        assertEquals(Result.success(), checkAnswered(200));
        assertEquals("Bearer token-1", server.takeRequest().getHeader("Authorization"));
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void unauthorizedAndForbiddenCloseTheAppAndFail() throws Exception {
        // Two checks, 401 then 403, each expected to fail and send one broadcast, hence two in
        // all.
        assertEquals(Result.failure(), checkAnswered(401));
        assertEquals(Result.failure(), checkAnswered(403));
        assertEquals(2, broadcasts.size());
    }

    @Test
    public void otherCodesAndNoServerRetryWithoutClosing() throws Exception {
        assertEquals(Result.retry(), checkAnswered(500));
        // With the server gone the connection fails, which the worker is expected to treat as a
        // retry, not a close.
        server.shutdown();
        assertEquals(Result.retry(), check());
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void anInvalidatedSessionClosesTheMeetingScreen() throws Exception {
        ZoomSDK.reset();
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        // setup() takes the screen through create and resume, where it is expected to enqueue the
        // unique AuthCheckWorker work read two lines below.
        ActivityController<MyMeetingActivity> controller = Robolectric.buildActivity(MyMeetingActivity.class).setup();
        ZoomSDK.getInstance().setMeetingStatus(MeetingStatus.MEETING_STATUS_INMEETING);
        UUID work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("AuthCheckWorker").get().get(0).getId();
        server.enqueue(new MockResponse().setResponseCode(401));

        // Marking the constraints met makes the test driver run the enqueued check, which takes
        // the queued 401.
        WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(work);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Session invalidated. Closing application.", ShadowToast.getTextOfLatestToast());
        assertNull(ZoomSDK.getInstance().getInMeetingService().getInMeetingUserList());
        assertTrue(controller.get().isFinishing());
        // Paused so this screen's close receiver does not stay registered into later tests.
        controller.pause();
    }

    @Test
    public void zoomTokenProviderReadsTheSavedJwtOnEachCall() {
        // Built before any JWT is saved, so the two different answers show it rereads the session
        // instead of keeping a value from construction.
        ZoomTokenProvider provider = new ZoomTokenProvider(context);
        saveSession("zoom_jwt", "jwt-1");
        assertEquals("jwt-1", provider.getZoomJwt());
        saveSession("zoom_jwt", "jwt-2");
        assertEquals("jwt-2", provider.getZoomJwt());
    }
}
