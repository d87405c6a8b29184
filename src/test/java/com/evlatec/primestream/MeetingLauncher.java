/*
 * Drives the app's launcher activity under Robolectric from text commands. main runs this class
 * through JUnitCore; run() builds the activity, prints its screen line, then reads standard input
 * line by line. Each line is split into words and dispatched by command(), which presses keys,
 * clicks views, pauses or resumes the activity, changes meeting and audio state on ZoomSDK, saves
 * a session token or lets a due session check run. After each recognized command the main looper
 * is drained and screen() prints icons, panel visibility, orientation, latest toast and dialog,
 * and the check's state.
 */
package com.evlatec.primestream;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;

import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * The start. Robolectric is this app's host here, so this launcher starts the app's launcher
 * activity as Android would, with the test WorkManager as the scheduler, and plays the other side:
 * the remote, the meeting (through the Zoom stand-in) and the scheduler. It reads one command a
 * line from standard input until its end, and after each prints what the screen shows. Not a test:
 * surefire does not run it; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingLauncher {

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    public static void main(String[] args) {
        // Running through JUnitCore applies the RunWith runner, which is what gives run() an
        // Android application and resources.
        List<Failure> failures = new JUnitCore().run(MeetingLauncher.class).getFailures();
        for (Failure failure : failures) {
            System.err.println(failure.getTrace());
        }
        // Exit status 0 only when run() finished without a failure, else 1 after the traces are
        // printed.
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Must come before the activity is built, so any work it schedules goes to the test
        // WorkManager and its driver.
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup();
        activity = controller.get();
        System.out.println(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Ends at end of input; each line yields either one screen line or one not-a-command line.
        for (String line; (line = in.readLine()) != null; ) {
            boolean done;
            try {
                // An empty line splits to one empty word, which matches no case and is reported as
                // not a command.
                done = command(line.trim().split("\\s+"));
            } catch (IllegalArgumentException | ReflectiveOperationException e) {
                done = false;
            }
            if (!done) {
                System.out.println("not a command: " + line);
                continue;
            }
            // Runs the callbacks and broadcasts the command posted to the main thread, so the
            // printed screen shows their effect.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(screen());
        }
    }

    private boolean command(String[] words) throws Exception {
        ZoomSDK sdk = ZoomSDK.getInstance();
        String word = words.length == 2 ? words[1] : null;
        // Keyed by word and word count, so "video 10 on" matches video/3 while "key" with no
        // argument matches nothing.
        switch (words[0] + "/" + words.length) {
            case "key/2":
                // "key DPAD_RIGHT" reads the public constant KeyEvent.KEYCODE_DPAD_RIGHT by
                // reflection.
                press(KeyEvent.class.getField("KEYCODE_" + word).getInt(null));
                return true;
            case "back/1":
                press(KeyEvent.KEYCODE_BACK);
                return true;
            case "click/2":
                View view = view(word);
                // False, reported as not a command, when no view has that id or the view has no
                // click listener to call.
                return view != null && view.performClick();
            case "pause/1":
                controller.pause();
                return true;
            case "resume/1":
                controller.resume();
                return true;
            case "meeting/2":
                sdk.setMeetingStatus(MeetingStatus.valueOf("MEETING_STATUS_" + word));
                return true;
            case "video/3":
                sdk.setUserVideo(Long.parseLong(words[1]), onOff(words[2]));
                return true;
            case "audio/2":
                sdk.setAudioConnected(onOff(word));
                return true;
            case "silent/2":
                sdk.setSilentMode(onOff(word));
                return true;
            case "session/2":
                // What the login would have saved.
                context.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("access_token", word).commit();
                return true;
            case "check/1":
                // Nothing runs while no check is due, as after a pause.
                WorkInfo work = sessionCheck();
                if (work != null && work.getState() == WorkInfo.State.ENQUEUED) {
                    // A periodic check runs under the test driver only once both its period delay
                    // and its constraints are marked met.
                    WorkManagerTestInitHelper.getTestDriver(context).setPeriodDelayMet(work.getId());
                    WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(work.getId());
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Accepts exactly on or off, case-sensitive; anything else throws, so the line is reported as
     * not a command.
     */
    private static boolean onOff(String word) {
        if (!word.equals("on") && !word.equals("off")) {
            throw new IllegalArgumentException(word);
        }
        return word.equals("on");
    }

    private void press(int keyCode) {
        // Down then up, as a real key press; run() drains the looper afterwards.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private WorkInfo sessionCheck() throws Exception {
        List<WorkInfo> works = WorkManager.getInstance(context).getWorkInfosForUniqueWork("AuthCheckWorker").get();
        // The last entry is the one reported; no work under the name gives null, printed as none.
        return works.isEmpty() ? null : works.get(works.size() - 1);
    }

    private <T extends View> T view(String idName) {
        // Resolves the id from its resource name at run time, e.g. btnAudio2, so commands can name
        // any view of the layout.
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    private String icon(String idName) {
        ImageButton button = view(idName);
        // Robolectric records which drawable resource built the image; its entry name is printed,
        // e.g. audio_enabled, with " (disabled)" added for a disabled button.
        return activity.getResources().getResourceEntryName(shadowOf(button.getDrawable()).getCreatedFromResId())
                + (button.isEnabled() ? "" : " (disabled)");
    }

    private String shown(String idName) {
        View view = view(idName);
        // INVISIBLE and GONE both print as hidden.
        return idName + (view.getVisibility() == View.VISIBLE ? " shown" : " hidden");
    }

    private String orientation() throws Exception {
        for (Field field : ActivityInfo.class.getFields()) {
            // Matches the requested orientation against the SCREEN_ORIENTATION_ constants and
            // prints the name without that prefix, e.g. UNSPECIFIED; the first matching field
            // wins, and a value with no constant prints as its number.
            if (field.getName().startsWith("SCREEN_ORIENTATION_") && field.getInt(null) == activity.getRequestedOrientation()) {
                return field.getName().substring("SCREEN_ORIENTATION_".length());
            }
        }
        return String.valueOf(activity.getRequestedOrientation());
    }

    private String screen() throws Exception {
        // The latest toast and dialog as Robolectric recorded them, so one shown earlier stays in
        // the line until a newer one replaces it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        WorkInfo work = sessionCheck();
        return "screen: audio " + icon("btnAudio2") + " | allMeeting " + icon("allMeeting")
                + " | " + shown("panelThumbnail") + ", " + shown("imgViewApps") + ", " + shown("tipLayer")
                + " | orientation " + orientation()
                + " | toast " + ShadowToast.getTextOfLatestToast()
                + " | dialog " + (dialog == null ? null : shadowOf(dialog).getMessage())
                + " | session check " + (work == null ? "none" : work.getState())
                + (activity.isFinishing() ? " | finishing" : "");
    }
}
