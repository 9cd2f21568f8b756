/*
 * Opens 领导电邮 from Main's grid through NewsTest's helpers and checks that the Party screen's
 * WebView last loaded the module URL, whose path carries company code 800 and service code 10070.
 */
package com.veltetor.yljyfw.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.veltetor.yljyfw.AppHost;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.ui.party.Party;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PartyTest {

    @Before
    public void platform() {
        AppHost.platform();
    }

    @Test
    public void theLeaderMailboxLoadsItsModuleUrl() {
        Party party = NewsTest.open(NewsTest.main(), "领导电邮");
        WebView web = (WebView) party.findViewById(R.id.act_exam_webview);
        // getLastLoadedUrl reports the URL given to loadUrl, not one given to loadData.
        assertEquals("http://module.example/800/10070", shadowOf(web).getLastLoadedUrl());
        AppHost.screenshot(party, "party");
    }
}
