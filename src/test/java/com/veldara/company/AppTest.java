package com.veldara.company;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.veldara.company.util.AppManager;
import com.veldara.company.util.PayListenerUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

/**
 * Base of the app's tests: after each test, the calls its screens made are let answer, and the screens it left open
 * are closed (paused, stopped, destroyed, their windows removed), as a user leaving them would, so that neither their
 * receivers and pay listeners nor a late answer reach the next test. Then no screen may have called the backend
 * over plain HTTP.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    @After
    public void closeScreens() throws Exception {
        settle();
        Field field = AppManager.class.getDeclaredField("sActivities");
        field.setAccessible(true);
        List<Object> screens = new ArrayList<>((List<?>) field.get(null));
        // AppManager.finishAllActivity takes the screens off its list and finishes them, which Robolectric does not
        // carry on to destroy them: the ones still listening for pay results are closed here too.
        for (Object listener : (List<?>) ReflectionHelpers.getField(PayListenerUtils.getInstance(null), "mListeners")) {
            if (listener instanceof Activity && !screens.contains(listener)) {
                screens.add(listener);
            }
        }
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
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
            View decor = activity.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(decor);
            }
        }
        ((List<?>) field.get(null)).clear();
        settle();
        Set<String> cleartext = new TreeSet<>(Backend.CLEARTEXT);
        Backend.CLEARTEXT.clear();
        assertTrue("called over plain HTTP: " + cleartext, cleartext.isEmpty());
    }

    /** Runs the main thread until no call or image load that the screens started is on its way. */
    private static void settle() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while ((working() || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
    }

    /** Whether another thread is in a call, an image load or the app's own work (a countdown's sleep is not). */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] frames = thread.getValue();
            if (thread.getKey() == Thread.currentThread() || frames.length < 2
                    || frames[0].getMethodName().startsWith("sleep") || frames[1].getMethodName().startsWith("sleep")) {
                continue;
            }
            for (StackTraceElement frame : frames) {
                String name = frame.getClassName();
                if (name.startsWith("okhttp3.RealCall$AsyncCall") || name.startsWith("com.bumptech.glide.load.engine.DecodeJob")
                        || name.startsWith("com.veldara.company.")) {
                    return true;
                }
            }
        }
        return false;
    }
}
