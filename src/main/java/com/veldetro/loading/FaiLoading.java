/*
 * A Dialog with the loading theme whose layout supplies a message TextView and a spinner
 * ImageView; the spinner animates only between onStart and onStop.
 */
package com.veldetro.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 加载中对话框：转动的点动画加一行提示文字。
 */
public class FaiLoading extends Dialog {
    private final TextView messageView;
    private final ImageView spinnerView;

    public FaiLoading(Context context) {
        super(context, R.style.FairyLoadingDialogTheme);
        setContentView(R.layout.fairy_loading_dialog_progress);
        messageView = (TextView) findViewById(R.id.textview_message);
        spinnerView = (ImageView) findViewById(R.id.imageview_progress_spinner);
    }

    /** An empty message hides the text line. */
    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The layout's spinner drawable must be an AnimationDrawable, or the cast here throws
     * ClassCastException; the animation starts after the dialog itself has started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ((AnimationDrawable) spinnerView.getDrawable()).start();
    }

    /**
     * Stopping the animation before the dialog stops keeps it from scheduling frames while hidden.
     */
    @Override
    protected void onStop() {
        ((AnimationDrawable) spinnerView.getDrawable()).stop();
        super.onStop();
    }
}
