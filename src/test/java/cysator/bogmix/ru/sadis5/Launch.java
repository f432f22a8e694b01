/*
 * Prints the non-empty texts of the visible views on the first screen, one per line, walking the
 * view tree depth-first from the window's decor view; button labels print too, since Button is a
 * TextView.
 */
package cysator.bogmix.ru.sadis5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host as the launcher does and prints the texts that its first screen
 * shows: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        print(GameTest.start().getWindow().getDecorView());
    }

    static void print(View v) {
        // A hidden group is skipped together with all its children, even those marked visible, as
        // none of them can be seen.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                print(((ViewGroup) v).getChildAt(k));
            }
        }
    }
}
