// Stand-in for exomedia's ScaleType (com.devbrackets.android:exomedia, not served here): how the
// VideoView stand-in fits the video into its bounds.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    /** Keep the aspect ratio, the whole video inside the bounds, centered. */
    FIT_CENTER,
    /** Stretch the video to fill the bounds. */
    FIT_XY
}
