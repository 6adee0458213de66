/*
 * Stand-in for the core UI library (not served): a shader, handed on to Java2D as a paint.
 */
package syvivel.modernui.graphics;

public abstract class Shader {

    public enum TileMode {
        CLAMP
    }

    abstract java.awt.Paint toAwtPaint();
}
