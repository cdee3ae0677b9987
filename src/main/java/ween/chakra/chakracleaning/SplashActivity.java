/*
 * Shows a splash layout and, four seconds after creation, opens MainActivity and finishes. The
 * delayed launch goes through one Handler and one Runnable, so Back or destruction can cancel it
 * by removing that Runnable. A permission result with request code 201 schedules the launch when
 * both results are granted and closes the splash otherwise.
 */
package ween.chakra.chakracleaning;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

public class SplashActivity extends Activity {
    /**
     * A no-argument Handler binds to the looper of the thread building the activity, the main
     * thread, so the launch runs there.
     */
    Handler handler = new Handler();
    Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            final Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    };

    public void scheduleLaunch() {
        // At 4000 ms, the launch runs about four seconds after this call; each call posts one more
        // run.
        handler.postDelayed(launchRunnable, 4000);
    }

    @Override
    public void onBackPressed() {
        try { // if press back meanwhile activity still on splash ,
            // this code will cancel process of automatically open mainactivity
            handler.removeCallbacks(launchRunnable);
        } catch (Exception e) {

        }
        this.finish();

    }

    @Override
    protected void onDestroy() {
        // A splash destroyed before the delay ends, by rotation for one, drops its pending launch;
        // the new splash schedules its own.
        handler.removeCallbacks(launchRunnable);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        scheduleLaunch();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 201:
                // Both the first and second results must be granted; otherwise a toast appears and
                // the splash closes without launching.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    scheduleLaunch();
                } else {
                    Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
                    this.finish();
                }
                break;
            default:
                break;
        }
    }
}
