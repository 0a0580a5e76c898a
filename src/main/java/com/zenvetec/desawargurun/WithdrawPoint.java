package com.zenvetec.desawargurun;

import androidx.appcompat.app.AppCompatActivity;

/** Opened from Main_Screen under its own title; its own features are not in this code. */
public class WithdrawPoint extends AppCompatActivity {
}
