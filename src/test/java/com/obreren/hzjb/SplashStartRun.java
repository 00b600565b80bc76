package com.obreren.hzjb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.startup.InitializationProvider;

import com.yb.adx.activity.SplashAdxActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start with Robolectric as its host (not part of the test run): the Application starts,
 * the InitializationProvider is created as Android would, the splash route adx/splash opens with
 * the shipped strategy, and what the screen shows is written to target/start/splash.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashStartRun {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.setupContentProvider(InitializationProvider.class, "com.obreren.hzjb.androidx-startup");
        SplashAdxActivity page = Robolectric.buildActivity(SplashAdxActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashAdxActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View screen = page.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start/splash.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Splash screen written to " + png);
    }
}
