// Stand-in for the Zoom Meeting SDK's in-meeting service, over the state that ZoomSDK holds.
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

public class InMeetingService {

    private final ZoomSDK sdk;

    InMeetingService(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    public void addListener(InMeetingServiceListener listener) {
        ZoomSDK.log("addListener InMeetingServiceListener");
        sdk.inMeetingListeners.add(listener);
    }

    public void removeListener(InMeetingServiceListener listener) {
        ZoomSDK.log("removeListener InMeetingServiceListener");
        sdk.inMeetingListeners.remove(listener);
    }

    public InMeetingUserInfo getMyUserInfo() {
        return getUserInfoById(sdk.myUserId);
    }

    // Null for a user who is not in the meeting.
    public InMeetingUserInfo getUserInfoById(long userId) {
        Boolean sending = sdk.participants.get(userId);
        return sending == null ? null : new InMeetingUserInfo(userId, sending);
    }

    // Null outside a meeting.
    public List<Long> getInMeetingUserList() {
        return sdk.status == MeetingStatus.MEETING_STATUS_INMEETING ? new ArrayList<>(sdk.participants.keySet()) : null;
    }

    // In silent mode the meeting holds this user apart, so it does not count as connected.
    public boolean isMeetingConnected() {
        return sdk.status == MeetingStatus.MEETING_STATUS_INMEETING && !sdk.silentMode;
    }

    public InMeetingAudioController getInMeetingAudioController() {
        return new InMeetingAudioController(sdk);
    }

    public InMeetingVideoController getInMeetingVideoController() {
        return new InMeetingVideoController(sdk);
    }
}
