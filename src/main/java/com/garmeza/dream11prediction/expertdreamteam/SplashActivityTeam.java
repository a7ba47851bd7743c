/*
 * Opens the home screen at once, after creating the static settings reader from the application
 * context so that it outlives this activity.
 */
package com.garmeza.dream11prediction.expertdreamteam;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen: keeps the settings the list adapters read in the static prf, then opens the
 * home screen.
 */
public class SplashActivityTeam extends AppCompatActivity {
    public static PrefManager prf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prf = new PrefManager(getApplicationContext());
        startActivity(new Intent(this, FirstActivityTeam.class));
        // finish takes the splash off the back stack, so back from the home screen does not return
        // here.
        finish();
    }
}
