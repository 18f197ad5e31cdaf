/*
 * Robolectric tests that walk the master naming flow as a user would: from the home screen to the
 * form or a package page, then to the confirmation, payment, the records list and the success
 * page. They check toasts, started intents and the order fields that `Backend` and `Screens`
 * report. Every test starts signed out with no stored UserScale, and signs in or waits for
 * UserScale as it needs. Screens are built only by `open` from an intent that `started` or `next`
 * took off Robolectric's queue of started activities. That queue is emptied on each call, so the
 * order of these calls matters.
 */
package com.veldara.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldara.company.activity.MasterNameActivity;
import com.veldara.company.activity.MasterNameFirstActivity;
import com.veldara.company.activity.MasterNameIntroduceActivity;
import com.veldara.company.activity.MasterNameRecordActivity;
import com.veldara.company.activity.MasterNameSecondActivity;
import com.veldara.company.activity.MasterNameSuccessActivity;
import com.veldara.company.activity.MineActivity;
import com.veldara.company.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** Master baby naming (大师起名): the form and the package page, the confirmation and payment, the records. */
public class MasterNameTest extends AppTest {

    /**
     * Runs before each test. It blanks token and UserScale rather than removing them, because the
     * waits below test UserScale with isEmpty().
     */
    @Before
    public void signedOut() {
        SpUtil.getInstance().putString("token", "");
        SpUtil.getInstance().putString("UserScale", "");
    }


    /**
     * Full path through the master form: the second package, urgent delivery, a WeChat payment
     * that first goes unconfirmed, then success.
     */
    @Test
    public void orderFromTheMasterFormPaysUrgentAndShowsSuccess() throws Exception {
        // Signs in with the same number that is later typed into the form's phone field.
        Screens.signIn("13900120001");
        // openForm returns only after the package grid has both cells laid out, so packageCell can
        // find them by adapter position.
        MasterNameActivity form = openForm();
        // the paged list and the grid show the packType 2 packages
        List<String> texts = Screens.visibleTexts(form.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("大师起名标准套餐", "大师起名尊享套餐", "起名方式：全部字库",
                "¥ 299.00", "¥ 599.00", "¥ 799.00", "李老师", "王老师")));
        // The page indicator under the paged package list is expected to hold exactly one child
        // view for these packages.
        assertEquals(1, ((android.view.ViewGroup) form.findViewById(R.id.indicator)).getChildCount());

        type(form, R.id.et_master_name_name, "张");
        form.findViewById(R.id.tv_master_name_woman).performClick();
        // pick accepts whatever the picker shows first, so time and place are not fixed values;
        // they are read back at the confirm step and compared on the next screen.
        pick(form, R.id.tv_master_name_time);
        pick(form, R.id.tv_master_name_place);
        // Taps the first two tags; the confirmation lists them comma-joined in tap order, as
        // "开朗,聪明".
        chooseTags(form, R.id.tv_master_name_character, 2);
        type(form, R.id.et_master_name_phone, "13900120001");
        form.findViewById(R.id.tv_master_name_verification_code).performClick();
        Screens.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code typed is the one issued for this number, so the confirm step passes its code
        // check.
        type(form, R.id.et_master_name_code, Backend.smsCode("13900120001"));
        // Cell 1 is the second grid package: 尊享, 599.00, 10 names and goodsId P2-2, as the
        // assertions below show.
        packageCell(form, 1).performClick();
        String time = text(form, R.id.tv_master_name_time);
        String place = text(form, R.id.tv_master_name_place);
        form.findViewById(R.id.tv_master_name_confirm).performClick();

        // next takes the confirmation's intent only once it is started, after the form's call is
        // answered; open then builds that screen from it.
        MasterNameSecondActivity second = open(MasterNameSecondActivity.class, next(MasterNameSecondActivity.class));
        // The summary fills in asynchronously, so the test waits on the surname before reading the
        // other labels. The labels pad with full-width spaces to line up.
        Screens.waitUntil(() -> text(second, R.id.tv_master_second_surname).equals("姓　　氏：张"));
        assertEquals("性　　别：女", text(second, R.id.tv_master_second_man));
        assertEquals("出生地点：" + place, text(second, R.id.tv_master_second_place_of_birth));
        assertEquals(time, text(second, R.id.tv_master_second_time));
        assertEquals("公历", text(second, R.id.tv_master_second_gregorian_calendar));
        assertEquals("性格标签：开朗,聪明", text(second, R.id.tv_master_second_character_label));
        assertEquals("手机号码：13900120001", text(second, R.id.tv_master_second_phone));
        assertEquals("大师起名尊享套餐", text(second, R.id.tv_master_second_packages));
        assertEquals("提供名字方案：10个", text(second, R.id.tv_master_second_num));
        assertEquals("¥ 599.00", text(second, R.id.tv_master_second_price1));

        // urgent adds the stored UserScale (0.3 from the home screen) to the price
        Screens.waitUntil(() -> !SpUtil.getInstance().getString("UserScale").isEmpty());
        // This tap needs the UserScale wait on the line above, because @Before blanked it. Worked
        // example: 599.00 × (1 + 0.3) = 778.70, shown as "¥778.7" without the space and trailing
        // zero that the base price has.
        second.findViewById(R.id.llJiaji1).performClick();
        assertEquals("¥778.7", text(second, R.id.tv_master_second_price1));

        // Choosing WeChat creates the order on the server before the payment step reports failure.
        second.findViewById(R.id.tv_master_second_weixin).performClick();
        // WeChat cannot be reached on this host, which the screen reports; the order is made
        Screens.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = Screens.lastOrder();
        // goodsId matches the package tapped in grid cell 1.
        assertEquals("P2-2", order.get("goodsId"));
        // amt is in cents: 778.70 → 77870, the urgent price and not the 599.00 base.
        assertEquals(77870, order.get("amt"));
        assertEquals(1, order.get("isUrgent"));
        assertEquals("大师起名", order.get("usedScenes"));

        // WeChat says paid but no payment arrived: pay/query answers unpaid and nothing opens
        weChatAnswers(0);
        afterPaySuccess();
        assertNull(started(MasterNameSuccessActivity.class));

        // Once the order is marked paid, the same success answer leads to the pay/query check
        // passing.
        Screens.markPaid((String) order.get("orderId"));
        weChatAnswers(0);
        afterPaySuccess();
        Screens.waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent success = started(MasterNameSuccessActivity.class);
        // The success page is started with showDialog "1".
        assertEquals("1", success.getStringExtra("showDialog"));
        MasterNameSuccessActivity done = open(MasterNameSuccessActivity.class, success);
        assertTrue(Screens.visibleTexts(done.getWindow().getDecorView()).contains("订单已提交"));
    }

    /**
     * Path through a package page: the introduce page, then the first form with its own code
     * check, then the confirmation and an Alipay payment.
     */
    @Test
    public void orderThroughAPackagePageVerifiesTheCodeFirst() throws Exception {
        Screens.signIn("13900120002");
        MasterNameActivity form = openForm();
        RecyclerView paged = form.findViewById(R.id.packages_name_recyclerview);
        // Row 0 of the paged list is the standard package, P2-1.
        paged.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent toIntroduce = started(MasterNameIntroduceActivity.class);
        assertEquals("P2-1", toIntroduce.getStringExtra("masterNameIntroduceId"));
        MasterNameIntroduceActivity page = open(MasterNameIntroduceActivity.class, toIntroduce);
        Screens.waitUntil(() -> text(page, R.id.tv_famous_master_details_price).equals("¥ 299.00"));
        // The page is compared against the backend's own package record, so the days, text and
        // grids are not hard-coded here.
        Map<String, Object> p = Backend.goods("P2-1");
        assertEquals("5个", text(page, R.id.tv_famous_master_details_num));
        assertEquals(p.get("nameDays") + "天", text(page, R.id.tv_famous_master_details_days));
        assertEquals(p.get("nameExtension"), text(page, R.id.tv_famous_master_details_content));
        assertEquals("大师起名标准套餐(李老师)", text(page, R.id.tv_famous_master_details_name));
        // The direction grid's cell texts, in child order, must equal nameType split on commas;
        // the dimension grid below is compared with nameScope the same way.
        assertEquals(gridTexts(page, R.id.direction_type_recyclerview), Arrays.asList(((String) p.get("nameType")).split(",")));
        assertEquals(gridTexts(page, R.id.dimension_recyclerview), Arrays.asList(((String) p.get("nameScope")).split(",")));
        page.findViewById(R.id.tv_famous_master_details_confirm).performClick();

        MasterNameFirstActivity first = open(MasterNameFirstActivity.class, started(MasterNameFirstActivity.class));
        // fillFirst types a real issued code, so the first page's code check passes.
        fillFirst(first, "李", "13900120002");
        first.findViewById(R.id.tv_master_name_first_confirm).performClick();

        // the code is checked with the stand-in before the confirmation opens
        MasterNameSecondActivity second = open(MasterNameSecondActivity.class, next(MasterNameSecondActivity.class));
        Screens.waitUntil(() -> text(second, R.id.tv_master_second_surname).equals("姓　　氏：李"));
        // fillFirst taps no sex option, so "男" is the first page's default.
        assertEquals("性　　别：男", text(second, R.id.tv_master_second_man));
        assertEquals("大师起名标准套餐", text(second, R.id.tv_master_second_packages));
        assertEquals("¥ 299.00", text(second, R.id.tv_master_second_price1));
        assertEquals("提供名字方案：5个", text(second, R.id.tv_master_second_num));
        // Alipay reports a cancel here. The order still exists: goodsId P2-1 and amt 29900, which
        // is 299.00 in cents with no urgent markup.
        second.findViewById(R.id.tv_master_second_zhifubao).performClick();
        Screens.waitUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("P2-1", Screens.lastOrder().get("goodsId"));
        assertEquals(29900, Screens.lastOrder().get("amt"));
    }

    /**
     * Only paid master namings appear in the records; a row's details button opens the success
     * page.
     */
    @Test
    public void recordsListPaidMasterNamingsAndOpenTheSuccessPage() throws Exception {
        Screens.signIn("13900120003");
        MasterNameRecordActivity records = openRecords();
        // With no orders yet, the empty-state view is shown.
        Screens.waitUntil(() -> records.findViewById(R.id.tv_no_master_name_record).getVisibility() == View.VISIBLE);
        Screens.waitUntil(() -> !SpUtil.getInstance().getString("UserScale").isEmpty());
        closeScreens();

        // one naming bought (urgent), one filed and left unpaid
        MasterNameSecondActivity second = openSecond("王", "2", "2", "P2-1", "299.00");
        // Urgent again: 299.00 × 1.3 = 388.70, which is the "¥ 388.70" the row shows.
        second.findViewById(R.id.llJiaji1).performClick();
        second.findViewById(R.id.tv_master_second_zhifubao).performClick();
        Screens.waitUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // Only this order is marked paid.
        Screens.markPaid((String) Screens.lastOrder().get("orderId"));
        // This order is filed but never paid, so the list below has one row, not two.
        openSecond("赵", "1", "1", "P2-2", "599.00");
        closeScreens();

        MasterNameRecordActivity list = openRecords();
        RecyclerView rows = list.findViewById(R.id.famous_master_record_recyclerview);
        Screens.waitUntil(() -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        // Only the row's first eight visible texts are checked, in on-screen order.
        assertEquals(Arrays.asList("大师起名（加急）", "¥ 388.70", "大师起名标准套餐", "姓氏：　　王", "性别：　　女",
                "出生日期：农历　2020-05-06 07:08", "出生地点：北京市北京市东城区", "手机号码：13900120003"),
                Screens.visibleTexts(row).subList(0, 8));
        // The empty-state view is hidden once rows exist.
        assertEquals(View.GONE, list.findViewById(R.id.tv_no_master_name_record).getVisibility());

        row.findViewById(R.id.tv_master_name_record_details).performClick();
        Intent success = started(MasterNameSuccessActivity.class);
        assertNotNull(success);
        open(MasterNameSuccessActivity.class, success);
    }

    /**
     * Signed out, the form shows the login dialog fragment tagged "view" and loads no packages
     * until the login succeeds.
     */
    @Test
    public void signedOutTheFormAsksForSignInThenLoadsThePackages() throws Exception {
        // No signIn here, and @Before blanked the token.
        MasterNameActivity form = open(MasterNameActivity.class, fromHome(R.id.tv_main_master_name, MasterNameActivity.class));
        Screens.waitUntil(() -> form.getSupportFragmentManager().findFragmentByTag("view") != null);
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = form.findViewById(R.id.master_name_packages_recyclerview);
        // No adapter means the package request has not produced a list.
        assertNull(grid.getAdapter());
        form.findViewById(R.id.tv_master_name_character).performClick();

        // The login dialog is a support DialogFragment; its fields are reached through its view.
        View dialog = ((android.support.v4.app.DialogFragment) form.getSupportFragmentManager()
                .findFragmentByTag("view")).getView();
        type(dialog, R.id.et_login_phone, "13900120004");
        dialog.findViewById(R.id.tv_login_get_code).performClick();
        Screens.waitUntil(() -> Backend.smsCode("13900120004") != null);
        type(dialog, R.id.et_login_code, Backend.smsCode("13900120004"));
        dialog.findViewById(R.id.tv_login_confirm).performClick();

        // the login broadcast reloads the packages and the tags
        Screens.waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        // One tag gives "开朗", the same first tag as in the first test.
        chooseTags(form, R.id.tv_master_name_character, 1);
        assertEquals("开朗", text(form, R.id.tv_master_name_character));
    }

    /**
     * The order of the master form's checks, the code button's phone checks, the tag dialog's
     * limits, and a final submit once all are met.
     */
    @Test
    public void theMasterFormsGatesAndLimits() throws Exception {
        Screens.signIn("13900120005");
        MasterNameActivity form = openForm();
        // With an empty phone the code button refuses; a seven-digit number gets a different
        // message.
        form.findViewById(R.id.tv_master_name_verification_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_master_name_phone, "1390012");
        form.findViewById(R.id.tv_master_name_verification_code).performClick();
        assertEquals("请输入完整的手机号码", ShadowToast.getTextOfLatestToast());
        // Clearing the phone again lets the confirm checks reach the phone step in their own
        // order.
        type(form, R.id.et_master_name_phone, "");

        View confirm = form.findViewById(R.id.tv_master_name_confirm);
        // The confirm checks, in order: name, time, place, phone, package. Each toast appears only
        // once the fields before it are filled.
        confirm.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_master_name_name, "张");
        confirm.performClick();
        assertEquals("请选择出生时间", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.tv_master_name_time);
        confirm.performClick();
        assertEquals("请选择出生地", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.tv_master_name_place);
        confirm.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_master_name_phone, "13900120005");
        confirm.performClick();
        assertEquals("请先选择套餐", ShadowToast.getTextOfLatestToast());
        // Besides the null check, this empties the start queue.
        assertNull(started(MasterNameSecondActivity.class));

        // tags: a list closed without 确定 keeps none, none is refused, a seventh is refused, a tapped one comes off again
        waitForTags(form);
        form.findViewById(R.id.tv_master_name_character).performClick();
        Dialog tags = ShadowDialog.getLatestDialog();
        tag(tags.findViewById(R.id.character_label_recyclerview), 0).performClick();
        // Cancelling discards the tap. The same Dialog object is shown again on reopen, so tags
        // still refers to the live dialog.
        tags.cancel();
        form.findViewById(R.id.tv_master_name_character).performClick();
        tags.findViewById(R.id.tv_character_label_confirm).performClick();
        assertEquals("请先选择性格标签", ShadowToast.getTextOfLatestToast());
        RecyclerView list = tags.findViewById(R.id.character_label_recyclerview);
        // Seven taps: the first six are taken, the seventh is refused with the limit toast, and
        // the counter stays at 6/6.
        for (int i = 0; i < 7; i++) {
            tag(list, i).performClick();
        }
        assertEquals("最多只能选择6个标签", ShadowToast.getTextOfLatestToast());
        assertEquals("(已选择6/6个)", ((TextView) tags.findViewById(R.id.tv_character_label_number)).getText().toString());
        // Tapping tag 0 again removes it, so tags 1 to 5 remain in tap order.
        tag(list, 0).performClick();
        tags.findViewById(R.id.tv_character_label_confirm).performClick();
        assertEquals("聪明,善良,勇敢,稳重,大方", text(form, R.id.tv_master_name_character));
        // A confirm with tags chosen closes the dialog.
        assertFalse(tags.isShowing());

        packageCell(form, 0).performClick();
        form.findViewById(R.id.tv_master_name_verification_code).performClick();
        Screens.waitUntil(() -> Backend.smsCode("13900120005") != null);
        type(form, R.id.et_master_name_code, Backend.smsCode("13900120005"));
        // Every field and a package are set and the code was sent, so the confirmation starts.
        confirm.performClick();
        assertNotNull(next(MasterNameSecondActivity.class));
    }

    /**
     * A syntactically valid but wrong code keeps the confirmation closed. This form accepts no
     * tags at all, unlike the first page.
     */
    @Test
    public void theMasterFormOpensTheConfirmationOnlyForTheCodeSent() throws Exception {
        Screens.signIn("13900120008");
        MasterNameActivity form = openForm();
        type(form, R.id.et_master_name_name, "张");
        pick(form, R.id.tv_master_name_time);
        pick(form, R.id.tv_master_name_place);
        type(form, R.id.et_master_name_phone, "13900120008");
        packageCell(form, 0).performClick();
        form.findViewById(R.id.tv_master_name_verification_code).performClick();
        Screens.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.et_master_name_code, "012345"); // codes run 100000-999999
        form.findViewById(R.id.tv_master_name_confirm).performClick();
        Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The server rejects the code, so nothing was started.
        assertNull(started(MasterNameSecondActivity.class));

        type(form, R.id.et_master_name_code, Backend.smsCode("13900120008"));
        form.findViewById(R.id.tv_master_name_confirm).performClick();
        // The second confirm with the issued code starts the confirmation carrying the surname as
        // masterSurname.
        assertEquals("张", next(MasterNameSecondActivity.class).getStringExtra("masterSurname"));
    }

    /**
     * The first page's own checks: surname, place, time, tags, phone, code. Place comes before
     * time here, and tags are required, unlike the master form.
     */
    @Test
    public void thePackagePageFormsGatesAndAWrongCode() throws Exception {
        Screens.signIn("13900120006");
        // The package extras are given directly, so this test opens the first page without the
        // introduce page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterNameFirstActivity.class)
                .putExtra("masterPackagesId", "P2-2").putExtra("masterPackagesName", "大师起名尊享套餐")
                .putExtra("masterPackagesPrice", "599.00").putExtra("masterPackagesNamesNum", "10");
        MasterNameFirstActivity first = open(MasterNameFirstActivity.class, intent);
        View next = first.findViewById(R.id.tv_master_name_first_confirm);
        next.performClick();
        assertEquals("请先填写姓氏", ShadowToast.getTextOfLatestToast());
        type(first, R.id.et_master_name_first_surname, "李");
        next.performClick();
        assertEquals("请先选择出生地", ShadowToast.getTextOfLatestToast());
        pick(first, R.id.tv_master_name_first_place);
        next.performClick();
        assertEquals("请选择出生时间", ShadowToast.getTextOfLatestToast());
        pick(first, R.id.tv_master_name_first_time);
        next.performClick();
        assertEquals("请选择性格标签", ShadowToast.getTextOfLatestToast());
        chooseTags(first, R.id.tv_master_name_first_character, 1);
        next.performClick();
        assertEquals("请先填写手机号码", ShadowToast.getTextOfLatestToast());
        type(first, R.id.et_master_name_first_phone, "13900120006");
        next.performClick();
        assertEquals("请先填写验证码", ShadowToast.getTextOfLatestToast());

        // The code is sent only after every local check has passed, so the final refusal comes
        // from the server.
        first.findViewById(R.id.tv_master_name_first_verification_code).performClick();
        Screens.waitUntil(() -> Backend.smsCode("13900120006") != null);
        type(first, R.id.et_master_name_first_code, "000000"); // codes run 100000-999999
        next.performClick();
        Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(MasterNameSecondActivity.class));
    }

    /**
     * When the server refuses the confirmation's summary request, the confirmation closes with the
     * server's message.
     */
    @Test
    public void aSubmissionTheServerRefusesClosesTheConfirmation() throws Exception {
        Screens.signIn("13900120007");
        // A Latin surname is refused by the server's surname rule.
        MasterNameSecondActivity second = openSecond("Li", "1", "1", "P2-1", "299.00");
        Screens.waitUntil(second::isFinishing);
        assertEquals("请输入正确的姓氏（一到两个汉字）", ShadowToast.getTextOfLatestToast());
        // any other refusal, such as a lapsed sign-in, closes it too: it has no order to pay
        SpUtil.getInstance().putString("token", "lapsed");
        MasterNameSecondActivity lapsed = openSecond("李", "1", "1", "P2-1", "299.00");
        Screens.waitUntil(lapsed::isFinishing);
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    // ---- the way there, as a user goes ----

    /** Home → 大师起名, its packages loaded. */
    private MasterNameActivity openForm() throws Exception {
        MasterNameActivity form = open(MasterNameActivity.class, fromHome(R.id.tv_main_master_name, MasterNameActivity.class));
        RecyclerView grid = form.findViewById(R.id.master_name_packages_recyclerview);
        // The grid has both package cells once the adapter is set and two children are attached.
        Screens.waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        // Running the main looper's pending work completes layout, so the cells can be found by
        // adapter position.
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /** Home → Mine → 大师起名记录. */
    private MasterNameRecordActivity openRecords() throws Exception {
        // The records screen is reached from Mine, which is opened from the home screen's mine
        // button.
        MineActivity mine = open(MineActivity.class, fromHome(R.id.iv_main_mine, MineActivity.class));
        mine.findViewById(R.id.tv_mine_master_name_record).performClick();
        return open(MasterNameRecordActivity.class, started(MasterNameRecordActivity.class));
    }

    /** The confirmation for a filled-in master form (as both forms start it), its summary loaded or refused. */
    private MasterNameSecondActivity openSecond(String surname, String sex, String calendar, String packageId,
                                                String price) throws Exception {
        // The phone extra is whatever is stored under localNumber. The other extras are fixed, so
        // the record texts in the records test follow from them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterNameSecondActivity.class)
                .putExtra("masterSurname", surname).putExtra("masterManOrWoman", sex)
                .putExtra("masterPlaceOfBirth", "北京市北京市东城区").putExtra("masterTime", "2020-05-06 07:08")
                .putExtra("masterCalendar", calendar).putExtra("masterCharacterLabel", "开朗")
                .putExtra("masterPhone", SpUtil.getInstance().getString("localNumber"))
                .putExtra("masterPackagesId", packageId).putExtra("masterPackagesName", "套餐")
                .putExtra("masterPackagesPrice", price).putExtra("masterPackagesNamesNum", "5");
        MasterNameSecondActivity second = open(MasterNameSecondActivity.class, intent);
        // The condition ends on either outcome, a refusal that finishes the screen or a loaded
        // surname, so callers can handle both.
        Screens.waitUntil(() -> second.isFinishing() || text(second, R.id.tv_master_second_surname).endsWith(surname));
        return second;
    }

    /**
     * Fills the first page's fields so every local check passes. It sends the code and types the
     * one issued for this phone.
     */
    private void fillFirst(MasterNameFirstActivity first, String surname, String phone) throws Exception {
        type(first, R.id.et_master_name_first_surname, surname);
        pick(first, R.id.tv_master_name_first_time);
        pick(first, R.id.tv_master_name_first_place);
        chooseTags(first, R.id.tv_master_name_first_character, 1);
        type(first, R.id.et_master_name_first_phone, phone);
        first.findViewById(R.id.tv_master_name_first_verification_code).performClick();
        Screens.waitUntil(() -> Backend.smsCode(phone) != null);
        type(first, R.id.et_master_name_first_code, Backend.smsCode(phone));
    }

    /**
     * Opens the home screen through a launcher intent, taps the given button and returns the
     * matching start. It returns null if the tap started some other screen.
     */
    private Intent fromHome(int button, Class<?> screen) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName());
        MainActivity home = open(MainActivity.class, launcher);
        home.findViewById(button).performClick();
        return started(screen);
    }

    /**
     * setup() drives the activity through create, start and resume, so its views and first
     * requests exist on return.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The newest start of this screen, or null (skips starts of other screens). */
    private static Intent started(Class<?> type) {
        // Drains the whole queue of started activities. Starts of other screens are dropped, and a
        // later match replaces an earlier one, so each call consumes what it saw.
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    /** Waits for the screen to be started (after a call of the screen's is answered). */
    private static Intent next(Class<?> type) throws Exception {
        Intent[] found = new Intent[1];
        // A one-slot array holds the result because the lambda can only capture effectively final
        // locals.
        Screens.waitUntil(() -> (found[0] = started(type)) != null);
        return found[0];
    }

    /** Opens a picker (it exists once its data has loaded) and takes what it shows with 确定. */
    private static void pick(Activity screen, int id) throws Exception {
        // The latest dialog before the tap is saved so that an older dialog is not mistaken for
        // the new picker.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.waitUntil(() -> {
            // The tap repeats inside the condition because taps made before the picker's data
            // loads open nothing.
            screen.findViewById(id).performClick();
            return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing();
        });
        ArrayList<View> views = new ArrayList<>();
        // Takes the first view whose text is 确定 in the picker window.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(views, "确定", View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    /** The tags arrive from getCharacterTagsList; the screen can open its dialog only after that. */
    private static void waitForTags(Activity screen) throws Exception {
        // getDeclaredField looks only in the screen's own class, not its superclasses. It throws
        // NoSuchFieldException if that class has no mCharacterLabelBean.
        java.lang.reflect.Field f = screen.getClass().getDeclaredField("mCharacterLabelBean");
        f.setAccessible(true);
        Screens.waitUntil(() -> f.get(screen) != null);
    }

    /** Opens the tag dialog, taps the first n tags and confirms. */
    private static void chooseTags(Activity screen, int id, int n) throws Exception {
        // Taps positions 0 to n−1. An n above six would trigger the limit toast rather than add
        // more tags.
        waitForTags(screen);
        screen.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.character_label_recyclerview);
        for (int i = 0; i < n; i++) {
            tag(list, i).performClick();
        }
        dialog.findViewById(R.id.tv_character_label_confirm).performClick();
    }

    private static View tag(RecyclerView list, int position) {
        // Lays out pending items first; findViewHolderForAdapterPosition returns null for a
        // position with no laid-out holder.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll7);
    }

    private static View packageCell(MasterNameActivity form, int position) {
        RecyclerView grid = form.findViewById(R.id.master_name_packages_recyclerview);
        // Returns the cell's clickable package view, not the holder's root view.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_famous_master_packages);
    }

    private static List<String> gridTexts(Activity screen, int id) {
        RecyclerView grid = screen.findViewById(id);
        List<String> out = new ArrayList<>();
        // Counts only attached children, so cells not laid out add no texts.
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.addAll(Screens.visibleTexts(grid.getChildAt(i)));
        }
        return out;
    }

    /** WeChat's answer to the app, once the starts before it are out of the way. */
    private static void weChatAnswers(int errCode) {
        // No started activity has Void's class name, so this call only empties the queue. A later
        // started call then sees only starts made after this answer.
        started(Void.class);
        Screens.weChatAnswers(errCode);
    }

    /** The screen asks pay/query 4 s after a payment succeeds; then the answer has a moment to arrive. */
    private static void afterPaySuccess() throws Exception {
        // Advances the main looper clock four seconds so the delayed pay/query runs. The condition
        // then turns true only after 1.5 s of wall time, giving the answer that long to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        long end = System.currentTimeMillis() + 1500;
        Screens.waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static void type(Object root, int id, String value) {
        // root must be an Activity or a View; anything else throws ClassCastException, as does an
        // id that is not an EditText.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        ((EditText) v).setText(value);
    }

    private static String text(Activity screen, int id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
