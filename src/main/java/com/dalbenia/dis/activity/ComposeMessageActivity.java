package com.dalbenia.dis.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Declares no members. All of its behavior comes from AppCompatActivity.
 */
public class ComposeMessageActivity extends AppCompatActivity {
}
