/*
 * Estimates a systolic/diastolic pair from heart-rate samples, starting from baseline pressures
 * and a baseline heart rate taken from explicit values, a user's stored values, or age- and
 * sex-based tables. The constructors and updateDataChange set the baseline array, baseline rate
 * and their gap. calculateLowBlood then moves the diastolic value by the rate's distance from the
 * baseline and derives systolic from the gap, a surcharge at higher rates and a jitter from a
 * running sum. Each instance keeps that sum, so results depend on how many and which calls came
 * before.
 */
package com.lanrator.utils;

import com.lanrator.model.UseBean;

/**
 * 血压
 */

public class BloodUtil {

    // 默认血压数组（高压, 低压）
    private int[] DEFAULT_BLOOD = {120, 80};
    /**
     * Baseline heart rate; the table-based paths cap it at 80.
     */
    private int INIT_BMP = 80;
    private int BLOOD_DIFFER = 40;//高压与低压之差

    /**
     * Running sum of every rate passed to calculateLowBlood, never reset; its remainders mod 7 and
     * mod 11 supply the jitter.
     */
    private int bmpTotal = 0;

    /**
     * The gap is recomputed from the given pair, e.g. 130/85 gives 45.
     */
    public BloodUtil(int upBlood, int downBlood, int heartRate) {
        DEFAULT_BLOOD[0] = upBlood;
        DEFAULT_BLOOD[1] = downBlood;
        BLOOD_DIFFER = DEFAULT_BLOOD[0] - DEFAULT_BLOOD[1];

        INIT_BMP = heartRate;
    }

    /**
     * Ages outside 16-65 fall back to 120/80 in both tables; a rate above 80 is capped, e.g. 95
     * becomes 80 while 72 stays.
     */
    public BloodUtil(int age, boolean isMale, int bmp) {
        if (isMale) {
            DEFAULT_BLOOD = getManBlood(age);
        } else {
            DEFAULT_BLOOD = getWomanBlood(age);
        }
        BLOOD_DIFFER = DEFAULT_BLOOD[0] - DEFAULT_BLOOD[1];

        INIT_BMP = bmp > 80 ? 80 : bmp;
    }

    /**
     * Stored values are used only when all three are non-zero; if any is zero, the age table and
     * the capped bmp replace all three.
     */
    public BloodUtil(UseBean.UserBean use, int bmp) {
        if (use.getUpBlood() == 0 || use.getDownBlood() == 0 || use.getHeartRate() == 0) {
            if (use.isMale()) {
                DEFAULT_BLOOD = getManBlood(use.getAge());
            } else {
                DEFAULT_BLOOD = getWomanBlood(use.getAge());
            }

            INIT_BMP = bmp > 80 ? 80 : bmp;
        } else {
            DEFAULT_BLOOD[0] = use.getUpBlood();
            DEFAULT_BLOOD[1] = use.getDownBlood();

            INIT_BMP = use.getHeartRate();
        }

        BLOOD_DIFFER = DEFAULT_BLOOD[0] - DEFAULT_BLOOD[1];
    }

    public int[] getDefaultBlood() {
        // Returns the internal array itself, so a caller's changes alter later estimates.
        return DEFAULT_BLOOD;
    }

    public int getInitBmp() {
        return INIT_BMP;
    }

    /**
     * Takes the stored values only when all three are non-zero, otherwise keeping the current
     * baseline; the gap is recomputed either way.
     */
    public void updateDataChange(UseBean.UserBean use) {
        if (use.getUpBlood() != 0 && use.getDownBlood() != 0 && use.getHeartRate() != 0) {
            DEFAULT_BLOOD[0] = use.getUpBlood();
            DEFAULT_BLOOD[1] = use.getDownBlood();

            INIT_BMP = use.getHeartRate();
        }
        BLOOD_DIFFER = DEFAULT_BLOOD[0] - DEFAULT_BLOOD[1];
    }

    public int[] calculateLowBlood(int bmpIn) {
        bmpTotal += bmpIn;

        int[] result = new int[2];

        // Example with baseline 120/80 and rate 80, first call with 90: sum 90, (int)(80 + 10*0.8)
        // = 88, 90 % 7 = 6, so 88 + 6 - 3 = 91. The cast truncates, e.g. 77 gives 77.6 and then
        // 77; for a non-negative sum the jitter runs from -3 to +3.
        int down = (int) (DEFAULT_BLOOD[1] + (bmpIn - INIT_BMP) * 0.8) + bmpTotal % 7 - 3;
        result[1] = down;

        int up = DEFAULT_BLOOD[0];
        if (bmpIn < 100) {
            // Continuing the example with gap 40: 90 % 11 = 2, so 91 + 40 + 2 - 5 = 128; the
            // jitter runs from -5 to +5.
            up = down + BLOOD_DIFFER + bmpTotal % 11 - 5;
        } else if (bmpIn >= 100 && bmpIn < 120) {
            // Rates from 100 to 119 add 10 to the gap, and 120 or more add 20.
            up = down + BLOOD_DIFFER + 10 + bmpTotal % 11 - 5;
        } else if (bmpIn >= 120) {
            up = down + BLOOD_DIFFER + 20 + bmpTotal % 11 - 5;
        }
        result[0] = up;

        return result;
    }

    /**
     * Adjacent bands may share values, e.g. 16-20 and 21-25 both give 115/73.
     */
    private int[] getManBlood(int nowAge) {
        int[] manBlood = new int[2];

        if (16 <= nowAge && nowAge <= 20) {
            manBlood[0] = 115;
            manBlood[1] = 73;
        } else if (21 <= nowAge && nowAge <= 25) {
            manBlood[0] = 115;
            manBlood[1] = 73;
        } else if (26 <= nowAge && nowAge <= 30) {
            manBlood[0] = 115;
            manBlood[1] = 75;
        } else if (31 <= nowAge && nowAge <= 35) {
            manBlood[0] = 117;
            manBlood[1] = 76;
        } else if (36 <= nowAge && nowAge <= 40) {
            manBlood[0] = 120;
            manBlood[1] = 80;
        } else if (41 <= nowAge && nowAge <= 45) {
            manBlood[0] = 124;
            manBlood[1] = 81;
        } else if (46 <= nowAge && nowAge <= 50) {
            manBlood[0] = 128;
            manBlood[1] = 82;
        } else if (51 <= nowAge && nowAge <= 55) {
            manBlood[0] = 134;
            manBlood[1] = 84;
        } else if (56 <= nowAge && nowAge <= 60) {
            manBlood[0] = 137;
            manBlood[1] = 84;
        } else if (61 <= nowAge && nowAge <= 65) {
            manBlood[0] = 148;
            manBlood[1] = 86;
        } else {
            manBlood[0] = 120;
            manBlood[1] = 80;
        }

        return manBlood;
    }

    /**
     * Same bands as the male table with lower values up to 55, e.g. age 40 gives 116/77.
     */
    private int[] getWomanBlood(int nowAge) {
        int[] womanBlood = new int[2];

        if (16 <= nowAge && nowAge <= 20) {
            womanBlood[0] = 110;
            womanBlood[1] = 70;
        } else if (21 <= nowAge && nowAge <= 25) {
            womanBlood[0] = 110;
            womanBlood[1] = 71;
        } else if (26 <= nowAge && nowAge <= 30) {
            womanBlood[0] = 112;
            womanBlood[1] = 73;
        } else if (31 <= nowAge && nowAge <= 35) {
            womanBlood[0] = 114;
            womanBlood[1] = 74;
        } else if (36 <= nowAge && nowAge <= 40) {
            womanBlood[0] = 116;
            womanBlood[1] = 77;
        } else if (41 <= nowAge && nowAge <= 45) {
            womanBlood[0] = 122;
            womanBlood[1] = 78;
        } else if (46 <= nowAge && nowAge <= 50) {
            womanBlood[0] = 128;
            womanBlood[1] = 79;
        } else if (51 <= nowAge && nowAge <= 55) {
            womanBlood[0] = 134;
            womanBlood[1] = 80;
        } else if (56 <= nowAge && nowAge <= 60) {
            womanBlood[0] = 139;
            womanBlood[1] = 82;
        } else if (61 <= nowAge && nowAge <= 65) {
            womanBlood[0] = 145;
            womanBlood[1] = 83;
        } else {
            womanBlood[0] = 120;
            womanBlood[1] = 80;
        }

        return womanBlood;
    }
}
