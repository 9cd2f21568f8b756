/*
 * Plays the default notification sound and vibrates the device, separately or together; each
 * method logs and swallows its own exceptions, so a missing ringtone or vibrator only stops that
 * one step.
 */
package com.veltetor.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.veltetor.utils.L;

public class VoiceUtil {
    public static void playSysVoice(Context context) {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            L.e(VoiceUtil.class.getSimpleName(),e);
        }
    }

    public static void vibrate(Context context) {
        try {
            Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // A fixed 200 ms vibration; the overload below takes the duration from the caller.
            vib.vibrate(200);
        } catch (Exception e) {
            L.e(VoiceUtil.class.getSimpleName(),e);
        }
    }

    public static void vibrate(Context context, long milliseconds) {
        try {
            Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(milliseconds);
        } catch (Exception e) {
            L.e(VoiceUtil.class.getSimpleName(),e);
        }
    }

    public static void playTipVoice(Context context) {
        // Sound first, then vibration; a failing sound does not stop the vibration, because each
        // helper catches its own errors.
        playSysVoice(context);
        vibrate(context);
    }
}
