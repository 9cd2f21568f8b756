/*
 * Checks start-up against PlatformServer. Before each test the server and the app's static state
 * are reset. Each test then runs Splash through to Main and polls until the service grid's adapter
 * has entries. The tests compare the server's count of init requests and Version.hasData() across
 * three cases: a normal start, a failing init service and a repeated start.
 */
package com.veltetor.yljyfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.veltetor.yljyfw.model.Version;
import com.veltetor.yljyfw.ui.main.Main;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import platform.PlatformServer;

/**
 * The start: the platform stand-in, then the app from Splash to Main with its service grid.
 * {@code mvn -B -ntp test -Dtest=StartTest#start} is the README's start command: it prints the texts on
 * Main and saves target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Before
    public void platform() {
        AppHost.platform();
    }

    private static GridView grid(Main main) {
        return (GridView) main.findViewById(R.id.frg_service_models);
    }

    private static Main startAndWaitForGrid() {
        final Main main = AppHost.start();
        // The grid may be absent or still empty at first, so the null check comes before the
        // count, and the poll allows up to 15 s.
        AppHost.waitFor(() -> grid(main) != null && grid(main).getAdapter().getCount() > 0, 15000);
        return main;
    }

    @Test
    public void start() {
        Main main = startAndWaitForGrid();
        List<String> texts = AppHost.texts(main.getWindow().getDecorView());
        System.out.println("Main shows: " + texts);
        System.out.println("Screenshot: " + AppHost.screenshot(main, "main").getAbsolutePath());

        // Compare the failure test below: here the init answer leaves Version with data, and there
        // it does not, yet both grids show 个人求职.
        assertEquals(1, PlatformServer.initRequests());
        assertTrue(Version.hasData());
        assertTrue(texts.contains("榆林市"));
        assertTrue(texts.contains("个人求职"));
    }

    @Test
    public void assetFallbackFillsTheGridWhenTheInitServiceFails() {
        // With init failing, the request is still made once and Version stays empty, so the grid's
        // tiles cannot come from the init answer.
        PlatformServer.failInit(true);
        Main main = startAndWaitForGrid();

        assertEquals(1, PlatformServer.initRequests());
        assertFalse(Version.hasData());
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("个人求职"));
    }

    @Test
    public void secondStartWithinReadRateDoesNotAskAgain() {
        // The first Main is finished and a second start follows in the same process, yet the init
        // count must stay at one.
        startAndWaitForGrid().finish();
        startAndWaitForGrid();

        assertEquals(1, PlatformServer.initRequests());
    }
}
