/*
 * Starts the main screen on Wi-Fi and waits for the home feed, then prints every text in the
 * window and renders it into an image. The qualifiers fix the screen at 360 by 640 dp at xhdpi,
 * twice the mdpi density, so the image is 720 by 1280 pixels.
 */
package com.almezo.trails;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.almezo.trails.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: the application and its launcher screen under Robolectric, against the backend
 * replacement. Prints the texts the first screen shows and writes it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Ui.network(1);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The polling refresh hint shows only once the home feed has loaded.
        Ui.waitUntil("the home feed", () -> Ui.screen(activity).contains(activity.getString(R.string.polling_refresh_hint)));
        Ui.settle();
        View root = activity.getWindow().getDecorView();
        for (String text : Ui.visibleTexts(root)) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file.getAbsolutePath());
    }
}
