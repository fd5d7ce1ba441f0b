/*
 * Resolves the launcher activity from the launch intent's component class name, runs it through
 * setup() to a visible window, then draws the decor view into an ARGB_8888 bitmap and writes it as
 * a PNG, printing the file path and toolbar text.
 */
package com.brisatec.lunarcalendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as the launcher does, from the manifest's MAIN/LAUNCHER
 * intent, and draws its window to target/lunarcalendar.png. Not a test: run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends android.app.Activity> activityClass =
                Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        // setup() creates, starts, resumes and shows the activity, so the decor view has been laid
        // out with a non-zero size, which createBitmap needs.
        android.app.Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory; getAbsoluteFile makes the printed path
        // show where the image landed.
        File png = new File("target/lunarcalendar.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.txv_toolbar)).getText());
    }
}
