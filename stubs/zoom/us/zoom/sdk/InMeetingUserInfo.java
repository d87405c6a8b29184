// Stand-in for the Zoom Meeting SDK's user info: one participant's id and video.
package us.zoom.sdk;

public class InMeetingUserInfo {

    private final long userId;
    private final boolean sendingVideo;

    InMeetingUserInfo(long userId, boolean sendingVideo) {
        this.userId = userId;
        this.sendingVideo = sendingVideo;
    }

    public long getUserId() {
        return userId;
    }

    public InMeetingServiceListener.VideoStatus getVideoStatus() {
        return new InMeetingServiceListener.VideoStatus(sendingVideo);
    }
}
