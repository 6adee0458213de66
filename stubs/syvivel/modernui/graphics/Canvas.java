/*
 * Stand-in for the core UI library (not served): a canvas that draws through Java2D onto an image.
 */
package syvivel.modernui.graphics;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

public class Canvas {

    private final Graphics2D mGraphics;

    public Canvas(BufferedImage image) {
        mGraphics = image.createGraphics();
    }

    public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        draw(new Rectangle2D.Float(left, top, right - left, bottom - top), paint);
    }

    public void drawCircle(float cx, float cy, float radius, Paint paint) {
        draw(new Ellipse2D.Float(cx - radius, cy - radius, radius * 2, radius * 2), paint);
    }

    public void drawRoundRect(float left, float top, float right, float bottom, float radius, Paint paint) {
        draw(new RoundRectangle2D.Float(left, top, right - left, bottom - top, radius * 2, radius * 2), paint);
    }

    private void draw(Shape shape, Paint paint) {
        mGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, paint.mAntiAlias
                ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        // Colour alpha is dropped here when a shader is set, unlike Skia-style paints, which apply
        // the paint's alpha to the shader.
        mGraphics.setPaint(paint.mShader != null ? paint.mShader.toAwtPaint() : new java.awt.Color(paint.mColor, true));
        if (paint.mStyle == Paint.STROKE) {
            mGraphics.setStroke(new BasicStroke(paint.mStrokeWidth));
            mGraphics.draw(shape);
        } else {
            mGraphics.fill(shape);
        }
    }
}
