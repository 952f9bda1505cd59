/*
 * Pins the exact strings that MoneyUtil, StringUtils and UnicodeUtils give for balances, prices,
 * amounts, percentages, defaults, Chinese numerals and escaped nicknames.
 */
package com.hi.pejvv.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyAndTextRulesTest {

    @Test
    public void goldBalanceIsShownInWanFromTenThousand() {
        assertEquals("0", MoneyUtil.turnToMoney(0));
        assertEquals("9999", MoneyUtil.turnToMoney(9999));
        // From 10000 the balance is shown in wan, and a whole wan shows no .0.
        assertEquals("1万", MoneyUtil.turnToMoney(10000));
        // 12999 gives 1.2万, not 1.3万: one decimal, cut rather than rounded.
        assertEquals("1.2万", MoneyUtil.turnToMoney(12999));
        assertEquals("120.5万", MoneyUtil.turnToMoney(1205000));
    }

    @Test
    public void pricesAreGroupedByThousands() {
        assertEquals("999", MoneyUtil.turnToMoney02(999));
        assertEquals("1,234,567", MoneyUtil.turnToMoney02(1234567));
    }

    @Test
    public void amountsLoseTrailingZerosOnlyAfterADot() {
        // Zeros go only after a dot, and the dot goes with them when nothing is left after it, as
        // 2.00 gives 2.
        assertEquals("1.5", StringUtils.subZeroAndDot("1.50"));
        assertEquals("2", StringUtils.subZeroAndDot("2.00"));
        assertEquals("100", StringUtils.subZeroAndDot("100"));
        assertEquals("12", StringUtils.changeDoubleValueInt(12.0));
        assertEquals("12.5", StringUtils.changeDoubleValueInt(12.5));
    }

    @Test
    public void boxMultiplyingBecomesPercent() {
        // The factor string is multiplied by 100 and returned as an int, so 1.35 gives 135;
        // unparseable text gives 0 rather than throwing.
        assertEquals(20, StringUtils.changePercentToPoint("0.2"));
        assertEquals(135, StringUtils.changePercentToPoint("1.35"));
        assertEquals(0, StringUtils.changePercentToPoint("abc"));
    }

    @Test
    public void emptyTextFallsBackToTheDefault() {
        assertEquals("city", StringUtils.isEmpty(null, "city"));
        assertEquals("city", StringUtils.isEmpty("", "city"));
        assertEquals("Beijing", StringUtils.isEmpty("Beijing", "city"));
        assertEquals("", StringUtils.isEmpty(null));
        assertEquals("a\nb", StringUtils.replaceN("a\\nb"));
    }

    @Test
    public void taskOrderIsWrittenInChineseNumerals() {
        // Ten alone is 十 and the teens drop the leading 一, while 30 is 三十 with no trailing zero
        // sign.
        assertEquals("一", StringUtils.toChinese("1"));
        assertEquals("十", StringUtils.toChinese("10"));
        assertEquals("十二", StringUtils.toChinese("12"));
        assertEquals("二十一", StringUtils.toChinese("21"));
        assertEquals("三十", StringUtils.toChinese("30"));
    }

    @Test
    public void nickNamesAreUnescaped() {
        assertEquals("小明a", UnicodeUtils.decodeUnicode("\\u5c0f\\u660ea"));
        // A lone trailing backslash stays as text instead of breaking the decode.
        assertEquals("plain\\", UnicodeUtils.decodeUnicode("plain\\"));
    }
}
