/*
 * A static, non-final int, so any code can change this default at run time.
 */
package app.shared;

public class Defaults {

    public static int defaultAngle = 123;
}
