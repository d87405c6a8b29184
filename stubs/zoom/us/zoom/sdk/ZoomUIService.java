// Stand-in for the Zoom Meeting SDK's UI service, over the state that ZoomSDK holds.
package us.zoom.sdk;

public class ZoomUIService {

    private final ZoomSDK sdk;

    ZoomUIService(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    public void switchToVideoWall() {
        ZoomSDK.log("switchToVideoWall");
        sdk.videoWallShown = true;
    }
}
