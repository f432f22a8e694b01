/*
 * Shows a hint screen for a four-option quiz. It reads the correct option number from the
 * launching intent, turns it into a letter A to D, and picks a different random letter as a decoy.
 * It then rolls a random temper for each of four helper buttons, picks one helper at random, hides
 * the other three and puts that helper's reply into otvet. All of this runs once in onCreate, with
 * randomValue reused as a scratch slot, so the decoy letter must be fixed before the later draws
 * overwrite that field. The cancel button closes the screen through onClick.
 */
package cysator.bogmix.ru.sadis5;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Random;

/**
 * The activity is both the screen and the single click listener for all five of its buttons.
 */
public class zvonok extends Activity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller passes the correct option as an int from 1 to 4;
     * getInt falls back to 0 when the key is absent.
     */
    public static final String    EXT_NUM        = "verno";
    /**
     * Scratch slot for random draws: first the decoy index 0..3, then either a refusal phrase
     * index 0..1 or a confident phrase index 0..5, depending on the branch taken.
     */
    int                           randomValue    = 0;
    int                           index          = 0;
    /**
     * Temper rolls for the four helpers, each 0..6; the text depends on the roll whose helper
     * matches chosenButton.
     */
    int                           nastya         = 0;
    int                           roman          = 0;
    int                           vova           = 0;
    int                           olya           = 0;
    /**
     * Which helper answers, 0 to 3 in the order NASTYA, ROMAN, VOVA, OLYA, each with chance 1/4.
     */
    int                           chosenButton   = 0;
    Button                        NASTYA, ROMAN, VOVA, OLYA, cancel;
    TextView                      otvet;
    /**
     * Correct and decoy letters as one-character strings from A to D, spliced into the reply text.
     */
    String                        VERNO, NEVERNO;
    Random                        ren;                                                 // рандом

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zvonok);
        // Builds a banner ad view and appends it to the end of mainLayout before the ad request is
        // sent, so the banner comes after the views the layout already holds.
        AdView ad = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
        ad.setEnabled(true);
        layout.addView(ad);
        AdRequest r = new AdRequest();
        ad.loadAd(r);

        // getInt covers a missing key with 0, but getExtras is called directly, so this screen has
        // to be started with an extras bundle.
        int verno = getIntent().getExtras().getInt(EXT_NUM, 0);
        // Every button, the four helpers included, sends its clicks to onClick.
        NASTYA = (Button) findViewById(R.id.NASTYA);
        NASTYA.setOnClickListener(this);
        ROMAN = (Button) findViewById(R.id.ROMAN);
        ROMAN.setOnClickListener(this);
        VOVA = (Button) findViewById(R.id.VOVA);
        VOVA.setOnClickListener(this);
        OLYA = (Button) findViewById(R.id.OLYA);
        OLYA.setOnClickListener(this);
        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        otvet = (TextView) findViewById(R.id.otvet);
        // шрифт
        Typeface digitalFont = Typeface.createFromAsset(getAssets(), "StudioScript.ttf");
        // The script font goes only on the reply text and the cancel button; the helper buttons
        // keep the font from the layout.
        otvet.setTypeface(digitalFont);
        cancel.setTypeface(digitalFont);

        // One generator feeds every draw below, taken in program order: decoy, four tempers,
        // helper choice, then the phrase.
        ren = new Random();

        // Maps option numbers 1..4 to letters A..D, so verno 3 gives VERNO "C".
        if (verno == 1) {
            VERNO = "A";
        }
        if (verno == 2) {
            VERNO = "B";
        }
        if (verno == 3) {
            VERNO = "C";
        }
        if (verno == 4) {
            VERNO = "D";
        }

        // вариант с неправильным ответом
        randomValue = ren.nextInt(4);
        // Redraws until the wrong letter differs from the correct one. For verno 2, index 1 is
        // excluded, so NEVERNO is A, C or D with equal chance. It takes about 4/3 draws on average.
        while (randomValue == (verno - 1)) {
            randomValue = ren.nextInt(4);
        }
        // Uses the same letter order as VERNO, but 0-based: index 2 is "C", the same letter that
        // verno 3 gives.
        if (randomValue == 0) {
            NEVERNO = "A";
        }
        if (randomValue == 1) {
            NEVERNO = "B";
        }
        if (randomValue == 2) {
            NEVERNO = "C";
        }
        if (randomValue == 3) {
            NEVERNO = "D";
        }

        // рандом для каждого
        // Each helper rolls 0..6 with 1/7 chance per value: 0 refuses, 1 hints wrong first, 2
        // hints right but hedges, and 3..6 answer correctly. A confident correct answer therefore
        // comes up 4/7 of the time.
        nastya = ren.nextInt(7);
        roman = ren.nextInt(7);
        vova = ren.nextInt(7);
        olya = ren.nextInt(7);

        // рандом для выбора, кто отвечает

        chosenButton = ren.nextInt(4);

        // Exactly one of the four blocks below runs, because chosenButton is 0..3. Each block
        // hides the other three helpers, shows the reply and cancel, and leaves the chosen helper
        // visible but disabled, so it no longer takes clicks.
        if (chosenButton == 0) { // выбрана настя
            ROMAN.setVisibility(View.GONE);
            VOVA.setVisibility(View.GONE);
            OLYA.setVisibility(View.GONE);
            otvet.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            NASTYA.setEnabled(false); // выключаем кнопку

            // The temper checks are disjoint (0, 1, 2, and 3 or more), so exactly one message is
            // set.
            if (nastya == 0) { // собирается послать
                // A fresh 0..1 draw overwrites randomValue here, which is harmless because NEVERNO
                // was already derived from it. Each refusal line therefore shows with overall
                // chance 1/7 × 1/2 = 1/14.
                randomValue = ren.nextInt(2);
                if (randomValue == 0) {
                    otvet.setText("Прости, я не знаю :(");
                }
                if (randomValue == 1) {
                    otvet.setText("Я же у тебя в школе, списывала, откуда мне знать?");
                }
            }
            if (nastya == 1) { // неправильно подсказывает
                // Decoy first, correct letter second. With VERNO "B" and NEVERNO "D", the reply
                // names D and then B.
                otvet.setText("Я думаю правильный ответ " + NEVERNO + " ... но возможно " + VERNO);
            }
            if (nastya == 2) { // правильно подсказывает, но сомневается
                // The same two letters in the opposite order, with the correct one first.
                otvet.setText("Я думаю правильный ответ " + VERNO + " ... но возможно " + NEVERNO);
            }
            if (nastya >= 3) { // правильно отвечает
                // Six confident phrasings, each with chance 1/6 here, which gives 4/7 × 1/6 = 2/21
                // overall.
                randomValue = ren.nextInt(6);
                if (randomValue == 0) {
                    otvet.setText("Это же элементарно. Правильный ответ " + VERNO);
                }
                if (randomValue == 1) {
                    otvet.setText("Гугл говорит правильно " + VERNO);
                }
                if (randomValue == 2) {
                    otvet.setText("Ответ: " + VERNO + " .  Эххх.. студенты...");
                }
                if (randomValue == 3) {
                    otvet.setText("Что тут думать, отвечай " + VERNO);
                }
                if (randomValue == 4) {
                    otvet.setText("Правильный ответ будет: " + VERNO);
                }
                if (randomValue == 5) {
                    // The sixth phrasing depends on the correct letter; exactly one of the four
                    // equals checks matches when VERNO is one of A to D.
                    if (VERNO.equals("A")) {
                        otvet.setText("Тра-та-та, тра-та-та правильный ответ: " + VERNO);

                    }
                    if (VERNO.equals("B")) {
                        otvet.setText("Бэ-э-э-э-ээ, бэ-э-э-э-э , правильно " + VERNO);
                    }
                    if (VERNO.equals("C")) {
                        otvet.setText("Муха" + VERNO + VERNO + " конечно же " + VERNO);
                    }
                    if (VERNO.equals("D")) {
                        otvet.setText("Мне тут Дима говорит, что правильный ответ " + VERNO);
                    }
                }
            }
        }

        // Same structure as the block for index 0, with ROMAN as the answering button; only the
        // wording of the second refusal differs.
        if (chosenButton == 1) { // выбран роман
            NASTYA.setVisibility(View.GONE);
            VOVA.setVisibility(View.GONE);
            OLYA.setVisibility(View.GONE);
            otvet.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            ROMAN.setEnabled(false); // выключаем кнопку
            if (roman == 0) { // собирается послать
                // As in the first block, this redraw of randomValue comes after NEVERNO is fixed,
                // so the decoy letter is unaffected.
                randomValue = ren.nextInt(2);
                if (randomValue == 0) {
                    otvet.setText("Прости, я не знаю :(");
                }
                if (randomValue == 1) {
                    otvet.setText("Я же у тебя в школе, списывал, откуда мне знать?");
                }
            }
            if (roman == 1) { // неправильно подсказывает
                otvet.setText("Я думаю правильный ответ " + NEVERNO + " ... но возможно " + VERNO);
            }
            if (roman == 2) { // правильно подсказывает, но сомневается
                otvet.setText("Я думаю правильный ответ " + VERNO + " ... но возможно " + NEVERNO);
            }
            if (roman >= 3) { // правильно отвечает
                randomValue = ren.nextInt(6);
                if (randomValue == 0) {
                    otvet.setText("Это же элементарно. Правильный ответ " + VERNO);
                }
                if (randomValue == 1) {
                    otvet.setText("Гугл говорит правильно " + VERNO);
                }
                if (randomValue == 2) {
                    otvet.setText("Ответ: " + VERNO + " .  Эххх.. студенты...");
                }
                if (randomValue == 3) {
                    otvet.setText("Что тут думать, отвечай " + VERNO);
                }
                if (randomValue == 4) {
                    otvet.setText("Правильный ответ будет: " + VERNO);
                }
                if (randomValue == 5) {
                    if (VERNO.equals("A")) {
                        otvet.setText("Тра-та-та, тра-та-та правильный ответ: " + VERNO);

                    }
                    if (VERNO.equals("B")) {
                        otvet.setText("Бэ-э-э-э-ээ, бэ-э-э-э-э , правильно " + VERNO);
                    }
                    if (VERNO.equals("C")) {
                        otvet.setText("Муха" + VERNO + VERNO + " конечно же " + VERNO);
                    }
                    if (VERNO.equals("D")) {
                        otvet.setText("Мне тут Дима говорит, что правильный ответ " + VERNO);
                    }
                }
            }
        }

        // Same structure again for VOVA; its messages match the ROMAN block word for word.
        if (chosenButton == 2) { // выбран вова
            ROMAN.setVisibility(View.GONE);
            NASTYA.setVisibility(View.GONE);
            OLYA.setVisibility(View.GONE);
            otvet.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            VOVA.setEnabled(false); // выключаем кнопку
            if (vova == 0) { // собирается послать
                randomValue = ren.nextInt(2);
                if (randomValue == 0) {
                    otvet.setText("Прости, я не знаю :(");
                }
                if (randomValue == 1) {
                    otvet.setText("Я же у тебя в школе, списывал, откуда мне знать?");
                }
            }
            if (vova == 1) { // неправильно подсказывает
                otvet.setText("Я думаю правильный ответ " + NEVERNO + " ... но возможно " + VERNO);
            }
            if (vova == 2) { // правильно подсказывает, но сомневается
                otvet.setText("Я думаю правильный ответ " + VERNO + " ... но возможно " + NEVERNO);
            }
            if (vova >= 3) { // правильно отвечает
                randomValue = ren.nextInt(6);
                if (randomValue == 0) {
                    otvet.setText("Это же элементарно. Правильный ответ " + VERNO);
                }
                if (randomValue == 1) {
                    otvet.setText("Гугл говорит правильно " + VERNO);
                }
                if (randomValue == 2) {
                    otvet.setText("Ответ: " + VERNO + " .  Эххх.. студенты...");
                }
                if (randomValue == 3) {
                    otvet.setText("Что тут думать, отвечай " + VERNO);
                }
                if (randomValue == 4) {
                    otvet.setText("Правильный ответ будет: " + VERNO);
                }
                if (randomValue == 5) {
                    if (VERNO.equals("A")) {
                        otvet.setText("Тра-та-та, тра-та-та правильный ответ: " + VERNO);

                    }
                    if (VERNO.equals("B")) {
                        otvet.setText("Бэ-э-э-э-ээ, бэ-э-э-э-э , правильно " + VERNO);
                    }
                    if (VERNO.equals("C")) {
                        otvet.setText("Муха" + VERNO + VERNO + " конечно же " + VERNO);
                    }
                    if (VERNO.equals("D")) {
                        otvet.setText("Мне тут Дима говорит, что правильный ответ " + VERNO);
                    }
                }
            }
        }

        // Same structure for OLYA, with its own wording of the second refusal.
        if (chosenButton == 3) { // выбрана оля
            ROMAN.setVisibility(View.GONE);
            VOVA.setVisibility(View.GONE);
            NASTYA.setVisibility(View.GONE);
            otvet.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            OLYA.setEnabled(false); // выключаем кнопку
            if (olya == 0) { // собирается послать
                randomValue = ren.nextInt(2);
                if (randomValue == 0) {
                    otvet.setText("Прости, я не знаю :(");
                }
                if (randomValue == 1) {
                    otvet.setText("Я же у тебя в школе, списыла, откуда мне знать?");
                }
            }
            if (olya == 1) { // неправильно подсказывает
                otvet.setText("Я думаю правильный ответ " + NEVERNO + " ... но возможно " + VERNO);
            }
            if (olya == 2) { // правильно подсказывает, но сомневается
                otvet.setText("Я думаю правильный ответ " + VERNO + " ... но возможно " + NEVERNO);
            }
            // Temper values 3 to 6 all land in this branch, the same as in the other three blocks.
            if (olya >= 3) { // правильно отвечает
                randomValue = ren.nextInt(6);
                if (randomValue == 0) {
                    otvet.setText("Это же элементарно. Правильный ответ " + VERNO);
                }
                if (randomValue == 1) {
                    otvet.setText("Гугл говорит правильно " + VERNO);
                }
                if (randomValue == 2) {
                    otvet.setText("Ответ: " + VERNO + " .  Эххх.. студенты...");
                }
                if (randomValue == 3) {
                    otvet.setText("Что тут думать, отвечай " + VERNO);
                }
                if (randomValue == 4) {
                    otvet.setText("Правильный ответ будет: " + VERNO);
                }
                if (randomValue == 5) {
                    if (VERNO.equals("A")) {
                        otvet.setText("Тра-та-та, тра-та-та правильный ответ: " + VERNO);

                    }
                    if (VERNO.equals("B")) {
                        otvet.setText("Бэ-э-э-э-ээ, бэ-э-э-э-э , правильно " + VERNO);
                    }
                    if (VERNO.equals("C")) {
                        otvet.setText("Муха" + VERNO + VERNO + " конечно же " + VERNO);
                    }
                    if (VERNO.equals("D")) {
                        otvet.setText("Мне тут Дима говорит, что правильный ответ " + VERNO);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel id has a case, so clicks from the helper buttons pass through the switch
        // without effect.
        switch (v.getId()) {
            case R.id.cancel:
                // finish ends this activity and closes the hint screen.
                finish();
                break;
        }
    }
}
