/*
 * Turns counts of seconds into countdown text, each field padded to two digits.
 */
package unnamed;

public class TimeFormatter {

    /**
     * Seconds left as "HH:mm:ss", the hours counted in full, e.g. 3725 gives "01:02:05". Above 24
     * hours the days come first and the hours are those within the day, e.g. 90061 gives
     * "1天01:01:01", as the countdowns of the product and event pages show them.
     */
    public static String formatCountdown(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        // Exactly 24 hours still prints as 24:00:00; only 25 hours or more switch to the day form.
        // For example, 90000 gives 1天01:00:00.
        if (hours > 24) {
            return seconds / 86400 + "天" + twoDigits(hours % 24) + ":" + twoDigits(minutes) + ":" + twoDigits(secs);
        }
        return twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(secs);
    }

    private static String twoDigits(long value) {
        return value > 9 ? String.valueOf(value) : "0" + value;
    }
}
