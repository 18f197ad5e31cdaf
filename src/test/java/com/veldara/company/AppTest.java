package com.veldara.company;

import android.app.Activity;
import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import com.veldara.company.util.AppManager;

import org.junit.After;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Base of the app's tests: after each test, the screens it left open are closed (paused, stopped, destroyed), as a
 * user leaving them would, so that their receivers and pay listeners don't hear the next test's events.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    @After
    public void closeScreens() throws Exception {
        Field field = AppManager.class.getDeclaredField("sActivities");
        field.setAccessible(true);
        List<?> screens = new ArrayList<>((List<?>) field.get(null));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Object open : screens) {
            Activity activity = (Activity) open;
            if (activity.isDestroyed()) {
                continue;
            }
            for (Consumer<Activity> step : new Consumer[]{(Consumer<Activity>) instrumentation::callActivityOnPause,
                    (Consumer<Activity>) instrumentation::callActivityOnStop,
                    (Consumer<Activity>) instrumentation::callActivityOnDestroy}) {
                try {
                    step.accept(activity);
                } catch (RuntimeException ignored) {
                    // the test already took the screen past this step
                }
            }
        }
        ((List<?>) field.get(null)).clear();
    }
}
