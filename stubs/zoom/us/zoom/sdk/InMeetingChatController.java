// Stand-in for the Zoom Meeting SDK's chat controller: only the type a listener method names.
package us.zoom.sdk;

public interface InMeetingChatController {
    enum MobileRTCWebinarPanelistChatPrivilege {}
}
