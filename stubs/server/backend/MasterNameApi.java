// Stand-in for the backend's master baby naming (大师起名): filing the child's data (submitName, kept as a submission
// of orderType 2, which the master packages are paid for) and the user's bought master namings (getZhangNameList).
// The packages come from PayApi's package/queryList (packType 2), the SMS codes from SignInApi.
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.signInAgain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Master baby naming: the child's data, the bought namings. */
final class MasterNameApi {
    /** The orderType of a master baby naming, as My orders reads it. */
    static final int ORDER_TYPE = 2;

    private MasterNameApi() {
    }

    static void register() {
        route("/submitName", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            // a surname is one or two Chinese characters; else the screen shows the message and closes
            if (!c.str("surname").trim().matches("[\\u4e00-\\u9fa5]{1,2}")) {
                return fail(315, "请输入正确的姓氏（一到两个汉字）");
            }
            Map<String, Object> subs = Backend.newSubs(c.user, ORDER_TYPE, Backend.form(c));
            return ok(obj("subsId", subs.get("subsId"), "surname", c.str("surname").trim(),
                    "gender", c.str("gender"), "birthDate", c.str("birth_date"), "dateType", c.num("date_type", 1),
                    "birthAddress", c.str("birth_address"), "personalityTag", c.str("personalityTag"),
                    "mobile", c.str("mobile")));
        });

        // The user's master namings that are paid for, newest first: the package bought and the child's data.
        route("/getZhangNameList", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : c.user.list("orders")) {
                Map<String, Object> subs = Backend.subs(c.user, String.valueOf(o.get("subsId")));
                if (subs == null || !subs.get("orderType").equals(ORDER_TYPE) || !Integer.valueOf(9).equals(o.get("orderState"))) {
                    continue;
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> form = Backend.formOf(subs);
                rows.add(obj("attach", Integer.valueOf(1).equals(o.get("isUrgent")) ? "大师起名（加急）" : "大师起名",
                        "name", o.get("name"), "amt", o.get("realPayAmt"), "surname", form.get("surname"),
                        "gender", form.get("gender"), "dateType", "2".equals(form.get("date_type")) ? 2 : 1,
                        "birthDate", form.get("birth_date"), "birthAddress", form.get("birth_address"),
                        "mobile", form.get("mobile"), "createTime", o.get("createTime")));
            }
            return ok(rows);
        });
    }
}
