/*
 * Tests two Strings helpers under Robolectric. executor builds an object whose a and i methods
 * record their own names in calls and throw Mb when that name equals failing. This lets a test
 * check the order of the calls and where a failure stops the run.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ra.Fb;
import ra.Mb;
import ra.Nb;

@RunWith(RobolectricTestRunner.class)
public class StringsTest {

    final List<String> calls = new ArrayList<>();

    Fb executor(String failing) {
        return new Fb() {
            public void a(Nb command) throws Mb {
                call("a");
            }

            public void i() throws Mb {
                call("i");
            }

            // With failing null, equals never matches, so that executor never throws.
            void call(String name) throws Mb {
                calls.add(name);
                if (name.equals(failing)) {
                    throw new Mb(name);
                }
            }
        };
    }

    @Test
    public void executeAndSumRunsAThenIAndPassesMbOn() throws Mb {
        Nb command = new Nb() {
        };
        // 2 and 3 give 5, after a and then i ran once each, in that order.
        assertEquals(5, Strings.executeAndSum(executor(null), command, 2, 3));
        assertEquals(List.of("a", "i"), calls);

        calls.clear();
        // When a throws, i is never reached, so calls holds only a.
        assertThrows(Mb.class, () -> Strings.executeAndSum(executor("a"), command, 2, 3));
        assertEquals(List.of("a"), calls);
        assertThrows(Mb.class, () -> Strings.executeAndSum(executor("i"), command, 2, 3));
    }

    @Test
    public void appendViewTextAppendsTheViewsDescriptionToTheCallersBuilder() {
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        StringBuilder builder = new StringBuilder("list: ");
        // The returned text is the caller's own builder, with its prefix kept and the view's
        // toString appended, as the next check confirms.
        assertEquals("list: " + view, Strings.appendViewText(view, builder));
        assertTrue(builder.toString().endsWith(view.toString()));
    }
}
