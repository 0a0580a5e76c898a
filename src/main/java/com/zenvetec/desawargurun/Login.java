/*
 * Sends the trimmed user name, the raw password and the app's subdomain string to the login
 * endpoint, then acts on the answer asynchronously. The call is built on each click from
 * RetrofitClient's shared Retrofit. Its callbacks run on the main thread, so they can show toasts
 * and start Main_Screen directly.
 */
package com.zenvetec.desawargurun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvetec.desawargurun.api.RetrofitClient;
import com.zenvetec.desawargurun.api.api;
import com.zenvetec.desawargurun.model.LoginResponse;
import com.zenvetec.desawargurun.model.Login_SendData;
import com.zenvetec.desawargurun.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in, the launcher. On the server's yes it stores USERNAME and TOKEN, which the dashboard
 * sends, and opens Main_Screen; on a no it shows the server's message and stays, and on an error
 * answer or no answer it says something went wrong.
 */
public class Login extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText username = findViewById(R.id.username);
        EditText password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Trimmed once, and this same value is both sent and stored, so " demo " signs in
                // and is saved as "demo"; the password goes out untrimmed.
                String name = username.getText().toString().trim();
                api apis = RetrofitClient.getRetrofit().create(api.class);
                Call<LoginResponse> call = apis.Login(new Login_SendData(name, password.getText().toString(), getString(R.string.subdomain)));
                call.enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        // A non-2xx answer or an empty body leaves body() null. It is routed to
                        // onFailure, so such answers show the same toast as a network failure.
                        if (response.body() == null) {
                            onFailure(call, null);
                        } else if (response.body().isStatus()) {
                            ShareprefManager.setExamData("USERNAME", name, Login.this);
                            ShareprefManager.setExamData("TOKEN", response.body().getToken(), Login.this);
                            // Login finishes right after starting Main_Screen, so pressing back on
                            // the dashboard does not return to the sign-in form.
                            startActivity(new Intent(Login.this, Main_Screen.class));
                            finish();
                        } else {
                            Toast.makeText(Login.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        Toast.makeText(Login.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
