/*
 * Only inflates R.layout.win; it reads no extras from its intent and keeps no state of its own.
 */
package cysator.bogmix.ru.sadis5;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shown after the 15th right answer: the game is won.
 */
public class win extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.win);
    }
}
