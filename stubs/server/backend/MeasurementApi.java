// Stand-in for the backend's name measurement (测名): detectName (the free teaser; keeps the measurement),
// detectNameDetail (the full report, for a paid measurement only) and getDetectNameRecords (the paid ones).
// A character's strokes and element (笔画五行) and the calendar (八字, 农历, 生肖, 星座) are Almanac's; a character's
// meaning comes from its code point.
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

/** Name measurement: the teaser, the full report of a paid measurement, the records. */
final class MeasurementApi {
    private static final int ORDER_TYPE = 1;
    private static final String ELEMENTS = "金木水火土";
    /** The element each element gives birth to, and the one it holds down. */
    private static final int[] GENERATES = {2, 3, 1, 4, 0};
    private static final int[] CONTROLS = {1, 4, 3, 0, 2};
    /** Trigrams with their lines from the bottom (1 = whole), their image and element. */
    private static final String TRIGRAMS = "乾兑离震巽坎艮坤";
    private static final String TRIGRAM_IMAGES = "天泽火雷风水山地";
    private static final int[][] TRIGRAM_LINES = {{1, 1, 1}, {1, 1, 0}, {1, 0, 1}, {1, 0, 0}, {0, 1, 1}, {0, 1, 0},
            {0, 0, 1}, {0, 0, 0}};
    private static final int[] TRIGRAM_ELEMENT = {0, 0, 3, 1, 1, 2, 4, 4};
    private static final String[] MEANINGS = {"寓意光明磊落、前程似锦", "寓意聪慧过人、才思敏捷", "寓意品德高尚、宽厚仁和",
            "寓意志向远大、勇往直前", "寓意温文尔雅、气质出众", "寓意健康平安、福寿绵长", "寓意富足安乐、吉祥如意",
            "寓意坚毅果敢、事业有成", "寓意清新脱俗、纯洁美好", "寓意博学多才、学业有成",
            "寓意胸怀宽广、气度不凡"};
    private static final String[][] SOUND_ASPECTS = {
            {"mingziyinlv", "名字音律", "声调搭配决定名字是否朗朗上口"},
            {"haoxiehaoji", "好写好记", "笔画适中、字形清楚的名字便于书写和记忆"},
            {"ziyijiesi", "字义吉祥", "用字含义积极，寄托美好的期望"},
            {"yuyi", "语义", "看字与字连读时的整体含义"},
            {"wenhuayinxiang", "文化印象", "名字带给人的文化气息与联想"},
            {"mingziniandai", "名字年代", "用字的时代感，过于常见或生僻都会减分"},
            {"mingancihui", "敏感词汇", "用字及连读没有不雅或敏感的含义"},
            {"xiebiefuhe", "性别符合", "名字给人的性别印象与本人性别相符的程度"},
            {"mingzixieyin", "名字谐音", "连读时没有不好的谐音"}};
    private static final String[] LEVEL_WORDS = {"一般", "良好", "极佳"};

    private MeasurementApi() {
    }

    static void register() {
        route("/detectName", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            String name = c.str("test_name").trim();
            if (!name.matches("[\\u4e00-\\u9fa5]+")) {
                return fail(314, "暂只支持中文姓名测名");
            }
            if (name.length() < 2 || name.length() > 4) {
                return fail(315, "请输入2至4个字的完整姓名");
            }
            Report r = Report.of(Backend.form(c));
            if (r == null) {
                return fail(400, "请选择正确的出生时间");
            }
            Map<String, Object> subs = Backend.newSubs(c.user, ORDER_TYPE, Backend.form(c));
            return ok(obj("subs_id", subs.get("subsId"), "fullname", obj("list", r.chars), "name", r.nameTeaser(),
                    "sounds", obj("name_explain_sounds", r.soundsExplain), "zodiac", obj("explain", r.zodiacExplain)));
        });

        route("/detectNameDetail", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            Map<String, Object> subs = Backend.subs(c.user, c.str("subs_id"));
            if (subs == null || !Integer.valueOf(ORDER_TYPE).equals(subs.get("orderType"))) {
                return fail(404, "测名记录不存在");
            }
            if (!Backend.paid(c.user, c.str("subs_id"))) {
                return fail(403, "请先解锁完整测名报告");
            }
            // the report of what was measured under this subsId
            @SuppressWarnings("unchecked")
            Report r = Report.of(Backend.formOf(subs));
            return ok(r.full());
        });

        route("/getDetectNameRecords", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : c.user.list("subs")) {
                String subsId = (String) s.get("subsId");
                if (Integer.valueOf(ORDER_TYPE).equals(s.get("orderType")) && Backend.paid(c.user, subsId)) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> f = (Map<String, Object>) s.get("form");
                    rows.add(obj("subsId", subsId, "testName", str(f, "test_name"), "gender", str(f, "gender"),
                            "birthDate", str(f, "birth_date"), "dateType", parse(str(f, "date_type"), 1),
                            "birthAddress", str(f, "birth_address"), "ztys", str(f, "ztys"),
                            "createTime", s.get("createTime")));
                }
            }
            return ok(rows);
        });
    }

    static String str(Map<String, Object> form, String key) {
        Object v = form == null ? null : form.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    static int parse(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int generatedBy(int e) {
        for (int x = 0; x < 5; x++) {
            if (GENERATES[x] == e) {
                return x;
            }
        }
        return e;
    }

    static int controlledBy(int e) {
        for (int x = 0; x < 5; x++) {
            if (CONTROLS[x] == e) {
                return x;
            }
        }
        return e;
    }

    /** Everything a measurement shows, computed from its form. */
    static final class Report {
        final String full;
        final String surname;
        final String given;
        final List<String> chars = new ArrayList<>();
        final int sum;
        final boolean male;
        final Almanac.Birth birth;
        String soundsExplain;
        String zodiacExplain;

        private Report(String full, boolean male, Almanac.Birth birth) {
            this.full = full;
            int surnameLength = full.length() == 4 ? 2 : 1;
            this.surname = full.substring(0, surnameLength);
            this.given = full.substring(surnameLength);
            int s = 0;
            for (char ch : full.toCharArray()) {
                chars.add(String.valueOf(ch));
                s += ch;
            }
            this.sum = s;
            this.male = male;
            this.birth = birth;
            this.soundsExplain = "“" + full + "”共" + full.length() + "个字，" + (sum % 2 == 0
                    ? "声调平仄相间，读来响亮顺口" : "声调起伏柔和，读来平稳自然") + "，音律得分" + soundScore() + "分。";
            int zodiacElement = ELEMENTS.indexOf(birth.bazi.getYearWuXing().charAt(1));
            boolean fits = false;
            for (char ch : given.toCharArray()) {
                fits |= Almanac.element(ch) == zodiacElement || GENERATES[Almanac.element(ch)] == zodiacElement;
            }
            this.zodiacExplain = birth.bazi.getYear() + "年生人属" + Almanac.ZODIACS.charAt(birth.zodiac()) + "，名字用字五行为"
                    + givenElements() + "，" + (fits ? "与生肖五行相生相合，有助运势。" : "与生肖五行无明显冲克，平稳中正。");
        }

        /** The report of a form, or null when its birth date cannot be read. */
        static Report of(Map<String, Object> form) {
            Almanac.Birth birth = Almanac.Birth.of(str(form, "birth_date"), "2".equals(Backend.text(form, "date_type")));
            return birth == null ? null : new Report(str(form, "test_name").trim(), !"2".equals(str(form, "gender")), birth);
        }

        String givenElements() {
            StringBuilder b = new StringBuilder();
            for (char ch : given.toCharArray()) {
                b.append(ELEMENTS.charAt(Almanac.element(ch)));
            }
            return b.toString();
        }

        Map<String, Object> info(char ch) {
            return obj("word", String.valueOf(ch), "name_word_after", "五行属" + ELEMENTS.charAt(Almanac.element(ch)) + "，"
                    + Almanac.strokes(ch) + "画，" + MEANINGS[ch % MEANINGS.length]);
        }

        Map<String, Object> nameTeaser() {
            Map<String, Object> second = given.length() > 1
                    ? obj("bihua", String.valueOf(Almanac.strokes(given.charAt(1))), "info", info(given.charAt(1)))
                    : obj("bihua", null, "info", obj("word", "", "name_word_after", ""));
            return obj("first", obj("info", info(given.charAt(0))), "second", second);
        }

        int level(int k) {
            if (SOUND_ASPECTS[k][0].equals("xiebiefuhe")) {
                return (manRate10() > 500) == male ? 5 : 3;
            }
            return 3 + (sum + 7 * k) % 3;
        }

        int soundScore() {
            int total = 0;
            for (int k = 0; k < SOUND_ASPECTS.length; k++) {
                total += level(k);
            }
            return Math.min(99, total * 20 / SOUND_ASPECTS.length);
        }

        /** Men's share of this given name in tenths of a percent, 200..800. */
        int manRate10() {
            int s = 0;
            for (char ch : given.toCharArray()) {
                s += ch;
            }
            return 200 + s % 601;
        }

        Map<String, Object> full() {
            int[] count = new int[5];
            for (int e = 0; e < 5; e++) {
                count[e] = birth.count(ELEMENTS.charAt(e));
            }
            int[] percent = new int[5];
            int largest = 0;
            int given100 = 0;
            for (int e = 0; e < 5; e++) {
                percent[e] = Math.round(count[e] * 100f / 8);
                given100 += percent[e];
                largest = count[e] > count[largest] ? e : largest;
            }
            percent[largest] += 100 - given100;
            StringBuilder missing = new StringBuilder();
            StringBuilder counts = new StringBuilder("八字中");
            for (int e = 0; e < 5; e++) {
                counts.append(ELEMENTS.charAt(e)).append(count[e]).append("个").append(e < 4 ? "、" : "，");
                if (count[e] == 0) {
                    missing.append(ELEMENTS.charAt(e));
                }
            }
            String fiveLineExplain = counts + (missing.length() == 0 ? "五行俱全。" : "五行缺" + missing + "。");
            int master = ELEMENTS.indexOf(birth.self());
            int helper = generatedBy(master);
            int similar = count[master] + count[helper];
            boolean strong = similar >= 4;
            int[] happy = strong ? new int[]{controlledBy(master), GENERATES[master]} : new int[]{helper, master};
            StringBuilder others = new StringBuilder();
            for (int e = 0; e < 5; e++) {
                if (e != master && e != helper) {
                    others.append(others.length() > 0 ? "、" : "").append(ELEMENTS.charAt(e));
                }
            }
            List<String> happyExplain = new ArrayList<>();
            happyExplain.add(ELEMENTS.charAt(master) + "、" + ELEMENTS.charAt(helper) + "，共" + similar + "个");
            happyExplain.add(others + "，共" + (8 - similar) + "个");
            happyExplain.add("日主" + birth.bazi.getDayGan() + ELEMENTS.charAt(master) + "，八字" + (strong ? "偏强" : "偏弱") + "，");
            happyExplain.add("喜用神为" + ELEMENTS.charAt(happy[0]) + "、" + ELEMENTS.charAt(happy[1]));
            int helps = 0;
            for (char ch : given.toCharArray()) {
                helps += Almanac.element(ch) == happy[0] || Almanac.element(ch) == happy[1] ? 1 : 0;
            }
            int luckScore = Math.min(99, 70 + 12 * helps + sum % 5);
            String luckExplain = "日主" + birth.bazi.getDayGan() + ELEMENTS.charAt(master) + "，八字" + (strong ? "偏强" : "偏弱")
                    + "，喜用神为" + ELEMENTS.charAt(happy[0]) + "、" + ELEMENTS.charAt(happy[1]) + "；名字用字五行为"
                    + givenElements() + "，" + (helps > 0 ? "补益了喜用神。" : "未补足喜用神。");
            List<String> solarRow = Arrays.asList(birth.solar.getYear() + "年", birth.solar.getMonth() + "月",
                    birth.solar.getDay() + "日", birth.solar.getHour() + "时" + birth.solar.getMinute() + "分");
            List<String> lunar = birth.lunarDate();
            List<String> lunarRow = Arrays.asList(lunar.get(0) + "年", lunar.get(1), lunar.get(2), lunar.get(3) + "时");
            Map<String, Object> luckGod = obj("name_explain_luck_god", luckExplain,
                    "luck_god_param", obj("ztys_solar", solarRow, "ztys_lunar", lunarRow,
                            "four_birth", birth.pillars(), "five_line", birth.elements(), "layin", birth.nayin()),
                    "percent_jin", percent[0], "percent_mu", percent[1], "percent_shui", percent[2],
                    "percent_huo", percent[3], "percent_tu", percent[4], "five_line_explain", fiveLineExplain,
                    "happy_god_explain", happyExplain);

            Map<String, Object> sounds = obj("name_explain_sounds", soundsExplain);
            for (int k = 0; k < SOUND_ASPECTS.length; k++) {
                int level = level(k);
                sounds.put(SOUND_ASPECTS[k][0] + "_level", level);
                sounds.put(SOUND_ASPECTS[k][0] + "_desc", SOUND_ASPECTS[k][1] + LEVEL_WORDS[level - 3] + "：" + SOUND_ASPECTS[k][2] + "。");
            }

            Map<String, Object> name = nameTeaser();
            int man = manRate10();
            name.put("word", given);
            name.put("man_rate", man / 10 + "." + man % 10);
            name.put("woman_rate", (1000 - man) / 10 + "." + (1000 - man) % 10);

            Map<String, Object> threeFive = threeFive();
            Map<String, Object> gossip = gossip();
            int z = birth.zodiac();
            int zodiacScore = 70 + (sum + z) % 25;
            List<Map<String, Object>> zodiacShort = new ArrayList<>();
            for (String shortcoming : Almanac.ZODIAC_TRAITS[z][1].split(",")) {
                zodiacShort.add(obj("shortcoming", shortcoming));
            }
            Map<String, Object> zodiac = obj("score", zodiacScore, "name", String.valueOf(Almanac.ZODIACS.charAt(z)),
                    "advantage_arr", Arrays.asList(Almanac.ZODIAC_TRAITS[z][0].split(",")), "shortcoming_arr", zodiacShort,
                    "explain", zodiacExplain);
            int ci = birth.sign();
            String[] strengths = Almanac.SIGN_TRAITS[ci][0].split(",");
            int constellationScore = 70 + (sum + 3 * ci) % 25;
            Map<String, Object> constellation = obj("score", constellationScore, "name", Almanac.SIGNS.get(ci),
                    "advantage_arr", Arrays.asList(strengths),
                    "shortcoming_arr", Arrays.asList(Almanac.SIGN_TRAITS[ci][1].split(",")),
                    "explain", Almanac.SIGNS.get(ci) + "座的人" + strengths[0] + "、" + strengths[1]
                            + "，名字“" + given + "”" + MEANINGS[given.charAt(0) % MEANINGS.length] + "，与星座性格相得益彰。");

            int total = (soundScore() + (Integer) threeFive.get("score") + zodiacScore + constellationScore + luckScore) / 5;
            String expert = "“" + full + "”综合评分" + total + "分。音律得分" + soundScore() + "分；三才配置"
                    + ((Map<?, ?>) threeFive.get("three_powers")).get("meaning") + "名字用字五行为" + givenElements() + "，"
                    + (helps > 0 ? "补益了八字喜用神。" : "未能补足八字喜用神。")
                    + (total >= 80 ? "整体而言，这是一个寓意美好、音律和谐的名字。" : "整体而言，名字尚可，若用字五行能合喜用神会更佳。");

            return obj("fullname", obj("list", chars), "total_score", total, "expert_opinion", expert, "name", name,
                    "sounds", sounds, "luck_god", luckGod, "gossip", gossip, "three_five", threeFive, "zodiac", zodiac,
                    "constellation", constellation, "charts", charts(man));
        }

        Map<String, Object> threeFive() {
            int s1 = Almanac.strokes(surname.charAt(0));
            int sLast = Almanac.strokes(surname.charAt(surname.length() - 1));
            int g1 = Almanac.strokes(given.charAt(0));
            int g2 = given.length() > 1 ? Almanac.strokes(given.charAt(1)) : 0;
            int sky = surname.length() > 1 ? s1 + sLast : s1 + 1;
            int human = sLast + g1;
            int earth = given.length() > 1 ? g1 + g2 : g1 + 1;
            int total = (surname.length() > 1 ? s1 + sLast : s1) + g1 + g2;
            int out = sky + earth - human;
            List<String> image = new ArrayList<>();
            if (surname.length() == 1) {
                image.add("（1）");
            }
            for (char ch : full.toCharArray()) {
                image.add(ch + " " + Almanac.strokes(ch));
            }
            if (given.length() == 1) {
                image.add("（1）");
            }
            String[] roles = {"天格为先天之数，代表祖上与早年运势", "地格为前运，主导青少年时期的运势",
                    "人格为主运，影响一生的性格与命运", "外格为副运，关乎人际与社交", "总格为后运，主导中年以后的运势"};
            int[] nums = {sky, earth, human, out, total};
            String[] keys = {"sky_info", "earth_info", "human_info", "out_info", "total_info"};
            Map<String, Object> info = obj("sky", sky, "earth", earth, "human", human, "out", out, "total", total);
            int luckyCount = 0;
            for (int i = 0; i < 5; i++) {
                boolean good = Almanac.lucky(nums[i]);
                luckyCount += good ? 1 : 0;
                info.put(keys[i], obj("num", nums[i], "analysis", good ? "吉" : "凶", "meanning", roles[i] + "。" + nums[i]
                        + "数" + (good ? "主万物开泰，发展顺遂。" : "主波折起伏，宜稳中求进。")));
            }
            int skyE = Almanac.DIGIT_ELEMENT[sky % 10];
            int humanE = Almanac.DIGIT_ELEMENT[human % 10];
            int earthE = Almanac.DIGIT_ELEMENT[earth % 10];
            boolean upper = GENERATES[skyE] == humanE || GENERATES[humanE] == skyE || skyE == humanE;
            boolean lower = GENERATES[humanE] == earthE || GENERATES[earthE] == humanE || humanE == earthE;
            String powers = "" + ELEMENTS.charAt(skyE) + ELEMENTS.charAt(humanE) + ELEMENTS.charAt(earthE);
            Map<String, Object> threePowers = obj(
                    "meaning", powers + "，" + (upper && lower ? "三才相生，配置为吉。" : upper || lower ? "三才半吉，配置尚可。" : "三才相克，配置欠佳。"),
                    "lucky_base", lower ? "根基稳固，生活安定，身心健康。" : "根基欠稳，宜注意身体，稳中求进。",
                    "success_lucky", upper ? "易得上司赏识与提携，事业发展顺利。" : "成功需靠自身努力，贵在坚持。",
                    "communication_lucky", Almanac.lucky(out) ? "待人真诚，人缘良好，易得朋友相助。" : "交友宜慎重，以诚待人可化解摩擦。",
                    "character_feature", "人格属" + ELEMENTS.charAt(humanE) + "，" + (humanE == 1 ? "仁慈温和，积极向上。"
                            : humanE == 3 ? "热情开朗，行动力强。" : humanE == 4 ? "稳重诚信，包容心强。"
                            : humanE == 0 ? "刚毅果断，重情重义。" : "聪明灵活，善于变通。"));
            int score = Math.min(99, 60 + 8 * luckyCount);
            return obj("name_explain_three_five", "天格" + sky + "、人格" + human + "、地格" + earth + "、外格" + out + "、总格"
                            + total + "，三才配置" + powers + "，五格中" + luckyCount + "格为吉。",
                    "score", score, "image", image, "info", info, "three_powers", threePowers);
        }

        Map<String, Object> gossip() {
            int upperStrokes = 0;
            for (char ch : surname.toCharArray()) {
                upperStrokes += Almanac.strokes(ch);
            }
            int lowerStrokes = 0;
            for (char ch : given.toCharArray()) {
                lowerStrokes += Almanac.strokes(ch);
            }
            int u = upperStrokes % 8;
            int l = lowerStrokes % 8;
            int moving = (upperStrokes + lowerStrokes) % 6;
            int[] lines = new int[6];
            for (int i = 0; i < 3; i++) {
                lines[i] = TRIGRAM_LINES[l][i];
                lines[i + 3] = TRIGRAM_LINES[u][i];
            }
            int[] changed = lines.clone();
            changed[moving] = 1 - changed[moving];
            int[][] hexagrams = {{u, l}, {trigram(lines, 2), trigram(lines, 1)}, {trigram(changed, 3), trigram(changed, 0)}};
            String[] kinds = {"本卦", "互卦", "变卦"};
            List<String> explain = new ArrayList<>();
            List<String> images = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                int hu = hexagrams[i][0];
                int hl = hexagrams[i][1];
                explain.add(kinds[i] + "：上" + TRIGRAMS.charAt(hu) + "（" + TRIGRAM_IMAGES.charAt(hu) + "）下"
                        + TRIGRAMS.charAt(hl) + "（" + TRIGRAM_IMAGES.charAt(hl) + "）");
                images.add("https://img.example/gossip/" + hu + hl + ".png");
            }
            int ue = TRIGRAM_ELEMENT[u];
            int le = TRIGRAM_ELEMENT[l];
            boolean good = ue == le || GENERATES[ue] == le || GENERATES[le] == ue;
            return obj("explain", explain, "gossip_image", images,
                    "big_el", "上" + TRIGRAMS.charAt(u) + "为" + TRIGRAM_IMAGES.charAt(u) + "，下" + TRIGRAMS.charAt(l) + "为"
                            + TRIGRAM_IMAGES.charAt(l) + "，" + (good ? "上下相生，气象通达。" : "上下相克，宜守正待时。"),
                    "total_explain", good ? "此卦主顺遂，凡事循序渐进，可得吉利。" : "此卦主波折，凡事宜谨慎，守成为上。",
                    "suggest", good ? "把握时机，积极进取。" : "稳扎稳打，切忌冒进。",
                    "success_mean", good ? "事业稳步上升，易得贵人相助。" : "事业多有阻滞，宜厚积薄发。",
                    "business_mean", good ? "经营顺利，财源渐进。" : "经营宜保守，防范风险。",
                    "for_name", good ? "名声渐起，努力可得认可。" : "求名不宜急进，待时而动。",
                    "marry_mean", good ? "感情和睦，婚姻美满。" : "感情需多沟通，包容可得和谐。");
        }

        /** The trigram (index in TRIGRAMS) of three lines from the bottom, starting at line from. */
        static int trigram(int[] lines, int from) {
            for (int t = 0; t < 8; t++) {
                if (TRIGRAM_LINES[t][0] == lines[from] && TRIGRAM_LINES[t][1] == lines[from + 1]
                        && TRIGRAM_LINES[t][2] == lines[from + 2]) {
                    return t;
                }
            }
            return 0;
        }

        /** Ten points over fifty years: how many were given this name, by sex, peaking in a year the name sets. */
        Map<String, Object> charts(int man10) {
            List<String> years = new ArrayList<>();
            List<Integer> female = new ArrayList<>();
            List<Integer> maleNums = new ArrayList<>();
            int peak = sum % 10;
            for (int i = 0; i < 10; i++) {
                years.add(String.valueOf(1975 + 5 * i));
                int total = 100 + 90 * (10 - Math.abs(i - peak));
                int m = total * man10 / 1000;
                maleNums.add(m);
                female.add(total - m);
            }
            return obj("year_list", years, "female_nums_list", female, "male_nums_list", maleNums);
        }
    }
}
