/*
 * Declares one accessor that returns a single char per implementing object.
 */
package syvivel.modernui.mc;

public interface IChatFormattingAccessor {
    char mui$getCode();
}
