/*
 * Drives the real app under Robolectric: it starts the launcher activity, answers by looking up
 * the question on screen in jedi's arrays, moves the main looper's clock so timed steps run, and
 * reads the newest row of the money table to check what was saved. Counts of saved rows start at
 * one, the seed row, in each test, and grow when a test starts the game twice.
 */
package cysator.bogmix.ru.sadis5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** Starts the launcher activity that the manifest names, as the launcher does. */
    static game start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolves the class from the manifest's launcher entry, so the cast on the next line
        // fails with ClassCastException unless the launcher is game.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the first question and
        // the sound player are ready on return.
        return (game) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** The jedi entry of the question on screen, split into question, right answer and wrong ones. */
    static String[] entry(game g) {
        for (String e : g.VOPROSI) {
            // Matching the text plus the separator keeps a question that is a prefix of a longer
            // one from matching the wrong entry; the split gives the question at 0, the right
            // answer at 1 and the wrong ones at 2 to 4.
            if (e.startsWith(g.Vopros.getText() + "#@")) {
                return e.split("#@");
            }
        }
        throw new AssertionError("not in the level's set: " + g.Vopros.getText());
    }

    static Button button(game g, String answer) {
        for (Button b : new Button[] { g.A, g.B, g.C, g.D }) {
            // substring(3) drops a prefix such as "A: ", so the rest must equal the answer
            // exactly.
            if (b.getText().toString().substring(3).equals(answer)) {
                return b;
            }
        }
        throw new AssertionError("no button shows " + answer);
    }

    static void wait(int seconds) {
        // Posted delays run only when this clock moves; answerRight moves it 4 seconds, long
        // enough for the next question to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Answers the current question right and waits for the next one. */
    static void answerRight(game g) {
        button(g, entry(g)[1]).performClick();
        wait(4);
    }

    /** The newest row of table money: money, data, zvyki; and the row count last. */
    static String[] lastRow() {
        // Opening Db here creates and seeds the table if no activity has done so yet; with no
        // ORDER BY, the test takes the last row returned as the newest save.
        Cursor c = new Db(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query("money", new String[] { "money", "data", "zvyki" }, null, null, null, null, null);
        c.moveToLast();
        // The count is kept as a string so the whole row compares as one array; "1" means only the
        // seed row is there.
        String[] row = { c.getString(0), c.getString(1), c.getString(2), "" + c.getCount() };
        c.close();
        return row;
    }

    static int count(int visibility, View... views) {
        int n = 0;
        for (View v : views) {
            n += v.getVisibility() == visibility ? 1 : 0;
        }
        return n;
    }

    static int background(View v) {
        // The drawable resource id the background was inflated from, so tests can compare it with
        // R.drawable values.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void launcherStartsLevelOneWithShuffledAnswers() throws Exception {
        game g = start();
        // The entry must come from the level-one array, and the buttons must show its four answers
        // in any order.
        String[] e = entry(g);
        assertTrue(Arrays.asList(jedi.VOPROSI1).contains(String.join("#@", e)));
        HashSet<String> shown = new HashSet<>();
        for (Button b : new Button[] { g.A, g.B, g.C, g.D }) {
            shown.add(b.getText().toString().substring(3));
        }
        assertEquals(new HashSet<>(Arrays.asList(e).subList(1, 5)), shown);
        assertEquals("A: ", g.A.getText().toString().substring(0, 3));
        // The seed row holds money "0" and sound "true", hence score 0 and the sound-on icon.
        assertEquals("0", g.SCORE.getText().toString());
        assertEquals(R.drawable.zvykon, background(g.ZVYK));
    }

    @Test
    public void rightAnswerBringsNextLevelAndPrize() throws Exception {
        game g = start();
        answerRight(g);
        assertTrue(Arrays.asList(jedi.VOPROSI2).contains(String.join("#@", entry(g))));
        assertEquals("10", g.SCORE.getText().toString());
        assertEquals(R.drawable.t2, background(g.M));
        assertEquals(R.drawable.t1, background(g.M1));
        answerRight(g);
        assertEquals("20", g.SCORE.getText().toString());
        assertTrue(g.A.isClickable());
    }

    @Test
    public void wrongAnswerRevealsRightSavesFallbackAndCloses() throws Exception {
        game g = start();
        answerRight(g);
        answerRight(g);
        String[] e = entry(g);
        Button right = button(g, e[1]), chosen = button(g, e[2]);
        // The wrong answer saves at once, before any wait, so the row count is already 2: the seed
        // plus this save.
        chosen.performClick();
        // Level 3 falls back to 0, so the total stays as it was.
        assertArrayEquals(new String[] { "0", "", "true", "2" }, lastRow());
        // Answers lock straight away; after 2 seconds the right button shows but1 and the chosen
        // one but2, and after 2 more the game finishes.
        assertFalse(g.B.isClickable());
        wait(2);
        assertEquals(R.drawable.but1, background(right));
        assertEquals(R.drawable.but2, background(chosen));
        wait(2);
        assertTrue(g.isFinishing());

        // At level 15 the 2000 reached is kept.
        g = start();
        for (int lvl = 1; lvl < 15; lvl++) {
            answerRight(g);
        }
        button(g, entry(g)[4]).performClick();
        assertArrayEquals(new String[] { "2000", "", "true", "3" }, lastRow());
    }

    @Test
    public void fifteenthRightAnswerAddsWinAndOpensWinScreen() throws Exception {
        game g = start();
        for (int lvl = 1; lvl < 15; lvl++) {
            answerRight(g);
        }
        assertTrue(Arrays.asList(jedi.VOPROSI15).contains(String.join("#@", entry(g))));
        assertEquals("2000", g.SCORE.getText().toString());
        button(g, entry(g)[1]).performClick();
        // The last right answer saves 5000 and starts win at once, without a looper wait.
        assertArrayEquals(new String[] { "5000", "", "true", "2" }, lastRow());
        Intent next = shadowOf(g).getNextStartedActivity();
        assertEquals(win.class.getName(), next.getComponent().getClassName());
        assertTrue(g.isFinishing());
        Activity w = Robolectric.buildActivity(win.class, next).setup().get();
        TextView won = (TextView) ((ViewGroup) w.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(won.getText().toString().contains("выиграли"));
    }

    @Test
    public void fiftyFiftyHidesOneWrongAnswerAPress() throws Exception {
        game g = start();
        Button right = button(g, entry(g)[1]);
        for (int press = 1; press <= 2; press++) {
            // Each press hides one more wrong answer and never the right one, and the button is
            // disabled after the second, so at most two are hidden.
            g.Pods50.performClick();
            assertEquals(press, count(View.INVISIBLE, g.A, g.B, g.C, g.D));
            assertEquals(View.VISIBLE, right.getVisibility());
        }
        assertFalse(g.Pods50.isEnabled());
    }

    /** The slot, 1 to 4 for A to D, of the button that shows the right answer. */
    static int rightSlot(game g) {
        // indexOf gives 0 to 3, so adding 1 matches the 1-to-4 numbering of the verno extra.
        return Arrays.asList(g.A, g.B, g.C, g.D).indexOf(button(g, entry(g)[1])) + 1;
    }

    /** Presses the help button that opens screen, checks that it passes the right slot and is used up. */
    static Intent help(game g, Class<? extends Activity> screen) {
        // Any screen other than zal is taken as the friend call and pressed through Zvonok.
        Button pressed = screen == zal.class ? g.Zal : g.Zvonok;
        pressed.performClick();
        Intent next = shadowOf(g).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(rightSlot(g), next.getIntExtra("verno", 0));
        assertFalse(pressed.isEnabled());
        return next;
    }

    static int[] votes(zal z) {
        int[] v = new int[4];
        TextView[] shown = { z.A, z.B, z.C, z.D };
        for (int k = 0; k < 4; k++) {
            String t = shown[k].getText().toString();
            // "B: 37%" gives 37, the text between the three-character prefix and the percent sign.
            v[k] = Integer.parseInt(t.substring(3, t.length() - 1));
        }
        return v;
    }

    @Test
    public void audienceVotesForTheQuestionOnScreen() throws Exception {
        Intent next = help(start(), zal.class);
        assertEquals(1, next.getIntExtra("lvl", 0));
        zal z = Robolectric.buildActivity(zal.class, next).setup().get();
        int[] v = votes(z);
        assertEquals(100, v[0] + v[1] + v[2] + v[3]);
        z.cancel.performClick();
        assertTrue(z.isFinishing());
    }

    @Test
    public void audienceSharesAddUpAndFavourTheRightLetterAtLevelOne() {
        // The vote is random, so 10 rounds over every right letter at both end levels build 80
        // vote screens.
        for (int round = 0; round < 10; round++) {
            for (int verno = 1; verno <= 4; verno++) {
                for (int lvl : new int[] { 1, 15 }) {
                    Intent i = new Intent(RuntimeEnvironment.getApplication(), zal.class)
                            .putExtra("verno", verno).putExtra("lvl", lvl);
                    int[] v = votes(Robolectric.buildActivity(zal.class, i).setup().get());
                    assertEquals(100, v[0] + v[1] + v[2] + v[3]);
                    for (int k = 0; k < 4; k++) {
                        assertTrue(v[k] >= 0);
                        // At level 1 the right letter gets at least 60, leaving at most 40 for any
                        // other, so it must lead; at level 15 it can get as little as 4, so only
                        // the sum and the signs are checked there.
                        assertTrue(lvl == 15 || k == verno - 1 || v[k] < v[verno - 1]);
                    }
                }
            }
        }
    }

    @Test
    public void friendAnswersWithTheRightLetterOrRefuses() throws Exception {
        Intent next = help(start(), zvonok.class);
        int verno = next.getIntExtra("verno", 0);
        // The friend's reply is random, so one intent builds the screen 20 times.
        for (int round = 0; round < 20; round++) {
            zvonok z = Robolectric.buildActivity(zvonok.class, next).setup().get();
            assertEquals(1, count(View.VISIBLE, z.NASTYA, z.ROMAN, z.VOVA, z.OLYA));
            String reply = z.otvet.getText().toString();
            // The substring is the right letter, "C" for verno 3; otherwise the reply must contain
            // one of the refusal phrases.
            assertTrue(reply, reply.contains("ABCD".substring(verno - 1, verno)) || reply.contains("знать")
                    || reply.contains("не знаю"));
            assertFalse(z.NEVERNO.equals(z.VERNO));
            ViewGroup layout = (ViewGroup) z.findViewById(R.id.mainLayout);
            // The banner must be the last child of mainLayout; the AdView stub lets this run
            // without the ad service.
            assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof com.google.ads.AdView);
            z.cancel.performClick();
            assertTrue(z.isFinishing());
        }
    }

    @Test
    public void takingTheMoneySavesTheScoreOnlyOnYes() throws Exception {
        game g = start();
        answerRight(g);
        answerRight(g);
        g.Dengi.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling for zero seconds still runs tasks that are already due, such as the dialog's
        // dismissal.
        wait(0);
        assertFalse(dialog.isShowing());
        assertFalse(g.isFinishing());
        // No only dismisses: nothing finishes and the table still holds just the seed row.
        assertEquals("1", lastRow()[3]);
        g.Dengi.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        wait(0);
        assertArrayEquals(new String[] { "20", "", "true", "2" }, lastRow());
        assertTrue(g.isFinishing());
    }

    @Test
    public void soundButtonFlipsSavesAndSilencesTheGame() throws Exception {
        // Every data source gets media info of 100 ms, so the shadow player can be prepared and
        // reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(100, 0));
        game g = start();
        assertEquals(State.STARTED, shadowOf(g.player).getState());
        g.ZVYK.performClick();
        // Turning sound off saves a row with money 0 and zvyki "false", stops the player, and a
        // later answer click does not restart it.
        assertArrayEquals(new String[] { "0", "", "false", "2" }, lastRow());
        assertEquals(R.drawable.zvykoff, background(g.ZVYK));
        assertEquals(State.STOPPED, shadowOf(g.player).getState());
        g.A.performClick();
        assertEquals(State.STOPPED, shadowOf(g.player).getState());

        g = start();
        assertEquals(R.drawable.zvykoff, background(g.ZVYK));
        // This start reads the saved "false", so the player stays idle until the button turns
        // sound back on.
        assertEquals(State.IDLE, shadowOf(g.player).getState());
        g.ZVYK.performClick();
        assertEquals("true", lastRow()[2]);
        assertEquals(R.drawable.zvykon, background(g.ZVYK));
        assertEquals(State.STARTED, shadowOf(g.player).getState());
    }
}
