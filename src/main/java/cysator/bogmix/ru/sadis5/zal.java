/*
 * Shows a random audience vote for the four answers: onCreate reads the right slot and the level
 * from the intent, splits 100 points with the right slot weighted by level, prints each share on A
 * to D in the script font, and cancel closes the screen.
 */
package cysator.bogmix.ru.sadis5;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

/**
 * Screen for the audience's vote. The correct answer arrives as 1 to 4 in the EXT_NUM extra and
 * the level as 1 to 15 in EXT_LVL; each call to onCreate draws a fresh vote.
 */
public class zal extends Activity implements View.OnClickListener {

    public static final String    EXT_NUM        = "verno";
    public static final String    EXT_LVL        = "lvl";
    /**
     * Whole percentages for A to D, adding up to 100.
     */
    int[]                         golos          = new int[4];
    Button                        cancel;
    TextView                      A, B, C, D;
    Random                        ren;                                                 // рандом

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zal);
        // verno must be 1 to 4, since it indexes golos after subtracting 1.
        int verno = getIntent().getExtras().getInt(EXT_NUM, 0);
        int lvl = getIntent().getExtras().getInt(EXT_LVL, 1);
        A = (TextView) findViewById(R.id.A);
        B = (TextView) findViewById(R.id.B);
        C = (TextView) findViewById(R.id.C);
        D = (TextView) findViewById(R.id.D);
        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        // шрифт
        Typeface digitalFont = Typeface.createFromAsset(getAssets(), "StudioScript.ttf");
        A.setTypeface(digitalFont);
        B.setTypeface(digitalFont);
        C.setTypeface(digitalFont);
        D.setTypeface(digitalFont);
        cancel.setTypeface(digitalFont);

        ren = new Random();

        // The right letter gets 60..80% at level 1, so it always leads there, and 4% less for
        // each level above it, down to 4..24% at level 15.
        golos[verno - 1] = (16 - lvl) * 4 + ren.nextInt(21);
        // The rest is split at random among the three wrong letters; the last one takes what is left.
        int ost = 100 - golos[verno - 1];
        for (int im = 0; im < 4; im++) {
            if (im != verno - 1) {
                // nextInt(ost + 1) gives 0 to ost, so the remainder never goes negative and every
                // share stays at least 0.
                golos[im] = ren.nextInt(ost + 1);
                ost -= golos[im];
            }
        }
        // The last wrong slot (index 3, or 2 when D is right) takes what the draws left, making
        // the total exactly 100: for verno 2 at level 1 with draw 10, B gets 70 and ost 30; A
        // draws 12 (18 left), C 5 (13 left), D 4, then D gains 9 for 13, and 70 + 12 + 5 + 13 =
        // 100.
        golos[verno == 4 ? 2 : 3] += ost;

        A.setText("A: " + golos[0] + "%");
        B.setText("B: " + golos[1] + "%");
        C.setText("C: " + golos[2] + "%");
        D.setText("D: " + golos[3] + "%");
    }

    /**
     * Only cancel is handled. It finishes the activity and returns to the game.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
        }
    }
}
