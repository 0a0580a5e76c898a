/*
 * Only sets the window title. TextUtils.isEmpty treats a missing extra (null) and "" alike, so
 * either one leaves the default title in place.
 */
package com.zenvetec.desawargurun;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from Main_Screen under the title it is handed ("gamename"), else its own; its own features
 * are not in this code.
 */
public class GameFinal extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("gamename");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }
}
