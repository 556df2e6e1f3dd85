/*
 * Settles one round of six faces and shows the outcome. onCreate picks six values from 1 to 6,
 * shows a picture for each and counts how often each of the six symbols came up. It then settles
 * every symbol's stake against those counts, shows the new balance and plays a sound. All rules
 * and money live in static fields of MainActivity: the FUN_PLAY, LOGGED_IN and SOUND_PLAY flags,
 * the six per-symbol bet totals, TOTAL_BETS, TOTAL_BALANCE and the media players. The steps must
 * run in order: pick values, count, settle, display, then clear the bets.
 */
package jb.goodluck.com.yuvaraj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class result extends ActionBarActivity {

    /**
     * Picture slots for the six results; each is looked up inside its switch branch, so all six
     * are set once the six switches have run.
     */
    ImageView coin, face1, face2, face3, face4, face5, face6;

    TextView total_balance_display;

    /**
     * Count per symbol in the order hukum, burja, etta, chidi, jhandi, paan. A value outside 1 to
     * 6 adds to no count.
     */
    int[] occurance = {0,0,0,0,0,0};

    /**
     * Starting values 1 to 6 give one of each symbol, so every count is 1 and nothing wins. These
     * values are used only when neither FUN_PLAY nor LOGGED_IN is set.
     */
    int r1=1, r2=2, r3=3,r4=4,r5=5,r6=6;

    /**
     * Set while settling whenever a symbol with a non-zero bet wins; it picks the cheers sound
     * over the sorry sound.
     */
    boolean play_cheers_sound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        coin = (ImageView) findViewById(R.id.imageView_coin);
        coin.setImageResource(R.drawable.balance);

        // Returns to the betting screen for a new round. The bets were already cleared at the end
        // of onCreate, so the next round starts from zero stakes.
        Button play_again = (Button) findViewById(R.id.btn_play_again);
        play_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click sound, played only when sound is switched on.
                if(MainActivity.SOUND_PLAY)
                    MainActivity.mp.start();

                showToastMessage("Playing New...",300);
                //to go back to play screen.
                Intent intent = new Intent(result.this, MainActivity.class);
                startActivity(intent);
                // Stops the win sound that may still be playing from this round's settlement.
                MainActivity.cheers.stop();
            }
        });

        // In fun play each face is an independent draw: nextInt(6) gives 0 to 5 and the +1 moves
        // it to 1 to 6.
        if(MainActivity.FUN_PLAY) {
            r1 = new Random().nextInt(6) + 1;
            r2 = new Random().nextInt(6) + 1;
            r3 = new Random().nextInt(6) + 1;
            r4 = new Random().nextInt(6) + 1;
            r5 = new Random().nextInt(6) + 1;
            r6 = new Random().nextInt(6) + 1;
        }

        // Checked after the fun-play draw, so when both flags are set the six values from
        // MainActivity replace the random ones.
        if(MainActivity.LOGGED_IN) {
            r1 = MainActivity.R1;
            r2 = MainActivity.R2;
            r3 = MainActivity.R3;
            r4 = MainActivity.R4;
            r5 = MainActivity.R5;
            r6 = MainActivity.R6;
        }

        // Each of the six switches maps one value to its slot's picture and adds one to that
        // symbol's count. For example, values 1,1,3,4,5,1 give counts {3,0,1,1,1,0}.
        switch(r1) {
            case 1: //hukum
                occurance[0]++;
                face1 =  (ImageView) findViewById(R.id.result_face1);
                face1.setImageResource(R.drawable.hukum_main);
                break;
            case 2: //burja
                occurance[1]++;
                face1 =  (ImageView) findViewById(R.id.result_face1);
                face1.setImageResource(R.drawable.burja_main);
                break;
            case 3: //etta
                occurance[2]++;
                face1 =  (ImageView) findViewById(R.id.result_face1);
                face1.setImageResource(R.drawable.etta_main);
                break;
            case 4: //chidi
                occurance[3]++;
                face1 =  (ImageView) findViewById(R.id.result_face1);
                face1.setImageResource(R.drawable.chidi_main);
                break;
            case 5: //jhandi
                occurance[4]++;
                face1 =  (ImageView) findViewById(R.id.result_face1);
                face1.setImageResource(R.drawable.jhandi_main);
                break;
            case 6: //paan
                occurance[5]++;
                face1 =  (ImageView) findViewById(R.id.result_face1);
                face1.setImageResource(R.drawable.paan_main);
                break;
            // An out-of-range value still shows a picture here but is not counted, so it can never
            // win or lose.
            default:
                face1 =  (ImageView) findViewById(R.id.result_face1);
                face1.setImageResource(R.drawable.hukum_main);
                break;
        }

        switch(r2) {
            case 1: //hukum
                occurance[0]++;
                face2 =  (ImageView) findViewById(R.id.result_face2);
                face2.setImageResource(R.drawable.hukum_main);
                break;
            case 2: //burja
                occurance[1]++;
                face2 =  (ImageView) findViewById(R.id.result_face2);
                face2.setImageResource(R.drawable.burja_main);
                break;
            case 3: //etta
                occurance[2]++;
                face2 =  (ImageView) findViewById(R.id.result_face2);
                face2.setImageResource(R.drawable.etta_main);
                break;
            case 4: //chidi
                occurance[3]++;
                face2 =  (ImageView) findViewById(R.id.result_face2);
                face2.setImageResource(R.drawable.chidi_main);
                break;
            case 5: //jhandi
                occurance[4]++;
                face2 =  (ImageView) findViewById(R.id.result_face2);
                face2.setImageResource(R.drawable.jhandi_main);
                break;
            case 6: //paan
                occurance[5]++;
                face2 =  (ImageView) findViewById(R.id.result_face2);
                face2.setImageResource(R.drawable.paan_main);
                break;
            // Same fallback as the first slot, except that this slot's fallback picture is
            // burja's.
            default:
                face2 =  (ImageView) findViewById(R.id.result_face2);
                face2.setImageResource(R.drawable.hukum_main);
                break;
        }

        switch(r3) {
            case 1: //hukum
                occurance[0]++;
                face3 =  (ImageView) findViewById(R.id.result_face3);
                face3.setImageResource(R.drawable.hukum_main);
                break;
            case 2: //burja
                occurance[1]++;
                face3 =  (ImageView) findViewById(R.id.result_face3);
                face3.setImageResource(R.drawable.burja_main);
                break;
            case 3: //etta
                occurance[2]++;
                face3 =  (ImageView) findViewById(R.id.result_face3);
                face3.setImageResource(R.drawable.etta_main);
                break;
            case 4: //chidi
                occurance[3]++;
                face3 =  (ImageView) findViewById(R.id.result_face3);
                face3.setImageResource(R.drawable.chidi_main);
                break;
            case 5: //jhandi
                occurance[4]++;
                face3 =  (ImageView) findViewById(R.id.result_face3);
                face3.setImageResource(R.drawable.jhandi_main);
                break;
            case 6: //paan
                occurance[5]++;
                face3 =  (ImageView) findViewById(R.id.result_face3);
                face3.setImageResource(R.drawable.paan_main);
                break;
            // Out-of-range fallback for the third slot; it shows a picture but adds to no count.
            default:
                face3 =  (ImageView) findViewById(R.id.result_face3);
                face3.setImageResource(R.drawable.burja_main);
                break;
        }

        switch(r4) {
            case 1: //hukum
                occurance[0]++;
                face4 =  (ImageView) findViewById(R.id.result_face4);
                face4.setImageResource(R.drawable.hukum_main);
                break;
            case 2: //burja
                occurance[1]++;
                face4 =  (ImageView) findViewById(R.id.result_face4);
                face4.setImageResource(R.drawable.burja_main);
                break;
            case 3: //etta
                occurance[2]++;
                face4 =  (ImageView) findViewById(R.id.result_face4);
                face4.setImageResource(R.drawable.etta_main);
                break;
            case 4: //chidi
                occurance[3]++;
                face4 =  (ImageView) findViewById(R.id.result_face4);
                face4.setImageResource(R.drawable.chidi_main);
                break;
            case 5: //jhandi
                occurance[4]++;
                face4 =  (ImageView) findViewById(R.id.result_face4);
                face4.setImageResource(R.drawable.jhandi_main);
                break;
            case 6: //paan
                occurance[5]++;
                face4 =  (ImageView) findViewById(R.id.result_face4);
                face4.setImageResource(R.drawable.paan_main);
                break;
            // Out-of-range fallback for the fourth slot; it shows a picture but adds to no count.
            default:
                face4 =  (ImageView) findViewById(R.id.result_face4);
                face4.setImageResource(R.drawable.chidi_main);
                break;
        }

        switch(r5) {
            case 1: //hukum
                occurance[0]++;
                face5 =  (ImageView) findViewById(R.id.result_face5);
                face5.setImageResource(R.drawable.hukum_main);
                break;
            case 2: //burja
                occurance[1]++;
                face5 =  (ImageView) findViewById(R.id.result_face5);
                face5.setImageResource(R.drawable.burja_main);
                break;
            case 3: //etta
                occurance[2]++;
                face5 =  (ImageView) findViewById(R.id.result_face5);
                face5.setImageResource(R.drawable.etta_main);
                break;
            case 4: //chidi
                occurance[3]++;
                face5 =  (ImageView) findViewById(R.id.result_face5);
                face5.setImageResource(R.drawable.chidi_main);
                break;
            case 5: //jhandi
                occurance[4]++;
                face5 =  (ImageView) findViewById(R.id.result_face5);
                face5.setImageResource(R.drawable.jhandi_main);
                break;
            case 6: //paan
                occurance[5]++;
                face5 =  (ImageView) findViewById(R.id.result_face5);
                face5.setImageResource(R.drawable.paan_main);
                break;
            // Out-of-range fallback for the fifth slot; it shows a picture but adds to no count.
            default:
                face5 =  (ImageView) findViewById(R.id.result_face5);
                face5.setImageResource(R.drawable.jhandi_main);
                break;
        }

        switch(r6) {
            case 1: //hukum
                occurance[0]++;
                face6 =  (ImageView) findViewById(R.id.result_face6);
                face6.setImageResource(R.drawable.hukum_main);
                break;
            case 2: //burja
                occurance[1]++;
                face6 =  (ImageView) findViewById(R.id.result_face6);
                face6.setImageResource(R.drawable.burja_main);
                break;
            case 3: //etta
                occurance[2]++;
                face6 =  (ImageView) findViewById(R.id.result_face6);
                face6.setImageResource(R.drawable.etta_main);
                break;
            case 4: //chidi
                occurance[3]++;
                face6 =  (ImageView) findViewById(R.id.result_face6);
                face6.setImageResource(R.drawable.chidi_main);
                break;
            case 5: //jhandi
                occurance[4]++;
                face6 =  (ImageView) findViewById(R.id.result_face6);
                face6.setImageResource(R.drawable.jhandi_main);
                break;
            case 6: //paan
                occurance[5]++;
                face6 =  (ImageView) findViewById(R.id.result_face6);
                face6.setImageResource(R.drawable.paan_main);
                break;
            // Out-of-range fallback for the sixth slot; it shows a picture but adds to no count.
            default:
                face6 =  (ImageView) findViewById(R.id.result_face6);
                face6.setImageResource(R.drawable.paan_main);
                break;
        }

        // Settles each of the six symbols in turn. Each case reads its count from occurance at the
        // same index, so the index order here must match the order used when counting.
        for(int item = 0; item < 6; item++) {
            // With no bets placed, the whole settlement is skipped: the balance stays as it was
            // and play_cheers_sound stays false, so the sorry sound plays.
            if(MainActivity.TOTAL_BETS != 0) {
                switch (item) {
                    case 0://hukum
                        // A symbol wins only if it came up at least twice; one or zero counts as a
                        // loss.
                        if (occurance[item] > 1) {
                            if (MainActivity.FUN_PLAY) {
                                // The payout is the stake times the count. For example, a stake of
                                // 10 on hukum with a count of 3 adds 30, and the stake itself is
                                // not deducted. Only fun play changes the balance.
                                MainActivity.TOTAL_BALANCE += (MainActivity.hukum_total_bets * occurance[item]);
                                if(MainActivity.hukum_total_bets > 0) {
                                    showToastMessage("Hukum Paryo", 500);
                                    play_cheers_sound = true;
                                }
                            }
                            // Outside fun play the balance is left alone here, but a staked win
                            // still chooses the cheers sound.
                            if(!MainActivity.FUN_PLAY && MainActivity.hukum_total_bets > 0)
                                play_cheers_sound = true;

                        } else {
                            // A count of 0 or 1 takes this symbol's stake off the balance. A stake
                            // of 0 takes nothing and shows no message.
                            if (MainActivity.FUN_PLAY) {
                                MainActivity.TOTAL_BALANCE -= MainActivity.hukum_total_bets;
                                if (MainActivity.hukum_total_bets > 0)
                                    showToastMessage("Hukum Parena", 500);
                            }
                        }
                        break;
                    case 1: //burja
                        // Same rule for burja: win on two or more, otherwise lose the stake in fun
                        // play.
                        if (occurance[item] > 1) {
                            if (MainActivity.FUN_PLAY) {
                                MainActivity.TOTAL_BALANCE += (MainActivity.burja_total_bets * occurance[item]);
                                if(MainActivity.burja_total_bets > 0){
                                    showToastMessage("Burja Paryo", 500);
                                    play_cheers_sound = true;
                                }
                            }
                            if(!MainActivity.FUN_PLAY && MainActivity.burja_total_bets > 0)
                                play_cheers_sound = true;
                        } else {
                            if (MainActivity.FUN_PLAY) {
                                MainActivity.TOTAL_BALANCE -= MainActivity.burja_total_bets;
                                if (MainActivity.burja_total_bets > 0)
                                    showToastMessage("Burja Parena", 500);
                            }
                        }
                        break;
                    case 2://etta
                        // Same rule for etta, using etta_total_bets.
                        if (occurance[item] > 1) {
                            if (MainActivity.FUN_PLAY) {
                                MainActivity.TOTAL_BALANCE += (MainActivity.etta_total_bets * occurance[item]);
                                if(MainActivity.etta_total_bets > 0) {
                                    showToastMessage("Etta Paryo", 500);
                                    play_cheers_sound = true;
                                }
                            }
                            if(!MainActivity.FUN_PLAY && MainActivity.etta_total_bets > 0)
                                play_cheers_sound = true;
                        } else {
                            if (MainActivity.FUN_PLAY) {
                                MainActivity.TOTAL_BALANCE -= MainActivity.etta_total_bets;
                                if (MainActivity.etta_total_bets > 0)
                                    showToastMessage("Etta Parena", 500);
                            }
                        }
                        break;
                    case 3://chidi
                        // Same rule for chidi, using chidi_total_bets.
                        if (occurance[item] > 1) {
                            if (MainActivity.FUN_PLAY) {
                                MainActivity.TOTAL_BALANCE += (MainActivity.chidi_total_bets * occurance[item]);
                                if(MainActivity.chidi_total_bets > 0) {
                                    showToastMessage("Chidi Paryo", 500);
                                    play_cheers_sound = true;
                                }
                            }
                            if(!MainActivity.FUN_PLAY && MainActivity.chidi_total_bets > 0)
                                play_cheers_sound = true;
                        } else {
                            if (MainActivity.FUN_PLAY) {
                                MainActivity.TOTAL_BALANCE -= MainActivity.chidi_total_bets;
                                if (MainActivity.chidi_total_bets > 0)
                                    showToastMessage("Chidi Parena", 500);
                            }
                        }
                        break;
                    case 4://jhandi
                        // Same rule for jhandi, using jhandi_total_bets.
                        if (occurance[item] > 1) {
                            if (MainActivity.FUN_PLAY) {
                                MainActivity.TOTAL_BALANCE += (MainActivity.jhandi_total_bets * occurance[item]);
                                if(MainActivity.jhandi_total_bets > 0) {
                                    showToastMessage("Jhandi Paryo", 500);
                                    play_cheers_sound = true;
                                }
                            }
                            if(!MainActivity.FUN_PLAY && MainActivity.jhandi_total_bets > 0)
                                play_cheers_sound = true;
                        } else {
                            if (MainActivity.FUN_PLAY) {
                                MainActivity.TOTAL_BALANCE -= MainActivity.jhandi_total_bets;
                                if (MainActivity.jhandi_total_bets > 0)
                                    showToastMessage("Jhandi Parena", 500);
                            }
                        }
                        break;
                    case 5:
                        // Same rule for paan, at index 5, using paan_total_bets.
                        if (occurance[item] > 1) {
                            if (MainActivity.FUN_PLAY) {
                                MainActivity.TOTAL_BALANCE += (MainActivity.paan_total_bets * occurance[item]);
                                if(MainActivity.paan_total_bets > 0) {
                                    showToastMessage("Paan Paryo", 500);
                                    play_cheers_sound = true;
                                }
                            }
                            if(!MainActivity.FUN_PLAY && MainActivity.paan_total_bets > 0)
                                play_cheers_sound = true;
                        } else {
                            if (MainActivity.FUN_PLAY) {
                                MainActivity.TOTAL_BALANCE -= MainActivity.paan_total_bets;
                                if (MainActivity.paan_total_bets > 0)
                                    showToastMessage("Paan Parena", 500);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Shows the balance after every symbol has been settled.
        total_balance_display = (TextView) findViewById(R.id.total_balance_display);
        total_balance_display.setText(String.valueOf(MainActivity.TOTAL_BALANCE));

        // Cheers plays if at least one staked symbol won, otherwise sorry plays; neither plays
        // when sound is off.
        if(MainActivity.SOUND_PLAY) {
            if (play_cheers_sound)
                MainActivity.cheers.start();
            else
                MainActivity.sorry.start();
        }

        // Resets the flag right after it has chosen the sound.
        play_cheers_sound = false;

        // Clears every stake only after settlement has read it. Clearing earlier would settle
        // every symbol as zero, and leaving them set would carry this round's bets into the next.
        MainActivity.hukum_total_bets = 0;
        MainActivity.burja_total_bets = 0;
        MainActivity.etta_total_bets = 0;
        MainActivity.chidi_total_bets = 0;
        MainActivity.jhandi_total_bets = 0;
        MainActivity.paan_total_bets = 0;
        MainActivity.TOTAL_BETS = 0;
    }

    /**
     * Shows a short toast and cancels it after duration milliseconds, so it can disappear sooner
     * than LENGTH_SHORT.
     */
    public void showToastMessage(String msg, int duration) {
        final Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
        // The Handler is tied to the calling thread's looper, which is the main thread when called
        // from onCreate or a click, so the cancel runs there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_result, menu);
        return true;
    }

    /**
     * Each of the three menu entries shows a toast, opens its screen and reports the item as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean return_value;
        int id = item.getItemId();
        if (id == R.id.action_options) {
            Toast.makeText(getBaseContext(),"Options",Toast.LENGTH_SHORT).show();
            Intent options_intent = new Intent(this, jb.goodluck.com.yuvaraj.options.class);
            startActivity(options_intent);
            return_value = true;
        }else if(id == R.id.action_settings){
            Toast.makeText(getBaseContext(),"Settings",Toast.LENGTH_SHORT).show();
            Intent settings_intent = new Intent(this, Settings.class);
            startActivity(settings_intent);
            return_value = true;
        }else if(id == R.id.action_logout){
            Toast.makeText(getBaseContext(),"Logging out.",Toast.LENGTH_SHORT).show();
            // Logging out only opens the start screen; no session fields are changed here.
            Intent start_intent = new Intent(this, startscreen.class);
            startActivity(start_intent);
            return_value = true;
        } else {
            // Any other item falls through to the default handling.
            return_value = super.onOptionsItemSelected(item);
        }

        return return_value;
    }
}
