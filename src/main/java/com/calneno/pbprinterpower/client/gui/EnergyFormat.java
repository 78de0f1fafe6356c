/*
 * Shortens an energy amount for the panel: below 1000 it is printed as is, otherwise scaled to k,
 * M or B with one rounded decimal, dropping a trailing .0, so 1500 gives 1.5k and 2000 gives 2k.
 */
package com.calneno.pbprinterpower.client.gui;

public final class EnergyFormat {
    private EnergyFormat() {}

    public static String compact(int value) {
        long v = value;
        if (v < 1_000L) return Long.toString(v);
        if (v < 1_000_000L) return oneDecimal(v, 1_000L) + "k";
        if (v < 1_000_000_000L) return oneDecimal(v, 1_000_000L) + "M";
        return oneDecimal(v, 1_000_000_000L) + "B";
    }

    private static String oneDecimal(long value, long div) {
        double rounded = Math.round((double) value / div * 10.0) / 10.0;
        if (Math.abs(rounded - Math.rint(rounded)) < 1e-9) {
            return Long.toString((long) rounded);
        }
        return Double.toString(rounded);
    }
}
