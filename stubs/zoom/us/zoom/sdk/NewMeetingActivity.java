// Stand-in for the Zoom Meeting SDK's meeting screen, which an app extends to make its own: shows
// the app's layout, lets the sensor turn the screen unless the app says no, and closes when the
// meeting ends.
package us.zoom.sdk;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public abstract class NewMeetingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSensorOrientationEnabled()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        boolean tablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        setContentView(tablet ? getLayoutForTablet() : getLayout());
        ZoomSDK.getInstance().meetingListeners.add(new MeetingServiceListener() {
            @Override
            public void onMeetingStatusChanged(MeetingStatus status, int errorCode, int internalErrorCode) {
                if (status == MeetingStatus.MEETING_STATUS_IDLE) {
                    finish();
                }
            }

            @Override
            public void onMeetingParameterNotification(MeetingParameter meetingParameter) {
            }
        });
    }

    protected abstract int getLayout();

    protected abstract int getLayoutForTablet();

    protected boolean isSensorOrientationEnabled() {
        return true;
    }
}
