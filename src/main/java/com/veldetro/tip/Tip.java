package com.veldetro.tip;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast tips. One toast is reused, so a new tip replaces the text of the one showing. The
 * application context is used, so a tip outlives the Activity or Service that showed it.
 */
public class Tip {
    /**
     * The one live toast. It is null after cancel, so the next show builds a fresh one.
     */
    private static Toast toast;

    private Tip() {
        throw new AssertionError();
    }

    public static void show(Context context, String text) {
        // a text toast must have a text
        String msg = text == null ? "" : text;
        if (toast == null) {
            // The context is used only when the toast is created. Later calls ignore theirs.
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Cancels the current tip and shows the text in a new toast.
     */
    public static void showNew(Context context, String text) {
        // The old tip disappears at once, instead of having its text swapped in place.
        cancel();
        show(context, text);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
