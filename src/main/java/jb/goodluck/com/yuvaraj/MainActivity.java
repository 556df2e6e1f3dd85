/*
 * Runs the main betting screen. onCreate loads two saved settings, rebuilds the sound players,
 * sends the user to the start screen when neither LOGGED_IN nor FUN_PLAY is set, and wires up the
 * bet views, number picker, cancel button and navigation drawer. Each of the six face buttons adds
 * the picker amount to that face's static total and to TOTAL_BETS, as long as the sum stays within
 * TOTAL_BALANCE. play_clicked then either sends the six totals to the server through BetTask,
 * which copies the reply into static balance and result fields and opens the result screen, or
 * opens the result screen directly. Game state is kept in public static fields, so it outlives any
 * one instance of this activity.
 */
package jb.goodluck.com.yuvaraj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ActionBarActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks,NumberPicker.OnValueChangeListener {

    private ProgressBar mProgress;
    private int mProgressStatus = 0;
    private Handler mHandler = new Handler();
    private static final int PROGRESS = 0x1;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private CharSequence mTitle;
    DatabaseHelper databaseHelper;
    AsyncTask<String, Integer, String> output;
    OkHttpClient client = new OkHttpClient();
    ProgressDialog progress;

    
    public static int[] luck_amt_Array = new int[6];
    public static int total_attempts = 0;
    public static int total_balance = 50;
    public static int total_bet = 0;
    public static int[] betItem = new int[6];
    public static int[] betCash = {0,0,0,0,0,0};
    public static boolean[] checked_states_to_change={false,false,false,false,false,false};
    public static boolean internet_connection = false;
    /**
     * Both flags are read from the "jbsettings" preferences in onCreate; SOUND_PLAY decides
     * whether each tap plays the mp sound.
     */
    public static boolean LOGIN_REMEMBER = true;
    public static boolean SOUND_PLAY = true;
    /**
     * Static players are released and rebuilt in every onCreate, so at most one set is held across
     * activity instances.
     */
    public static MediaPlayer mp ;
    public static MediaPlayer cheers ;
    public static MediaPlayer sorry ;
    /**
     * Together with FUN_PLAY, this decides the start-screen redirect in onCreate and the server or
     * local path in play_clicked.
     */
    public static boolean LOGGED_IN=false;
    public static boolean FUN_PLAY=false;
    public static boolean AUTO_LOGIN=false;
    
    public static String CURRENT_USERNAME = "";
    public static String CURRENT_PASSWORD = "";
    
    public static boolean ACCOUNT_VERIFIED = false;
    public static String REF_CODE = "";

    /**
     * Coins bet on each face in the current round, sent to the server as bet1 to bet6 in this
     * order, and zeroed by the cancel button.
     */
    public static int hukum_total_bets = 0;
    public static int burja_total_bets = 0;
    public static int etta_total_bets = 0;
    public static int chidi_total_bets = 0;
    public static int jhandi_total_bets = 0;
    public static int paan_total_bets = 0;
    /**
     * Coins added per face tap, kept equal to the picker value (1 to 10); being static, it
     * restores the picker after the activity is recreated.
     */
    public static int bet_incrementer = 5;
    /**
     * The balance that every bet button checks against; a successful server reply overwrites it,
     * and it starts at 50 in each new process.
     */
    public static int TOTAL_BALANCE = 50;
    public static int TOTAL_BETS_ALLTIME;
    public static int TOTAL_BONUS_ALLTIME;
    public static int SAFE_BALANCE = 0;
    public static int PENDING_BALANCE = 50;
    public static int DUE = 0;
    /**
     * Running sum of the six face totals; the bet buttons keep it at or below TOTAL_BALANCE.
     */
    public static int TOTAL_BETS = 0;
    
    public static boolean NTC_LOAD_ENABLED = true;
    public static boolean NCELL_LOAD_ENABLED = true;
    public static boolean SMART_LOAD_ENABLED = true;
    public static boolean SKY_LOAD_ENABLED = true;
    public static boolean UTL_LOAD_ENABLED = true;

    /**
     * Default values 1 to 6, replaced by the server's r1 to r6 after a successful bet.
     */
    public static int R1 = 1;
    public static int R2 = 2;
    public static int R3 = 3;
    public static int R4 = 4;
    public static int R5 = 5;
    public static int R6 = 6;


    // UI elements
    Button hukum_face_btn,burja_face_btn,etta_face_btn,chidi_face_btn,jhandi_face_btn,paan_face_btn;
    TextView hukum_amount_label,burja_amount_label,etta_amount_label,chidi_amount_label,jhandi_amount_label,paan_amount_label;
    TextView total_bets_info,username_display,total_balance_display,total_balance_label,current_bets;

    NumberPicker numberPicker1;
    ImageView coin;
    Spinner spinner1;
    Context context;
    
    ArrayAdapter<String> spinner_dataAdapter;

    public static final String DEFAULT = "N/A";
    public String type;
    /**
     * Written by BetTask on its background thread and read in onPostExecute on the main thread.
     */
    String just_output,BET_SUCCESS,SERVER_MSG,SERVER_INFO_MSG;
    public int selected_amt;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Loading Ad units.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Settings are stored as strings in private mode. A missing key returns DEFAULT ("N/A"),
        // which counts as true, so both settings start on. Any stored value other than "true", for
        // example "false", turns a setting off.
        SharedPreferences sp = getSharedPreferences("jbsettings", 0);
        String loginremember_state = sp.getString("loginremember", DEFAULT);
        String soundplay_state = sp.getString("soundplay", DEFAULT);
        
        if(loginremember_state.equals(DEFAULT)){LOGIN_REMEMBER = true;}
        else if(loginremember_state.equals("true")){LOGIN_REMEMBER = true;}
        else{LOGIN_REMEMBER = false;}


        if(soundplay_state.equals(DEFAULT)){SOUND_PLAY = true;}
        else if(soundplay_state.equals("true")){SOUND_PLAY = true;}
        else{SOUND_PLAY = false;}

        //Getting ready the Sound files, letting go of those of an earlier start.
        if(mp != null) mp.release();
        if(cheers != null) cheers.release();
        if(sorry != null) sorry.release();
        // MediaPlayer.create returns a player that is already prepared, so the click handlers can
        // call start() on it directly.
        mp = MediaPlayer.create(this, R.raw.tik_sound);
        cheers = MediaPlayer.create(this, R.raw.cheers);
        sorry = MediaPlayer.create(this, R.raw.sorry);


        // finish() does not return from onCreate, so the rest of the setup below still runs on
        // this instance before it closes.
        if(MainActivity.LOGGED_IN == false && MainActivity.FUN_PLAY == false) {
            Intent intent = new Intent(this, startscreen.class);
            startActivity(intent);
            finish();
        }
        else if(MainActivity.FUN_PLAY == true) {

        }

        
        databaseHelper = new DatabaseHelper(this);
        databaseHelper.getWritableDatabase();


        //Initializing UI elements and their listeners.
        coin = (ImageView)findViewById(R.id.imageView_coin);
        coin.setImageResource(R.drawable.balance);
        
        hukum_face_btn = (Button) findViewById(R.id.hukum_face_btn);
        burja_face_btn = (Button) findViewById(R.id.burja_face_btn);
        etta_face_btn = (Button) findViewById(R.id.etta_face_btn);
        chidi_face_btn = (Button) findViewById(R.id.chidi_face_btn);
        jhandi_face_btn = (Button) findViewById(R.id.jhandi_face_btn);
        paan_face_btn = (Button) findViewById(R.id.paan_face_btn);

        hukum_amount_label = (TextView)findViewById(R.id.hukum_amount_label);
        burja_amount_label = (TextView)findViewById(R.id.burja_amount_label);
        etta_amount_label = (TextView)findViewById(R.id.etta_amount_label);
        chidi_amount_label = (TextView)findViewById(R.id.chidi_amount_label);
        jhandi_amount_label = (TextView)findViewById(R.id.jhandi_amount_label);
        paan_amount_label = (TextView)findViewById(R.id.paan_amount_label);

        total_bets_info = (TextView)findViewById(R.id.total_bets_info);
        username_display = (TextView)findViewById(R.id.username_display);
        username_display.setText(CURRENT_USERNAME);
        
        current_bets = (TextView)findViewById(R.id.text_current_bets);



        // The range is 1 to 10 with wrapping. The value is first set to 5 and then replaced by
        // bet_incrementer, so a choice made earlier in the process is kept.
        numberPicker1 = (NumberPicker)findViewById(R.id.numberPicker);
        numberPicker1.setMaxValue(10);
        numberPicker1.setMinValue(1);
        numberPicker1.setValue(5);
        numberPicker1.setWrapSelectorWheel(true);
        numberPicker1.setOnValueChangedListener(this);

        numberPicker1.setValue(bet_incrementer);


        total_balance_display = (TextView)findViewById(R.id.total_balance_display);
        total_balance_label = (TextView)findViewById(R.id.total_balance_label);

        
        if(MainActivity.LOGGED_IN == true && MainActivity.FUN_PLAY == false) {



        }
        else if(MainActivity.LOGGED_IN == false && MainActivity.FUN_PLAY == true) {

           
            
        }

        if(MainActivity.LOGGED_IN){



        }

        // Shows TOTAL_BALANCE, the same field that the bet buttons check against.
        total_balance_display.setText(String.valueOf(TOTAL_BALANCE));

        Button cancel_btn = (Button)findViewById(R.id.btn_cancel);

        // Clears all six face totals and TOTAL_BETS, then hides the face labels. Their text is
        // left as it was but stays hidden until the next tap on that face rewrites and shows it.
        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showToastMessage("Cancelling All bets.",300);

                if(SOUND_PLAY){
                    mp.start();
                }
                hukum_total_bets = 0;
                burja_total_bets = 0;
                etta_total_bets = 0;
                chidi_total_bets = 0;
                jhandi_total_bets = 0;
                paan_total_bets = 0;
                TOTAL_BETS = 0;
                total_bets_info.setText("Total bets: "+ TOTAL_BETS + " Coins");

                // reset amount labels on bets too.
                hukum_amount_label.setVisibility(View.INVISIBLE);
                burja_amount_label.setVisibility(View.INVISIBLE);
                etta_amount_label.setVisibility(View.INVISIBLE);
                chidi_amount_label.setVisibility(View.INVISIBLE);
                jhandi_amount_label.setVisibility(View.INVISIBLE);
                paan_amount_label.setVisibility(View.INVISIBLE);


            }
        });


        
        
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));

    }


    // A custom time toast message function.
    public void showToastMessage(String text,int duration) {
        
        // Toast only supports the short and long lengths, so this shows a short toast and then
        // cancels it on the main thread after duration milliseconds. For example, 300 hides it
        // after 0.3 s. A duration longer than the short length has no visible effect.
        final Toast toast = Toast.makeText(
                getApplicationContext(),
                text,
                Toast.LENGTH_SHORT);
        toast.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        },duration);
    }


    /**
     * Tied to a view click in the layout. A logged-in, online user goes through the server;
     * everyone else goes straight to the result screen.
     */
    public void play_clicked(View view){

        if(SOUND_PLAY){
            mp.start();
        }

        // Message.internet also sets internet_connection and shows its own toast when there is no
        // connection.
        if(LOGGED_IN && Message.internet(this))
        {
            
            // A server bet needs a positive TOTAL_BETS and a non-empty username. BetTask runs in
            // the background while the rolling screen opens at once, and BetTask opens the result
            // screen or shows the server message when it finishes.
            if(TOTAL_BETS > 0 && !CURRENT_USERNAME.equals(""))
            {
                
                BetTask bet_task = new BetTask();
                // The six face totals are sent in the order hukum, burja, etta, chidi, jhandi,
                // paan as bet1 to bet6, and the username is URL-encoded.
                String urlparameter = "http://betserver.example/jb/bet?username="+Uri.encode(CURRENT_USERNAME)+"&bet1="+hukum_total_bets+"&bet2="+burja_total_bets+"&bet3="+etta_total_bets+"&bet4="+chidi_total_bets+"&bet5="+jhandi_total_bets+"&bet6="+paan_total_bets;
                bet_task.execute(new String[]{urlparameter});


                Intent RollingIntent = new Intent(getBaseContext(), Rolling.class);
                startActivity(RollingIntent);
            }
            else if(TOTAL_BETS <= 0)
            {
                Toast.makeText(getBaseContext(), "Please Bet first to play. Tap Jhandi Burja faces to bet.", Toast.LENGTH_LONG).show();
            }

            // This check is separate from the bets check above, so an empty username with no bets
            // shows both toasts.
            if(CURRENT_USERNAME.equals(""))
            {
                Toast.makeText(getBaseContext(), "Oops username is empty.", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            // Reached when not logged in or when there is no connection. No request is sent, and
            // the result screen opens whenever at least one bet is placed.
            if(TOTAL_BETS > 0) {

                Intent result_intent = new Intent(getBaseContext(),result.class);
                startActivity(result_intent);
            }
            else
            {
                Toast.makeText(getBaseContext(), "Please Bet first to play. Tap Jhandi Burja faces to bet.", Toast.LENGTH_LONG).show();
            }
        }
    }

    //NumberPicker value change inbuilt listener function.
    public void onValueChange(NumberPicker v, int valueOne, int valueTwo){
        // Reads the picker itself rather than the newVal argument; both hold the same value.
        bet_incrementer = numberPicker1.getValue();
    }

    public void hukum_btn_clicked(View view) {

        if(SOUND_PLAY){
            mp.start();
        }

        // The check runs before adding. For example, with a balance of 50 and 48 already bet, a
        // step of 5 gives 53 and is refused, while a step of 2 gives exactly 50 and is accepted.
        if (TOTAL_BETS + bet_incrementer <= TOTAL_BALANCE) {
            hukum_total_bets += bet_incrementer;
            TOTAL_BETS += bet_incrementer;


            hukum_amount_label.setText(hukum_total_bets + " Coins");
            total_bets_info.setText("Total bets:" + TOTAL_BETS + " Coins");
            hukum_amount_label.setVisibility(View.VISIBLE);
            showToastMessage(hukum_total_bets + " Coins Bet placed on Hukum." ,300);
        } else {
            showToastMessage("Sorry, Balance is not sufficient." ,300);
        }
    }

        /**
         * Same flow as the hukum button, applied to the burja total and label.
         */
        public void burja_btn_clicked (View view){

            if (SOUND_PLAY) {
                mp.start();
            }

            // Refused when the new total would exceed TOTAL_BALANCE; in that case neither total
            // changes.
            if (TOTAL_BETS + bet_incrementer <= TOTAL_BALANCE) {
            burja_total_bets+=bet_incrementer;
            TOTAL_BETS += bet_incrementer;

            burja_amount_label.setText(burja_total_bets + " Coins");
            total_bets_info.setText("Total bets: " + TOTAL_BETS + " Coins");
            burja_amount_label.setVisibility(View.VISIBLE);
            showToastMessage(burja_total_bets + " Coins Bet placed on Burja." ,300);
        } else {
            showToastMessage("Sorry, Balance is not sufficient." ,300);
        }
    }

    /**
     * Same flow as the hukum button, applied to the etta total and label.
     */
    public void etta_btn_clicked (View view){

        if (SOUND_PLAY) {
            mp.start();
        }

        if (TOTAL_BETS + bet_incrementer <= TOTAL_BALANCE) {
            etta_total_bets+=bet_incrementer;
            TOTAL_BETS += bet_incrementer;

            etta_amount_label.setText(etta_total_bets + " Coins");
            total_bets_info.setText("Total bets: " + TOTAL_BETS + " Coins");
            etta_amount_label.setVisibility(View.VISIBLE);
            showToastMessage(etta_total_bets + " Coins Bet placed on Etta." ,300);
        } else {
            showToastMessage("Sorry, Balance is not sufficient." ,300);
        }
    }
    
    /**
     * Same flow as the hukum button, applied to the chidi total and label.
     */
    public void chidi_btn_clicked(View view) {


        if (SOUND_PLAY) {
            mp.start();
        }

        if (TOTAL_BETS + bet_incrementer <= TOTAL_BALANCE) {
            chidi_total_bets+=bet_incrementer;
            TOTAL_BETS += bet_incrementer;

            chidi_amount_label.setText(chidi_total_bets + " Coins");
            total_bets_info.setText("Total bets: " + TOTAL_BETS + " Coins");
            chidi_amount_label.setVisibility(View.VISIBLE);
            showToastMessage(chidi_total_bets + " Coins Bet placed on Chidi." ,300);
        } else {
            showToastMessage("Sorry, Balance is not sufficient." ,300);
        }
    }

    /**
     * Same flow as the hukum button, applied to the jhandi total and label.
     */
    public void jhandi_btn_clicked(View view) {

        if (SOUND_PLAY) {
            mp.start();
        }

        if (TOTAL_BETS + bet_incrementer <= TOTAL_BALANCE) {
            jhandi_total_bets+=bet_incrementer;
            TOTAL_BETS += bet_incrementer;

            jhandi_amount_label.setText(jhandi_total_bets + " Coins");
            total_bets_info.setText("Total bets: " + TOTAL_BETS + " Coins");
            jhandi_amount_label.setVisibility(View.VISIBLE);
            showToastMessage(jhandi_total_bets + " Coins Bet placed on Jhandi." ,300);
        } else {
            showToastMessage("Sorry, Balance is not sufficient." ,300);
        }
    }

    /**
     * Same flow as the hukum button, applied to the paan total and label.
     */
    public void paan_btn_clicked(View view){

        if (SOUND_PLAY) {
            mp.start();
        }

        // The total may reach TOTAL_BALANCE exactly but never go past it.
        if (TOTAL_BETS + bet_incrementer <= TOTAL_BALANCE) {
            paan_total_bets+=bet_incrementer;
            TOTAL_BETS += bet_incrementer;

            paan_amount_label.setText(paan_total_bets + " Coins");
            total_bets_info.setText("Total bets: " + TOTAL_BETS + " Coins");
            paan_amount_label.setVisibility(View.VISIBLE);
            showToastMessage(paan_total_bets + " Coins Bet placed on Paan." ,300);
        } else {
            showToastMessage("Sorry, Balance is not sufficient." ,300);
        }


    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // The drawer reports a 0-based position, and the fragment gets position + 1. That number
        // comes back through onSectionAttached when the fragment attaches.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, PlaceholderFragment.newInstance(position + 1))
                .commit();
    }

    public void onSectionAttached(int number) {
        // Sections 1 to 4 each pick a title; any other number leaves mTitle as it was.
        switch (number) {
            case 1:
                mTitle = getString(R.string.title_main);
                break;
            case 2:
                mTitle = getString(R.string.title_signup);
                break;
            case 3:
                mTitle = getString(R.string.title_balance);
                break;
            case 4:
                mTitle = getString(R.string.title_withdraw);
                break;
        }
    }



    /**
     * Called only while the options menu is built with the drawer closed, and it applies the title
     * chosen by onSectionAttached.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.main, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Options and settings each open their own screen. Logout only opens the start screen and
        // changes no login flags here.
        if(id == R.id.action_options)
        {
            Toast.makeText(this, "Options", Toast.LENGTH_SHORT).show();
            
            Intent options_intent = new Intent(this,options.class);
            startActivity(options_intent);

            return true;
        }

        else if (id == R.id.action_settings) {

            Toast.makeText(this, "Settings", Toast.LENGTH_SHORT).show();

            Intent settings_intent = new Intent(this,Settings.class);
            startActivity(settings_intent);

            return true;
        }
        else if(id == R.id.action_logout)
        {
            Toast.makeText(this, "Logging out.", Toast.LENGTH_SHORT).show();
            Intent start_intent = new Intent(this,startscreen.class);
            startActivity(start_intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

       
        /**
         * Bundle key for the 1-based section number that newInstance stores and onAttach reads
         * back.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

      
        /**
         * Passes the section through the arguments bundle rather than a field, so it survives the
         * fragment being recreated by the framework.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Fragments need a public no-argument constructor so the framework can recreate them.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            // Every section inflates the same layout; only the title differs.
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            return rootView;
        }

        @Override
        public void onAttach(Activity activity) {
            // Assumes the host is a MainActivity, because it casts the activity to pass the
            // section number up for the title.
            super.onAttach(activity);
            ((MainActivity) activity).onSectionAttached(
                    getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }
    
    /**
     * Sends the bet request off the main thread. Results go back through the activity's shared
     * fields rather than the String result, which is always null.
     */
    private class BetTask extends AsyncTask<String,Integer,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try
            {

                // A fresh client is built for each bet.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(params[0]).build();

                //Get data from server location and parse downloaded json.
                Response responses = null;
                // An IOException is only logged here, so responses stays null and the body read
                // below throws. The outer catch then reports "Could not reach the server".
                try {
                    responses = client.newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String jsonData = null;
                try {
                    // JSONException from parsing or a missing key is not caught by the inner
                    // handler, which catches only IOException, so it also ends in the outer catch.
                    jsonData = responses.body().string();

                    JSONObject userObject = new JSONObject(jsonData);
                    BET_SUCCESS = userObject.getString("success");

                    // Numbers arrive as strings and are parsed one by one. If a parse fails part
                    // way, the fields already set keep their new values and the outer catch marks
                    // the bet as failed.
                    if(BET_SUCCESS.equals("true")){
                        CURRENT_USERNAME = userObject.getString("username");
                        TOTAL_BALANCE = Integer.parseInt(userObject.getString("total_balance"));
                        SAFE_BALANCE = Integer.parseInt(userObject.getString("safe_balance"));
                        PENDING_BALANCE = Integer.parseInt(userObject.getString("pending_balance"));
                        TOTAL_BETS_ALLTIME = Integer.parseInt(userObject.getString("total_bets"));
                        TOTAL_BONUS_ALLTIME = Integer.parseInt(userObject.getString("total_bonus"));
                        DUE = Integer.parseInt(userObject.getString("due"));
                        R1 = Integer.parseInt(userObject.getString("r1"));
                        R2 = Integer.parseInt(userObject.getString("r2"));
                        R3 = Integer.parseInt(userObject.getString("r3"));
                        R4 = Integer.parseInt(userObject.getString("r4"));
                        R5 = Integer.parseInt(userObject.getString("r5"));
                        R6 = Integer.parseInt(userObject.getString("r6"));
                        SERVER_INFO_MSG = userObject.getString("info_msg");
                    }
                    if(BET_SUCCESS.equals("false")){
                        SERVER_MSG = userObject.getString("msg");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Parses the same reply again and expects "success" to be an array. When it is a
                // plain string, getJSONArray throws, Jarray stays null and the loop is skipped.
                JSONObject Jobject = null;
                try {
                    Jobject = new JSONObject(jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONArray Jarray = null;
                try {
                    Jarray = Jobject.getJSONArray("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // just_output ends up holding the "success" value of the last element in the
                // array.
                for(int i=0; Jarray != null && i < Jarray.length(); i++) {
                    try {
                        JSONObject object = Jarray.getJSONObject(i);
                        just_output = object.getString("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }catch(Exception e)
            {
                // Any exception in the block above lands here, including a null response, bad JSON
                // or a bad number, and is shown as a connection failure.
                BET_SUCCESS = "false";
                SERVER_MSG = "Could not reach the server :(";
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Compares with the literal first, so a null BET_SUCCESS counts as failure instead of
            // throwing.
            if("true".equals(BET_SUCCESS)){
                Toast.makeText(getBaseContext(),SERVER_INFO_MSG,Toast.LENGTH_LONG).show();

                //Go to the result screen.
                Intent result_intent = new Intent(getBaseContext(),result.class);
                startActivity(result_intent);
            }else{
                // Shows the last SERVER_MSG that was set: the server's "msg" on a "false" reply,
                // or the connection text from the outer catch.
                Toast.makeText(getBaseContext(), SERVER_MSG, Toast.LENGTH_LONG).show();
            }
        }
    }
    
}
