// Stand-in for the backend's baby naming (起名): personality tags, a naming's free names, the bought pages of more
// names, one name's report (by detailArea) and the records. A naming is kept as a submission (orderType 0); its names
// follow from the form: the surname as sent, the given names drawn from a small character table by a seed made of
// the form, the analyses from strokes, readings, five elements and the birth time (Almanac's; true solar time is
// not applied).
package backend;

import static backend.Backend.fail;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.signInAgain;

import com.google.gson.JsonElement;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Baby naming: tags, free names, bought names, a name's report, records. */
final class NamingApi {
    /** Names shown before paying; the paid list continues after them. */
    static final int FREE = 5;

    static final List<String> TAGS = Arrays.asList("开朗", "聪明", "善良", "勇敢", "稳重", "大方", "温柔", "自信",
            "独立", "乐观", "坚毅", "儒雅", "活泼", "文静", "上进", "诚实");

    /** Surnames known to the stand-in: character and strokes. */
    private static final String SURNAMES = "王4 李7 张7 刘6 陈7 杨7 赵9 黄11 周8 吴7 "
            + "徐10 孙6 胡9 朱6 高10 林8 何7 郭10 马3 罗8 梁11 宋7 郑8 谢12 韩12 唐10 "
            + "冯5 于3 董12 萧11 程12 曹11 袁10 邓4 许6 傅12 沈7 曾12 彭12 吕6 苏7 卢5 "
            + "蒋12 蔡14 贾10 丁2 魏17 薛16 叶5 阎11 余7 潘15 杜7 戴17 夏10 钟9 汪7 "
            + "田5 任6 姜9 范8 方4 石5 姚9 谭14 廖14 邹7 熊14 金8 陆7 郝9 孔4 白5 崔11 "
            + "康11 毛4 邱7 秦10 江6 史5 顾10 侯9 邵7 孟8 龙5 万3 段9 钱10 汤6 尹4 黎15 "
            + "易8 常11 武8 乔6 贺9 赖13 龚11 文4 欧8 阳6 司5 诸10 葛12 上3 官8 东5 "
            + "慕14 容10";

    /** Given-name characters: character, strokes, traditional form, five element, m/f/n, meaning. */
    private static final String[] WORDS = {
            "浩|10|浩|水|m|浩大宽广，喻胸怀博大",
            "宇|6|宇|土|m|屋宇天地，喻气度恢宏",
            "轩|7|軒|土|m|高大轩昂，喻气宇不凡",
            "铭|11|銘|金|m|铭记于心，喻志存高远",
            "泽|8|澤|水|m|恩泽润物，喻仁厚宽和",
            "睿|14|睿|金|m|睿智通达，喻聪慧明理",
            "博|12|博|水|m|渊博广大，喻学识丰富",
            "晨|11|晨|金|m|清晨朝阳，喻朝气蓬勃",
            "峻|10|峻|土|m|山高而峻，喻品格高尚",
            "哲|10|哲|火|m|智慧贤明，喻明理善思",
            "凯|8|凱|木|m|凯旋而归，喻成功顺遂",
            "霖|16|霖|水|m|甘霖普降，喻惠泽于人",
            "航|10|航|水|m|扬帆远航，喻志向远大",
            "诚|8|誠|金|m|真诚守信，喻为人笃实",
            "欣|8|欣|木|f|欣喜快乐，喻生活美满",
            "怡|8|怡|土|f|和悦怡然，喻心境安适",
            "婉|11|婉|土|f|温婉柔顺，喻性情温和",
            "琪|12|琪|木|f|美玉琪花，喻珍贵美好",
            "雅|12|雅|木|f|高雅文雅，喻气质出众",
            "静|14|靜|金|f|安静沉稳，喻处事从容",
            "悦|10|悅|金|f|喜悦愉快，喻乐观开朗",
            "诗|8|詩|金|f|诗文雅韵，喻才情出众",
            "涵|11|涵|水|f|包涵涵养，喻宽容大度",
            "妍|7|妍|水|f|美丽妍秀，喻容貌姣好",
            "璐|17|璐|火|f|美玉璐璐，喻品质高洁",
            "梦|11|夢|木|f|梦想成真，喻心怀憧憬",
            "彤|7|彤|火|f|红彤彤，喻生活红火",
            "晴|12|晴|火|f|晴空万里，喻心胸开阔",
            "安|6|安|土|n|平安安定，喻一生顺遂",
            "嘉|14|嘉|木|n|嘉许美好，喻品行优良",
            "然|12|然|金|n|自然天成，喻率真坦荡",
            "清|11|清|水|n|清澈纯洁，喻品性高洁",
            "宁|5|寧|火|n|安宁祥和，喻生活安稳",
            "思|9|思|金|n|思考思念，喻善思好学",
            "岚|7|嵐|土|n|山间雾气，喻灵秀飘逸",
    };

    private static final String ELEMENTS = "金木水火土";
    private static final String TRIGRAMS = "坤乾兑离震巽坎艮";
    private static final String[] TONES = {"轻声", "阴平", "阳平", "上声", "去声"};

    /** A known surname character's strokes. */
    private static final Map<String, String> SURNAME = new HashMap<>();
    private static final Map<String, String[]> WORD = new HashMap<>();

    static {
        for (String s : SURNAMES.split(" ")) {
            SURNAME.put(s.substring(0, 1), s.substring(1));
        }
        for (String w : WORDS) {
            String[] f = w.split("\\|");
            WORD.put(f[0], f);
        }
    }

    private NamingApi() {
    }

    static void register() {
        route("/getCharacterTagsList", c -> c.user == null ? signInAgain() : ok(TAGS));

        route("/getName", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            String surname = c.str("surname").trim();
            if (!knownSurname(surname)) {
                return fail(312, "暂不支持姓氏“" + surname + "”，请填写正确的姓氏");
            }
            Almanac.Birth birth = Almanac.Birth.of(c.str("birth_date"), "2".equals(c.str("date_type").trim()));
            if (birth == null) {
                return fail(400, "出生时间有误");
            }
            Map<String, Object> subs = naming(c);
            Map<String, Object> form = Backend.formOf(subs);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int k = 0; k < FREE; k++) {
                list.add(listItem(c.user, subs, k));
            }
            // the solar date, which the screen labels 公历, and the 八字's year
            return ok(obj("subs_id", subs.get("subsId"), "surname", form.get("surname"),
                    "gender", "1".equals(form.get("gender")) ? "男" : "女",
                    "birth_date", birth.time().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) + "("
                            + birth.bazi.getYear() + "年 属" + Almanac.ZODIACS.charAt(birth.zodiac()) + ")",
                    "birth_address", form.get("birth_address"), "list", list));
        });

        route("/getNameDetailList", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            JsonElement cond = c.body.get("condition");
            JsonElement id = cond != null && cond.isJsonObject() ? cond.getAsJsonObject().get("subs_id") : null;
            Map<String, Object> subs = id == null || id.isJsonNull() ? null : Backend.subs(c.user, id.getAsString());
            if (subs == null) {
                return fail(404, "没有找到这次起名");
            }
            int total = Backend.namesBought(c.user, (String) subs.get("subsId"));
            if (total == 0) {
                return fail(403, "请先购买起名套餐");
            }
            int size = Math.max(1, c.num("size", 10));
            int from = (Math.max(1, c.num("current", 1)) - 1) * size;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = from; i < Math.min(total, from + size); i++) {
                list.add(listItem(c.user, subs, FREE + i));
            }
            Map<String, Object> reply = ok(list);
            reply.put("hasNext", from + size < total);
            reply.put("count", total);
            return reply;
        });

        route("/getNameDetail", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            Map<String, Object> subs = Backend.subs(c.user, c.str("subsId"));
            String nameId = c.str("nameId");
            int k = subs == null || !nameId.startsWith(subs.get("subsId") + "-") ? -1
                    : Integer.parseInt(nameId.substring(nameId.indexOf('-') + 1));
            if (k < 0 || !tk(c.user, nameId).equals(c.str("tk"))) {
                return fail(404, "没有找到这个名字");
            }
            if (k >= FREE + Backend.namesBought(c.user, (String) subs.get("subsId"))) {
                return fail(403, "请先购买起名套餐");
            }
            Name n = new Name(subs, k);
            switch (c.str("detailArea")) {
                case "constellation": return ok(n.constellation());
                case "zodiacSign": return ok(n.zodiacSign());
                case "threeAndFive": return ok(n.threeAndFive());
                case "nationStudies": return ok(n.nationStudies());
                case "soundShapeMeaning": return ok(n.soundShapeMeaning());
                case "total": return ok(n.total());
                default: return fail(400, "detailArea有误");
            }
        });

        route("/getNameRecordsByGroup", c -> {
            if (c.user == null) {
                return signInAgain();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> s : new ArrayList<>(c.user.list("subs"))) {
                int bought = Integer.valueOf(0).equals(s.get("orderType"))
                        ? Backend.namesBought(c.user, (String) s.get("subsId")) : 0;
                if (bought > 0) {
                    Map<String, Object> f = Backend.formOf(s);
                    rows.add(obj("subsId", s.get("subsId"), "surname", f.get("surname"), "gender", f.get("gender"),
                            "birthDate", f.get("birth_date"), "dateType", "2".equals(f.get("date_type")) ? 2 : 1,
                            "birthAddress", f.get("birth_address"), "ztys", f.get("ztys"), "namesNum", bought,
                            "createTime", s.get("createTime")));
                }
            }
            return ok(rows);
        });
    }

    // ---- the naming and its names ----

    private static boolean knownSurname(String surname) {
        if (surname.isEmpty() || surname.length() > 2) {
            return false;
        }
        for (int i = 0; i < surname.length(); i++) {
            if (!SURNAME.containsKey(surname.substring(i, i + 1))) {
                return false;
            }
        }
        return true;
    }

    private static final String[] KEYS = {"surname", "gender", "birth_date", "date_type", "birth_address", "ztys"};

    /**
     * This user's naming for the form: the same baby (the fields but the tags, which a record's reopening does
     * not send) is the same naming; else a new one.
     */
    private static synchronized Map<String, Object> naming(Backend.Call c) {
        for (Map<String, Object> s : c.user.list("subs")) {
            if (Integer.valueOf(0).equals(s.get("orderType")) && sameBaby(Backend.formOf(s), c)) {
                return s;
            }
        }
        Map<String, Object> form = new HashMap<>();
        for (String key : KEYS) {
            form.put(key, c.str(key).trim());
        }
        form.put("name_character", c.str("name_character"));
        return Backend.newSubs(c.user, 0, form);
    }

    private static boolean sameBaby(Map<String, Object> form, Backend.Call c) {
        for (String key : KEYS) {
            if (!c.str(key).trim().equals(form.get(key))) {
                return false;
            }
        }
        return true;
    }

    /** The key that lets this user open this name's report. */
    private static String tk(Backend.User u, String nameId) {
        return Integer.toHexString((u.id + "/" + nameId).hashCode());
    }

    private static Map<String, Object> listItem(Backend.User u, Map<String, Object> subs, int k) {
        Name n = new Name(subs, k);
        String nameId = subs.get("subsId") + "-" + k;
        List<String> meanings = new ArrayList<>();
        for (String[] w : n.given) {
            meanings.add(w[0] + "：" + w[5]);
        }
        return obj("name_id", nameId, "tk", tk(u, nameId), "name", n.chars(), "phonetic_spell", n.pinyins(),
                "total_score", n.totalScore(), "sounds_score", n.soundsScore(), "luck_god_score", n.luckGodScore(),
                "zodiac_score", n.zodiacScore(), "constellation_score", n.constellationScore(),
                "three_five_score", n.threeFiveScore(), "word_meaning", meanings, "five_line", n.elements());
    }

    /** One name of a naming: the surname's characters and the two given characters drawn for index k. */
    private static final class Name {
        final Map<String, Object> form;
        final String surname;
        final List<String[]> given = new ArrayList<>();
        final Almanac.Birth birth;
        final int seed;

        Name(Map<String, Object> subs, int k) {
            form = Backend.formOf(subs);
            surname = (String) form.get("surname");
            birth = Almanac.Birth.of((String) form.get("birth_date"), "2".equals(form.get("date_type")));
            List<String[]> pool = new ArrayList<>();
            String sex = "1".equals(form.get("gender")) ? "m" : "f";
            for (String w : WORDS) {
                String[] f = w.split("\\|");
                if (f[4].equals(sex) || f[4].equals("n")) {
                    pool.add(f);
                }
            }
            seed = (surname + form.get("gender") + form.get("birth_date") + form.get("birth_address")
                    + form.get("name_character")).hashCode() & 0x7fffffff;
            // The k-th of all ordered pairs of different characters, walked in a seed-made order without repeats.
            int n = pool.size();
            int pairs = n * (n - 1);
            int step = pairs / 3 + 1;
            while (gcd(step, pairs) != 1) {
                step++;
            }
            int idx = (int) ((seed % pairs + (long) k * step) % pairs);
            int a = idx / (n - 1);
            int b = idx % (n - 1);
            given.add(pool.get(a));
            given.add(pool.get(b >= a ? b + 1 : b));
        }

        private static int gcd(int a, int b) {
            return b == 0 ? a : gcd(b, a % b);
        }

        List<String> chars() {
            List<String> l = new ArrayList<>();
            for (int i = 0; i < surname.length(); i++) {
                l.add(surname.substring(i, i + 1));
            }
            for (String[] w : given) {
                l.add(w[0]);
            }
            return l;
        }

        List<String> pinyins() {
            List<String> l = new ArrayList<>();
            for (int i = 0; i < surname.length(); i++) {
                l.add(Almanac.reading(surname.charAt(i)));
            }
            for (String[] w : given) {
                l.add(Almanac.reading(w[0].charAt(0)));
            }
            return l;
        }

        String givenName() {
            return given.get(0)[0] + given.get(1)[0];
        }

        List<String> elements() {
            List<String> l = new ArrayList<>();
            for (String[] w : given) {
                l.add(w[3]);
            }
            return l;
        }

        int code(int salt) {
            int sum = salt;
            for (String ch : chars()) {
                sum = sum * 31 + ch.codePointAt(0);
            }
            return sum & 0x7fffffff;
        }

        // ---- scores ----

        /** Varied tones and initials read well. */
        int soundsScore() {
            List<String> p = pinyins();
            int distinctTones = 0;
            boolean[] seen = new boolean[5];
            for (String s : p) {
                if (!seen[tone(s)]) {
                    seen[tone(s)] = true;
                    distinctTones++;
                }
            }
            int clash = 0;
            for (int i = 1; i < p.size(); i++) {
                if (initial(p.get(i)).equals(initial(p.get(i - 1))) && !initial(p.get(i)).isEmpty()) {
                    clash++;
                }
            }
            return Math.min(99, 72 + distinctTones * 7 - clash * 6 + code(1) % 5);
        }

        /** The name brings the element the birth chart lacks most. */
        int luckGodScore() {
            return elements().contains(weakest()) ? 92 + code(2) % 7 : 78 + code(2) % 10;
        }

        int zodiacScore() {
            return 80 + code(3) % 19;
        }

        int constellationScore() {
            return 80 + code(4) % 19;
        }

        int gossipScore() {
            return 78 + code(5) % 20;
        }

        int threeFiveScore() {
            int lucky = 0;
            for (int g : grids()) {
                if (Almanac.lucky(g)) {
                    lucky++;
                }
            }
            return 60 + 8 * lucky;
        }

        int eightScore() {
            int missing = 0;
            int[] count = elementCount();
            for (int c : count) {
                if (c == 0) {
                    missing++;
                }
            }
            return Math.min(99, 96 - missing * 6 + (elements().contains(weakest()) ? 3 : -3));
        }

        int totalScore() {
            return (soundsScore() + luckGodScore() + zodiacScore() + constellationScore() + threeFiveScore()
                    + eightScore()) / 6;
        }

        // ---- the five grids ----

        int strokes(int i) {
            List<String> c = chars();
            String ch = c.get(i);
            return Integer.parseInt(i < surname.length() ? SURNAME.get(ch) : WORD.get(ch)[1]);
        }

        /** 天格, 人格, 地格, 外格, 总格. */
        int[] grids() {
            int s = surname.length();
            int all = s + given.size();
            int sky = 0;
            for (int i = 0; i < s; i++) {
                sky += strokes(i);
            }
            if (s == 1) {
                sky += 1;
            }
            int human = strokes(s - 1) + strokes(s);
            int earth = 0;
            for (int i = s; i < all; i++) {
                earth += strokes(i);
            }
            int total = 0;
            for (int i = 0; i < all; i++) {
                total += strokes(i);
            }
            int outer = Math.max(2, sky + earth - human);
            return new int[]{sky, human, earth, outer, total};
        }

        static String numberElement(int g) {
            return String.valueOf(ELEMENTS.charAt(Almanac.DIGIT_ELEMENT[g % 10]));
        }

        static String gridText(String grid, int g) {
            boolean lucky = Almanac.lucky(g);
            return grid + g + "画，数理属" + numberElement(g) + "。" + (lucky ? "此数为吉，主顺遂平和，易得助力。"
                    : "此数为凶，多有波折，宜稳中求进。");
        }

        Map<String, Object> threeAndFive() {
            int[] g = grids();
            List<List<String>> strokes = new ArrayList<>();
            List<String> c = chars();
            for (int i = 0; i < c.size(); i++) {
                strokes.add(Arrays.asList(c.get(i), "（" + strokes(i) + "画）"));
            }
            String[] names = {"tian", "ren", "di", "wai", "zong"};
            String[] labels = {"天格", "人格", "地格", "外格", "总格"};
            Map<String, Object> m = obj("three_five_score", String.valueOf(threeFiveScore()), "tian", g[0],
                    "ren", g[1], "di", g[2], "wai", g[3], "zong", g[4], "name_stroke", strokes);
            for (int i = 0; i < 5; i++) {
                m.put("five_analysis_" + names[i], Almanac.lucky(g[i]) ? "吉" : "凶");
                m.put("five_grid_" + names[i], gridText(labels[i], g[i]));
            }
            String sky = numberElement(g[0]);
            String human = numberElement(g[1]);
            String earth = numberElement(g[2]);
            m.put("meaning", "三才" + sky + human + earth + "配置");
            m.put("lucky_base", "基础运：" + (Almanac.lucky(g[2]) ? "根基稳固" : "根基稍弱"));
            m.put("success_lucky", "成功运：" + (Almanac.lucky(g[1]) ? "易于成功" : "须多努力"));
            m.put("communication_lucky", "社交运：" + (Almanac.lucky(g[3]) ? "人缘良好" : "宜多沟通"));
            m.put("character_feature", "性格：人格数理属" + human + "，" + ("金".equals(human) ? "刚毅果断"
                    : "木".equals(human) ? "仁厚上进" : "水".equals(human) ? "聪慧灵活" : "火".equals(human) ? "热情积极" : "稳重诚信"));
            return m;
        }

        // ---- the birth chart (八字) ----

        int[] elementCount() {
            int[] count = new int[5];
            for (int i = 0; i < 5; i++) {
                count[i] = birth.count(ELEMENTS.charAt(i));
            }
            return count;
        }

        String weakest() {
            int[] count = elementCount();
            int min = 0;
            for (int i = 1; i < 5; i++) {
                if (count[i] < count[min]) {
                    min = i;
                }
            }
            return String.valueOf(ELEMENTS.charAt(min));
        }

        Map<String, Object> nationStudies() {
            int[] count = elementCount();
            List<String> eight = birth.pillars();
            List<String> lunar = birth.lunarDate();
            List<String> traditional = Arrays.asList(lunar.get(0) + "年", lunar.get(1), lunar.get(2), lunar.get(3) + "时");
            List<String> gregorian = Arrays.asList(birth.solar.getYear() + "年", birth.solar.getMonth() + "月",
                    birth.solar.getDay() + "日", birth.solar.getHour() + "时");
            StringBuilder counted = new StringBuilder("八字五行：");
            StringBuilder missing = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                counted.append(ELEMENTS.charAt(i)).append(count[i]).append("个").append(i < 4 ? "，" : "");
                if (count[i] == 0) {
                    missing.append(ELEMENTS.charAt(i));
                }
            }
            counted.append(missing.length() == 0 ? "，五行俱全" : "，五行缺" + missing);
            char dayElement = birth.self();
            char parent = "木火土金水".charAt(Math.floorMod("木火土金水".indexOf(dayElement) - 1, 5)); // 生我者
            int same = count[ELEMENTS.indexOf(dayElement)] + count[ELEMENTS.indexOf(parent)];
            int other = 8 - same;
            String strength = same > other ? "日主偏旺" : same < other ? "日主偏弱" : "日主中和";
            return obj("eight_score", String.valueOf(eightScore()), "zhengongli", String.join(",", gregorian),
                    "zhennongli", String.join(",", traditional), "eight_word", String.join(",", eight),
                    "five_word", String.join(",", birth.elements()), "layin", birth.nayin(),
                    "jin_ratio", ratio(count[0]), "mu_ratio", ratio(count[1]), "shui_ratio", ratio(count[2]),
                    "huo_ratio", ratio(count[3]), "tu_ratio", ratio(count[4]),
                    "wuxing_count", counted.toString(),
                    "eight_content", same + "分（" + dayElement + "、" + parent + "）；" + other + "分；" + strength
                            + "，喜用" + weakest(),
                    "eight_five_word", "八字" + String.join(" ", eight) + "，喜用神为" + weakest());
        }

        static int ratio(int count) {
            return count * 100 / 8;
        }

        // ---- signs ----

        Map<String, Object> constellation() {
            String[] traits = Almanac.SIGN_TRAITS[birth.sign()];
            String sign = Almanac.SIGNS.get(birth.sign()) + "座";
            return obj("constellation_score", constellationScore(), "constellation", sign,
                    "constellation_advantage_arr", traits[0], "constellation_shortcoming_arr", traits[1],
                    "constellation_content", sign + "的宝宝" + traits[0].replace(",", "、") + "。名字“"
                            + givenName() + "”" + (constellationScore() >= 90 ? "与星座性情相合，可扬其所长。"
                            : "可补星座性情之不足：" + traits[1].split(",")[0] + "处宜多引导。"));
        }

        Map<String, Object> zodiacSign() {
            String[] traits = Almanac.ZODIAC_TRAITS[birth.zodiac()];
            String animal = String.valueOf(Almanac.ZODIACS.charAt(birth.zodiac()));
            return obj("zodiac_score", zodiacScore(), "zodiac_name", animal,
                    "zodiac_advantage_arr", traits[0], "zodiac_shortcoming_arr", traits[1],
                    "zodiac_content", "属" + animal + "的宝宝" + traits[0].replace(",", "、") + "。名字用字“"
                            + given.get(0)[0] + "”“" + given.get(1)[0] + "”" + (zodiacScore() >= 90 ? "与生肖相宜。"
                            : "与生肖无冲，平稳可用。"));
        }

        // ---- sound, shape and meaning ----

        Map<String, Object> soundShapeMeaning() {
            int shape = Math.abs(strokes(surname.length()) - strokes(surname.length() + 1)) <= 4
                    ? 90 + code(6) % 9 : 80 + code(6) % 9;
            int meaning = 85 + code(7) % 14;
            List<String> p = pinyins();
            List<String> c = chars();
            int aspirated = 0;
            int sameInitial = 0;
            int sameFinal = 0;
            for (int i = 0; i < p.size(); i++) {
                if ("p t k q ch c".contains(initial(p.get(i))) && !initial(p.get(i)).isEmpty()) {
                    aspirated++;
                }
                if (i > 0 && initial(p.get(i)).equals(initial(p.get(i - 1))) && !initial(p.get(i)).isEmpty()) {
                    sameInitial++;
                }
                if (i > 0 && finalOf(p.get(i)).equals(finalOf(p.get(i - 1)))) {
                    sameFinal++;
                }
            }
            boolean sameTones = true;
            for (int i = 1; i < p.size(); i++) {
                sameTones &= tone(p.get(i)) == tone(p.get(0));
            }
            StringBuilder open = new StringBuilder();
            List<String> polyphones = new ArrayList<>();
            for (int i = 0; i < c.size(); i++) {
                open.append(c.get(i)).append("为").append(pronunciation(p.get(i))).append(i < c.size() - 1 ? "，" : "");
                if (Almanac.readings(c.get(i).charAt(0)).length > 1) {
                    polyphones.add(c.get(i));
                }
            }
            Map<String, Object> info = obj(
                    "word_yin_analysis", obj("score", soundsScore()),
                    "word_xin_analysis", obj("score", shape),
                    "word_yi_analysis", obj("score", meaning),
                    "word_meaning_analysis", obj("first_name", word(given.get(0)), "second_name", word(given.get(1))),
                    "temperament_analysis", stars(3 + code(8) % 3, "“" + givenName() + "”二字五行为"
                            + given.get(0)[3] + "、" + given.get(1)[3] + "，气质" + ("金".equals(given.get(0)[3]) ? "坚毅果敢"
                            : "水".equals(given.get(0)[3]) ? "灵动聪慧" : "木".equals(given.get(0)[3]) ? "温润向上"
                            : "火".equals(given.get(0)[3]) ? "热情明朗" : "沉稳厚重") + "。"),
                    "opening_and_closing", stars(4, open + "，开合有致。"),
                    "gas_resistance", stars(aspirated <= 1 ? 5 : 3, "送气音" + aspirated + "个，"
                            + (aspirated <= 1 ? "读来气息平顺。" : "送气较多，读时稍费气力。")),
                    "initial_consonant", stars(sameInitial == 0 ? 5 : 3, sameInitial == 0 ? "相邻字声母各不相同，读来清晰。"
                            : "有相邻字声母相同，读来略显拗口。"),
                    "finals_consonant", stars(sameFinal == 0 ? 5 : 3, sameFinal == 0 ? "相邻字韵母各不相同，音韵丰富。"
                            : "有相邻字韵母相同，宜放慢读。"),
                    "read_quickly", stars(sameTones ? 3 : 5, sameTones ? "声调相同，读来平板。" : "声调有起伏，读来顺口。"),
                    "polyphony", polyphones.isEmpty() ? stars(5, "名字中没有多音字，不易读错。")
                            : stars(3, "“" + String.join("”“", polyphones) + "”为多音字，宜留意读音。"),
                    "homophonic", stars(5, "未见不雅谐音。"));
            return obj("name_info", info);
        }

        Map<String, Object> word(String[] w) {
            String py = Almanac.reading(w[0].charAt(0));
            return obj("word", w[0], "phonetic_spell", py, "old_word", w[2], "word_yuyi", w[5],
                    "diction", "五行属" + w[3] + "，" + w[1] + "画，常用字", "name_meaning", "取“" + w[0] + "”字" + meaningHead(w) + "之意",
                    "initials", initial(py).isEmpty() ? "无" : initial(py), "word_vowel", finalOf(py),
                    "word_tone", TONES[tone(py)], "pronunciation", pronunciation(py));
        }

        static Map<String, Object> stars(int n, String analysis) {
            return obj("stars", n, "analysis", analysis);
        }

        // ---- the overall comment ----

        Map<String, Object> total() {
            int[] g = grids();
            String[] labels = {"天格", "人格", "地格", "外格", "总格"};
            StringBuilder fiveStr = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                fiveStr.append(labels[i]).append(g[i]).append(Almanac.lucky(g[i]) ? "（吉）" : "（凶）")
                        .append(i < 4 ? "、" : "");
            }
            StringBuilder meaning = new StringBuilder();
            for (String[] w : given) {
                meaning.append("“").append(w[0]).append("”：").append(w[5]).append("。");
            }
            StringBuilder tonality = new StringBuilder();
            List<String> c = chars();
            List<String> p = pinyins();
            for (int i = 0; i < c.size(); i++) {
                tonality.append(c.get(i)).append(p.get(i)).append("（").append(TONES[tone(p.get(i))]).append("）");
            }
            int male = 0;
            for (String[] w : given) {
                male += "m".equals(w[4]) ? 85 : "f".equals(w[4]) ? 15 : 50;
            }
            male = male / given.size() + code(9) % 7 - 3;
            List<String> years = new ArrayList<>();
            List<Integer> maleNums = new ArrayList<>();
            List<Integer> femaleNums = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                years.add(String.valueOf(1975 + 5 * i));
                int all = 20 + (code(10 + i) % 40) + i * 6;
                maleNums.add(all * male / 100);
                femaleNums.add(all - all * male / 100);
            }
            String character = (String) form.get("name_character");
            String tags = tagsOf(character);
            int i = birth.sign();
            int a = birth.zodiac();
            return obj("total_score", totalScore(), "sounds_score", soundsScore(), "luck_god_score", luckGodScore(),
                    "zodiac_score", zodiacScore(), "constellation_score", constellationScore(),
                    "three_five_score", threeFiveScore(), "eight_score", eightScore(),
                    "app_full_name", c, "app_full_phonetic_spell", p, "full_name", surname + givenName(),
                    "name_meaning", meaning.toString(), "tonality", tonality + "，" + (soundsScore() >= 85
                            ? "声调起伏，读来朗朗上口。" : "读来平稳。"),
                    "eight_five_word", nationStudies().get("wuxing_count") + "，名字五行" + given.get(0)[3]
                            + given.get(1)[3] + (elements().contains(weakest()) ? "，补八字之所缺。" : "。"),
                    "constellation_describe", Almanac.SIGNS.get(i) + "座：" + Almanac.SIGN_TRAITS[i][0].replace(",", "、"),
                    "five_str", fiveStr.toString(),
                    "zodiac", "属" + Almanac.ZODIACS.charAt(a) + "：" + Almanac.ZODIAC_TRAITS[a][0].replace(",", "、"),
                    "fit_gossip_str", "上卦" + TRIGRAMS.charAt(g[0] % 8) + "，下卦" + TRIGRAMS.charAt(g[2] % 8)
                            + "，" + (gossipScore() >= 88 ? "卦象和顺。" : "卦象平稳。"),
                    "expert_comment", "“" + surname + givenName() + "”：" + meaningHead(given.get(0)) + "，" + meaningHead(given.get(1))
                            + "。" + (tags.isEmpty() ? "" : "合乎期望的" + tags + "性格。") + "综合评分" + totalScore() + "分。",
                    "maleRatio", String.valueOf(male), "femaleRatio", String.valueOf(100 - male),
                    "detail_view_url", obj("year_list", years, "male_nums_list", maleNums, "female_nums_list", femaleNums));
        }

        /** The first half of a character's meaning ("浩大宽广"). */
        static String meaningHead(String[] w) {
            return w[5].substring(0, w[5].indexOf('，'));
        }
    }

    /** The known tags among what was sent as name_character, joined with 、 (the screen may send its placeholder). */
    private static String tagsOf(String sent) {
        List<String> l = new ArrayList<>();
        for (String t : (sent == null ? "" : sent).split(",")) {
            if (TAGS.contains(t.trim())) {
                l.add(t.trim());
            }
        }
        return String.join("、", l);
    }

    // ---- pinyin ----

    private static final String MARKED = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜ";
    private static final String PLAIN = "aaaaeeeeiiiioooouuuuüüüü";

    static int tone(String pinyin) {
        for (int i = 0; i < pinyin.length(); i++) {
            int at = MARKED.indexOf(pinyin.charAt(i));
            if (at >= 0) {
                return at % 4 + 1;
            }
        }
        return 0;
    }

    static String plain(String pinyin) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < pinyin.length(); i++) {
            int at = MARKED.indexOf(pinyin.charAt(i));
            b.append(at >= 0 ? PLAIN.charAt(at) : pinyin.charAt(i));
        }
        return b.toString();
    }

    static String initial(String pinyin) {
        String p = plain(pinyin);
        if (p.startsWith("zh") || p.startsWith("ch") || p.startsWith("sh")) {
            return p.substring(0, 2);
        }
        return "bpmfdtnlgkhjqxrzcsyw".indexOf(p.charAt(0)) >= 0 ? p.substring(0, 1) : "";
    }

    static String finalOf(String pinyin) {
        return plain(pinyin).substring(initial(pinyin).length());
    }

    /** 开口呼, 齐齿呼, 合口呼 or 撮口呼, from the final (and j q x y before u, which is ü). */
    static String pronunciation(String pinyin) {
        String ini = initial(pinyin);
        String fin = finalOf(pinyin);
        if (fin.startsWith("ü") || (fin.startsWith("u") && "jqxy".contains(ini) && !ini.isEmpty())) {
            return "撮口呼";
        }
        if ("zh ch sh r z c s".contains(ini) && !ini.isEmpty() && fin.equals("i")) {
            return "开口呼";
        }
        if (fin.startsWith("i") || "y".equals(ini)) {
            return "齐齿呼";
        }
        if (fin.startsWith("u") || "w".equals(ini) || fin.equals("ong")) {
            return "合口呼";
        }
        return "开口呼";
    }
}
