package com.bin.david.form.utils;

/**
 * A stand-in for the table library's LetterUtils: column letters as in a spreadsheet.
 */
public class LetterUtils {

    /** 1 gives "A", 26 "Z", 27 "AA", 28 "AB"; 0 and below give "". */
    public static String ToNumberSystem26(int n) {
        StringBuilder letters = new StringBuilder();
        while (n > 0) {
            int m = (n - 1) % 26;
            letters.insert(0, (char) ('A' + m));
            n = (n - 1) / 26;
        }
        return letters.toString();
    }
}
