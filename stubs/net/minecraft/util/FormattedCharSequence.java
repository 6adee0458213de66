/*
 * Stand-in for the game's formatted text (the game is not rebuilt): hands its code points to a sink.
 */
package net.minecraft.util;

import java.util.function.IntPredicate;

@FunctionalInterface
public interface FormattedCharSequence {

    /** Hands each code point to the sink until it answers false; true when all were taken. */
    boolean accept(IntPredicate sink);

    static FormattedCharSequence forward(String text) {
        return sink -> text.codePoints().allMatch(sink);
    }
}
