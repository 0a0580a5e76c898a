/*
 * Sets nothing but the title. Both an absent "type" extra and an empty one pass TextUtils.isEmpty,
 * which keeps the title the activity already has.
 */
package com.zenvetec.desawargurun;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from Main_Screen under the title it is handed ("type"), else its own; its own features
 * are not in this code.
 */
public class History extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
}
