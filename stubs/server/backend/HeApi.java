// Stand-in for the backend's company-name check (核名) and same-name lookup (同名同姓) paths: checks and their
// results are derived from the name, city and industry sent; the lookup's counts and shares from the name.
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.signInAgain;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** 核名: free checks left, a new check, a check by subsId, the check records; 同名同姓. */
final class HeApi {
    /** The orderType of a company-name check (as My orders has it). */
    static final int CHECK = 20;
    private static final String[] NEAR = {"华", "达", "信", "通", "盛", "源", "泰", "恒", "瑞", "嘉"};
    private static final String[] LINES = {"科技", "贸易", "文化", "餐饮", "建筑", "咨询"};
    private static final String[] AGES = {"00后", "90后", "80后", "70后"};
    private static final String[] PROVINCES = {"广东", "山东", "河南", "四川", "江苏", "河北", "湖南", "浙江"};

    private HeApi() {
    }

    static void register() {
        route("/api/getNuclearNamePackage", c -> c.user == null ? signInAgain() : ok(obj("num", left(c.user))));

        route("/api/addcompanyNuclearName", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            if (c.str("companyName").trim().isEmpty()) {
                return fail(400, "请填写公司名称");
            }
            boolean free = left(c.user) > 0;
            Map<String, Object> s = Backend.newSubs(c.user, CHECK, Backend.form(c));
            if (free) {
                s.put("free", true);
            }
            return ok(check(c.user, s));
        });

        route("/api/getNuclearNameBysubsId", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            Map<String, Object> s = Backend.subs(c.user, c.str("subsId"));
            if (s == null || !Integer.valueOf(CHECK).equals(s.get("orderType"))) {
                return fail(404, "核名记录不存在");
            }
            return ok(check(c.user, s));
        });

        // The records: this user's checks done (unlocked, with a result), newest first.
        route("/api/companyNuclearNameList", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : c.user.list("subs")) {
                if (Integer.valueOf(CHECK).equals(s.get("orderType")) && done(c.user, s)) {
                    Map<String, Object> f = Backend.formOf(s);
                    rows.add(obj("companyLocation", f.get("companyLocation"), "companyName", f.get("companyName"),
                            "companyLine", f.get("companyLine"), "companyType", type(f), "createTime", s.get("createTime"),
                            "subsId", s.get("subsId")));
                }
            }
            return ok(rows);
        });

        route("/api/babyName/tongmingtongxing", c -> {
            String name = c.str("name").trim();
            if (name.isEmpty()) {
                return fail(400, "请输入姓名");
            }
            int seed = seed(name);
            int male = 35 + seed % 31;
            List<Map<String, Object>> sections = new ArrayList<>();
            sections.add(obj("title", "性别比例", "miaoshu", "叫" + name + "的人中，男性占" + male + "%，女性占" + (100 - male) + "%。",
                    "manlist", bars(new String[]{"男性", "女性"}, new int[]{male, 100 - male})));
            int[] ages = shares(seed, 4);
            sections.add(obj("title", "年龄分布", "miaoshu", "叫" + name + "的人里，" + AGES[max(ages)] + "最多。",
                    "manlist", bars(AGES, ages)));
            String[] where = new String[4];
            for (int i = 0; i < 3; i++) {
                where[i] = PROVINCES[(seed / 7 + i * 3) % PROVINCES.length];
            }
            where[3] = "其他";
            int[] places = shares(seed / 3, 4);
            sections.add(obj("title", "地区分布", "miaoshu", "叫" + name + "的人在" + where[max(places)] + "最多。",
                    "manlist", bars(where, places)));
            return ok(obj("list_one", obj("title", "您查询的姓名", "name", name, "number", 1 + seed * 131 % 9000),
                    "list", sections));
        });
    }

    // ---- the check ----

    /** The company type as its words: 1 有限公司, 2 合伙企业 (sent as a number). */
    private static String type(Map<String, Object> f) {
        Object v = f.get("companyType");
        return v != null && Double.parseDouble(String.valueOf(v)) == 2 ? "合伙企业" : "有限公司";
    }

    private static boolean unlocked(Backend.User u, Map<String, Object> s) {
        return s.containsKey("free") || Backend.paid(u, (String) s.get("subsId"));
    }

    /** Unlocked and with a result: a check done. */
    private static boolean done(Backend.User u, Map<String, Object> s) {
        return unlocked(u, s) && !result(s).isEmpty();
    }

    /** The checks left: those of the paid 核名 packages, less the checks done (核名失败 uses none). */
    private static int left(Backend.User u) {
        int bought = 0;
        for (Map<String, Object> o : u.list("orders")) {
            if (Integer.valueOf(CHECK).equals(o.get("orderType")) && Integer.valueOf(9).equals(o.get("orderState"))) {
                bought += (Integer) Backend.goods((String) o.get("goodsId")).get("namesNum");
            }
        }
        int used = 0;
        for (Map<String, Object> s : u.list("subs")) {
            if (Integer.valueOf(CHECK).equals(s.get("orderType")) && done(u, s)) {
                used++;
            }
        }
        return Math.max(bought - used, 0);
    }

    /** AddHeBean's data: the result only once the check is unlocked (state 1), else state 0 and no result. */
    private static Map<String, Object> check(Backend.User u, Map<String, Object> s) {
        Map<String, Object> f = Backend.formOf(s);
        boolean open = unlocked(u, s);
        return obj("state", open ? 1 : 0, "subsId", s.get("subsId"), "nuclearNameResult", open ? result(s) : "",
                "companyLocation", Backend.text(f, "companyLocation"), "companyLine", Backend.text(f, "companyLine"),
                "companyName", Backend.text(f, "companyName"));
    }

    /**
     * The result as JSON text (HeResult2): the full name and up to three similar registered names derived from it.
     * A name without a Chinese character cannot be checked: the result is empty (核名失败).
     */
    static String result(Map<String, Object> s) {
        Map<String, Object> f = Backend.formOf(s);
        String city = Backend.text(f, "companyLocation");
        String name = Backend.text(f, "companyName");
        String line = Backend.text(f, "companyLine");
        String type = type(f);
        if (!name.codePoints().anyMatch(cp -> Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN)) {
            return "";
        }
        int seed = seed(name + line);
        String otherLine = LINES[seed % LINES.length].equals(line) ? LINES[(seed + 1) % LINES.length] : LINES[seed % LINES.length];
        String[] names = {
                city + name + otherLine + type,
                city + name.substring(0, name.offsetByCodePoints(0, name.codePointCount(0, name.length()) - 1))
                        + NEAR[seed % NEAR.length] + line + type,
                city + NEAR[seed / 10 % NEAR.length] + name + line + type};
        double[] rates = {0.70 + seed % 30 / 100.0, 0.45 + seed % 30 / 100.0, 0.20 + seed % 25 / 100.0};
        String[] kinds = {"字号相同", "字号近似", "含相同字号"};
        int n = seed % 4;
        List<Map<String, Object>> similar = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            String pct = String.format(Locale.ROOT, "%.0f", rates[i] * 100);
            similar.add(obj("fullName", names[i], "similarityRate", String.format(Locale.ROOT, "%.2f", rates[i]), "jiance", kinds[i],
                    "analysis", "<p>与“" + names[i] + "”" + kinds[i] + "，同在" + city + "登记，综合相似度" + pct + "%。</p><p>"
                            + (rates[i] > 0.5 ? "近似程度较高，核准风险大，建议更换字号。" : "近似程度较低，可以尝试申报。") + "</p>"));
        }
        int passRate = n == 0 ? 3 : rates[0] > 0.8 ? 1 : 2;
        return Backend.GSON.toJson(obj("passRate", passRate, "count", n, "fullName", city + name + line + type,
                "similarity", similar));
    }

    // ---- the same-name lookup ----

    private static int seed(String text) {
        return text.codePoints().sum();
    }

    /** n shares of 100 derived from the seed, each at least 5. */
    private static int[] shares(int seed, int n) {
        int[] out = new int[n];
        int weights = 0;
        for (int i = 0; i < n; i++) {
            out[i] = 1 + (seed / (i + 1) + i * 7) % 9;
            weights += out[i];
        }
        int rest = 100 - 5 * n;
        int given = 0;
        for (int i = 0; i < n; i++) {
            out[i] = 5 + rest * out[i] / weights;
            given += out[i];
        }
        out[0] += 100 - given;
        return out;
    }

    private static int max(int[] values) {
        int at = 0;
        for (int i = 1; i < values.length; i++) {
            if (values[i] > values[at]) {
                at = i;
            }
        }
        return at;
    }

    private static List<Map<String, Object>> bars(String[] labels, int[] percents) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            out.add(obj("manfole", labels[i], "progress", percents[i] + "%"));
        }
        return out;
    }
}
