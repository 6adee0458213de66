/*
 * Stand-in for the core UI library (not served): a resolved attribute value.
 */
package syvivel.modernui.resources;

public class TypedValue {

    public int data;
}
