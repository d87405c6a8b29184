// Stand-in for the Zoom Meeting SDK's strip of video thumbnails: a plain view that inflates from a
// layout and shows.
package com.zipow.videobox.conference.ui.view.render;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZmThumbnailRenderViewPanel extends FrameLayout {
    public ZmThumbnailRenderViewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
