// Stand-in for exomedia's OnPreparedListener (com.devbrackets.android:exomedia, not served here):
// told when the VideoView stand-in has prepared its video.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {

    void onPrepared();
}
