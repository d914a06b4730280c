package com.lanrator.monitor;

/** Synthetic single-lead ECG samples (250 Hz, the device's units) for the monitor tests. */
final class EcgSignal {
    /**
     * The R peak lies at sample 50 of each beat. The other waves are placed relative to it, and
     * the last one at 50 + interval / 4.
     */
    private static final int R_AT = 50;

    /** count beats, each `interval` samples long (15000 / interval beats a minute). */
    static int[] beats(int interval, int count) {
        // Sample b * interval + i is point i of beat b.
        int[] samples = new int[interval * count];
        for (int b = 0; b < count; b++) {
            for (int i = 0; i < interval; i++) {
                // Each beat is a sum of Gaussian bumps, with the R peak's height of 1000 far above
                // the rest.
                samples[b * interval + i] = (int) (wave(i, R_AT - 40, 80, 6) + wave(i, R_AT - 6, -80, 2)
                        + wave(i, R_AT, 1000, 3) + wave(i, R_AT + 6, -200, 2)
                        + wave(i, R_AT + interval / 4, 220, 12));
            }
        }
        return samples;
    }

    /** About `seconds` of a steady rhythm. */
    static int[] rhythm(int interval, int seconds) {
        // Integer division rounds down. For example, rhythm(200, 10) gives 2500 / 200 = 12 beats,
        // which is 2400 samples, and rhythm(120, 20) gives 41 beats, which is 4920 samples.
        return beats(interval, seconds * 250 / interval);
    }

    static int[] join(int[]... parts) {
        int length = 0;
        for (int[] part : parts) {
            length += part.length;
        }
        int[] all = new int[length];
        int at = 0;
        for (int[] part : parts) {
            System.arraycopy(part, 0, all, at, part.length);
            at += part.length;
        }
        return all;
    }

    /**
     * A Gaussian with its peak at centre and width as its spread in samples.
     */
    private static double wave(int i, int centre, int amplitude, int width) {
        double d = (i - centre) / (double) width;
        return amplitude * Math.exp(-d * d / 2);
    }
}
