/*
 * Small static helpers that build strings and log messages by concatenation or StringBuilder
 * appends.
 */
package app.util;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

import ra.Fb;
import ra.Mb;
import ra.Nb;

public class Strings {

    /**
     * Returns the length of the value's text plus extra: measureLength(123, 5) is 3 + 5 = 8, and a
     * null value counts as 4.
     */
    public static int measureLength(Object value, int extra) {
        return String.valueOf(value).length() + extra;
    }

    /**
     * Calls the executor's two methods in this order, then returns the sum; if either call throws,
     * no sum is returned.
     */
    public static int executeAndSum(Fb executor, Nb command, int first, int second) throws Mb {
        executor.a(command);
        executor.i();
        return first + second;
    }

    /**
     * The capacity only presizes the builder; the builder still grows if the text is longer.
     */
    public static String joinWithCapacity(int capacity, String left, int number) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(left);
        builder.append(number);
        return builder.toString();
    }

    public static String appendViewText(RecyclerView view, StringBuilder builder) {
        builder.append(view.toString());
        return builder.toString();
    }

    public static String concatObject(String left, Object value) {
        return left + value;
    }

    public static String concatThree(String first, Object second, String third) {
        return first + second + third;
    }

    public static String concatStrings(String left, String right) {
        return left + right;
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String text) {
        builder.append(parser.getPositionDescription());
        builder.append(text);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a string, so callers can keep appending and call toString at
     * the end.
     */
    public static StringBuilder startBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static void logVerbose(String left, Object value, String tag) {
        Log.v(tag, left + value);
    }
}
