// Stand-in for the Zoom Meeting SDK's video controller, over the state that ZoomSDK holds.
package us.zoom.sdk;

public class InMeetingVideoController {

    private final ZoomSDK sdk;

    InMeetingVideoController(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    public void pinVideo(boolean pin, long userId) {
        ZoomSDK.log("pinVideo " + pin + " " + userId);
        sdk.pinnedUserId = pin ? userId : null;
    }
}
