package com.veldara.company;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The start: plays the phone's part. It starts the backend stand-in, then the app as a launcher does
 * (MyApplication, then MainActivity through its launcher intent), prints the home screen's texts and writes
 * target/home.png. Run it with the README's start command.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Screens.waitUntil(() -> true);
        Thread.sleep(1500);
        Screens.waitUntil(() -> true);
        for (String text : Screens.visibleTexts(home.getWindow().getDecorView())) {
            System.out.println(text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- over it, a dialog --");
            for (String text : Screens.visibleTexts(dialog.getWindow().getDecorView())) {
                System.out.println(text);
            }
        }
        Screens.picture(home, new File("target/home.png"));
        System.out.println("home screen picture: target/home.png");
    }
}
