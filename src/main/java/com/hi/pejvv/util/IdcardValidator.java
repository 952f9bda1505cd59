/*
 * Checks an ID number string. A 15-digit number needs only a valid birth date. An 18-character one
 * also needs a last character that matches a weighted checksum of its first 17 digits.
 */
package com.hi.pejvv.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号校验：15位或18位(含出生日期和第18位校验码)
 */
public class IdcardValidator {

    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.matches("\\d{15}")) {
            // The 15-digit form holds a two-digit year at positions 6–11, so "19" is put in front
            // to make yyyyMMdd.
            return isDate("19" + idcard.substring(6, 12));
        }
        // The regex guarantees the first 17 characters are digits before the sum below uses charAt
        // minus '0'.
        if (!idcard.matches("\\d{17}[0-9xX]") || !isDate(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * POWER[i];
        }
        // Each digit is multiplied by its weight and the products are summed; the sum mod 11 picks
        // the expected character. A lowercase x is accepted by upper-casing.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODE[sum % 11];
    }

    private boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as 19990230 instead of rolling them into March.
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
