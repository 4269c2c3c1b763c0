/*
 * Shows a splash layout, logs a SHA digest of each signing certificate in Base64, and loads
 * CommonClass data. After about one second it opens GoBankList if the local database has rows, or
 * HomePage if it is empty. That choice runs on a separate thread inside a finally block, so it
 * still happens if the sleep is interrupted.
 */
package info.ndot.atmfinder;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;

import info.ndot.atmfinder.Util.CommonClass;
import info.ndot.atmfinder.Util.Sqlitedatabase1;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashAct extends AppCompatActivity {
    String sucess = "";
    Sqlitedatabase1 database;
    PackageInfo packageInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        database = new Sqlitedatabase1(SplashAct.this, "sqlite1", null, 1);

        try {
            // GET_SIGNATURES fills packageInfo.signatures, and the loop logs one hash per
            // certificate.
            packageInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);

            for (Signature signature : packageInfo.signatures) {
                // A new digest for each signature keeps each hash independent of the others.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));

                Log.e("hash key", keyHash);

            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        CommonClass.load(this);


        Thread timerThread = new Thread() {
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    System.out.println("data size" + database.fetchdata().size());
                    // fetchdata is called a second time here. Rows in the sqlite1 database send
                    // the user to GoBankList with status 0; otherwise the user goes to HomePage.
                    if (database.fetchdata().size() > 0) {
                        Intent in = new Intent(SplashAct.this, GoBankList.class);
                        in.putExtra("splash","splash");
                        in.putExtra("status", 0);
                        startActivity(in);

                    } else {
                        Intent in = new Intent(SplashAct.this, HomePage.class);
                        startActivity(in);
                    }

                }
            }
        };
        timerThread.start();
    }

}
