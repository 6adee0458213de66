/*
 * Stand-in for the core UI library (not served): a linear gradient drawn by java.awt's gradient
 * paint; CLAMP keeps the end colours past the ends.
 */
package syvivel.modernui.graphics;

import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public class LinearGradient extends Shader {

    private final LinearGradientPaint mPaint;

    /**
     * @param positions  the stops from 0 to 1, or null to space the colours evenly
     * @param localMatrix a transform of the gradient, or null
     */
    public LinearGradient(float x0, float y0, float x1, float y1, int[] colors, float[] positions,
                          TileMode tileMode, AffineTransform localMatrix) {
        var stops = positions;
        if (stops == null) {
            stops = new float[colors.length];
            for (int i = 0; i < colors.length; i++) {
                stops[i] = (float) i / (colors.length - 1);
            }
        }
        var awtColors = new java.awt.Color[colors.length];
        for (int i = 0; i < colors.length; i++) {
            awtColors[i] = new java.awt.Color(colors[i], true);
        }
        mPaint = new LinearGradientPaint(new Point2D.Float(x0, y0), new Point2D.Float(x1, y1), stops, awtColors,
                MultipleGradientPaint.CycleMethod.NO_CYCLE, MultipleGradientPaint.ColorSpaceType.SRGB,
                localMatrix != null ? localMatrix : new AffineTransform());
    }

    @Override
    java.awt.Paint toAwtPaint() {
        return mPaint;
    }
}
