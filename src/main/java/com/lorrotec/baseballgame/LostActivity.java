package com.lorrotec.baseballgame;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shown when a game is lost. The game has finished itself, so Back leads to the level selection.
 */
public class LostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost);
    }
}
