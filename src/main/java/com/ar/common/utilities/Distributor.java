package com.ar.common.utilities;

/**
 * Splits a number of questions over the study sessions.
 */
public final class Distributor {

    /**
     * Exam weight of each study session in percent, one entry per study session of the question
     * data, in study session order.
     */
    public static final int[] LEVEL_1_SS_WEIGHTING = { 40, 35, 25 };
    public static final int[] LEVEL_2_SS_WEIGHTING = { 40, 35, 25 };
    public static final int[] LEVEL_3_SS_WEIGHTING = { 40, 35, 25 };

    /**
     * Study session indexes in the order in which they receive the questions left over after
     * rounding down.
     */
    public static final int[] LEVEL_1_SS_REMAINDER_RANK = { 0, 1, 2 };
    public static final int[] LEVEL_2_SS_REMAINDER_RANK = { 0, 1, 2 };
    public static final int[] LEVEL_3_SS_REMAINDER_RANK = { 0, 1, 2 };

    private Distributor() {}

    /**
     * @return one count per study session, in proportion to the weights and summing to total.
     */
    public static int[] weightDistribute(int total, int[] weights, int[] remainderRank) {
        int[] counts = new int[weights.length];
        int weightSum = 0;
        for (int i = 0; i < weights.length; i++) {
            weightSum += weights[i];
        }
        int given = 0;
        for (int i = 0; i < weights.length; i++) {
            counts[i] = total * weights[i] / weightSum;
            given += counts[i];
        }
        for (int r = 0; given < total; r = (r + 1) % remainderRank.length) {
            counts[remainderRank[r]]++;
            given++;
        }
        return counts;
    }

    /**
     * @return counts as even as possible, none above its cap, summing to total or to the sum of
     *         the caps when that is smaller.
     */
    public static int[] evenCapDistribute(int total, int[] caps) {
        int[] counts = new int[caps.length];
        boolean added = true;
        while (total > 0 && added) {
            added = false;
            for (int i = 0; i < caps.length && total > 0; i++) {
                if (counts[i] < caps[i]) {
                    counts[i]++;
                    total--;
                    added = true;
                }
            }
        }
        return counts;
    }
}
