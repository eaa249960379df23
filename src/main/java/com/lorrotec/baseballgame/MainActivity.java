/*
 * Opens the level selection or the guide, each as a new activity over this one.
 */
package com.lorrotec.baseballgame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * First screen: Start opens the level selection, How to play opens the guide.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Public with a single View parameter, the form a layout's onClick attribute calls.
     */
    public void clickStart(View v){
        Intent intent = new Intent(this, LevelSelectionActivity.class);
        startActivity(intent);
    }

    public void clickHowTo(View v){
        Intent intent = new Intent(this, HowToActivity.class);
        startActivity(intent);
    }
}
