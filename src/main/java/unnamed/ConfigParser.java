package unnamed;

public final class ConfigParser {
    private ConfigParser() {
    }

    /**
     * Decimal value of a server extra; defaultValue when it is null, empty or not a number.
     */
    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
