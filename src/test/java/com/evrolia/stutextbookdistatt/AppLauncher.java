/*
 * Renders the app's first two screens to PNG files. The login screen is drawn as built; the home
 * screen is reached by a real login through AppTestBase against the service it starts. Each shot
 * draws the window's decor view into a bitmap of the same size, so the window must already be laid
 * out at the configured qualifiers.
 */
package com.evrolia.stutextbookdistatt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evrolia.stutextbookdistatt.activities.Loginpage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command, not a test of its own: starts the app's launcher, Loginpage, under
 * Robolectric against the stand-in service, saves a screenshot of the login screen, logs in to
 * the first school and saves one of Homepage2.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        screenshot(Robolectric.buildActivity(Loginpage.class).setup().get(), "loginpage.png");
        screenshot(login("1001", "pass1001"), "homepage2.png");
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Files go under target/screenshots relative to the working directory, which is created if
        // missing; a file of the same name is overwritten.
        File file = new File("target/screenshots", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot saved: " + file.getAbsolutePath());
    }
}
