package com.selnebex.xiangzhu;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.TestBackend;

/**
 * The program's start (README): the app from its launcher entry, with the replacement backend up,
 * through the guide to the home screen as a new user; prints what the home screen shows and
 * writes target/home.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /** The backend serves the installed version (the manifest's), so no update is offered. */
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    @Test
    public void start() throws Exception {
        Activity welcome = AppDriver.launch();
        AppDriver.printScreen(welcome, System.out);
        Activity guide = AppDriver.follow(welcome);
        AppDriver.printScreen(guide, System.out);
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(3);
        Activity home = AppDriver.follow(guide);
        AppDriver.printScreen(home, System.out);
        File png = new File("target/home.png");
        AppDriver.screenshot(home, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
