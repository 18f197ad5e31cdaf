// Stand-in for the backend's company-name measurement (公司测名): the free preview, the paid report, the records,
// and the lists of the city and industry pickers. Names, cities, industries and the legal person come back as sent;
// scores and analyses are derived from them (the characters' code points, the birth time), deterministically; the
// characters' strokes, 五行 and readings and the legal person's 八字 are Almanac's, and the 五格 score and the 卦
// follow from the strokes by 公司起名's rules.
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.signInAgain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Company-name measurement (orderType 3): preview, report (paid only), records; hot cities; industries. */
final class CompanyMeasureApi {
    private static final int ORDER_TYPE = 3;

    private static final String[] HOT_CITIES = {"北京市", "上海市", "广州市", "深圳市", "杭州市", "成都市", "南京市", "武汉市"};
    /** The industry classes and their lines, as the industry picker shows them. */
    private static final String[][] INDUSTRIES = {
            {"科技", "软件开发", "网络科技", "信息技术", "电子商务", "人工智能"},
            {"商贸", "贸易", "进出口", "批发零售", "供应链管理"},
            {"文化", "文化传媒", "广告设计", "教育咨询", "影视制作"},
            {"服务", "餐饮管理", "物业管理", "家政服务", "人力资源"},
            {"制造", "机械设备", "新材料", "服装制造", "食品加工"},
            {"金融", "投资管理", "资产管理", "融资租赁"}};
    private static final String[] PROVINCES = {"广东", "浙江", "江苏", "北京", "上海", "四川", "山东", "湖北"};
    private static final String[] MEANINGS = {"兴旺发达", "聚合汇通", "光明磊落", "通达顺遂", "源远流长", "安泰祥和",
            "和谐合作", "诚信成就", "家业兴盛", "丰收富足"};
    private static final String LINES = "金木水火土";

    private CompanyMeasureApi() {
    }

    static void register() {
        route("/api/company/getCompanyNamePreview", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            if (c.str("company_name").isEmpty() || c.str("company_location").isEmpty() || c.str("company_line").isEmpty()) {
                return fail(400, "请填写城市、公司名称和行业");
            }
            Map<String, Object> f = Backend.form(c);
            if (!c.str("boss_name").isEmpty() && birth(f) == null) {
                return fail(400, "请填写正确的法人出生时间");
            }
            Map<String, Object> subs = Backend.newSubs(c.user, ORDER_TYPE, f);
            String name = c.str("company_name");
            return ok(obj("subs_id", subs.get("subsId"), "company_name", name, "company_type", type(f),
                    "company_location", c.str("company_location"), "company_line", c.str("company_line"),
                    "auspicious_score", score(name), "popular_analysis", popular(name),
                    "province_list", provinces(name), "line_list", lines(name, c.str("company_line")),
                    "word_info", words(name, false)));
        });

        route("/api/company/getCompanyNameDetail", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            Map<String, Object> subs = Backend.subs(c.user, c.str("subsId"));
            if (subs == null || !Integer.valueOf(ORDER_TYPE).equals(subs.get("orderType"))) {
                return fail(404, "测名记录不存在");
            }
            if (!Backend.paid(c.user, c.str("subsId"))) {
                return fail(403, "请先购买公司测名报告");
            }
            return ok(obj("code", 200, "data", report(Backend.formOf(subs))));
        });

        route("/api/company/getCompanyNameRecords", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : c.user.list("subs")) {
                String subsId = (String) s.get("subsId");
                if (Integer.valueOf(ORDER_TYPE).equals(s.get("orderType")) && Backend.paid(c.user, subsId)) {
                    Map<String, Object> f = Backend.formOf(s);
                    rows.add(obj("subsId", subsId, "companyName", Backend.text(f, "company_name"),
                            "companyLocation", Backend.text(f, "company_location"), "companyLine", Backend.text(f, "company_line"),
                            "bossName", Backend.text(f, "boss_name"), "createTime", s.get("createTime")));
                }
            }
            return ok(rows);
        });

        route("/api/company/getHotCityList", c -> {
            List<Map<String, Object>> cities = new ArrayList<>();
            for (String city : HOT_CITIES) {
                cities.add(obj("city_name", city));
            }
            return ok(cities);
        });

        route("/api/company/getlineList", c -> {
            String key = c.str("keyWord").trim();
            List<Map<String, Object>> classes = new ArrayList<>();
            for (String[] cls : INDUSTRIES) {
                List<Map<String, Object>> children = new ArrayList<>();
                for (int i = 1; i < cls.length; i++) {
                    if (key.isEmpty() || cls[0].contains(key) || cls[i].contains(key)) {
                        children.add(obj("line_name", cls[i]));
                    }
                }
                if (!children.isEmpty()) {
                    classes.add(obj("class_name", cls[0], "children_list", children));
                }
            }
            return ok(classes);
        });
    }

    // ---- the report ----

    private static Map<String, Object> report(Map<String, Object> f) {
        String name = Backend.text(f, "company_name");
        String line = Backend.text(f, "company_line");
        int seed = seed(name);
        int half = name.offsetByCodePoints(0, (name.codePointCount(0, name.length()) + 1) / 2);
        int up = strokes(name.substring(0, half));
        int down = strokes(name.substring(half));
        int score = score(name);
        int rate = 45 + seed % 50;
        String level = rate >= 80 ? "高" : rate >= 60 ? "中" : "低";
        int eight = 60 + seed / 3 % 40;
        int five = CompanyNamingApi.fiveScore(up + down);
        int culture = 60 + seed / 7 % 40;
        int popular = 60 + seed / 11 % 40;
        Map<String, Object> r = obj("company_name", name, "company_type", type(f),
                "company_location", Backend.text(f, "company_location"), "company_line", line,
                "total_score", score, "passing_rate", String.valueOf(rate), "passing_rate_level", level,
                "passing_rate_word", "「" + name + "」在" + Backend.text(f, "company_location") + "的核名通过率约为" + rate
                        + "%，通过可能性" + level + "。",
                "eight_score", String.valueOf(eight), "total_five_score", String.valueOf(five),
                "culture_score", String.valueOf(culture), "popular_score", String.valueOf(popular),
                "use_word_analysis", "「" + name + "」共" + name.codePointCount(0, name.length()) + "字，五行以"
                        + ruling(name) + "为主，用字" + (culture >= 80 ? "雅致" : "平实") + "，读音"
                        + (eight >= 80 ? "响亮" : "平稳") + "。",
                "financial_analysis", "卦象评分" + eight + "分，" + (eight >= 80 ? "财源广进，利于开拓" : "财运平稳，宜守成经营") + "。",
                "gxUrl", Arrays.asList("https://img.example/gx/" + up % 8 + down % 8 + "-1.png",
                        "https://img.example/gx/" + up % 8 + down % 8 + "-2.png",
                        "https://img.example/gx/" + up % 8 + down % 8 + "-3.png"),
                "auspicious_analysis", "综合评分" + score + "分，" + (score >= 85 ? "大吉" : score >= 75 ? "吉" : "中平") + "。",
                "auspicious_resolve", "五格评分" + five + "分，" + (five >= 80 ? "数理吉祥" : "数理平稳") + "。",
                "expert_evaluate", "「" + name + "」与" + line + "行业" + (popular >= 80 ? "十分相配" : "较为相配")
                        + "，适合在" + Backend.text(f, "company_location") + "注册经营。",
                "name_guaxiang", CompanyNamingApi.gua(up, down), "guaxiang_financial_analysis", CompanyNamingApi.guaText(up, down),
                "name_total_analysis", "文化评分" + culture + "分，名称寓意" + MEANINGS[seed % MEANINGS.length] + "。",
                "popular_analysis", popular(name),
                "province_list", provinces(name), "line_list", lines(name, line),
                "word_info", words(name, true),
                "boss_name", Backend.text(f, "boss_name"));
        if (Backend.text(f, "boss_name").isEmpty()) {
            r.put("five_line_analysis", fiveLineAnalysis("名称用字", counts(name)));
            r.put("boss_bazi_analysis", "");
        } else {
            r.putAll(boss(f, name));
        }
        return r;
    }

    /** The legal person's birth time (a 农历 date when date_type is 2), or null when it is no date. */
    private static Almanac.Birth birth(Map<String, Object> f) {
        return Almanac.Birth.of(Backend.text(f, "birth_date"), num(f, "date_type") == 2);
    }

    /** The legal person's part: the four pillars of the birth time, their five lines and layin. */
    private static Map<String, Object> boss(Map<String, Object> f, String name) {
        Almanac.Birth b = birth(f);
        int[] counts = new int[5];
        List<Map<String, Object>> percent = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            counts[i] = b.count(LINES.charAt(i));
            percent.add(obj("five_line", String.valueOf(LINES.charAt(i)), "percent", counts[i] * 100 / 8));
        }
        char self = b.self();
        char mother = "土水金木火".charAt(LINES.indexOf(self));
        int same = counts[LINES.indexOf(self)] + counts[LINES.indexOf(mother)];
        String strength = same >= 4 ? "日主偏旺" : "日主偏弱";
        char nameLine = ruling(name);
        List<String> solar = Arrays.asList(String.valueOf(b.solar.getYear()), String.valueOf(b.solar.getMonth()),
                String.valueOf(b.solar.getDay()), String.valueOf(b.solar.getHour()));
        return obj("date_type", num(f, "date_type") == 2 ? "农历" : "公历",
                "boss_birth_time", Backend.text(f, "birth_date"), "birth_address", Backend.text(f, "birth_address"),
                "five_line_analysis", fiveLineAnalysis("八字", counts),
                "boss_bazi_analysis", Backend.text(f, "boss_name") + "日主属" + self + "，" + strength + "；公司名五行以" + nameLine
                        + "为主，" + (nameLine == self || nameLine == mother ? "与法人相生相助" : "与法人相配平稳") + "。",
                "luck_god_param", obj("ztys_solar", solar, "ztys_lunar", b.lunarDate(),
                        "four_birth", b.pillars(), "five_line", b.elements(), "layin", b.nayin()),
                "five_line_count", countText(counts),
                "tong_yi_count", "同类（" + self + mother + "）" + same + "个，异类" + (8 - same) + "个",
                "tonglei_score", String.valueOf(same * 100 / 8),
                "zonghe_wangshuai", strength,
                "zonghe_wangshuai2", "喜用" + (same >= 4 ? "克泄耗之五行" : "生扶之五行"),
                "xiyongshen_percent", percent);
    }

    /** How many of each line ("金1 木0 水2 火3 土2"). */
    private static String countText(int[] counts) {
        StringBuilder count = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            count.append(i == 0 ? "" : " ").append(LINES.charAt(i)).append(counts[i]);
        }
        return count.toString();
    }

    private static String fiveLineAnalysis(String what, int[] counts) {
        return what + "五行：" + countText(counts) + "，"
                + (Arrays.stream(counts).anyMatch(n -> n == 0) ? "五行有缺" : "五行俱全") + "。";
    }

    // ---- what preview and report share ----

    private static int seed(String name) {
        int s = 0;
        for (int i = 0; i < name.length(); i = name.offsetByCodePoints(i, 1)) {
            s = s * 31 + name.codePointAt(i);
        }
        return s & 0x7fffffff;
    }

    /** The strokes of a name's characters, added up. */
    private static int strokes(String name) {
        int n = 0;
        for (int i = 0; i < name.length(); i = name.offsetByCodePoints(i, 1)) {
            n += Almanac.strokes(name.charAt(i));
        }
        return n;
    }

    /** How many of the name's characters have each 五行 (in the order of LINES). */
    private static int[] counts(String name) {
        int[] counts = new int[5];
        for (int i = 0; i < name.length(); i = name.offsetByCodePoints(i, 1)) {
            counts[Almanac.element(name.charAt(i))]++;
        }
        return counts;
    }

    /** The 五行 that most of the name's characters have; of two with as many, the one met first. */
    private static char ruling(String name) {
        int[] counts = counts(name);
        int best = Almanac.element(name.charAt(0));
        for (int i = 0; i < name.length(); i = name.offsetByCodePoints(i, 1)) {
            int e = Almanac.element(name.charAt(i));
            best = counts[e] > counts[best] ? e : best;
        }
        return LINES.charAt(best);
    }

    private static int score(String name) {
        return 70 + seed(name) % 29;
    }

    private static String popular(String name) {
        int seed = seed(name);
        return "「" + name + "」字面" + (seed % 2 == 0 ? "大气稳重" : "简洁明快") + "，易读易记，大众认可度"
                + (seed % 3 == 0 ? "较高" : "良好") + "。";
    }

    private static List<Map<String, Object>> provinces(String name) {
        int seed = seed(name);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add(obj("province", PROVINCES[(seed + i) % PROVINCES.length], "nums", String.valueOf((seed >> i) % 15)));
        }
        return list;
    }

    private static List<Map<String, Object>> lines(String name, String line) {
        int seed = seed(name);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(obj("line", line, "nums", String.valueOf(seed % 9)));
        for (int i = 0; i < 2; i++) {
            String[] cls = INDUSTRIES[(seed + i) % INDUSTRIES.length];
            String other = cls[1 + seed % (cls.length - 1)];
            if (!other.equals(line)) {
                list.add(obj("line", other, "nums", String.valueOf((seed >> (i + 2)) % 12)));
            }
        }
        return list;
    }

    /** One row per character; the analysis is the paid part, so the preview gets only a notice in its place. */
    private static List<Map<String, Object>> words(String name, boolean paid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < name.length(); i = name.offsetByCodePoints(i, 1)) {
            int cp = name.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            char line = LINES.charAt(Almanac.element(ch.charAt(0)));
            list.add(obj("name", ch, "old_word", ch, "phonetic_spell", Almanac.reading(ch.charAt(0)),
                    "word_mean", "「" + ch + "」五行属" + line,
                    "analysis", paid ? "「" + ch + "」用于公司名，取" + MEANINGS[cp % MEANINGS.length] + "之意，五行属" + line
                            + "，" + (cp % 2 == 0 ? "字形端正" : "笔势舒展") + "。" : "付费解锁后查看",
                    "meaning", MEANINGS[cp % MEANINGS.length]));
        }
        return list;
    }

    private static String type(Map<String, Object> f) {
        return num(f, "company_type") == 2 ? "合伙企业" : "有限公司";
    }

    private static int num(Map<String, Object> f, String key) {
        Object v = f.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 1;
    }
}
