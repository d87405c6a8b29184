// Stand-in for the Zoom Meeting SDK's meeting service, over the state that ZoomSDK holds.
package us.zoom.sdk;

public class MeetingService {

    private final ZoomSDK sdk;

    MeetingService(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    public void addListener(MeetingServiceListener listener) {
        ZoomSDK.log("addListener MeetingServiceListener");
        sdk.meetingListeners.add(listener);
    }

    public void removeListener(MeetingServiceListener listener) {
        ZoomSDK.log("removeListener MeetingServiceListener");
        sdk.meetingListeners.remove(listener);
    }

    // Ends the meeting: no participants, not connected, and the meeting screen closes.
    public void leaveCurrentMeeting(boolean endMeeting) {
        // Ignores endMeeting; in the Zoom SDK a host passing true ends it for everyone.
        ZoomSDK.log("leaveCurrentMeeting " + endMeeting);
        sdk.setMeetingStatus(MeetingStatus.MEETING_STATUS_IDLE);
    }
}
