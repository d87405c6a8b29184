// Stand-in for the Zoom Meeting SDK's audio controller, over the state that ZoomSDK holds.
package us.zoom.sdk;

public class InMeetingAudioController {

    public enum MobileRTCMicrophoneError {}

    private final ZoomSDK sdk;

    InMeetingAudioController(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    public boolean isAudioConnected() {
        return sdk.audioConnected;
    }

    // Each change of the audio connection tells the in-meeting listeners, as the SDK does.
    public void connectAudioWithVoIP() {
        ZoomSDK.log("connectAudioWithVoIP");
        sdk.setAudioConnected(true);
    }

    public void disconnectAudio() {
        ZoomSDK.log("disconnectAudio");
        sdk.setAudioConnected(false);
    }

    public void muteMyAudio(boolean mute) {
        ZoomSDK.log("muteMyAudio " + mute);
        sdk.micMuted = mute;
    }

    public void setMuteOnEntry(boolean mute) {
        ZoomSDK.log("setMuteOnEntry " + mute);
        sdk.muteOnEntry = mute;
    }
}
