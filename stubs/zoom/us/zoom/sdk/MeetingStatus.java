// Stand-in for the Zoom Meeting SDK's meeting status: idle before joining and after leaving.
package us.zoom.sdk;

public enum MeetingStatus {
    MEETING_STATUS_IDLE,
    MEETING_STATUS_INMEETING,
    MEETING_STATUS_FAILED
}
