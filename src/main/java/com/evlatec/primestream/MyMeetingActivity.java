/*
 * Runs a meeting screen on top of the Zoom SDK's meeting activity, built so a remote control can
 * drive it: D-pad keys, number keys and on-screen buttons pin the next participant's video, switch
 * to the video wall, toggle audio or leave the meeting. SDK callbacks registered in initListeners
 * keep usersWithActiveVideoID, an ordered list of participants who are sending video, and
 * switchTVUserVideo walks that list round-robin using currentUserIdIndexFromActiveVideoArray.
 * Between each resume and the following pause, a periodic AuthCheckWorker is scheduled and a local
 * broadcast receiver waits for its close signal, which leaves the meeting and finishes the task.
 * Both SDK listeners are removed in onDestroy.
 */
package com.evlatec.primestream;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.evlatec.primestream.util.AuthCheckWorker;
import com.zipow.videobox.conference.ui.view.render.ZmThumbnailRenderViewPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import us.zoom.sdk.CameraControlRequestResult;
import us.zoom.sdk.CameraControlRequestType;
import us.zoom.sdk.ChatMessageDeleteType;
import us.zoom.sdk.FreeMeetingNeedUpgradeType;
import us.zoom.sdk.ICameraControlRequestHandler;
import us.zoom.sdk.IMeetingArchiveConfirmHandler;
import us.zoom.sdk.IMeetingInputUserInfoHandler;
import us.zoom.sdk.IRecoverMeetingHandle;
import us.zoom.sdk.IRequestLocalRecordingPrivilegeHandler;
import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingChatController;
import us.zoom.sdk.InMeetingChatMessage;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.LocalRecordingRequestPrivilegeStatus;
import us.zoom.sdk.MeetingParameter;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.MobileRTCFocusModeShareType;
import us.zoom.sdk.NewMeetingActivity;
import us.zoom.sdk.VideoQuality;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKFileReceiver;
import us.zoom.sdk.ZoomSDKFileSender;
import us.zoom.sdk.ZoomSDKFileTransferInfo;
import us.zoom.uicommon.widget.view.ZMTipLayer;

public class MyMeetingActivity extends NewMeetingActivity implements Constants {
    /**
     * Log tag for the activity's own messages; the resume and pause log lines use TAG_WORK
     * instead.
     */
    private String TAG = "MyNewMeetingActivity";
    /**
     * IDs are appended in the order their video starts sending and removed by value when it stops,
     * and the contains checks keep each ID in the list at most once. The list order is the order
     * in which the skip button and D-pad keys cycle through users.
     */
    public List<Long> usersWithActiveVideoID;// Variable for storing users with Active video
    /**
     * Holds the index of the next user to pin, not the one pinned now. It is -1 while nothing can
     * be pinned, and otherwise stays within 0..size-1 because of the wrap in pinVideoForTvUsers
     * and the resets in onUserVideoStatusChanged.
     */
    public int currentUserIdIndexFromActiveVideoArray = -1;// Index for the current user in active video list
    private ImageButton btnAudio, allMeeting;
    /**
     * These three overlay views are looked up in initListeners. Every video switch and every video
     * status change hides them.
     */
    private ZmThumbnailRenderViewPanel thumbnailLayout;
    private AppCompatImageView floatpanel;
    private ZMTipLayer tipLayer;
    // Kept so that onDestroy can remove them from the SDK, which outlives this screen.
    private MeetingServiceListener meetingServiceListener;
    private InMeetingServiceListener inMeetingServiceListener;

    /**
     * Used as the unique work name, the work tag and a log tag. Start and cancel must use the same
     * string, so that cancelUniqueWork reaches the request that startAuthCheckWorker enqueued.
     */
    private static final String TAG_WORK = "AuthCheckWorker";

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        Log.d(TAG_WORK, "onResume - Registering closeAppReceiver and starting AuthCheckWorker.");
        LocalBroadcastManager.getInstance(this).registerReceiver(closeAppReceiver, new IntentFilter(AuthCheckWorker.ACTION_CLOSE_APP));
        startAuthCheckWorker();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG_WORK, "onPause - Unregistering closeAppReceiver and cancelling AuthCheckWorker.");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeAppReceiver);
        cancelAuthCheckWorker();
    }

    /**
     * Receives the close signal that AuthCheckWorker sends through LocalBroadcastManager. Only
     * code running in this app's process can deliver it.
     */
    private BroadcastReceiver closeAppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The IntentFilter already limits delivery to this action. Calling equals on the
            // constant also copes with an intent whose action is null.
            if (AuthCheckWorker.ACTION_CLOSE_APP.equals(intent.getAction())) {
                Log.i(TAG, "Received broadcast to close app. Finishing activity and application.");
                Toast.makeText(context, "Session invalidated. Closing application.", Toast.LENGTH_LONG).show();
                ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(true);  // Leave the meeting
                finishAffinity();  // Closes all activities and the application
            }
        }
    };

    /**
     * Builds a 15-minute periodic check that runs only while a network is connected; while
     * offline, the check waits. Because of REPLACE, calling this on every resume cancels the
     * pending request and enqueues a new one, so the schedule restarts from each resume instead of
     * piling up copies.
     */
    private void startAuthCheckWorker() {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        PeriodicWorkRequest authCheckWork = new PeriodicWorkRequest.Builder(
                AuthCheckWorker.class, 15, TimeUnit.MINUTES)  // 15 minutes, the shortest period WorkManager allows
                .setConstraints(constraints)
                .addTag(TAG_WORK)
                .build();

        WorkManager.getInstance(getApplicationContext())
                .enqueueUniquePeriodicWork(
                        TAG_WORK,
                        ExistingPeriodicWorkPolicy.REPLACE, // Replace any existing work
                        authCheckWork
                );
        Log.i(TAG, "AuthCheckWorker enqueued.");
    }


    /**
     * Cancels by unique name, which removes a pending request and asks a running one to stop. If
     * nothing is enqueued under that name, the call has no effect.
     */
    private void cancelAuthCheckWorker() {
        WorkManager.getInstance(getApplicationContext()).cancelUniqueWork(TAG_WORK);
        Log.i(TAG, "AuthCheckWorker cancelled.");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view lookups below run after super.onCreate has set up the base meeting screen.
        // Every ID used here and in initListeners must exist in both the phone and tablet layouts;
        // a missing one gives a null view, and the setOnClickListener call then throws.
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate called");
        btnAudio = findViewById(R.id.btnAudio2);
        allMeeting = findViewById(R.id.allMeeting);
        // The list is created before initListeners registers the SDK callbacks, so it exists
        // before any video-status callback can add to it.
        usersWithActiveVideoID = new ArrayList<>(); // Initialized users with active video array
        initListeners();
        allMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAll();
            }
        });
        // The skip button does the same thing as the left and right D-pad keys: pin the next user
        // with active video.
        ImageButton skip_video = findViewById(R.id.skip_video);
        skip_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTVUserVideo();
            }
        });
        ImageButton btnLeaveZoomMeeting = findViewById(R.id.btnLeaveZoomMeeting);
        btnLeaveZoomMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as key 9 and the back button, but unlike back it does not finish
                // the activity itself.
                ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(true);
            }
        });
        btnAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustInMeetingAudio();
            }
        });

        // Sets the starting icon from the SDK's current audio state. Later changes come from
        // onUserAudioTypeChanged and adjustInMeetingAudio.
        boolean isAudioConnected = ZoomSDK.getInstance().getInMeetingService().getInMeetingAudioController().isAudioConnected();
        if (!isAudioConnected) {
            btnAudio.setImageResource(R.drawable.audio_disabled);
        } else {
            btnAudio.setImageResource(R.drawable.audio_enabled);
        }

    }

    /**
     * Looks up the overlay views that the callbacks hide, then registers one meeting-status
     * listener and one in-meeting listener, keeping each in a field. Of the in-meeting callbacks,
     * only three do anything (video status, audio type and silent mode); the rest are empty
     * overrides that the interface requires.
     */
    private void initListeners() {
        thumbnailLayout = findViewById(R.id.panelThumbnail);
        floatpanel = findViewById(R.id.imgViewApps);
        // tipLayer is fetched only here, while the hide steps fetch the other two views again each
        // time. Those steps therefore depend on this method having run first.
        tipLayer = findViewById(R.id.tipLayer);
        ZoomSDK.getInstance().getMeetingService().addListener(meetingServiceListener = new MeetingServiceListener() {
            @Override
            public void onMeetingStatusChanged(MeetingStatus status, int i, int i1) {
                // When the meeting is joined, the code sets mute on entry, locks the screen to
                // landscape and tries to pin the first user with video. If nobody is sending video
                // yet, switchTVUserVideo only sets the index to -1 and hides the overlays, and
                // nothing is pinned.
                if (status == MeetingStatus.MEETING_STATUS_INMEETING) {
                    ZoomSDK.getInstance().getInMeetingService().getMyUserInfo().getUserId();
                    ZoomSDK.getInstance().getInMeetingService().getInMeetingAudioController().setMuteOnEntry(true);
                    MyMeetingActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); // Making sure that orientation is landscape in all devices whenever meeting is started
                    switchTVUserVideo(); // Pin the first user with active video when the meeting starts
                }
                // A failed connection only shows a long toast; this listener starts no retry.
                if (status == MeetingStatus.MEETING_STATUS_FAILED) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Error connecting to Video. Please check your internet.", Toast.LENGTH_LONG);
                    toast.show();
                }

            }

            @Override
            public void onMeetingParameterNotification(MeetingParameter meetingParameter) {

            }
        });
        ZoomSDK.getInstance().getInMeetingService().addListener(inMeetingServiceListener = new InMeetingServiceListener() {
            @Override
            public void onMeetingUserJoin(List<Long> list) {

            }

            @Override
            public void onMeetingUserLeave(List<Long> list) {

            }

            @Override
            public void onMeetingUserUpdated(long l) {

            }

            @Override
            public void onMeetingHostChanged(long l) {

            }

            @Override
            public void onMeetingCoHostChange(long l, boolean b) {

            }

            @Override
            public void onActiveVideoUserChanged(long l) {

            }

            @Override
            public void onActiveSpeakerVideoUserChanged(long l) {

            }

            @Override
            public void onSpotlightVideoChanged(List<Long> list) {

            }

            @Override
            public void onUserVideoStatusChanged(long userId, InMeetingServiceListener.VideoStatus videoStatus) {

                // Every status change first hides the thumbnail panel, the floating apps icon and
                // the tip layer. So they are hidden even when the user turns out to be a duplicate
                // and the method returns early.
                try {
                    // Adding users with active video into the array
                    thumbnailLayout = findViewById(R.id.panelThumbnail);
                    if (thumbnailLayout.getVisibility() == View.VISIBLE) thumbnailLayout.setVisibility(View.GONE);
                    floatpanel = findViewById(R.id.imgViewApps);
                    if (floatpanel.getVisibility() == View.VISIBLE) floatpanel.setVisibility(View.GONE);
                    if (tipLayer.getVisibility() == View.VISIBLE) tipLayer.setVisibility(View.GONE);
                    // The branch depends on the SDK's current info for this user, not on the
                    // videoStatus argument. If the lookup or any later step throws, the catch
                    // below drops the event and the list stays as it was at that point.
                    if (ZoomSDK.getInstance().getInMeetingService().getUserInfoById(userId).getVideoStatus().isSending()) {
                        //  If the user is already in the list, exit without adding them again
                        if (usersWithActiveVideoID.contains(userId)) {
                            return;
                        }
                        usersWithActiveVideoID.add(userId);
                        // The first user in the list sets the index to 0, so the next switch pins
                        // them. Example: the list is empty with index -1, A starts video, and the
                        // list becomes [A] with index 0. Later users are appended without moving
                        // the index.
                        if (usersWithActiveVideoID.size() == 1) {
                            currentUserIdIndexFromActiveVideoArray = 0;
                        }
                    }
                    //Removing user from array when they stop active video
                    else {
                        if (usersWithActiveVideoID.contains(userId)) {
                            // userId is a primitive long, so it is boxed and remove(Object) is
                            // called, which removes by value and not by position. Resetting the
                            // index to 0 keeps it in range after the list shrinks. Example:
                            // [A,B,C] with index 2; C stops, the list becomes [A,B] with index 0,
                            // and the next switch pins A.
                            usersWithActiveVideoID.remove(userId);
                            currentUserIdIndexFromActiveVideoArray = 0;
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onUserAudioStatusChanged(long l, InMeetingServiceListener.AudioStatus audioStatus) {

            }

            @Override
            public void onUserAudioTypeChanged(long l) {
                // Reads the connection state from the SDK on every audio type change, so the icon
                // ends up matching the actual state, including after a toggle from
                // adjustInMeetingAudio.
                if (!ZoomSDK.getInstance().getInMeetingService().getInMeetingAudioController().isAudioConnected()) {
                    btnAudio.setImageResource(R.drawable.audio_disabled);
                } else {
                    btnAudio.setImageResource(R.drawable.audio_enabled);
                }
            }

            @Override
            public void onMyAudioSourceTypeChanged(int i) {

            }

            @Override
            public void onLowOrRaiseHandStatusChanged(long l, boolean b) {

            }

            @Override
            public void onHostAskUnMute(long l) {

            }

            @Override
            public void onHostAskStartVideo(long l) {

            }

            @Override
            public void onSilentModeChanged(boolean b) {
                // Silent-mode changes only update whether the audio button is enabled, through
                // updateButtonsStatus.
                updateButtonsStatus();
            }

            @Override
            public void onFollowHostVideoOrderChanged(boolean b) {

            }

            @Override
            public void onHostVideoOrderUpdated(List<Long> list) {

            }

            @Override
            public void onLocalVideoOrderUpdated(List<Long> list) {

            }

            @Override
            public void onAllowParticipantsStartVideoNotification(boolean b) {

            }

            @Override
            public void onAllowParticipantsUnmuteSelfNotification(boolean b) {

            }

            @Override
            public void onAllowParticipantsRenameNotification(boolean b) {

            }

            @Override
            public void onAllowParticipantsShareWhiteBoardNotification(boolean b) {

            }

            @Override
            public void onAllowParticipantsRequestCloudRecording(boolean b) {

            }

            @Override
            public void onAllHandsLowered() {

            }

            @Override
            public void onMeetingLockStatus(boolean b) {

            }

            @Override
            public void onMeetingTopicChanged(String s) {

            }

            @Override
            public void onClosedCaptionReceived(String s, long l) {

            }

            @Override
            public void onRecordingStatus(InMeetingServiceListener.RecordingStatus recordingStatus) {

            }

            @Override
            public void onLocalRecordingStatus(long l, InMeetingServiceListener.RecordingStatus recordingStatus) {

            }

            @Override
            public void onInvalidReclaimHostkey() {

            }

            @Override
            public void onChatMessageEditNotification(InMeetingChatMessage inMeetingChatMessage) {

            }

            @Override
            public void onUserNamesChanged(List<Long> list) {

            }

            @Override
            public void onFreeMeetingReminder(boolean b, boolean b1, boolean b2) {

            }

            @Override
            public void onMeetingActiveVideo(long l) {

            }

            @Override
            public void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long l) {

            }

            @Override
            public void onUserConfirmRecoverMeeting(IRecoverMeetingHandle iRecoverMeetingHandle) {

            }

            @Override
            public void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType freeMeetingNeedUpgradeType, String s) {

            }

            @Override
            public void onFreeMeetingUpgradeToGiftFreeTrialStart() {

            }

            @Override
            public void onFreeMeetingUpgradeToGiftFreeTrialStop() {

            }

            @Override
            public void onPermissionRequested(String[] strings) {

            }

            @Override
            public void onBotAuthorizerRelationChanged(long l) {

            }

            @Override
            public void onFreeMeetingUpgradeToProMeeting() {

            }

            @Override
            public void onVirtualNameTagRosterInfoUpdated(long l) {

            }

            @Override
            public void onVirtualNameTagStatusChanged(boolean b, long l) {

            }

            @Override
            public void onRequestLocalRecordingPrivilegeChanged(LocalRecordingRequestPrivilegeStatus localRecordingRequestPrivilegeStatus) {

            }

            @Override
            public void onSinkAllowAttendeeChatNotification(int i) {

            }

            @Override
            public void onUserConfirmToStartArchive(IMeetingArchiveConfirmHandler iMeetingArchiveConfirmHandler) {

            }

            @Override
            public void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler iRequestLocalRecordingPrivilegeHandler) {

            }

            @Override
            public void onMeetingFail(int i, int i1) {

            }

            @Override
            public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler inMeetingEventHandler) {

            }

            @Override
            public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError mobileRTCMicrophoneError) {

            }

            @Override
            public void onParticipantProfilePictureStatusChange(boolean b) {

            }

            @Override
            public void onMeetingFullToWatchLiveStream(String s) {

            }

            @Override
            public void onInMeetingUserAvatarPathUpdated(long l) {

            }

            @Override
            public void onSinkAttendeeChatPrivilegeChanged(int i) {

            }

            @Override
            public void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege mobileRTCWebinarPanelistChatPrivilege) {

            }

            @Override
            public void onSinkJoin3rdPartyTelephonyAudio(String s) {

            }

            @Override
            public void onMuteOnEntryStatusChange(boolean b) {

            }

            @Override
            public void onJoinMeetingNeedUserInfo(IMeetingInputUserInfoHandler iMeetingInputUserInfoHandler) {

            }

            @Override
            public void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler inMeetingEventHandler) {

            }

            @Override
            public void onMeetingNeedPasswordOrDisplayName(boolean b, boolean b1, InMeetingEventHandler inMeetingEventHandler) {

            }

            @Override
            public void onWebinarNeedInputScreenName(InMeetingEventHandler inMeetingEventHandler) {

            }

            @Override
            public void onMeetingLeaveComplete(long l) {

            }

            @Override
            public void onChatMessageReceived(InMeetingChatMessage inMeetingChatMessage) {

            }

            @Override
            public void onChatMsgDeleteNotification(String s, ChatMessageDeleteType chatMessageDeleteType) {

            }

            @Override
            public void onShareMeetingChatStatusChanged(boolean b) {

            }

            @Override
            public void onWebinarNeedRegister(String s) {

            }

            @Override
            public void onUVCCameraStatusChange(String s, InMeetingServiceListener.UVCCameraStatus uvcCameraStatus) {

            }

            @Override
            public void onAICompanionActiveChangeNotice(boolean b) {

            }

            @Override
            public void onCloudRecordingStorageFull(long l) {

            }

            @Override
            public void onFileTransferProgress(ZoomSDKFileTransferInfo zoomSDKFileTransferInfo) {

            }

            @Override
            public void onFileReceived(ZoomSDKFileReceiver zoomSDKFileReceiver) {

            }

            @Override
            public void onFocusModeStateChanged(boolean b) {

            }

            @Override
            public void onFocusModeShareTypeChanged(MobileRTCFocusModeShareType mobileRTCFocusModeShareType) {

            }

            @Override
            public void onFileSendStart(ZoomSDKFileSender zoomSDKFileSender) {

            }

            @Override
            public void onVideoAlphaChannelStatusChanged(boolean b) {

            }

            @Override
            public void onCreateCompanionRelation(long l, long l1) {

            }

            @Override
            public void onRemoveCompanionRelation(long l) {

            }

            @Override
            public void onSuspendParticipantsActivities() {

            }

            @Override
            public void onCameraControlRequestReceived(long l, CameraControlRequestType cameraControlRequestType, ICameraControlRequestHandler iCameraControlRequestHandler) {

            }

            @Override
            public void onCameraControlRequestResult(long l, CameraControlRequestResult cameraControlRequestResult) {

            }

            @Override
            public void onCameraControlRequestResult(long l, boolean b) {

            }

            @Override
            public void onGrantCoOwnerPrivilegeChanged(boolean b) {

            }
        });
    }

    /**
     * Toggles the audio connection: if it is disconnected, the code connects over VoIP; if it is
     * connected, the code disconnects. The icon is chosen from the state read before the toggle,
     * and onUserAudioTypeChanged sets it again from the SDK afterwards. The mute at the end runs
     * in both branches, so connecting audio here always leaves my microphone muted.
     */
    public void adjustInMeetingAudio() {
        boolean isAudioConnected = ZoomSDK.getInstance().getInMeetingService().getInMeetingAudioController().isAudioConnected();
        if (!isAudioConnected) {
            btnAudio.setImageResource(R.drawable.audio_disabled);
            ZoomSDK.getInstance().getInMeetingService().getInMeetingAudioController().connectAudioWithVoIP();

        } else {
            btnAudio.setImageResource(R.drawable.audio_enabled);
            ZoomSDK.getInstance().getInMeetingService().getInMeetingAudioController().disconnectAudio();
        }
        ZoomSDK.getInstance().getInMeetingService().getInMeetingAudioController().muteMyAudio(true);
    }

    /**
     * Pins the user at the given index, then stores the following index for the next call,
     * wrapping after the last entry. Example with [A,B,C]: index 0 pins A and stores 1, index 1
     * pins B and stores 2, index 2 pins C and stores 0. The argument must be within the list, or
     * get throws IndexOutOfBoundsException.
     */
    public void pinVideoForTvUsers(int userIndexPositionFromActiveVideoArray) {

        ZoomSDK.getInstance().getInMeetingService().getInMeetingVideoController().pinVideo(true, usersWithActiveVideoID.get(userIndexPositionFromActiveVideoArray)); // Pin video for the user with userIndexPositionFromActiveVideoArray index value from usersWithActiveVideoID array
        if (userIndexPositionFromActiveVideoArray == usersWithActiveVideoID.size() - 1) // Wrap back to index 0 after the last user in usersWithActiveVideoID
            currentUserIdIndexFromActiveVideoArray = 0;
        else
            currentUserIdIndexFromActiveVideoArray++;
    }

    /**
     * Called from the skip button, the left and right D-pad keys and the meeting-start callback.
     * An empty list forces the index to -1, so the pin below is skipped; the overlays are hidden
     * either way.
     */
    public void switchTVUserVideo() {
        if (usersWithActiveVideoID.size() <= 0) {
            currentUserIdIndexFromActiveVideoArray = -1;
        }
        if (currentUserIdIndexFromActiveVideoArray >= 0)
            pinVideoForTvUsers(currentUserIdIndexFromActiveVideoArray);


        // Any exception while looking up or hiding the overlays is caught and ignored. This
        // happens after the pin, so a missing view cannot undo or block it.
        try {
            thumbnailLayout = findViewById(R.id.panelThumbnail);
            if (thumbnailLayout.getVisibility() == View.VISIBLE) thumbnailLayout.
                    setVisibility(View.GONE);
            floatpanel = findViewById(R.id.imgViewApps);
            if (floatpanel.getVisibility() == View.VISIBLE) floatpanel.setVisibility(View.GONE);
            if (tipLayer.getVisibility() == View.VISIBLE) tipLayer.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The right and up D-pad keys are handled and consumed here, so they never reach onKeyUp.
        // The left key falls through and is handled in onKeyUp.
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) //Right button
        {

            // The action runs on the release, which is any action other than ACTION_DOWN.
            // Returning true for the down event as well swallows both halves, so one press runs
            // the action once. Auto-repeat while the key is held sends ACTION_DOWN events, which
            // are ignored.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                switchTVUserVideo();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) //Up button
        {

            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                showAll();
            }
            return true;
        }

        // All other keys go through normal dispatch, which delivers their releases to onKeyUp
        // below.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key handled here acts on release and returns true, so the base activity never sees
        // these four keys come up.
        if (keyCode == KeyEvent.KEYCODE_0) //Key 0
        {
            showAll();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) //Left button
        {
            switchTVUserVideo();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_8) //Key 8
        {
            adjustInMeetingAudio();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_9) //Key 9
        {
            // Leaves the meeting the same way as the leave button. The activity is not finished
            // here.
            ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(true);


            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Switches the SDK's meeting UI to the video wall, then uses the participant list to choose
     * what feedback to show. A NullPointerException from the UI service is logged, and the rest of
     * the method still runs.
     */
    public void showAll() {
        try {
            ZoomSDK.getInstance().getZoomUIService().switchToVideoWall();
        } catch (NullPointerException e) {
            Log.e(TAG, "Exception in showAll");
        }
        ArrayList<Long> participantList =
                (ArrayList<Long>) ZoomSDK.getInstance().getInMeetingService().getInMeetingUserList();
        // Only a null list shows the warning dialog; an empty list still counts as streaming and
        // sets the all-stream icon.
        if (participantList == null) {
            AlertDialogPopUp("Warning!", "No Streaming is Active. Please try again later.");
        } else {
            allMeeting.setImageResource(R.drawable.all_stream);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Besides the super call, nothing is handled here; orientation is fixed to landscape once
        // the meeting starts.
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing zero for both animations turns off the transition when this screen comes back to
        // the front.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZoomSDK.getInstance().getMeetingService().removeListener(meetingServiceListener);
        ZoomSDK.getInstance().getInMeetingService().removeListener(inMeetingServiceListener);
    }

    @Override
    protected boolean isSensorOrientationEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Leaves the meeting before the default back handling runs, so pressing back both ends the
        // call and closes the screen.
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(true);
        super.onBackPressed();
    }


    @Override
    protected int getLayout() {
        return R.layout.my_meeting_layout;
    }

    @Override
    protected int getLayoutForTablet() {
        return R.layout.my_new_meeting_tablet_layout;
    }

    /**
     * Enables the audio button only while the SDK reports the meeting as connected. Only the
     * silent-mode callback calls it.
     */
    public void updateButtonsStatus() {
        boolean isConnected = ZoomSDK.getInstance().getInMeetingService().isMeetingConnected();
        btnAudio.setEnabled(isConnected);
    }

    /**
     * Builds and shows a one-button dialog. Because it is cancelable, back or a tap outside
     * dismisses it, and the OK button cancels it the same way.
     */
    public void AlertDialogPopUp(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyMeetingActivity.this);
        // Set the alert dialog title
        builder.setTitle(title);
        // Display a message on alert dialog
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setNeutralButton(
                "Ok !",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }
        );
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Returns s with every literal occurrence of target replaced, with no regex involved. Example:
     * R1("a-b-c", "-", "+") gives "a+b+c". A null s throws NullPointerException.
     */
    public String R1(String s, String target, String replacement) {
        return s.replace(target, replacement);
    }
}
