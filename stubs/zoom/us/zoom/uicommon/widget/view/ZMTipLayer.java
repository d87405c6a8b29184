// Stand-in for the Zoom Meeting SDK's layer of tips: a plain view that inflates from a layout and
// shows.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZMTipLayer extends FrameLayout {
    public ZMTipLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
