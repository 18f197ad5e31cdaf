/*
 * Drives the company measurement form's city and industry pickers: each test opens the form from
 * the home screen, taps a field to start a picker activity, makes a choice, and waits until the
 * picker is finishing and the form's field shows that choice. The city test runs two rounds, one
 * through the province list and its city list and one through a city tapped by its text, and each
 * round uses the new picker that next returns. The industry test types a keyword into the picker's
 * search box and checks which entries remain. tapItem scrolls a ListView to the wanted row before
 * clicking it, because a ListView only has views for the rows it has laid out.
 */
package com.veldara.company;

import static com.veldara.company.CompanyMeasurementTest.find;
import static com.veldara.company.CompanyMeasurementTest.home;
import static com.veldara.company.CompanyMeasurementTest.next;
import static com.veldara.company.CompanyMeasurementTest.tap;
import static com.veldara.company.CompanyMeasurementTest.texts;
import static com.veldara.company.CompanyMeasurementTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veldara.company.activity.CompanyCityActivity;
import com.veldara.company.activity.CompanyIndustryActivity;
import com.veldara.company.activity.CompanyMeasurementActivity;

import org.junit.Test;

import java.util.List;

public class PickerTest extends AppTest {

    /** The city picker shows the stand-in's hot cities and the asset's provinces; a city tapped goes to the form. */
    @Test
    public void cityPickerShowsHotCitiesAndProvinceCitiesAndSendsTheChoice() throws Exception {
        CompanyMeasurementActivity form = measurementForm();
        TextView city = form.findViewById(R.id.tv_company_measurement_city);

        city.performClick();
        CompanyCityActivity picker = next(form, CompanyCityActivity.class);
        ListView provinces = picker.findViewById(R.id.lv_company_city_province);
        // Taps wait for both conditions: the city text is on screen and the province list holds 31
        // entries, so tapItem runs on a filled list.
        waitFor(() -> texts(picker).contains("武汉市") && provinces.getCount() == 31);
        tapItem(provinces, "广东省");
        // Read after the province tap, because the test expects this list to hold 佛山市 once 广东省 is
        // chosen.
        ListView cities = picker.findViewById(R.id.lv_company_city_city);
        tapItem(cities, "佛山市");
        // Both conditions must hold: the picker closed itself, and the form's field now shows the
        // chosen city.
        waitFor(() -> picker.isFinishing() && "佛山市".equals(city.getText().toString()));

        // The first picker is finishing, so a second click starts a new picker, and the rest of
        // the test uses that new instance.
        city.performClick();
        CompanyCityActivity again = next(form, CompanyCityActivity.class);
        // This round skips the lists: the city is tapped by its text on the picker's screen.
        tap(again, "武汉市");
        waitFor(() -> again.isFinishing() && "武汉市".equals(city.getText().toString()));
    }

    /** The industry picker shows the classes and their lines; a keyword narrows them; a line tapped goes to the form. */
    @Test
    public void industryPickerShowsClassesSearchesAndSendsTheLine() throws Exception {
        CompanyMeasurementActivity form = measurementForm();
        TextView industry = form.findViewById(R.id.tv_company_measurement_industry);

        industry.performClick();
        CompanyIndustryActivity picker = next(form, CompanyIndustryActivity.class);
        // Both texts must appear before the search: 科技 and 软件开发 are both expected on the
        // unfiltered screen.
        waitFor(() -> texts(picker).contains("科技") && texts(picker).contains("软件开发"));

        ((EditText) picker.findViewById(R.id.et_company_industry)).setText("管理");
        // Waits for the filter to take effect: a matching entry appears and one without the
        // keyword is gone.
        waitFor(() -> texts(picker).contains("物业管理") && !texts(picker).contains("软件开发"));
        List<String> seen = texts(picker);
        // seen.toString() is the failure message, so a failed check prints every text the picker
        // shows.
        assertTrue(seen.toString(), seen.contains("服务") && seen.contains("投资管理") && !seen.contains("科技"));
        tap(picker, "物业管理");
        waitFor(() -> picker.isFinishing() && "物业管理".equals(industry.getText().toString()));
        // 0xff000000 is opaque black as an ARGB int, so the field's text must be black once a line
        // is chosen.
        assertEquals(0xff000000, industry.getCurrentTextColor());
    }

    /** Scrolls the list to the row showing this text and taps it, as a finger does. */
    private static void tapItem(ListView list, String text) throws Exception {
        // Items are matched by String.valueOf, so an adapter item must print as exactly the text
        // shown; if several match, the last one is selected.
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.setSelection(i);
            }
        }
        // setSelection only asks for a scroll, so the row's view exists only after layout; if the
        // text matches no item, this wait times out.
        waitFor(() -> find(list, text) != null);
        View row = find(list, text);
        // The position is read back from the row's own view, so the click carries the position the
        // list itself gives that row.
        int position = list.getPositionForView(row);
        // performItemClick passes the row, position and id to the list's item listener, as a real
        // tap does.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * Starts from the home activity, clicks its measurement entry and returns the form activity
     * that click started.
     */
    private static CompanyMeasurementActivity measurementForm() {
        MainActivity home = home();
        home.findViewById(R.id.tv_main_company_name_measurement).performClick();
        return next(home, CompanyMeasurementActivity.class);
    }
}
