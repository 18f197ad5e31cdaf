package com.veldara.company;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

@RunWith(AppTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensTheHomeScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        List<String> texts = Screens.visibleTexts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("请选择城市") && texts.contains("立即测名"));
    }
}
