// Stand-in for the Zoom Meeting SDK, which no registry serves and which needs Zoom's servers, a
// camera and native libraries. One SDK holds one meeting's state; each call the app makes to listen
// or to change it prints one line. The members under "The meeting's other side" play Zoom's
// servers and the other participants, for the start and the tests.
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZoomSDK {

    private static ZoomSDK instance;

    final List<MeetingServiceListener> meetingListeners = new ArrayList<>();
    final List<InMeetingServiceListener> inMeetingListeners = new ArrayList<>();
    // Each participant's user id and whether that user sends video; empty outside a meeting.
    final Map<Long, Boolean> participants = new LinkedHashMap<>();
    final long myUserId = 1;
    MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    boolean audioConnected;
    boolean silentMode;

    // What the app has asked for, read by the start and the tests.
    public boolean micMuted;
    public boolean muteOnEntry;
    public boolean videoWallShown;
    public Long pinnedUserId;

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    // Drops the meeting and every listener, so each test starts from a new SDK.
    public static synchronized void reset() {
        instance = null;
    }

    /**
     * Always returns a service here, with no initialize call; the Zoom SDK returns null until
     * initialized.
     */
    public MeetingService getMeetingService() {
        return new MeetingService(this);
    }

    public InMeetingService getInMeetingService() {
        return new InMeetingService(this);
    }

    public ZoomUIService getZoomUIService() {
        return new ZoomUIService(this);
    }

    static void log(String call) {
        System.out.println("zoom: " + call);
    }

    // The meeting's other side.

    public void setMeetingStatus(MeetingStatus newStatus) {
        status = newStatus;
        if (newStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            participants.putIfAbsent(myUserId, false);
        } else {
            participants.clear();
        }
        for (MeetingServiceListener listener : meetingListeners) {
            listener.onMeetingStatusChanged(newStatus, 0, 0);
        }
    }

    public void setUserVideo(long userId, boolean sending) {
        participants.put(userId, sending);
        for (InMeetingServiceListener listener : inMeetingListeners) {
            listener.onUserVideoStatusChanged(userId, new InMeetingServiceListener.VideoStatus(sending));
        }
    }

    public void setAudioConnected(boolean connected) {
        audioConnected = connected;
        for (InMeetingServiceListener listener : inMeetingListeners) {
            listener.onUserAudioTypeChanged(myUserId);
        }
    }

    public void setSilentMode(boolean silent) {
        silentMode = silent;
        for (InMeetingServiceListener listener : inMeetingListeners) {
            listener.onSilentModeChanged(silent);
        }
    }
}
