// Stand-in for exomedia's OnErrorListener (com.devbrackets.android:exomedia, not served here):
// told when the VideoView stand-in fails to play; returns whether it handled the error.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {

    boolean onError(Exception e);
}
