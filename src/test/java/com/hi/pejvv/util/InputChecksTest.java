/*
 * Checks MatchesUtil's mobile and name/address patterns and IdcardValidator's 18- and 15-digit ID
 * checks on fixed samples, with no Android runtime.
 */
package com.hi.pejvv.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputChecksTest {

    @Test
    public void mobileNumbersAreElevenDigitsFromOneThreeToOneNine() {
        assertTrue(MatchesUtil.isMobileNO("13800138000"));
        assertTrue(MatchesUtil.isMobileNO("19912345678"));
        // A 12 prefix fails while 13 and 19 pass; ten or twelve digits fail on length alone.
        assertFalse(MatchesUtil.isMobileNO("12800138000"));
        assertFalse(MatchesUtil.isMobileNO("1380013800"));
        assertFalse(MatchesUtil.isMobileNO("138001380001"));
        assertFalse(MatchesUtil.isMobileNO(null));
    }

    @Test
    public void namesAndAddressesRejectSpecialCharacters() {
        assertTrue(MatchesUtil.isApponitString("张三"));
        assertTrue(MatchesUtil.isApponitString("朝阳路12号3-101"));
        assertFalse(MatchesUtil.isApponitString("张三<script>"));
        // An empty string is refused rather than passing for having no bad character.
        assertFalse(MatchesUtil.isApponitString(""));
    }

    @Test
    public void idCardsNeedAValidBirthDateAndCheckDigit() {
        IdcardValidator validator = new IdcardValidator();
        assertTrue(validator.isValidatedAllIdcard("11010519491231002X"));
        assertTrue(validator.isValidatedAllIdcard("11010519491231002x"));
        assertTrue(validator.isValidatedAllIdcard("310115200002294567"));
        // Same as the first number but with 1 in place of the X, so only the check character
        // differs.
        assertFalse(validator.isValidatedAllIdcard("110105194912310021"));
        // 2001 has no 29 February; the passing 2000 case above is a leap day.
        assertFalse(validator.isValidatedAllIdcard("310115200102294564"));
        assertTrue(validator.isValidatedAllIdcard("110105491231002"));
        assertFalse(validator.isValidatedAllIdcard("110105491331002"));
        assertFalse(validator.isValidatedAllIdcard("1101051949123100"));
    }
}
