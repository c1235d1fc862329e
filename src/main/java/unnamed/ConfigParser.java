package unnamed;

import android.content.Context;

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

    /**
     * dp to px with the display density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
