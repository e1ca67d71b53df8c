/*
 * Shows the splash layout, then starts MainActivity and finishes itself, so Back from MainActivity
 * does not return here.
 */
package com.elveren.vehicle.ownerinfo.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.elveren.vehicle.ownerinfo.R;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        startActivity(new Intent(SplashScreen.this, MainActivity.class));
        finish();
    }
}
