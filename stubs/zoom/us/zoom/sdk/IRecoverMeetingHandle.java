// Stand-in for the Zoom Meeting SDK type of this name: empty, as nothing here uses its members.
package us.zoom.sdk;

public interface IRecoverMeetingHandle {
}
