/*
 * Static helpers for display text: emptiness and number checks, rounding, level buckets, date
 * reformatting, quote escaping, and conversion between full-width and half-width characters. No
 * method keeps state. The width methods share the constants below, whose offset maps printable
 * ASCII 33–126 onto 65281–65374.
 */
package com.selnebex.xiangzhu.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FormatUtils {
    static final char HALF_WIDTH_FIRST = '!';
    static final char HALF_WIDTH_LAST = '~';

    static final char FULL_WIDTH_FIRST = '！';
    static final char FULL_WIDTH_LAST = '～';
    static final int WIDTH_OFFSET = 65248;
    static final char FULL_WIDTH_SPACE = '　';
    static final char HALF_WIDTH_SPACE = ' ';

    /**
     * 判断是否是数字
     */
    public static boolean isDigits(String str) {
        if (isEmpty(str)) return false;
        return str.matches("[0-9]+");
    }

    /**
     * Only null and the empty String count as empty. A blank string such as " ", or any non-String
     * object (even an empty collection), is not empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null)
            return true;
        if (obj instanceof String && "".equals((String) obj))
            return true;
        return false;
    }

    /**
     * A field for display: an empty one (see isEmpty) shows as "暂无" (none).
     */
    public static String formatField(String value) {
        return isEmpty(value) ? "暂无" : value;
    }

    public static boolean isDecimal(String str) {
        boolean result = false;
        if (!isEmpty(str)) {
            try {
                // BigDecimal accepts signs and exponents, so "-3.5" and "1e5" pass. Surrounding
                // spaces or "1,000" throw, which gives false.
                BigDecimal bigDecimal = new BigDecimal(str);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    public static boolean isListEmpty(List<?> list) {
        if (list == null || list.size() == 0)
            return true;
        else
            return false;
    }

    public static boolean isSetEmpty(Set<?> set) {
        if (set == null || set.size() == 0)
            return true;
        else
            return false;
    }

    /**
     * A null digit yields 0. An empty pattern falls back to "0.0", which keeps one decimal place.
     */
    public static double roundDouble(Double digit, String ptn) {
        double result;
        if (isEmpty(digit)) {
            result = 0;
        } else {
            if (isEmpty(ptn))
                ptn = "0.0";
            // Locale.ROOT makes the decimal separator a period, so parseDouble can read the text
            // back. The pattern must not add anything parseDouble rejects, such as grouping
            // commas. DecimalFormat rounds half-even, so 2.25 with "0.0" gives 2.2.
            DecimalFormat df = new DecimalFormat(ptn, DecimalFormatSymbols.getInstance(Locale.ROOT));
            result = Double.valueOf(Double.parseDouble(df.format(digit)));
        }
        return result;
    }

    public static boolean isLong(String str) {
        boolean result = false;
        try {
            if (!isEmpty(str)) {
                // Values outside the long range also fail: "9223372036854775808" gives false, as
                // do null and "".
                Long.parseLong(str);
                result = true;
            }
        } catch (NumberFormatException e) {
            result = false;
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }

    /**
     * Rounds level down to a multiple of 100, capped at 800: 750 gives "_700", 950 gives "_800",
     * and anything under 100, negatives included, gives "_000". level must not be null, because
     * the comparison unboxes it.
     */
    public static String getLevelSuffix(Integer level) {
        String suffix = "_000";
        if (level >= 800) {
            suffix = "_800";
        } else if (level >= 700) {
            suffix = "_700";
        } else if (level >= 600) {
            suffix = "_600";
        } else if (level >= 500) {
            suffix = "_500";
        } else if (level >= 400) {
            suffix = "_400";
        } else if (level >= 300) {
            suffix = "_300";
        } else if (level >= 200) {
            suffix = "_200";
        } else if (level >= 100) {
            suffix = "_100";
        }

        return suffix;
    }

    public static String toAdminKey(String key) {
        return "admin___sb___" + key;
    }

    public static String getCurrentDateTime() {
        Date dateObject = new Date();
        // Formats in the default time zone on a 24-hour clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(dateObject);
    }

    public static String formatDateTime(Date time) {
        if (time == null)
            return "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(time);
    }

    public static String toChineseDate(String utcTime) {
        String result = "";
        if (!isEmpty(utcTime)) {
            // The input is parsed with the 12-hour pattern "yyyy-MM-dd hh:mm:ss", and only the
            // date part reaches the output. On a parse failure the stack trace is printed and ""
            // is returned, the same result as for empty input.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            SimpleDateFormat newDate = new SimpleDateFormat("yyyy年MM月dd日");
            try {
                result = newDate.format(simpleDateFormat.parse(utcTime));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public static String toDateString(String utcTime) {
        String result = "";
        if (!isEmpty(utcTime)) {
            // Parses the same way as toChineseDate but returns plain "yyyy-MM-dd". Unparseable or
            // empty input yields "".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            SimpleDateFormat newDate = new SimpleDateFormat("yyyy-MM-dd");
            try {
                result = newDate.format(simpleDateFormat.parse(utcTime));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public static String toEscapedJsonString(JSONObject original) {
        String result = "";
        if (original != null) {
            // Doubles each single quote, so {"a":"it's"} becomes {"a":"it''s"}. A null object
            // gives "".
            result = original.toString().replaceAll("\'", "\'\'");
        }
        return result;
    }

    public static String unescapeNewlines(String source) {
        // Replaces the two-character sequence backslash-n with a real line break. source must not
        // be null.
        return source.replace("\\n", "\n");
    }

    public static String normalizeWidth(String source){
        char[] charArray = source.toCharArray();
        String destStr = "";
        for(int i = 0;i < charArray.length;i++){
            // Covers '！' through '｝' (U+FF01–U+FF5D), so here the full-width tilde is kept as is,
            // unlike in toHalfWidth.
            if(charArray[i] >= FULL_WIDTH_FIRST && charArray[i] <= '｝'){
               destStr+=(char)(charArray[i] - WIDTH_OFFSET);
            }else if(charArray[i] == FULL_WIDTH_SPACE){
                // Works out to a plain space: 12288 − 12288 + 32.
                destStr+=(char)(charArray[i] - FULL_WIDTH_SPACE + HALF_WIDTH_SPACE);
            }else if(charArray[i] == (char)0xFF61){
                destStr+="。";
            }else if(charArray[i] == (char)0x30FB){
                destStr+="·";
            }else if(charArray[i] == (char)0x2122){
                // 丢弃商标符号
            }else if(charArray[i] == (char)0x2022){
                destStr+="·";
            }else {
                destStr+=charArray[i];
            }
        }
        return destStr;
    }

    /**
     * 字符全角化：
     * 全角空格为12288，半角空格为32
     * 其他字符半角(33-126)与全角(65281-65374)的对应关系是：全/半角 = 半/全角 + 65248;
     */
    public static String toFullWidth(String input) {
        if (input != null) {
            StringBuilder sb = new StringBuilder(input.length());
            char[] array = input.toCharArray();
            for (int i = 0; i < array.length; i++) {
                if (array[i] == HALF_WIDTH_SPACE) {
                    sb.append(FULL_WIDTH_SPACE);
                } else if (array[i] >= HALF_WIDTH_FIRST && array[i] <= HALF_WIDTH_LAST) {
                    sb.append((char) (array[i] + WIDTH_OFFSET));
                } else {
                    sb.append(array[i]);
                }
            }
            input = sb.toString();
        }
        return input;
    }

    /**
     * 半角化：
     * 将字符串中的全角字符转换为半角字符
     */
    public static String toHalfWidth(String input) {
        if (input != null) {
            StringBuilder sb = new StringBuilder(input.length());
            char[] array = input.toCharArray();
            for (int i = 0; i < input.length(); i++) {
                // The range includes '～', so "Ａ１～" becomes "A1~". Null returns null.
                if (array[i] >= FULL_WIDTH_FIRST && array[i] <= FULL_WIDTH_LAST) {
                    sb.append((char) (array[i] - WIDTH_OFFSET));
                } else if (array[i] == FULL_WIDTH_SPACE) {
                    sb.append(HALF_WIDTH_SPACE);
                } else {
                    sb.append(array[i]);
                }
            }
            input = sb.toString();
        }
        return input;
    }

    public static String normalizeBrackets(String input) {
        String result = "";
        // replaceAll takes a regex, but these characters have no special regex meaning, so each
        // one is replaced literally. input must not be null.
        result = input.replaceAll("【", "[");
        result = result.replaceAll("】", "]");
        result = result.replaceAll("！", "!");
        result = result.replaceAll("：", ":");
        Pattern pattern = Pattern.compile("[『』]");
        Matcher matcher = pattern.matcher(result);
        // Removes every 『 and 』, then trims: "【新】『盘』 " becomes "[新]盘".
        result = matcher.replaceAll("").trim();
        return result;
    }
}
