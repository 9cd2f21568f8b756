/*
 * Base fragment that, in onCreate, stores its host activity, that activity's intent and the
 * application cast to App in public fields for subclasses.
 */
package com.veltetor.yljyfw.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 说明： Fragment
 */
public class Frg extends Fragment {
    public Activity act;
    public Intent intent;
    public App app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act=this.getActivity();
        intent = act.getIntent();
        app = (App) act.getApplication();
    }
}
