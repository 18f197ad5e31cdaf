// Stand-in for the backend's calendar and character lore, shared by the measurement and naming calls: dates, 八字,
// 纳音, 生肖, 星座 and 五行 come from cn.6tail:lunar, a character's readings from pinyin4j; beside them the tables
// that those calls read alike (the lucky numbers of the 81, the traits of the animals and of the signs), and a
// character's strokes, read from strokes.txt beside this file (one line per count: the count, then its characters).
package backend;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Almanac {
    /** The 81 numbers counted lucky (吉). */
    private static final List<Integer> LUCKY = Arrays.asList(1, 3, 5, 6, 7, 8, 11, 13, 15, 16, 17, 18, 21, 23, 24, 25,
            29, 31, 32, 33, 35, 37, 39, 41, 45, 47, 48, 52, 57, 61, 63, 65, 67, 68, 81);
    static final String ZODIACS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    /** Each animal's strengths and weaknesses, comma-separated. */
    static final String[][] ZODIAC_TRAITS = {
            {"机灵,适应力强,勤俭", "多疑,胆小,目光短浅"},
            {"勤恳,踏实,有毅力", "固执,保守,不善变通"},
            {"勇敢,自信,有魄力", "急躁,好胜,刚愎"},
            {"温和,善良,细腻", "胆怯,优柔寡断,依赖"},
            {"有抱负,精力充沛,大度", "自负,急躁,好面子"},
            {"睿智,冷静,有洞察力", "多疑,孤僻,城府深"},
            {"热情,开朗,独立", "急躁,缺乏耐性,任性"},
            {"温顺,体贴,有艺术气质", "优柔,依赖,多愁善感"},
            {"聪明,灵活,幽默", "浮躁,善变,爱炫耀"},
            {"勤奋,守时,直率", "挑剔,好胜,爱争辩"},
            {"忠诚,正直,有责任感", "固执,多虑,悲观"},
            {"真诚,宽厚,乐观", "懒散,轻信,缺乏主见"},
    };
    /** The signs as the calendar names them, from 摩羯 on, and each one's strengths and weaknesses. */
    static final List<String> SIGNS = Arrays.asList("摩羯", "水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹", "狮子", "处女",
            "天秤", "天蝎", "射手");
    static final String[][] SIGN_TRAITS = {
            {"勤奋,务实,有责任心", "严肃,悲观,不善表达"},
            {"独立,创新,博爱", "叛逆,冷漠,难以捉摸"},
            {"浪漫,善良,富有想象力", "优柔寡断,逃避现实,易受影响"},
            {"热情,勇敢,坦率", "冲动,急躁,缺乏耐心"},
            {"踏实,稳重,有耐心", "固执,保守,占有欲强"},
            {"聪明,机智,善于沟通", "善变,浮躁,缺乏恒心"},
            {"温柔,顾家,富有同情心", "敏感,情绪化,缺乏安全感"},
            {"自信,慷慨,有领导力", "骄傲,爱面子,专横"},
            {"细心,严谨,追求完美", "挑剔,多虑,过于苛刻"},
            {"优雅,公正,善于协调", "犹豫,依赖,缺乏主见"},
            {"执着,洞察力强,重感情", "多疑,记仇,占有欲强"},
            {"乐观,爱自由,坦诚", "粗心,散漫,缺乏耐性"},
    };
    /** The element (index in 金木水火土) of a number by its last digit: 1, 2 木; 3, 4 火; 5, 6 土; 7, 8 金; 9, 0 水. */
    static final int[] DIGIT_ELEMENT = {2, 1, 1, 3, 3, 4, 4, 0, 0, 2};
    private static final HanyuPinyinOutputFormat MARKS = new HanyuPinyinOutputFormat();
    /** The first character of the stroke table and each one's strokes from there on (U+4E00 to U+9FFF). */
    private static final char FIRST = '\u4e00';
    private static final byte[] STROKES = new byte['\u9fff' - FIRST + 1];

    static {
        MARKS.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        MARKS.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Almanac.class.getResourceAsStream("strokes.txt"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                int space = line.indexOf(' ');
                byte count = Byte.parseByte(line.substring(0, space));
                for (int i = space + 1; i < line.length(); i++) {
                    STROKES[line.charAt(i) - FIRST] = count;
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Almanac() {
    }

    /** Whether a number is lucky: past 81 the numbers count again from 1. */
    static boolean lucky(int n) {
        return LUCKY.contains(n > 81 ? (n - 1) % 80 + 1 : n);
    }

    /** A character's strokes; 0 for one outside the table. */
    static int strokes(char ch) {
        return ch >= FIRST && ch - FIRST < STROKES.length ? STROKES[ch - FIRST] : 0;
    }

    /** A character's 五行 (index in 金木水火土), its strokes' element (笔画五行). */
    static int element(char ch) {
        return DIGIT_ELEMENT[strokes(ch) % 10];
    }

    /** A character's readings with tone marks, the commonest first; one empty reading for a character that has none. */
    static String[] readings(char ch) {
        String[] r;
        try {
            r = PinyinHelper.toHanyuPinyinStringArray(ch, MARKS);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
        if (r == null || r.length == 0) {
            return new String[]{""};
        }
        for (int i = 0; i < r.length; i++) {
            // pinyin4j marks the third tone with a breve; pinyin writes it with a caron
            r[i] = r[i].replace('ă', 'ǎ').replace('ĕ', 'ě').replace('ĭ', 'ǐ').replace('ŏ', 'ǒ').replace('ŭ', 'ǔ');
        }
        return r;
    }

    static String reading(char ch) {
        return readings(ch)[0];
    }

    /** A birth time: its solar date, its lunar date and its 八字 (whose year and months turn at the 节). */
    static final class Birth {
        private static final Pattern TIME = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})(?:\\D+(\\d{1,2}):(\\d{1,2}))?");
        final Solar solar;
        final Lunar lunar;
        final EightChar bazi;

        private Birth(Solar solar) {
            this.solar = solar;
            this.lunar = solar.getLunar();
            this.bazi = lunar.getEightChar();
        }

        /** The time written "yyyy-MM-dd HH:mm" (the time of day may be left out), a 农历 date when lunar; else null. */
        static Birth of(String text, boolean lunar) {
            Matcher m = TIME.matcher(text);
            if (!m.find()) {
                return null;
            }
            int[] t = new int[5];
            for (int i = 0; i < 5; i++) {
                t[i] = m.group(i + 1) == null ? 0 : Integer.parseInt(m.group(i + 1));
            }
            try {
                LocalTime.of(t[3], t[4]);
                if (lunar) {
                    return new Birth(Lunar.fromYmdHms(t[0], t[1], t[2], t[3], t[4], 0).getSolar());
                }
                LocalDate.of(t[0], t[1], t[2]);
                return new Birth(Solar.fromYmdHms(t[0], t[1], t[2], t[3], t[4], 0));
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** The solar date and time. */
        LocalDateTime time() {
            return LocalDateTime.of(solar.getYear(), solar.getMonth(), solar.getDay(), solar.getHour(), solar.getMinute());
        }

        /** The year, month, day and hour pillars. */
        List<String> pillars() {
            return Arrays.asList(bazi.getYear(), bazi.getMonth(), bazi.getDay(), bazi.getTime());
        }

        /** Each pillar's 五行: its stem's, then its branch's. */
        List<String> elements() {
            return Arrays.asList(bazi.getYearWuXing(), bazi.getMonthWuXing(), bazi.getDayWuXing(), bazi.getTimeWuXing());
        }

        List<String> nayin() {
            return Arrays.asList(bazi.getYearNaYin(), bazi.getMonthNaYin(), bazi.getDayNaYin(), bazi.getTimeNaYin());
        }

        /** How many of the eight characters are of this element. */
        int count(char element) {
            int n = 0;
            for (String pair : elements()) {
                n += (pair.charAt(0) == element ? 1 : 0) + (pair.charAt(1) == element ? 1 : 0);
            }
            return n;
        }

        /** The day master's element (日主). */
        char self() {
            return bazi.getDayWuXing().charAt(0);
        }

        /** The animal of the 八字's year (index in ZODIACS). */
        int zodiac() {
            return ZODIACS.indexOf(lunar.getYearShengXiaoByLiChun());
        }

        /** The sign of the solar date (index in SIGNS). */
        int sign() {
            return SIGNS.indexOf(solar.getXingZuo());
        }

        /** The lunar date: its year (干支), month, day and hour (地支). */
        List<String> lunarDate() {
            return Arrays.asList(lunar.getYearInGanZhi(), lunar.getMonthInChinese() + "月", lunar.getDayInChinese(),
                    lunar.getTimeZhi());
        }
    }
}
