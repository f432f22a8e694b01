/*
 * Runs a fifteen-level quiz with a prize ladder. onCreate loads the sound setting from the money
 * table. games() then picks a random question for the current level, shuffles its four answers and
 * keeps the right slot in verno. A press on an answer goes through proverka, which locks every
 * button and starts the two-second Vibor timer. Vibor shows which answers were right and wrong and
 * starts the one-second MyCount timer, which either loads the next question through games() or
 * closes the activity. Scores and the sound switch are saved by appending a row to the money
 * table, and every read takes the values of the last row the cursor returns.
 */
package cysator.bogmix.ru.sadis5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance plays one game: lvl, moneywin, verno and chosen are shared between the click
 * handler and both timers, so a timer's onFinish acts on the answer stored by the latest proverka
 * call.
 */
public class game extends Activity implements View.OnClickListener {

	// ---------------------------------------------------------------------------------------------------
	TextView SCORE, TSCORE, Vopros, M, M1, M2, M3, M4, M5, M6, M7,
			M8, M9, M10, M11, M12, M13, M14, Mm, Mm1, Mm2, Mm3, Mm4, Mm5, Mm6,
			Mm7, Mm8, Mm9, Mm10, Mm11, Mm12, Mm13, Mm14;
    Button A, B, C, D, Pods50, ZVYK, Zal, Zvonok, Dengi;
	/**
	 * Second stage of the reveal: Vibor starts it, and one second later it either moves to the
	 * next question or finishes the activity.
	 */
	MyCount counter;
	/**
	 * First stage of the reveal: proverka starts it right after an answer is pressed.
	 */
	Vibor vibor;
	/**
	 * lvl runs from 1 to 15; verno (the right answer) and chosen (the pressed one) hold answer
	 * slots 1..4 for buttons A..D; SOUND is 1 when on and 0 when off.
	 */
	int lvl = 1, moneywin = 0, verno, j, NN=0, chosen,SOUND=1;
	String[] otvet;
	String vopros;
	Animation animation;
	Animation animationv;
	Timer mTimer;
	TimerTask mTimerTask;
	/**
	 * pods5050 counts 50/50 presses and lastHidden holds the slot hidden by the last press;
	 * games() resets neither, so both carry over from question to question.
	 */
	int i = 1, pods5050 = 0, lastHidden = 0;
	MediaPlayer player;
	String file;
	/**
	 * Starts as the level-1 set and is swapped by games() for lvl 2 to 15. Each entry is the
	 * question text followed by four answers, each one preceded by #@, with the right answer
	 * stored first.
	 */
	String[] VOPROSI = jedi.VOPROSI1; // массив с вопросами

	// ---------------------------------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.game);

		// ---------------------------------------------------------------------------------------------------
		// Анимация кнопок
		animation = new AlphaAnimation(1, 0);
		// animation is the fast blink, 100 ms each way, that marks the right answer during the
		// reveal; animationv below is the slower 300 ms blink that marks the pressed answer while
		// Vibor runs.
		animation.setDuration(100);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE); 
		// Анимация кнопок выбора
		animationv = new AlphaAnimation(1, 0);
		animationv.setDuration(300);
		animationv.setInterpolator(new LinearInterpolator());
		animationv.setRepeatCount(Animation.INFINITE);
		animationv.setRepeatMode(Animation.REVERSE); 
		// Таймер 1 секунда до проверки
		counter = new MyCount(1000, 1000);
		// Both timers ignore their ticks, so only the total length counts: two seconds of
		// suspense, then one second of showing the result.
		vibor = new Vibor(2000, 1000);
		// Воиспроизведение звука
		player = new MediaPlayer();
		// ---------------------------------------------------------------------------------------------------
		// Кнопки ответов
		A = (Button) findViewById(R.id.A);
		A.setOnClickListener(this);
		B = (Button) findViewById(R.id.B);
		B.setOnClickListener(this);
		C = (Button) findViewById(R.id.C);
		C.setOnClickListener(this);
		D = (Button) findViewById(R.id.D);
		D.setOnClickListener(this);
		Pods50 = (Button) findViewById(R.id.pods50);
		Pods50.setOnClickListener(this);
		// Кнопки помощи
		Zal = (Button) findViewById(R.id.zal);
		Zal.setOnClickListener(this);
		Zvonok = (Button) findViewById(R.id.zvonok);
		Zvonok.setOnClickListener(this);
		Dengi = (Button) findViewById(R.id.dengi);
		Dengi.setOnClickListener(this);
		// Кнопка звки (ВКЛ/ВЫКЛ)
		ZVYK = (Button) findViewById(R.id.zvyk);
		ZVYK.setOnClickListener(this);
		// Текст вопросов
		Vopros = (TextView) findViewById(R.id.vopros);
		// Текст счёта
		SCORE = (TextView) findViewById(R.id.score);
		TSCORE = (TextView) findViewById(R.id.scoret);
		// Ячейки призового фонда
		M = (TextView) findViewById(R.id.money0n); // 1
		M1 = (TextView) findViewById(R.id.money1n); // 2
		M2 = (TextView) findViewById(R.id.money2n); // 3
		M3 = (TextView) findViewById(R.id.money3n); // 4
		M4 = (TextView) findViewById(R.id.money4n); // 5
		M5 = (TextView) findViewById(R.id.money5n); // 6
		M6 = (TextView) findViewById(R.id.money6n); // 7
		M7 = (TextView) findViewById(R.id.money7n); // 8
		M8 = (TextView) findViewById(R.id.money8n); // 9
		M9 = (TextView) findViewById(R.id.money9n); // 10
		M10 = (TextView) findViewById(R.id.money10n); // 11
		M11 = (TextView) findViewById(R.id.money11n); // 12
		M12 = (TextView) findViewById(R.id.money12n); // 13
		M13 = (TextView) findViewById(R.id.money13n); // 14
		M14 = (TextView) findViewById(R.id.money14n); // 15
		// Ячейки лвл
		Mm = (TextView) findViewById(R.id.money);
		Mm1 = (TextView) findViewById(R.id.money1);
		Mm2 = (TextView) findViewById(R.id.money2);
		Mm3 = (TextView) findViewById(R.id.money3);
		Mm4 = (TextView) findViewById(R.id.money4);
		Mm5 = (TextView) findViewById(R.id.money5);
		Mm6 = (TextView) findViewById(R.id.money6);
		Mm7 = (TextView) findViewById(R.id.money7);
		Mm8 = (TextView) findViewById(R.id.money8);
		Mm9 = (TextView) findViewById(R.id.money9);
		Mm10 = (TextView) findViewById(R.id.money10);
		Mm11 = (TextView) findViewById(R.id.money11);
		Mm12 = (TextView) findViewById(R.id.money12);
		Mm13 = (TextView) findViewById(R.id.money13);
		Mm14 = (TextView) findViewById(R.id.money14);
		// ---------------------------------------------------------------------------------------------------
		// Шрифт
		Typeface digitalFont2 = Typeface.createFromAsset(this.getAssets(),
				"StudioScript.ttf");
		// Текст счёта
		TSCORE.setTypeface(digitalFont2);
		SCORE.setTypeface(digitalFont2);
		// Ячейки призового фонда
		M.setTypeface(digitalFont2);
		Mm.setTypeface(digitalFont2);
		M1.setTypeface(digitalFont2);
		Mm1.setTypeface(digitalFont2);
		M2.setTypeface(digitalFont2);
		Mm2.setTypeface(digitalFont2);
		M3.setTypeface(digitalFont2);
		Mm3.setTypeface(digitalFont2);
		M4.setTypeface(digitalFont2);
		Mm4.setTypeface(digitalFont2);
		M5.setTypeface(digitalFont2);
		Mm5.setTypeface(digitalFont2);
		M6.setTypeface(digitalFont2);
		Mm6.setTypeface(digitalFont2);
		M7.setTypeface(digitalFont2);
		Mm7.setTypeface(digitalFont2);
		M8.setTypeface(digitalFont2);
		Mm8.setTypeface(digitalFont2);
		M9.setTypeface(digitalFont2);
		Mm9.setTypeface(digitalFont2);
		M10.setTypeface(digitalFont2);
		Mm10.setTypeface(digitalFont2);
		M11.setTypeface(digitalFont2);
		Mm11.setTypeface(digitalFont2);
		M12.setTypeface(digitalFont2);
		Mm12.setTypeface(digitalFont2);
		M13.setTypeface(digitalFont2);
		Mm13.setTypeface(digitalFont2);
		M14.setTypeface(digitalFont2);
		Mm14.setTypeface(digitalFont2);
        // Чтение базы данных
        String zvyki = null;
        Db OpenHelper = new Db (this);
        SQLiteDatabase db = OpenHelper.getWritableDatabase();
        // The loop keeps the zvyki value of the last row returned, and every save in this class
        // inserts a new row, so that row is read as the current setting; at least one row must
        // already exist.
        Cursor cursor = db.query("money", new String[] { "money", "data", "zvyki"}, null, null, null, null, null);
        // Проверка музыки
        while(cursor.moveToNext()){
				zvyki = cursor.getString(cursor.getColumnIndex("zvyki"));			
        }
        cursor.close();
        db.close();
        // Only the exact string "true" turns sound on; any other stored value turns it off.
        if (zvyki.equals("true")) {
        	ZVYK.setBackgroundResource(R.drawable.zvykon);
			SOUND=1;
		} else {
			ZVYK.setBackgroundResource(R.drawable.zvykoff);
			SOUND=0;
		}
        // OK() must run after SOUND is set, because it plays true.mp3 only when SOUND is 1.
        OK();
		games();
	}

	// ---------------------------------------------------------------------------------------------------
	// Закрытие игры
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Timers still running would play sounds and load a question in the closed game.
		vibor.cancel();
		counter.cancel();
		// The win sound still plays as the game closes, so a playing player is released when it ends.
		if (player.isPlaying()) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		} else {
			player.release();
		}
	}

	// ---------------------------------------------------------------------------------------------------
	// Вопросы
	public void games() {
		// i is reused as scratch; it is overwritten with the position of the first #@ below.
		i=1;
		// Each level block swaps in that level's question set, marks the cell of the level just
		// passed with t2 and the current one with t1, and sets moneywin to the amount already won.
		// For example, lvl 4 shows 35, earned by clearing level 3. lvl 1 matches no block, so the
		// first question uses the field's initial set and moneywin stays 0.
		if (lvl == 2) {
			VOPROSI = jedi.VOPROSI2;
			M.setBackgroundResource(R.drawable.t2);
			M1.setBackgroundResource(R.drawable.t1);
			moneywin = 10;
			SCORE.setText("" + moneywin);
		}
		if (lvl == 3) {
			VOPROSI = jedi.VOPROSI3;	
			M1.setBackgroundResource(R.drawable.t2);
			M2.setBackgroundResource(R.drawable.t1);
			moneywin = 20;
			SCORE.setText("" + moneywin);
		}
		if (lvl == 4) {
			VOPROSI = jedi.VOPROSI4;
			M2.setBackgroundResource(R.drawable.t2);
			M3.setBackgroundResource(R.drawable.t1);
			moneywin = 35;
			SCORE.setText("" + moneywin);
		}
		if (lvl == 5) {
			VOPROSI = jedi.VOPROSI5;
			M3.setBackgroundResource(R.drawable.t2);
			M4.setBackgroundResource(R.drawable.t1);
			moneywin = 50;
			SCORE.setText("" + moneywin);
		}
		if (lvl == 6) {
			VOPROSI = jedi.VOPROSI6;
			M4.setBackgroundResource(R.drawable.t2);
			M5.setBackgroundResource(R.drawable.t1);
			moneywin = 70;
			SCORE.setText("" + moneywin);
		}
		if (lvl == 7) {
			VOPROSI = jedi.VOPROSI7;
			M5.setBackgroundResource(R.drawable.t2);
			M6.setBackgroundResource(R.drawable.t1);
			moneywin = 100;
			SCORE.setText("" + moneywin);
		}
		if (lvl == 8) {
			VOPROSI = jedi.VOPROSI8;
			M6.setBackgroundResource(R.drawable.t2);
			M7.setBackgroundResource(R.drawable.t1);
			moneywin = 150;
			SCORE.setText("" + moneywin);
		}
		if (lvl == 9) {
			VOPROSI = jedi.VOPROSI9;
			M7.setBackgroundResource(R.drawable.t2);
			M8.setBackgroundResource(R.drawable.t1);
			moneywin = 200;
			SCORE.setText("" + moneywin);
		}
		if (lvl == 10) {
			VOPROSI = jedi.VOPROSI10;
			M8.setBackgroundResource(R.drawable.t2);
			M9.setBackgroundResource(R.drawable.t1);
			moneywin = 250;
			SCORE.setText("" + moneywin);
		}
		if (lvl == 11) {
			VOPROSI = jedi.VOPROSI11;
			M9.setBackgroundResource(R.drawable.t2);
			M10.setBackgroundResource(R.drawable.t1);
			moneywin = 350;
			SCORE.setText("" + moneywin);
		}
		if (lvl == 12) {
			VOPROSI = jedi.VOPROSI12;
			M10.setBackgroundResource(R.drawable.t2);
			M11.setBackgroundResource(R.drawable.t1);
			moneywin = 500;
			SCORE.setText("" + moneywin);
		}
		if (lvl == 13) {
			VOPROSI = jedi.VOPROSI13;
			M11.setBackgroundResource(R.drawable.t2);
			M12.setBackgroundResource(R.drawable.t1);
			moneywin = 1000;
			SCORE.setText("" + moneywin);
		}
		if (lvl == 14) {
			VOPROSI = jedi.VOPROSI14;
			M12.setBackgroundResource(R.drawable.t2);
			M13.setBackgroundResource(R.drawable.t1);
			moneywin = 1500;
			SCORE.setText("" + moneywin);
		}
		if (lvl == 15) {
			VOPROSI = jedi.VOPROSI15;
			M13.setBackgroundResource(R.drawable.t2);
			M14.setBackgroundResource(R.drawable.t1);
			moneywin = 2000;
			SCORE.setText("" + moneywin);
		}
		// ---------------------------------------------------------------------------------------------------
		// Вытаскиваем вопрос
		int N = VOPROSI.length; // переменная, равная длине массива с вопросами
		// The chosen entry is cut at its first #@. The text before it is the question. The rest
		// keeps that leading #@ and is split on #@, so otvet[0] is empty and the answers land in
		// otvet[1] to otvet[4], matching buttons A to D. verno starts at 1 because the right
		// answer is stored first.
		Random rvopros = new Random();
		// nextInt needs N above zero and returns 0 to N-1, so the set must hold at least one
		// entry, and each entry needs a #@ and four answers after it.
		int rrvopros = rvopros.nextInt(N); // используя датчик случайных чисел
											// получаем случайное распределение
											// вопросов из массива с вопросами
		file = VOPROSI[rrvopros]; // выбранный вопрос
		// ---------------------------------------------------------------------------------------------------
		// Формируем вопрос и варианты ответа выбранного вопроса
		// Ищем подстроку #@
		i = file.indexOf("#@");
		// Берем кусок от количества символов i(количество символов до #@ в
		// переменной i)
		String vopros = file.substring(0, i);
		// ---------------------------------------------------------------------------------------------------
		// Длина всей строки выбранного вопроса
		j = file.length();
		// Теперь вытаскиваем строку с ответами (из переменной file(это
		// выбранный нами вопрос) от первого #@ до конца строки,
		// запихивая все это в строку otveti)
		String otveti = file.substring(i, j);
		// ---------------------------------------------------------------------------------------------------
		// Номер правильного ответа
		verno = 1;
		// ---------------------------------------------------------------------------------------------------
		// Теперь режем строку otveti и запихиваем нарезанное в массив
		String[] otvet = otveti.split("#@");
		// ---------------------------------------------------------------------------------------------------
		// Тут мы начинам именно запутывать ответы
		for (int im = 1; im < 4; im++) {
			Random r = new Random();
			int SC = r.nextInt(4) + 1;
			if (verno == SC) {
				verno = im;
			} else if (verno == im) {
				verno = SC;
			}
			String buff = otvet[im];
			otvet[im] = otvet[SC];
			otvet[SC] = buff;
		}
		// --------------------------------------------------------------------------------------------------
		// Включаем все кнопки и делаем их видимыми
		A.setEnabled(true);
		B.setEnabled(true);
		C.setEnabled(true);
		D.setEnabled(true);
		A.setVisibility(View.VISIBLE);
		B.setVisibility(View.VISIBLE);
		C.setVisibility(View.VISIBLE);
		D.setVisibility(View.VISIBLE);
		// ---------------------------------------------------------------------------------------------------
		// Вывод вопросов и ответов
		Vopros.setText(vopros);
		// Дабавляем префикс
		A.setText("A: " + otvet[1]);
		B.setText("B: " + otvet[2]);
		C.setText("C: " + otvet[3]);
		D.setText("D: " + otvet[4]);
		// ---------------------------------------------------------------------------------------------------
	}

	// ---------------------------------------------------------------------------------------------------
	// Проверка правильности
	public void proverka(int answer) {
		// chosen is stored for the timers, which compare it with verno again when they fire.
		chosen=answer;
		// The pressed button gets the but4 background and the slow blink until Vibor finishes.
		if (chosen == 1) {
			A.startAnimation(animationv);
			A.setBackgroundResource(R.drawable.but4);
		}
		if (chosen == 2) {
			B.startAnimation(animationv);
			B.setBackgroundResource(R.drawable.but4);
		}
		if (chosen == 3) {
			C.startAnimation(animationv);
			C.setBackgroundResource(R.drawable.but4);
		}
		if (chosen == 4) {
			D.startAnimation(animationv);
			D.setBackgroundResource(R.drawable.but4);
		}
		// Wrong answer: the score drops to a guaranteed level and is added to the saved total, and
		// the timers later show the right answer and close the game.
		if (answer != verno) {  //Если ответ НЕ верный			
			// Both branches lock every answer and help button first, so nothing can be pressed
			// during the three seconds of Vibor and MyCount.
			A.setClickable(false);
			B.setClickable(false);
			C.setClickable(false);
			D.setClickable(false);
			Pods50.setClickable(false);
			Zvonok.setClickable(false);
			Zal.setClickable(false);
			Dengi.setClickable(false);
			vibor.start();
			// moneywin falls to the highest of 0, 2000, 20000 or 200000 that does not exceed it.
			// Example: at lvl 10 moneywin is 250, which becomes 0; at lvl 15 it is 2000 and stays
			// 2000.
			if (moneywin<2000) {moneywin=0;}
	    	if(moneywin>=2000 & moneywin<20000) {
	    		moneywin=2000;
	    	}
	    	if(moneywin>=20000 & moneywin<200000) {
	    		moneywin=20000;
	    	}
	    	if(moneywin>=200000) {
	    		moneywin=200000;
	    	}
        	// Reads the last row for the saved total and the two other columns, so the new row
        	// carries data and zvyki over unchanged; moneys must parse as an int.
        	String data="",moneys= null,zvyki = null;
        	Db OpenHelper = new Db (this);
        	SQLiteDatabase db = OpenHelper.getWritableDatabase();
        	Cursor cursor = db.query("money", new String[] { "money", "data", "zvyki"}, null, null, null, null, null);
        	while(cursor.moveToNext()){
	       	moneys = cursor.getString(cursor.getColumnIndex("money"));
	       	data = cursor.getString(cursor.getColumnIndex("data"));
	       	zvyki = cursor.getString(cursor.getColumnIndex("zvyki"));
        	}
	    	cursor.close();
	    	db.close();	    	
			// Example: a saved 300 plus 0 after an early miss stays 300; with the 2000 kept at lvl
			// 15 it becomes 2300.
			int mon = Integer.parseInt(moneys)+moneywin;
        	//Запись в базу данных
        	SQLiteDatabase db1 = new Db (this).getWritableDatabase();
        	ContentValues cv = new ContentValues();
        	cv.put("money",""+mon);
        	cv.put("data",data);
        	cv.put("zvyki",zvyki);
        	// The new total is added as a new row, not written over the old one, so the next read
        	// finds it as the last row.
        	db1.insert("money",null,cv);
        	db1.close();
        	return;
		} else { 
			//*********************************************************Если ответ верный
			A.setClickable(false);
			B.setClickable(false);
			C.setClickable(false);
			D.setClickable(false);
			Pods50.setClickable(false);
			Zvonok.setClickable(false);
			Zal.setClickable(false);
			Dengi.setClickable(false);
			vibor.start();		
			// Only a right answer at lvl 15 ends the game here; below that, lvl just rises and the
			// timers load the next question.
			if (lvl == 15) {
				if (SOUND==1){
				player.reset();
				try {
					AssetFileDescriptor afd;
					afd = getAssets().openFd("win.mp3");
					player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
					player.prepare();
					player.start();
				} catch (IllegalArgumentException e) {
				} catch (IllegalStateException e) {
				} catch (IOException e) {
					}
				}
				// The top cells are marked, and moneywin becomes 5000 for the full ladder, above
				// the 2000 shown while playing lvl 15.
				M14.setBackgroundResource(R.drawable.t2);
				Mm14.setBackgroundResource(R.drawable.t2);
				moneywin = 5000;
	        	String data = "",moneys=null,zvyki = null;
	        	Db OpenHelper = new Db (this);
	        	SQLiteDatabase db = OpenHelper.getWritableDatabase();
	        	Cursor cursor = db.query("money", new String[] { "money", "data", "zvyki"}, null, null, null, null, null);
	        	while(cursor.moveToNext()){
		       	moneys = cursor.getString(cursor.getColumnIndex("money"));
		       	data = cursor.getString(cursor.getColumnIndex("data"));
		       	zvyki = cursor.getString(cursor.getColumnIndex("zvyki"));
	        	}
		    	cursor.close();
		    	db.close();
				int mon = Integer.parseInt(moneys)+moneywin;
	        	//Запись в базу данных
	        	SQLiteDatabase db1 = new Db (this).getWritableDatabase();
	        	ContentValues cv = new ContentValues();
	        	cv.put("money",""+mon);
	        	cv.put("data",data);
	        	cv.put("zvyki",zvyki);
	        	db1.insert("money",null,cv);
	        	db1.close();
				// The win screen opens and this activity finishes, so onDestroy cancels the vibor
				// started above.
				Intent intent = new Intent();
				intent.setClass(this, win.class);
				startActivity(intent);
				finish();
				return;
			} 
			// lvl rises now, but games() reads it only when MyCount finishes, so the ladder and
			// moneywin change only when the next question appears.
			lvl++;
			
		}
	}

	// ---------------------------------------------------------------------------------------------------
	// Таймер выбора
	public class Vibor extends CountDownTimer {
		/**
		 * The first reveal stage, two seconds long; onFinish decides between the right-answer and
		 * wrong-answer display by comparing chosen with verno.
		 */
		public Vibor(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Right answer: the pressed button drops its slow blink and but4 for the fast blink
			// with but1, and true.mp3 plays.
			if (chosen == verno) {
				if (chosen == 1) {
					A.clearAnimation();
					A.setBackgroundResource(R.drawable.but1);
					A.startAnimation(animation);
					}
				if (chosen == 2) {
					B.clearAnimation();
					B.setBackgroundResource(R.drawable.but1);
					B.startAnimation(animation);
					}
				if (chosen == 3) {
					C.clearAnimation();
					C.setBackgroundResource(R.drawable.but1);
					C.startAnimation(animation);
					}
				if (chosen == 4) {
					D.clearAnimation();
					D.setBackgroundResource(R.drawable.but1);
					D.startAnimation(animation);
				}
				// MyCount then clears this display and loads the next question after one second.
				counter.start();
				OK();
			} else {	
					// Wrong answer: the right button gets but1 and the fast blink, the pressed one
					// gets but2 and keeps its slow blink, and false.mp3 plays; MyCount then closes
					// the game.
					if (verno == 1) {
						A.setBackgroundResource(R.drawable.but1);
						A.startAnimation(animation);
					}
					if (verno == 2) {
						B.setBackgroundResource(R.drawable.but1);
						B.startAnimation(animation);
					}
					if (verno == 3) {
						C.setBackgroundResource(R.drawable.but1);
						C.startAnimation(animation);
					}
					if (verno == 4) {
						D.setBackgroundResource(R.drawable.but1);
						D.startAnimation(animation);
					}
				if (chosen == 1) {
					A.setBackgroundResource(R.drawable.but2);
					}
				if (chosen == 2) {
					B.setBackgroundResource(R.drawable.but2);
					}
				if (chosen == 3) {
					C.setBackgroundResource(R.drawable.but2);
					}
				if (chosen == 4) {
					D.setBackgroundResource(R.drawable.but2);
					}							
				counter.start();	
				otvetnevern();
			}
		}

		/**
		 * Ticks are ignored; only the end of the two seconds is used.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	// ---------------------------------------------------------------------------------------------------
	// Таймер ожидания
		public class MyCount extends CountDownTimer {
			/**
			 * The second reveal stage, started from Vibor.onFinish; it runs one second and acts
			 * only in onFinish.
			 */
			public MyCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Right answer: the pressed button's blink and background go back to style, all
				// buttons become clickable, and games() shows the question for the lvl already
				// raised in proverka. Zal, Zvonok and a used-up Pods50 were turned off with
				// setEnabled, so setClickable here does not bring them back.
				if (chosen == verno) {
					if (chosen == 1) {
						A.clearAnimation();
						A.setBackgroundResource(R.drawable.style);
					}
					if (chosen == 2) {
						B.clearAnimation();
						B.setBackgroundResource(R.drawable.style);
					}
					if (chosen == 3) {
						C.clearAnimation();
						C.setBackgroundResource(R.drawable.style);
					}
					if (chosen == 4) {
						D.clearAnimation();
						D.setBackgroundResource(R.drawable.style);
					}
					A.setClickable(true);
					B.setClickable(true);
					C.setClickable(true);
					D.setClickable(true);
					Pods50.setClickable(true);
					Zvonok.setClickable(true);
					Zal.setClickable(true);
					Dengi.setClickable(true);
					games();
				} else { 
					// Wrong answer: proverka already saved the score, so the activity only closes.
					finish();
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}
		}
	// ---------------------------------------------------------------------------------------------------
	// Звуки
		public void otvetnevern(){
			// Plays false.mp3 only when SOUND is 1; if loading or playing throws, the exception is
			// caught and no sound plays.
			if (SOUND==1){
			// reset stops whatever the shared player is playing and returns it to idle, so only
			// one sound plays at a time and setDataSource can be called again.
			player.reset();
			try {
				AssetFileDescriptor afd;
				afd = getAssets().openFd("false.mp3");
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				// The asset descriptor is closed as soon as setDataSource has taken it.
				afd.close();
				// prepare is synchronous, so it blocks the UI thread until the file is ready.
				player.prepare();
				player.start();
			} catch (IllegalArgumentException e) {
			} catch (IllegalStateException e) {
			} catch (IOException e) {
				}
			}
		}
		/**
		 * The same steps for pods.mp3, the press sound played before each button's action.
		 */
		public void pods(){
			if (SOUND==1){
			player.reset();
			try {
				AssetFileDescriptor afd;
				afd = getAssets().openFd("pods.mp3");
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				player.prepare();
				player.start();
			} catch (IllegalArgumentException e) {
			} catch (IllegalStateException e) {
			} catch (IOException e) {
				}
			}
		}
		/**
		 * The same steps for true.mp3, played at game start and after each right answer.
		 */
		public void OK(){
			if (SOUND==1){
				player.reset();
				try {
					AssetFileDescriptor afd;
					afd = getAssets().openFd("true.mp3");
					player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
					player.prepare();
					player.start();
				} catch (IllegalArgumentException e) {
				} catch (IllegalStateException e) {
				} catch (IOException e) {
					}
			}
		}
	// ---------------------------------------------------------------------------------------------------
	// Помощь 50/50
			public void pods50() {
				// Each call hides one wrong answer, not two. The second call in a game disables
				// the button, so at most two answers are hidden per game.
				pods5050++;
				if (pods5050 == 2) {
					Pods50.setEnabled(false);
				}
				for (int im = 1; im < 2; im++) {
					Random r = new Random();
					int P5050 = r.nextInt(4) + 1;
					// Draws are repeated until a slot is neither verno nor lastHidden; im-- makes
					// the single-pass loop run again after a rejected draw. Example: with verno 3
					// and lastHidden 0, a draw of 3 is retried and a draw of 2 hides B.
					if (P5050 == verno || P5050 == lastHidden) {
						im--;
					} else {
						if (P5050 == 1) {
							A.setVisibility(View.INVISIBLE);
							}
						if (P5050 == 2) {
							B.setVisibility(View.INVISIBLE);
							}
						if (P5050 == 3) {
							C.setVisibility(View.INVISIBLE);
							}
						if (P5050 == 4) {
							D.setVisibility(View.INVISIBLE);
							}

						// A second press skips this slot and hides a different button. lastHidden
						// is never cleared, so on later questions this slot number is also
						// skipped.
						lastHidden = P5050;
					}
				}
			}
		// ---------------------------------------------------------------------------------------------------
		// Нажатие на кнопки
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.A:
						// pods() plays the click sound first, so a sound that proverka starts is not cut off.
						pods();
						proverka(1);
						break;
					case R.id.B:
						pods();
						proverka(2);
						break;
					case R.id.C:
						pods();
						proverka(3);
						break;
					case R.id.D:
						pods();
						proverka(4);
						break;
					case R.id.pods50:
						pods();
						pods50();						
						break;
					case R.id.zal:
						pods();
						Intent intent = new Intent();					
						intent.setClass(this,zal.class);
						// zal receives the right slot and the level; zvonok below receives only
						// the slot.
						intent.putExtra(zal.EXT_NUM,verno);
						intent.putExtra(zal.EXT_LVL,lvl);						
						startActivity(intent);						
						// setEnabled(false) makes each of these helps single-use for the whole
						// game, since games() re-enables only A to D.
						Zal.setEnabled(false);
						break;
					case R.id.zvonok:
						pods();
						Intent intent1 = new Intent();
						intent1.setClass(this,zvonok.class);
						intent1.putExtra(zvonok.EXT_NUM,verno);
						startActivity(intent1);
						Zvonok.setEnabled(false);
						break;
					case R.id.dengi:
						pods();
			        	// Asks before saving the score; the dialog cannot be cancelled by back or
			        	// an outside touch, so one of its two buttons must be chosen.
			        	AlertDialog.Builder quitDialog = new AlertDialog.Builder(this);		
			            quitDialog.setTitle("Вы уверены?");
			            quitDialog.setIcon(R.drawable.icon);
			            quitDialog.setMessage("Действительно ли вы хотите покинуть игру? Ваш счёт: "+moneywin+" баллов, будет сохранен! ");	           
			            // Yes adds the current moneywin to the saved total as a new row, at full
			            // value with no drop to a guaranteed level, and closes the game. Example:
			            // while lvl is 8, moneywin is 150, so a saved 300 becomes 450.
			            quitDialog.setPositiveButton("Да", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int id) {
			                	String data="",moneys= null,zvyki = null;
			                	Db OpenHelper = new Db (game.this);
			                	SQLiteDatabase db = OpenHelper.getWritableDatabase();
			                	Cursor cursor = db.query("money", new String[] { "money", "data", "zvyki"}, null, null, null, null, null);
			                	while(cursor.moveToNext()){	
					       			moneys = cursor.getString(cursor.getColumnIndex("money"));
					       			data = cursor.getString(cursor.getColumnIndex("data"));
					       			zvyki = cursor.getString(cursor.getColumnIndex("zvyki"));
			                	}
						    	cursor.close();
						    	db.close();	    	
			        			int mon = Integer.parseInt(moneys)+moneywin;
								SQLiteDatabase db1 = new Db (game.this).getWritableDatabase();
					        	ContentValues cv = new ContentValues();
					        	cv.put("money",""+mon);
					        	cv.put("data",data);
					        	cv.put("zvyki",zvyki);
					        	db1.insert("money",null,cv);
	                	        db1.close();
			                	finish();
			                }
			            });
	
			            // No only closes the dialog, and play goes on unchanged.
			            quitDialog.setNegativeButton("Нет", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int id) {
			                    dialog.cancel();
			                }
			            });
			            quitDialog.setCancelable(false);
			            quitDialog.create();
			            quitDialog.show();
						break;
					case R.id.zvyk:
                    	// Toggles the stored switch: reads the last row, flips zvyki between
                    	// "true" and "false" and SOUND with it, then appends a row with money and
                    	// data unchanged.
                    	String data="",moneys= null,zvyki = null;
                    	Db OpenHelper = new Db (this);
                    	SQLiteDatabase db = OpenHelper.getWritableDatabase();
                    	Cursor cursor = db.query("money", new String[] { "money", "data", "zvyki"}, null, null, null, null, null);
                        // Звуки
                    	while(cursor.moveToNext()){
		       			moneys = cursor.getString(cursor.getColumnIndex("money"));
		       			data = cursor.getString(cursor.getColumnIndex("data"));
		       			zvyki = cursor.getString(cursor.getColumnIndex("zvyki"));			
                    	}
                    	cursor.close();
                    	db.close();
                    	if (zvyki.equals("true")) {
                    		// Turning sound off stops the current sound at once; turning it on
                    		// plays pods.mp3 so the change is heard.
                    		player.stop();
                    		ZVYK.setBackgroundResource(R.drawable.zvykoff);
							zvyki="false";
        					SOUND=0;
						} else {
							ZVYK.setBackgroundResource(R.drawable.zvykon);
							zvyki="true";
        					SOUND=1;
        					pods();
						}
                    	// Запись настроек звука ВКЛ/ВЫКЛ
		        		SQLiteDatabase db1 = new Db (this).getWritableDatabase();
		        		ContentValues cv = new ContentValues();
		        		cv.put("money",moneys);
		        		cv.put("data",data);
		        		cv.put("zvyki",zvyki);
		        		db1.insert("money",null,cv);
		        		db1.close();
						break;
					}
				}
				
			
}
