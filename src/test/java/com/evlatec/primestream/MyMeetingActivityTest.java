/*
 * Checks the meeting screen by driving it under Robolectric and changing meeting state through
 * ZoomSDK, whose fields the tests read back. Before each test the SDK singleton is reset, a test
 * WorkManager is set up and a screen is opened; open() pauses any earlier screen before building a
 * new one. The helpers read button icons by drawable resource id and press keys as down-up pairs.
 * Tests cover the audio button, the rotation that pins video users, show-all, leaving, meeting
 * status handling, the session check tied to resume and pause, and R1.
 */
package com.evlatec.primestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class MyMeetingActivityTest {

    private ZoomSDK sdk;
    private ActivityController<MyMeetingActivity> controller;
    private MyMeetingActivity activity;

    @Before
    public void setUp() {
        // The SDK is one shared instance, so state left by an earlier test is cleared before it is
        // fetched.
        ZoomSDK.reset();
        sdk = ZoomSDK.getInstance();
        // Before open(), so the screen's session check goes to the test WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
        open();
    }

    // Every screen opened is paused before the next, so no receiver of an earlier one stays
    // registered with the process-wide LocalBroadcastManager.
    @After
    public void close() {
        controller.pause();
    }

    private void open() {
        if (controller != null) {
            close();
        }
        controller = Robolectric.buildActivity(MyMeetingActivity.class).setup();
        activity = controller.get();
    }

    private ImageButton button(int id) {
        return activity.findViewById(id);
    }

    private int icon(int id) {
        // The drawable resource the image was created from, compared with R.drawable ids.
        return shadowOf(button(id).getDrawable()).getCreatedFromResId();
    }

    private void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Drains the main looper after each press so work the screen posts has run before the
        // assertions; performClick calls in the tests do not do this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startVideos(long... userIds) {
        sdk.setMeetingStatus(MeetingStatus.MEETING_STATUS_INMEETING);
        for (long userId : userIds) {
            sdk.setUserVideo(userId, true);
        }
    }

    private WorkInfo.State checkState() throws Exception {
        // First entry under the unique name the screen is expected to enqueue.
        return WorkManager.getInstance(activity).getWorkInfosForUniqueWork("AuthCheckWorker").get().get(0).getState();
    }

    @Test
    public void opensWithItsLayoutAndTheAudioIcon() {
        assertEquals(R.drawable.audio_disabled, icon(R.id.btnAudio2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panelThumbnail).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        // Audio is connected before a new screen opens, so the enabled icon shows state read when
        // the screen is created.
        sdk.setAudioConnected(true);
        open();
        assertEquals(R.drawable.audio_enabled, icon(R.id.btnAudio2));
    }

    @Test
    public void audioButtonAndKey8ToggleAudioWithTheMicMuted() {
        button(R.id.btnAudio2).performClick();
        assertTrue(sdk.getInMeetingService().getInMeetingAudioController().isAudioConnected());
        assertEquals(R.drawable.audio_enabled, icon(R.id.btnAudio2));
        assertTrue(sdk.micMuted);

        // Cleared by hand so the next assertion proves key 8 mutes the mic again rather than that
        // it stayed muted.
        sdk.micMuted = false;
        press(KeyEvent.KEYCODE_8);
        assertFalse(sdk.getInMeetingService().getInMeetingAudioController().isAudioConnected());
        assertEquals(R.drawable.audio_disabled, icon(R.id.btnAudio2));
        assertTrue(sdk.micMuted);
    }

    @Test
    public void audioIconFollowsAudioAndSilentModeEnablesTheButtonOnlyWhenConnected() {
        sdk.setAudioConnected(true);
        assertEquals(R.drawable.audio_enabled, icon(R.id.btnAudio2));
        // Outside a meeting, leaving silent mode keeps the button disabled; inside one, the button
        // tracks silent mode.
        sdk.setSilentMode(false);
        assertFalse(button(R.id.btnAudio2).isEnabled());

        sdk.setMeetingStatus(MeetingStatus.MEETING_STATUS_INMEETING);
        sdk.setSilentMode(false);
        assertTrue(button(R.id.btnAudio2).isEnabled());
        sdk.setSilentMode(true);
        assertFalse(button(R.id.btnAudio2).isEnabled());
    }

    @Test
    public void rotationPinsEachVideoUserInTurnAndWraps() {
        startVideos(10, 20, 30);
        button(R.id.skip_video).performClick();
        assertEquals(Long.valueOf(10), sdk.pinnedUserId);
        // Both arrow keys step forward: 10 first, then 20 on right, then 30 on left, and the
        // button wraps back to 10.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(Long.valueOf(20), sdk.pinnedUserId);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(Long.valueOf(30), sdk.pinnedUserId);
        button(R.id.skip_video).performClick();
        assertEquals(Long.valueOf(10), sdk.pinnedUserId);
        for (int id : new int[] {R.id.panelThumbnail, R.id.imgViewApps, R.id.tipLayer}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aUserStoppingVideoSendsTheRotationBackToTheStart() {
        startVideos(10, 20, 30);
        button(R.id.skip_video).performClick();
        // With 10 pinned and 20 no longer sending video, the next step restarts at 10 and the one
        // after goes to 30.
        sdk.setUserVideo(20, false);
        button(R.id.skip_video).performClick();
        assertEquals(Long.valueOf(10), sdk.pinnedUserId);
        button(R.id.skip_video).performClick();
        assertEquals(Long.valueOf(30), sdk.pinnedUserId);
    }

    @Test
    public void rotationWithNoVideoPinsNobodyButHidesThePanels() {
        startVideos(10);
        sdk.setUserVideo(10, false);
        button(R.id.skip_video).performClick();
        // No user sends video, so nothing is pinned, yet the panels are still hidden.
        assertNull(sdk.pinnedUserId);
        assertEquals(View.GONE, activity.findViewById(R.id.tipLayer).getVisibility());
    }

    @Test
    public void theRightKeyActsOnReleaseAndTheOthersThroughOnKeyUp() {
        startVideos(10, 20);
        // Right key down alone pins nobody; the pin happens on release.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertNull(sdk.pinnedUserId);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(Long.valueOf(10), sdk.pinnedUserId);

        // Key 0 goes through onKeyUp and sets the show-all icon to all_stream.
        press(KeyEvent.KEYCODE_0);
        assertEquals(R.drawable.all_stream, icon(R.id.allMeeting));
    }

    @Test
    public void showAllWarnsWithoutParticipantsAndElseShowsTheWall() {
        // Pressed outside a meeting, with no participant list, so the wall shows together with a
        // warning dialog.
        button(R.id.allMeeting).performClick();
        assertTrue(sdk.videoWallShown);
        assertEquals(R.drawable.show_all, icon(R.id.allMeeting));
        assertEquals("No Streaming is Active. Please try again later.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        sdk.setMeetingStatus(MeetingStatus.MEETING_STATUS_INMEETING);
        // Once in a meeting, the up key is expected to turn the icon back to all_stream.
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(R.drawable.all_stream, icon(R.id.allMeeting));
    }

    @Test
    public void leaveButtonKey9AndBackLeaveTheMeeting() {
        Runnable[] leaves = {
                () -> button(R.id.btnLeaveZoomMeeting).performClick(),
                () -> press(KeyEvent.KEYCODE_9),
                () -> press(KeyEvent.KEYCODE_BACK),
        };
        for (Runnable leave : leaves) {
            // Each round starts a meeting and opens a fresh screen, since the previous round left
            // its screen finishing.
            startVideos(10);
            open();
            leave.run();
            // A null user list means the SDK is no longer in a meeting.
            assertNull(sdk.getInMeetingService().getInMeetingUserList());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void inMeetingMutesOnEntryHoldsLandscapeAndPinsTheFirstVideo() {
        // Video is set before the status change, so the first video user is already known when the
        // meeting starts.
        sdk.setUserVideo(10, true);
        sdk.setMeetingStatus(MeetingStatus.MEETING_STATUS_INMEETING);
        assertTrue(sdk.muteOnEntry);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(Long.valueOf(10), sdk.pinnedUserId);

        sdk.setMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED);
        assertEquals("Error connecting to Video. Please check your internet.", ShadowToast.getTextOfLatestToast());

        // A recreated screen leaves no listener behind: the next failure is reported once.
        controller.recreate();
        sdk.setMeetingStatus(MeetingStatus.MEETING_STATUS_FAILED);
        // One toast before the recreate plus one after makes two; a listener left over from the
        // old screen would add a third.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void sessionCheckRunsOnlyWhileTheScreenIsInFront() throws Exception {
        assertEquals(WorkInfo.State.ENQUEUED, checkState());
        controller.pause();
        // Pausing cancels the unique work, and a broadcast sent while paused is expected not to
        // finish the screen.
        assertEquals(WorkInfo.State.CANCELLED, checkState());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_CLOSE_APP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        controller.resume();
        // Resuming enqueues the check again and registers the close receiver again.
        assertEquals(WorkInfo.State.ENQUEUED, checkState());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_CLOSE_APP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void r1ReplacesLiterally() {
        // The dot is taken as plain text; as a regular expression it would match every character.
        assertEquals("a-b-c", activity.R1("a.b.c", ".", "-"));
    }
}
