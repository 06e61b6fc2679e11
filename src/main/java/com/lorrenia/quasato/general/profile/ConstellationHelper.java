/*
 * Turns a month and day into a localized zodiac sign name. It prefixes a fixed year 2000,
 * normalizes compact digit dates into dotted form, splits out the month and day, and compares the
 * day with that month's cutoff day. Parse or index failures are logged and produce "".
 */
package com.lorrenia.quasato.general.profile;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.general.R;

public class ConstellationHelper {

    /**
     * 把 yyyyMM、yyyyMMd、yyyyMMdd 形式的日期转成 yyyy.M.d 形式，去掉月和日开头的 0；
     * 已含 "." 的原样返回
     */
    private static String normalizeDate(String time) {
        if (StringUtils.isEmpty(time) || time.contains(".")) return time;
        try {
            if (time.length() == 6) {//201812
                String year = time.substring(0, 4);
                String month = time.substring(4, 6);
                // replace strips every "0", which only happens for months 01 to 09, so "06"
                // becomes "6"; "10" and "12" do not start with 0 and are kept as they are.
                if (month.startsWith("0"))
                    month = month.replace("0", "");

                // A six-digit input keeps a trailing dot, as in "201812" to "2018.12."; splitting
                // that yields no day part, so getConstellation hits an index error and returns "".
                return year + "." + month + ".";
            } else if (time.length() == 7) {//2018123
                String year = time.substring(0, 4);
                String month = time.substring(4, 6);
                if (month.startsWith("0"))
                    month = month.replace("0", "");
                // With seven digits the last single digit is the day: "2018123" becomes
                // "2018.12.3".
                String Day = time.substring(6, 7);

                return year + "." + month + "." + Day;
            } else if (time.length() == 8) {//20181203
                String year = time.substring(0, 4);
                String month = time.substring(4, 6);
                if (month.startsWith("0"))
                    month = month.replace("0", "");
                String Day = time.substring(6, 8);
                // A leading zero day loses its zero: "03" becomes "3", while "10" and "20" stay as
                // they are.
                if (Day.startsWith("0")) {
                    Day = Day.replace("0", "");
                }
                return year + "." + month + "." + Day;
            }
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        return time;
    }

    /**
     * The argument is read as month.day after the dot: "3.21" becomes "2000.3.21", with month 3,
     * cutoff 21 and day 21 >= 21, so it returns the second name of row 2, aries.
     */
    public static String getConstellationOfYear(String year) {
        if (StringUtils.isEmpty(year)) return "";
        return getConstellation("2000." + year);
    }

    /**
     * Takes compact digits: "1203" gives "20001203", which normalizes to "2000.12.3"; month 12 has
     * cutoff 22 and day 3 is below it, so the first name, sagittarius, is returned. "-12-03" also
     * works through the hyphen split.
     */
    public static String getConstellationOfMonthDay(String monthDay) {
        if (StringUtils.isEmpty(monthDay)) return "";
        return getConstellation("2000" + monthDay);
    }

    private static String getConstellation(String year) {
        if (StringUtils.isEmpty(year)) return "";
        try {
            year = normalizeDate(year);
            // Row i holds the sign before and the sign from the cutoff day of month i+1; the names
            // come from string resources, so they are display text rather than fixed keys.
            String[][] constellations = new String[][] {
                    { ResourceUtils.getString(R.string.capricorn), ResourceUtils.getString(R.string.aquarius) }, { ResourceUtils.getString(R.string.aquarius), ResourceUtils.getString(R.string.pisces) }, { ResourceUtils.getString(R.string.pisces), ResourceUtils.getString(R.string.aries) }, { ResourceUtils.getString(R.string.aries), ResourceUtils.getString(R.string.taurus) }, { ResourceUtils.getString(R.string.taurus), ResourceUtils.getString(R.string.gemini) }, { ResourceUtils.getString(R.string.gemini), ResourceUtils.getString(R.string.cancer) }, { ResourceUtils.getString(R.string.cancer), ResourceUtils.getString(R.string.leo) }, { ResourceUtils.getString(R.string.leo), ResourceUtils.getString(R.string.virgo) }, { ResourceUtils.getString(R.string.virgo), ResourceUtils.getString(R.string.libra) }, { ResourceUtils.getString(R.string.libra), ResourceUtils.getString(R.string.scorpio) }, { ResourceUtils.getString(R.string.scorpio), ResourceUtils.getString(R.string.sagittarius) }, { ResourceUtils.getString(R.string.sagittarius), ResourceUtils.getString(R.string.capricorn) }
            };

            // 每个月里换成下一个星座的那一天
            int[] days = new int[] { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
            // Text with neither separator leaves this array empty, so the index lookup below
            // throws and the method returns "".
            String[] dataArr = new String[] {};
            if (year.contains(".")) {
                dataArr = year.split("\\.");
            } else if (year.contains("-")) {
                dataArr = year.split("-");
            }
            // A month outside 1 to 12 or a non-numeric part also throws; the catch logs it and the
            // method returns "".
            int value = days[Integer.parseInt(dataArr[1]) - 1];
            String[] name = constellations[Integer.parseInt(dataArr[1]) - 1];
            if (Integer.parseInt(dataArr[2]) >= value) {
                return name[1];
            } else {
                return name[0];
            }
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }

        return "";
    }

}
