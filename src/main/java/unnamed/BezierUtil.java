package unnamed;

import android.graphics.Path;

/**
 * Circle paths built from Bézier curves.
 */
public final class BezierUtil {

    /**
     * Distance of the control points from the ends of each quarter arc, per unit of radius.
     */
    public static final float KAPPA = 0.5522848f;

    private BezierUtil() {
    }

    /**
     * A closed path of four cubic Bézier quarters approximating the circle of the given centre and
     * radius, starting at its top and running clockwise.
     */
    public static Path createBezierCirclePath(float centerX, float centerY, float radius) {
        float c = radius * KAPPA;
        Path path = new Path();
        path.moveTo(centerX, centerY - radius);
        path.cubicTo(centerX + c, centerY - radius, centerX + radius, centerY - c, centerX + radius, centerY);
        path.cubicTo(centerX + radius, centerY + c, centerX + c, centerY + radius, centerX, centerY + radius);
        path.cubicTo(centerX - c, centerY + radius, centerX - radius, centerY + c, centerX - radius, centerY);
        path.cubicTo(centerX - radius, centerY - c, centerX - c, centerY - radius, centerX, centerY - radius);
        path.close();
        return path;
    }
}
