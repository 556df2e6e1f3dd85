package jb.goodluck.com.yuvaraj;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;

/**
 * The app's start on its host, Robolectric: launches the activity that the manifest names as
 * launcher, follows it to the screen the user lands on and prints that screen's title and the
 * words on its buttons. Run: mvn -B -q test -Dtest=Start
 */
public class Start extends AppTestBase {

    @Test
    public void start() {
        Activity screen = launch();
        System.out.println(screen.getTitle());
        for (Button button : buttons(screen.getWindow().getDecorView())) {
            System.out.println("[ " + button.getText() + " ]");
        }
    }
}
