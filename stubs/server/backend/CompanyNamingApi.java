// Stand-in for the backend's company-naming calls (公司起名): the preview with free candidate names and the legal
// person's bazi, the paid paged list of more names, one name's report, and the records of paid namings. Names are
// made from the city, the industry and a small set of characters; scores and texts are derived from them.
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

    /** The characters of the 字号: simplified, traditional, pinyin, 五行, 康熙 strokes, meaning. */
    private static final String[][] WORDS = {
            {"瑞", "瑞", "ruì", "金", "14", "吉祥的征兆"},
            {"华", "華", "huá", "水", "14", "繁荣、光彩"},
            {"鼎", "鼎", "dǐng", "火", "13", "显赫、盛大"},
            {"盛", "盛", "shèng", "金", "12", "兴旺、繁盛"},
            {"泰", "泰", "tài", "火", "10", "平安、安宁"},
            {"和", "和", "hé", "水", "8", "和睦、协调"},
            {"恒", "恆", "héng", "水", "10", "长久、持久"},
            {"信", "信", "xìn", "金", "9", "诚实、守信"},
            {"达", "達", "dá", "火", "16", "通达、显达"},
            {"源", "源", "yuán", "水", "14", "水流起头处、根源"},
            {"嘉", "嘉", "jiā", "木", "14", "美好、赞许"},
            {"融", "融", "róng", "水", "16", "融合、长远"},
            {"通", "通", "tōng", "火", "14", "没有阻碍、顺畅"},
            {"锦", "錦", "jǐn", "金", "16", "美丽、鲜明"},
            {"宏", "宏", "hóng", "水", "7", "宏大、广博"},
            {"兴", "興", "xīng", "水", "16", "兴盛、兴起"},
            {"博", "博", "bó", "水", "12", "广大、丰富"},
            {"睿", "睿", "ruì", "金", "14", "通达、看得深远"},
            {"安", "安", "ān", "土", "6", "平安、安定"},
            {"隆", "隆", "lóng", "火", "17", "盛大、兴隆"},
    };
    /** 81 数理 numbers counted lucky. */
    private static final List<Integer> LUCKY = Arrays.asList(1, 3, 5, 6, 7, 8, 11, 13, 15, 16, 17, 18, 21, 23, 24, 25,
            29, 31, 32, 33, 35, 37, 39, 41, 45, 47, 48, 52, 57, 61, 63, 65, 67, 68, 81);
    private static final String[] PROVINCES = {"北京", "上海", "广东", "浙江", "江苏", "四川", "山东", "湖北", "福建"};
    private static final String[] TRIGRAMS = {"乾", "兑", "离", "震", "巽", "坎", "艮", "坤"};
    private static final String[] TRIGRAM_NATURES = {"天", "泽", "火", "雷", "风", "水", "山", "地"};

    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String[] ELEMENTS = {"木", "火", "土", "金", "水"};
    /** The element of each branch, as an index into ELEMENTS. */
    private static final int[] BRANCH_ELEMENT = {4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4};
    private static final String[] NAYIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土",
            "白蜡金", "杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "沙中金", "山下火", "平地木", "壁上土", "金箔金",
            "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};
    private static final String[] MONTHS = {"十一月", "十二月", "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月",
            "九月", "十月"};
    /** Day of each Gregorian month on which its 节 (and so the next bazi month) begins, roughly. */
    private static final int[] JIE_DAY = {6, 4, 6, 5, 6, 6, 7, 8, 8, 8, 7, 7};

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
                        "sound_score", String.valueOf(n.sound), "eight_score", String.valueOf(n.eight),
                        "auspicious_score", n.auspicious, "total_five_score", String.valueOf(n.five),
                        "culture_score", String.valueOf(n.culture), "popular_score", String.valueOf(n.popular),
                        "company_line", c.str("company_line"), "is_boss", bossInfo == null ? 0 : 1, "is_company", 1));
            }
            return ok(obj("subs_id", subsId, "company_location", c.str("company_location"),
                    "company_line", c.str("company_line"), "company_type", 1, "company_type_show", "有限公司",
                    "boss_info", bossInfo, "name_list", names));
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
            int total = namesBought(c.user, (String) subs.get("subsId"));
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
                        "passingRateLevel", n.level(), "soundScore", String.valueOf(n.sound),
                        "eightScore", String.valueOf(n.eight), "auspiciousScore", String.valueOf(n.auspicious),
                        "totalFiveScore", String.valueOf(n.five), "cultureScore", String.valueOf(n.culture),
                        "popularScore", String.valueOf(n.popular), "companyLine", Backend.text(form, "company_line"),
                        "userId", c.user.id, "createTime", subs.get("createTime")));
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
            int bought = namesBought(c.user, c.str("subsId"));
            if (nameId < 1 || nameId > FREE_NAMES + bought) {
                return fail(403, bought == 0 ? "请先购买公司起名套餐" : "名字不存在");
            }
            Map<String, Object> form = Backend.formOf(subs);
            String city = Backend.text(form, "company_location");
            String line = Backend.text(form, "company_line");
            Name n = new Name(city, line, Backend.text(form, "boss_name"), nameId - 1);
            Map<String, Object> info = obj("id", n.id, "company_name", n.full, "short_name", n.shortName,
                    "company_line", line, "total_score", n.total, "passing_rate", String.valueOf(n.rate),
                    "passing_rate_level", n.level(), "sound_score", String.valueOf(n.sound),
                    "eight_score", String.valueOf(n.eight), "auspicious_score", n.auspicious,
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
                    "company_line", line, "company_type", 1, "company_type_show", "有限公司")));
        });

        route("/api/company/getCompanyObtainNameRecords", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : new ArrayList<>(c.user.list("subs"))) {
                int bought = Integer.valueOf(ORDER_TYPE).equals(s.get("orderType"))
                        ? namesBought(c.user, (String) s.get("subsId")) : 0;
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

    /** How many names this user bought for the naming: the package's count of its paid order, else 0. */
    static int namesBought(Backend.User u, String subsId) {
        for (Map<String, Object> o : new ArrayList<>(u.list("orders"))) {
            if (subsId.equals(o.get("subsId")) && Integer.valueOf(9).equals(o.get("orderState"))) {
                Map<String, Object> goods = Backend.goods((String) o.get("goodsId"));
                return goods == null ? 0 : ((Number) goods.get("namesNum")).intValue();
            }
        }
        return 0;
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
        final int sound;
        final int eight;
        final int auspicious;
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
            strokes = Integer.parseInt(WORDS[a][4]) + Integer.parseInt(WORDS[b][4]);
            total = 80 + (ca + cb) % 18;
            rate = 55 + (ca * 7 + cb * 3 + seed) % 44;
            sound = 80 + ca % 17;
            eight = 75 + (ca + cb * 2 + seed) % 21;
            auspicious = 78 + cb % 20;
            five = LUCKY.contains(strokes) ? 85 + strokes % 13 : 65 + strokes % 15;
            culture = 80 + (ca * cb) % 19;
            popular = 76 + (ca ^ cb) % 22;
        }

        String level() {
            return rate >= 85 ? "高" : rate >= 70 ? "较高" : "一般";
        }

        private String el(int w) {
            return WORDS[w][3];
        }

        String useWords() {
            return "「" + WORDS[a][0] + "」字五行属" + el(a) + "，意为" + WORDS[a][5] + "；「" + WORDS[b][0] + "」字五行属" + el(b)
                    + "，意为" + WORDS[b][5] + "。" + relation(el(a), el(b));
        }

        String financial(String line) {
            return "字号总笔画" + strokes + "画，" + (LUCKY.contains(strokes) ? "属吉数，" : "属平数，")
                    + "「" + WORDS[a][0] + "」取" + WORDS[a][5] + "之意，利于" + line + "行业积累客户与财富。";
        }

        String auspiciousText() {
            return "名称数理" + strokes + "，" + (LUCKY.contains(strokes) ? "为吉数，主事业顺遂、稳中有进。" : "为平数，宜稳健经营、循序渐进。");
        }

        String expert(String line) {
            return "「" + shortName + "」寓意" + WORDS[a][5] + "与" + WORDS[b][5] + "，与" + line + "行业相合，读音"
                    + WORDS[a][2] + " " + WORDS[b][2] + "，响亮易记，推荐使用。";
        }

        String rateWord(String city, String line) {
            return "在" + city + "注册" + line + "类公司时，「" + shortName + "」的预计核名通过率为" + rate + "%，通过可能" + level() + "。";
        }

        String gua() {
            return "上" + TRIGRAMS[Integer.parseInt(WORDS[a][4]) % 8] + "下" + TRIGRAMS[Integer.parseInt(WORDS[b][4]) % 8];
        }

        String guaText() {
            int up = Integer.parseInt(WORDS[a][4]) % 8;
            int down = Integer.parseInt(WORDS[b][4]) % 8;
            return "上卦" + TRIGRAMS[up] + "为" + TRIGRAM_NATURES[up] + "，下卦" + TRIGRAMS[down] + "为" + TRIGRAM_NATURES[down]
                    + "，" + (up == down ? "上下同象，根基稳固，财源专一。" : "上下相济，开拓与守成兼顾，财运可期。");
        }

        String totalText() {
            return "总分" + total + "分：八字" + eight + "分，五格" + five + "分，文化" + culture + "分，流行" + popular + "分。";
        }

        String popularText() {
            return "「" + WORDS[a][0] + "」「" + WORDS[b][0] + "」均为常用字，字形简洁，在当下商业命名中接受度较高，流行指数" + popular + "分。";
        }

        String resolve() {
            return LUCKY.contains(strokes) ? "字号数理" + strokes + "为吉数，无需化解。"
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
            return obj("name", WORDS[w][0], "old_word", WORDS[w][1], "phonetic_spell", WORDS[w][2],
                    "word_mean", WORDS[w][5], "five_line", WORDS[w][3], "stroke", WORDS[w][4],
                    "analysis", "五行属" + WORDS[w][3] + "，康熙笔画" + WORDS[w][4] + "画。",
                    "meaning", "用于字号，取" + WORDS[w][5] + "之意。");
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

    /**
     * The legal person's bazi from the birth time "yyyy-MM-dd HH:mm", or null if it does not parse. The pillars are
     * counted on the date as given: the 节 dates are approximate, and neither a 农历 date nor true solar time is
     * converted.
     */
    static Map<String, Object> bossInfo(String name, String birth, int dateType, int sex, int ztys, String address) {
        LocalDateTime t;
        try {
            t = LocalDateTime.parse(birth, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        } catch (RuntimeException e) {
            return null;
        }
        int y = t.getYear();
        int m = t.getMonthValue();
        int d = t.getDayOfMonth();
        int h = t.getHour();
        int yearOfPillar = m < 2 || m == 2 && d < JIE_DAY[1] ? y - 1 : y;
        int[] stem = new int[4];
        int[] branch = new int[4];
        stem[0] = Math.floorMod(yearOfPillar - 4, 10);
        branch[0] = Math.floorMod(yearOfPillar - 4, 12);
        branch[1] = d >= JIE_DAY[m - 1] ? m % 12 : (m - 1) % 12;
        stem[1] = (stem[0] % 5 * 2 + 2 + Math.floorMod(branch[1] - 2, 12)) % 10;
        long jdn = t.toLocalDate().toEpochDay() + 2440588;
        stem[2] = (int) ((jdn + 49) % 60 % 10);
        branch[2] = (int) ((jdn + 49) % 60 % 12);
        branch[3] = (h + 1) / 2 % 12;
        stem[3] = (stem[2] % 5 * 2 + branch[3]) % 10;

        List<String> pillars = new ArrayList<>();
        List<String> fiveLine = new ArrayList<>();
        List<String> nayin = new ArrayList<>();
        int[] count = new int[5];
        for (int k = 0; k < 4; k++) {
            int se = stem[k] / 2;
            int be = BRANCH_ELEMENT[branch[k]];
            count[se]++;
            count[be]++;
            pillars.add("" + STEMS.charAt(stem[k]) + BRANCHES.charAt(branch[k]));
            fiveLine.add(ELEMENTS[se] + ELEMENTS[be]);
            nayin.add(NAYIN[Math.floorMod(6 * stem[k] - 5 * branch[k], 60) / 2]);
        }
        // 同类: the day master's element and the one that makes it; 异类: the other three.
        int self = stem[2] / 2;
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
        String time = t.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm"));
        return obj("boss_name", name, "sex", sex, "birth_date", birth, "date_type", dateType,
                "date_type_show", dateType == 2 ? "农历" : "公历", "is_leap", 0, "ztys", ztys,
                "birth_time_show", time, "birth_address", address,
                "bazi_grid", obj("ztys_solar", Arrays.asList(String.valueOf(y), String.format("%02d", m),
                        String.format("%02d", d), String.format("%02d", h)),
                        "ztys_lunar", Arrays.asList(pillars.get(0), MONTHS[branch[1]], pillars.get(2) + "日",
                                String.valueOf(BRANCHES.charAt(branch[3]))),
                        "four_birth", pillars, "five_line", fiveLine, "layin", nayin),
                "five_line_count", counts.toString(),
                "bazi_analysis", "日元" + STEMS.charAt(stem[2]) + ELEMENTS[self] + "，生于" + BRANCHES.charAt(branch[1])
                        + "月。八字五行" + counts + "，同类" + same + "个、异类" + other + "个，日元" + strong + "，宜以"
                        + String.join("、", xi) + "为喜用。",
                "tong_yi_count", "同类" + same + "个，异类" + other + "个",
                "tonglei_str", "同类：" + ELEMENTS[self] + "、" + ELEMENTS[mother] + "，共" + same + "个",
                "yilei_str", "异类：" + otherElements(self, mother) + "，共" + other + "个",
                "zonghe_wangshuai", "日元" + ELEMENTS[self] + "，同类" + (same > other ? "多于" : same < other ? "少于" : "等于")
                        + "异类，八字" + strong,
                "zonghe_wangshuai2", "喜用神：" + String.join("、", xi),
                "xiyongshen_percent", percent, "xishen", xi.get(0), "jishen", ELEMENTS[same > other ? self : (self + 2) % 5]);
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
