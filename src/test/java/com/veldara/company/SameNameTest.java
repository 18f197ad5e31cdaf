/*
 * Tests the same-name lookup: a name entered on the form opens the result screen with a count and
 * sections of percentage bars, and an empty name or an unticked agreement stops the form. Each
 * screen is built with Robolectric from the intent the previous screen started, after the test
 * checks that intent's class. The class's own waitFor moves the main looper's clock forward 100 ms
 * each pass, so that delayed work posted to the main thread runs and the lists lay out.
 */
package com.veldara.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldara.company.activity.SameNameActivity;
import com.veldara.company.activity.SameNameResultActivity;
import com.veldara.company.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** 同名同姓: the lookup from the home screen, and the form's gates. No sign-in, no payment. */
public class SameNameTest extends AppTest {

    @Test
    public void lookUpANameShowsHowManyShareItAndTheirShares() throws Exception {
        // An empty token means no one is signed in, which this lookup must allow.
        SpUtil.getInstance().putString("token", "");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        home.findViewById(R.id.tv_main_duplicate_name).performClick();
        // The home screen's start is read from the application's record, while the form's start
        // below is read from the form activity itself.
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SameNameActivity.class.getName(), form.getComponent().getClassName());
        SameNameActivity same = Robolectric.buildActivity(SameNameActivity.class, form).setup().get();
        ((EditText) same.findViewById(R.id.et_same_name_name)).setText("张伟");
        same.findViewById(R.id.tv_same_name_confirm).performClick();
        Intent open = shadowOf(same).getNextStartedActivity();
        assertEquals(SameNameResultActivity.class.getName(), open.getComponent().getClassName());

        SameNameResultActivity result = Robolectric.buildActivity(SameNameResultActivity.class, open).setup().get();
        RecyclerView sections = result.findViewById(R.id.same_name_result_recyclerview);
        // The sections are filled only after the lookup answers, so the test waits until the list
        // has children.
        waitFor(() -> sections.getChildCount() > 0);
        assertEquals("张伟", ((TextView) result.findViewById(R.id.tv_same_name_result_name)).getText().toString());
        assertEquals("2518人", ((TextView) result.findViewById(R.id.tv_same_name_result_number)).getText().toString());
        // The result holds three sections; the checks below read only the first.
        assertEquals(3, sections.getAdapter().getItemCount());

        // The first section: its title, description and a bar per row, filled to the percentage it shows.
        List<String> texts = Screens.visibleTexts(sections.getChildAt(0));
        // texts.get(0) is the section title; the list itself is the failure message.
        assertTrue(texts.toString(), texts.get(0).equals("性别比例") && texts.contains("男性") && texts.contains("女性"));
        RecyclerView rows = sections.getChildAt(0).findViewById(R.id.same_name_details_recyclerview);
        // Two rows, one for 男性 and one for 女性.
        assertEquals(2, rows.getChildCount());
        int total = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            String shown = ((TextView) rows.getChildAt(i).findViewById(R.id.tv_province_list_num)).getText().toString();
            int bar = ((ProgressBar) rows.getChildAt(i).findViewById(R.id.pb_province_list)).getProgress();
            // The label must match the bar: a progress of 52 must show "52%".
            assertEquals(shown, bar + "%");
            total += bar;
        }
        // The bars must add up to 100, for example 52 and 48, so rounding each share on its own
        // cannot go unnoticed.
        assertEquals(100, total);
    }

    @Test
    public void anEmptyNameOrUntickedAgreementStopsTheLookup() {
        // Built without an intent, straight onto the form.
        SameNameActivity same = Robolectric.buildActivity(SameNameActivity.class).setup().get();
        same.findViewById(R.id.tv_same_name_confirm).performClick();
        // With no name typed, the name check fails first and shows its toast.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // A refused lookup starts no activity.
        assertNull(shadowOf(same).getNextStartedActivity());

        ((EditText) same.findViewById(R.id.et_same_name_name)).setText("张伟");
        // The test expects the agreement to start ticked, so this click unticks it.
        same.findViewById(R.id.iv_same_name_icon).performClick();
        same.findViewById(R.id.tv_same_name_confirm).performClick();
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(same).getNextStartedActivity());
    }

    /** Like Screens.waitUntil, with the main thread's clock running on so that the lists lay out. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 15 seconds of wall time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // idleFor advances the paused main looper's clock by 100 ms and runs every task that
            // falls due, including delayed ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            // The short sleep gives background threads time to answer before the next check.
            Thread.sleep(20);
        }
        // Thrown directly rather than through fail, so the test ends with an AssertionError.
        throw new AssertionError("timed out waiting");
    }
}
