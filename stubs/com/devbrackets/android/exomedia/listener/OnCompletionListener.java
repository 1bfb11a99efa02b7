// Stand-in for exomedia's OnCompletionListener (com.devbrackets.android:exomedia, not served here):
// told when the VideoView stand-in has played its video to the end.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {

    void onCompletion();
}
