/*
 * Builds the intent the launcher would use from the package manager and starts MainActivity with
 * it. It then visits each pager page in turn: switch, idle the main looper, draw the window's
 * decor view into an ARGB_8888 bitmap and write it as PNG. GraphicsMode NATIVE makes Robolectric
 * draw with real native graphics, so the bitmap holds rendered pixels.
 */
package com.calrilia.ukuleletools;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.singleton.TunerEngine;

/**
 * Starts the app in its host here, Robolectric: launches the main screen as the launcher does and
 * saves a picture of each page as target/main-page-N.png. Not a test: run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            // The size comes from the laid-out decor view; a width or height of 0 would make
            // createBitmap throw, which is why the activity is made visible first.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Relative to the working directory; the target folder must already exist, or
            // FileOutputStream throws FileNotFoundException.
            File file = new File("target/main-page-" + page + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file.getAbsolutePath());
        }
        TunerEngine.getInstance().stop();
    }
}
