// Stand-in for the backend's company-naming calls (公司起名): the preview with free candidate names and the legal
// person's bazi, the paid paged list of more names, one name's report, and the records of paid namings. Names are
// made from the city, the industry and a small set of characters; scores and texts are derived from them, the
// readings and the legal person's 八字 are Almanac's.
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.signInAgain;

import com.google.gson.JsonElement;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class CompanyNamingApi {
    /** Order type of a company naming, as My orders uses it. */
    static final int ORDER_TYPE = 4;
    /** Candidates every preview shows free; the paid list goes on after them. */
    static final int FREE_NAMES = 3;

    /** The characters of the 字号: simplified, traditional, 五行, 康熙 strokes, meaning. */
    private static final String[][] WORDS = {
            {"瑞", "瑞", "金", "14", "吉祥的征兆"},
            {"华", "華", "水", "14", "繁荣、光彩"},
            {"鼎", "鼎", "火", "13", "显赫、盛大"},
            {"盛", "盛", "金", "12", "兴旺、繁盛"},
            {"泰", "泰", "火", "10", "平安、安宁"},
            {"和", "和", "水", "8", "和睦、协调"},
            {"恒", "恆", "水", "10", "长久、持久"},
            {"信", "信", "金", "9", "诚实、守信"},
            {"达", "達", "火", "16", "通达、显达"},
            {"源", "源", "水", "14", "水流起头处、根源"},
            {"嘉", "嘉", "木", "14", "美好、赞许"},
            {"融", "融", "水", "16", "融合、长远"},
            {"通", "通", "火", "14", "没有阻碍、顺畅"},
            {"锦", "錦", "金", "16", "美丽、鲜明"},
            {"宏", "宏", "水", "7", "宏大、广博"},
            {"兴", "興", "水", "16", "兴盛、兴起"},
            {"博", "博", "水", "12", "广大、丰富"},
            {"睿", "睿", "金", "14", "通达、看得深远"},
            {"安", "安", "土", "6", "平安、安定"},
            {"隆", "隆", "火", "17", "盛大、兴隆"},
    };
    private static final String[] PROVINCES = {"北京", "上海", "广东", "浙江", "江苏", "四川", "山东", "湖北", "福建"};
    private static final String[] TRIGRAMS = {"乾", "兑", "离", "震", "巽", "坎", "艮", "坤"};
    private static final String[] TRIGRAM_NATURES = {"天", "泽", "火", "雷", "风", "水", "山", "地"};
    private static final String[] ELEMENTS = {"木", "火", "土", "金", "水"};

    private CompanyNamingApi() {
    }

    static void register() {
        route("/api/company/getCompanyObtainNamePreview", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            if (c.str("company_location").isEmpty() || c.str("company_line").isEmpty()) {
                return fail(400, "请选择城市和行业");
            }
            Map<String, Object> bossInfo = null;
            if (!c.str("boss_name").isEmpty()) {
                bossInfo = bossInfo(c.str("boss_name"), c.str("birth_date"), c.num("date_type", 1), c.num("sex", 1),
                        c.num("ztys", 0), c.str("birth_address"));
                if (bossInfo == null) {
                    return fail(400, "请填写正确的法人出生时间");
                }
            }
            Map<String, Object> subs = Backend.newSubs(c.user, ORDER_TYPE, Backend.form(c));
            String subsId = (String) subs.get("subsId");
            List<Map<String, Object>> names = new ArrayList<>();
            for (int i = 0; i < FREE_NAMES; i++) {
                Name n = new Name(c.str("company_location"), c.str("company_line"), c.str("boss_name"), i);
                names.add(obj("id", n.id, "company_name", n.full, "short_name", n.shortName, "total_score", n.total,
                        "passing_rate", String.valueOf(n.rate), "passing_rate_level", n.level(),
                        "sound_score", String.valueOf(n.eight), "eight_score", String.valueOf(n.eight),
                        "auspicious_score", n.five, "total_five_score", String.valueOf(n.five),
                        "culture_score", String.valueOf(n.culture), "popular_score", String.valueOf(n.popular),
                        "company_line", c.str("company_line")));
            }
            return ok(obj("subs_id", subsId, "company_location", c.str("company_location"),
                    "company_line", c.str("company_line"), "company_type", 1, "boss_info", bossInfo, "name_list", names));
        });

        route("/api/company/getCompanyObtainNameDetailList", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            JsonElement cond = c.body.get("condition");
            JsonElement id = cond != null && cond.isJsonObject() ? cond.getAsJsonObject().get("subs_id") : null;
            Map<String, Object> subs = id == null || id.isJsonNull() ? null : Backend.subs(c.user, id.getAsString());
            if (subs == null || !Integer.valueOf(ORDER_TYPE).equals(subs.get("orderType"))) {
                return fail(404, "起名记录不存在");
            }
            int total = Backend.namesBought(c.user, (String) subs.get("subsId"));
            if (total == 0) {
                return fail(403, "请先购买公司起名套餐");
            }
            int size = Math.max(1, c.num("size", 5));
            int current = Math.max(1, c.num("current", 1));
            Map<String, Object> form = Backend.formOf(subs);
            List<Map<String, Object>> page = new ArrayList<>();
            for (int k = (current - 1) * size; k < Math.min(current * size, total); k++) {
                Name n = new Name(Backend.text(form, "company_location"), Backend.text(form, "company_line"), Backend.text(form, "boss_name"),
                        FREE_NAMES + k);
                page.add(obj("id", subs.get("subsId") + "-" + n.id, "nameId", String.valueOf(n.id),
                        "subsId", subs.get("subsId"), "companyName", n.full, "shortName", n.shortName,
                        "totalScore", String.valueOf(n.total), "passingRate", String.valueOf(n.rate),
                        "passingRateLevel", n.level(), "soundScore", String.valueOf(n.eight),
                        "eightScore", String.valueOf(n.eight), "auspiciousScore", String.valueOf(n.five),
                        "totalFiveScore", String.valueOf(n.five), "cultureScore", String.valueOf(n.culture),
                        "popularScore", String.valueOf(n.popular), "companyLine", Backend.text(form, "company_line"),
                        "createTime", subs.get("createTime")));
            }
            Map<String, Object> reply = ok(page);
            reply.put("hasNext", current * size < total);
            reply.put("count", total);
            return reply;
        });

        route("/api/company/getCompanyObtainNameDetail", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            Map<String, Object> subs = Backend.subs(c.user, c.str("subsId"));
            if (subs == null || !Integer.valueOf(ORDER_TYPE).equals(subs.get("orderType"))) {
                return fail(404, "起名记录不存在");
            }
            int nameId = c.num("nameId", 1);
            int bought = Backend.namesBought(c.user, c.str("subsId"));
            if (nameId < 1 || nameId > FREE_NAMES + bought) {
                return fail(403, bought == 0 ? "请先购买公司起名套餐" : "名字不存在");
            }
            Map<String, Object> form = Backend.formOf(subs);
            String city = Backend.text(form, "company_location");
            String line = Backend.text(form, "company_line");
            Name n = new Name(city, line, Backend.text(form, "boss_name"), nameId - 1);
            Map<String, Object> info = obj("id", n.id, "company_name", n.full, "short_name", n.shortName,
                    "company_line", line, "total_score", n.total, "passing_rate", String.valueOf(n.rate),
                    "passing_rate_level", n.level(), "sound_score", String.valueOf(n.eight),
                    "eight_score", String.valueOf(n.eight), "auspicious_score", n.five,
                    "total_five_score", String.valueOf(n.five), "culture_score", String.valueOf(n.culture),
                    "popular_score", String.valueOf(n.popular), "use_word_analysis", n.useWords(),
                    "financial_analysis", n.financial(line), "auspicious_analysis", n.auspiciousText(),
                    "expert_evaluate", n.expert(line), "passing_rate_word", n.rateWord(city, line),
                    "name_guaxiang", n.gua(), "guaxiang_financial_analysis", n.guaText(),
                    "name_total_analysis", n.totalText(), "popular_analysis", n.popularText(),
                    "auspicious_resolve", n.resolve(), "gxUrl", n.gxUrls(c.str("subsId")),
                    "word_info", Arrays.asList(n.wordInfo(n.a), n.wordInfo(n.b)),
                    "province_list", n.provinces(), "line_list", n.lines(line));
            Map<String, Object> boss = Backend.text(form, "boss_name").isEmpty() ? null : bossInfo(Backend.text(form, "boss_name"),
                    Backend.text(form, "birth_date"), num(form, "date_type"), num(form, "sex"), num(form, "ztys"),
                    Backend.text(form, "birth_address"));
            return ok(obj("code", 200, "data", obj("name_info", info, "boss_info", boss, "company_location", city,
                    "company_line", line, "company_type", 1)));
        });

        route("/api/company/getCompanyObtainNameRecords", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : new ArrayList<>(c.user.list("subs"))) {
                int bought = Integer.valueOf(ORDER_TYPE).equals(s.get("orderType"))
                        ? Backend.namesBought(c.user, (String) s.get("subsId")) : 0;
                if (bought > 0) {
                    Map<String, Object> form = Backend.formOf(s);
                    rows.add(obj("subsId", s.get("subsId"), "companyLocation", Backend.text(form, "company_location"),
                            "companyLine", Backend.text(form, "company_line"), "nameCountStr", String.valueOf(bought),
                            "bossName", Backend.text(form, "boss_name"), "sex", num(form, "sex"),
                            "birthDate", Backend.text(form, "birth_date"), "dateType", num(form, "date_type"),
                            "birthAddress", Backend.text(form, "birth_address"), "ztys", num(form, "ztys"),
                            "createTime", s.get("createTime")));
                }
            }
            return ok(rows);
        });
    }

    /** A number kept in a form (Gson reads JSON numbers as Double), 0 when absent. */
    private static int num(Map<String, Object> form, String key) {
        Object v = form.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** One candidate: the i-th two-character 字号 for this city, industry and legal person, and its scores. */
    private static final class Name {
        final int id;
        final int a;
        final int b;
        final String shortName;
        final String full;
        final int strokes;
        final int total;
        final int rate;
        final int eight;
        final int five;
        final int culture;
        final int popular;

        Name(String city, String line, String boss, int i) {
            int seed = 0;
            for (int cp : (city + line + boss).codePoints().toArray()) {
                seed += cp;
            }
            // i -> p is one-to-one over the 380 ordered pairs of different characters (131 and 380 are coprime).
            int p = Math.floorMod(seed + i * 131, 380);
            id = i + 1;
            a = p / 19;
            b = (a + 1 + p % 19) % 20;
            shortName = WORDS[a][0] + WORDS[b][0];
            String place = city.endsWith("市") && city.length() > 2 ? city.substring(0, city.length() - 1) : city;
            full = place + shortName + line + "有限公司";
            int ca = WORDS[a][0].codePointAt(0);
            int cb = WORDS[b][0].codePointAt(0);
            strokes = Integer.parseInt(WORDS[a][3]) + Integer.parseInt(WORDS[b][3]);
            total = 80 + (ca + cb) % 18;
            rate = 55 + (ca * 7 + cb * 3 + seed) % 44;
            eight = 75 + (ca + cb * 2 + seed) % 21;
            five = fiveScore(strokes);
            culture = 80 + (ca * cb) % 19;
            popular = 76 + (ca ^ cb) % 22;
        }

        String level() {
            return rate >= 85 ? "高" : rate >= 70 ? "较高" : "一般";
        }

        private String el(int w) {
            return WORDS[w][2];
        }

        String useWords() {
            return "「" + WORDS[a][0] + "」字五行属" + el(a) + "，意为" + WORDS[a][4] + "；「" + WORDS[b][0] + "」字五行属" + el(b)
                    + "，意为" + WORDS[b][4] + "。" + relation(el(a), el(b));
        }

        String financial(String line) {
            return "字号总笔画" + strokes + "画，" + (Almanac.lucky(strokes) ? "属吉数，" : "属平数，")
                    + "「" + WORDS[a][0] + "」取" + WORDS[a][4] + "之意，利于" + line + "行业积累客户与财富。";
        }

        String auspiciousText() {
            return "名称数理" + strokes + "，" + (Almanac.lucky(strokes) ? "为吉数，主事业顺遂、稳中有进。" : "为平数，宜稳健经营、循序渐进。");
        }

        String expert(String line) {
            return "「" + shortName + "」寓意" + WORDS[a][4] + "与" + WORDS[b][4] + "，与" + line + "行业相合，读音"
                    + Almanac.reading(WORDS[a][0].charAt(0)) + " " + Almanac.reading(WORDS[b][0].charAt(0))
                    + "，响亮易记，推荐使用。";
        }

        String rateWord(String city, String line) {
            return "在" + city + "注册" + line + "类公司时，「" + shortName + "」的预计核名通过率为" + rate + "%，通过可能" + level() + "。";
        }

        String gua() {
            return CompanyNamingApi.gua(Integer.parseInt(WORDS[a][3]), Integer.parseInt(WORDS[b][3]));
        }

        String guaText() {
            return CompanyNamingApi.guaText(Integer.parseInt(WORDS[a][3]), Integer.parseInt(WORDS[b][3]));
        }

        String totalText() {
            return "总分" + total + "分：八字" + eight + "分，五格" + five + "分，文化" + culture + "分，流行" + popular + "分。";
        }

        String popularText() {
            return "「" + WORDS[a][0] + "」「" + WORDS[b][0] + "」均为常用字，字形简洁，在当下商业命名中接受度较高，流行指数" + popular + "分。";
        }

        String resolve() {
            return Almanac.lucky(strokes) ? "字号数理" + strokes + "为吉数，无需化解。"
                    : "字号数理" + strokes + "为平数，可在商标或招牌中配以" + el(a) + "色系加以调和。";
        }

        List<String> gxUrls(String subsId) {
            List<String> urls = new ArrayList<>();
            for (int k = 1; k <= 3; k++) {
                urls.add("https://img.example/gua/" + subsId + "-" + id + "-" + k + ".png");
            }
            return urls;
        }

        Map<String, Object> wordInfo(int w) {
            return obj("name", WORDS[w][0], "old_word", WORDS[w][1],
                    "phonetic_spell", Almanac.reading(WORDS[w][0].charAt(0)), "word_mean", WORDS[w][4], "five_line", WORDS[w][2],
                    "analysis", "五行属" + WORDS[w][2] + "，康熙笔画" + WORDS[w][3] + "画。",
                    "meaning", "用于字号，取" + WORDS[w][4] + "之意。");
        }

        List<Map<String, Object>> provinces() {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int k = 0; k < 3; k++) {
                int n = (a * 5 + b * 3 + k * 4) % PROVINCES.length;
                list.add(obj("id", String.valueOf(k + 1), "province", PROVINCES[(n + k) % PROVINCES.length],
                        "short_name", shortName, "nums", String.valueOf(1 + (a * 11 + b * 7 + k * 13) % 40)));
            }
            return list;
        }

        List<Map<String, Object>> lines(String line) {
            return Arrays.asList(obj("id", "1", "line", line, "short_name", shortName,
                    "nums", String.valueOf(1 + (a + b * 3) % 25)));
        }
    }

    /** The 五格 score of a name's strokes (公司测名 scores by it too). */
    static int fiveScore(int strokes) {
        return Almanac.lucky(strokes) ? 85 + strokes % 13 : 65 + strokes % 15;
    }

    /** The 卦 of a name whose upper part has up strokes and whose lower part down strokes. */
    static String gua(int up, int down) {
        return "上" + TRIGRAMS[up % 8] + "下" + TRIGRAMS[down % 8];
    }

    static String guaText(int up, int down) {
        up %= 8;
        down %= 8;
        return "上卦" + TRIGRAMS[up] + "为" + TRIGRAM_NATURES[up] + "，下卦" + TRIGRAMS[down] + "为" + TRIGRAM_NATURES[down]
                + "，" + (up == down ? "上下同象，根基稳固，财源专一。" : "上下相济，开拓与守成兼顾，财运可期。");
    }

    /** How two elements meet: 相生, 相克 or the same. */
    private static String relation(String x, String y) {
        int i = Arrays.asList(ELEMENTS).indexOf(x);
        int j = Arrays.asList(ELEMENTS).indexOf(y);
        if (i == j) {
            return "两字五行同属" + x + "，气势集中。";
        }
        if ((i + 1) % 5 == j || (j + 1) % 5 == i) {
            return x + y + "相生，用字和谐。";
        }
        return x + y + "相克，宜以行业或招牌用色调和。";
    }

    /** The legal person's bazi from the birth time (a 农历 date when dateType is 2), or null if it is no date. */
    static Map<String, Object> bossInfo(String name, String birth, int dateType, int sex, int ztys, String address) {
        Almanac.Birth b = Almanac.Birth.of(birth, dateType == 2);
        if (b == null) {
            return null;
        }
        int[] count = new int[5];
        for (int e = 0; e < 5; e++) {
            count[e] = b.count(ELEMENTS[e].charAt(0));
        }
        // 同类: the day master's element and the one that makes it; 异类: the other three.
        int self = Arrays.asList(ELEMENTS).indexOf(String.valueOf(b.self()));
        int mother = (self + 4) % 5;
        int same = count[self] + count[mother];
        int other = 8 - same;
        StringBuilder counts = new StringBuilder();
        for (int e : new int[]{3, 0, 4, 1, 2}) {
            counts.append(counts.length() == 0 ? "" : " ").append(ELEMENTS[e]).append(count[e]);
        }
        String strong = same > other ? "偏旺" : same < other ? "偏弱" : "中和";
        List<String> xi = new ArrayList<>();
        for (int e = 0; e < 5; e++) {
            boolean sameKind = e == self || e == mother;
            if (same > other ? !sameKind : sameKind) {
                xi.add(ELEMENTS[e]);
            }
        }
        // 喜用神占比: each of the eight characters counts 12.5%; the halves are rounded so that the whole is 100.
        List<Map<String, Object>> percent = new ArrayList<>();
        int half = 0;
        for (int e : new int[]{3, 0, 4, 1, 2}) {
            int pc = count[e] * 100 / 8;
            if (count[e] % 2 == 1 && half++ % 2 == 0) {
                pc++;
            }
            percent.add(obj("five_line", ELEMENTS[e], "percent", pc));
        }
        LocalDateTime t = b.time();
        return obj("boss_name", name, "sex", sex, "birth_date", birth, "date_type", dateType, "ztys", ztys,
                "birth_time_show", t.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm")), "birth_address", address,
                "bazi_grid", obj("ztys_solar", Arrays.asList(t.format(DateTimeFormatter.ofPattern("yyyy,MM,dd,HH")).split(",")),
                        "ztys_lunar", b.lunarDate(), "four_birth", b.pillars(), "five_line", b.elements(), "layin", b.nayin()),
                "five_line_count", counts.toString(),
                "bazi_analysis", "日元" + b.bazi.getDayGan() + ELEMENTS[self] + "，生于" + b.bazi.getMonthZhi()
                        + "月。八字五行" + counts + "，同类" + same + "个、异类" + other + "个，日元" + strong + "，宜以"
                        + String.join("、", xi) + "为喜用。",
                "tong_yi_count", "同类" + same + "个，异类" + other + "个",
                "tonglei_str", "同类：" + ELEMENTS[self] + "、" + ELEMENTS[mother] + "，共" + same + "个",
                "yilei_str", "异类：" + otherElements(self, mother) + "，共" + other + "个",
                "zonghe_wangshuai", "日元" + ELEMENTS[self] + "，同类" + (same > other ? "多于" : same < other ? "少于" : "等于")
                        + "异类，八字" + strong,
                "zonghe_wangshuai2", "喜用神：" + String.join("、", xi),
                "xiyongshen_percent", percent);
    }

    private static String otherElements(int self, int mother) {
        List<String> rest = new ArrayList<>();
        for (int e = 0; e < 5; e++) {
            if (e != self && e != mother) {
                rest.add(ELEMENTS[e]);
            }
        }
        return String.join("、", rest);
    }
}
