/*
 * Shows the main dashboard, loads its data from the server, and routes taps on its tiles and
 * panels to other screens. onCreate binds the fixed navigation tiles and then calls loadDashboard,
 * which the pull-to-refresh gesture also calls. loadDashboard sends one Retrofit Dashboard request
 * built from the stored username and token. A successful answer fills the balance, notice line,
 * game list, slider and a featured-game tile, and copies many response fields into
 * ShareprefManager for other screens to read. The fields whatsappvalue, callvalue and inactiveFlag
 * carry response values to click handlers, which read them when tapped. The extra, contactscreen
 * and profilescreen panels are opened by buttons and closed one at a time by onBackPressed.
 */
package com.zenvetec.desawargurun;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvetec.desawargurun.Adapter.Referal;
import com.zenvetec.desawargurun.Adapter.SliderAdapter;
import com.zenvetec.desawargurun.api.RetrofitClient;
import com.zenvetec.desawargurun.api.api;
import com.zenvetec.desawargurun.model.Basic_SendData;
import com.zenvetec.desawargurun.model.DashboardGame;
import com.zenvetec.desawargurun.model.DashboardResponse;
import com.zenvetec.desawargurun.storage.ShareprefManager;
import com.smarteist.autoimageslider.SliderView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Main_Screen extends AppCompatActivity { 
    /**
     * WhatsApp number from the latest successful response. The two WhatsApp handlers read it when
     * tapped rather than when bound, so a refresh changes the target without rebinding them.
     */
    String whatsappvalue = null;
    /**
     * Number dialed by the callscreen handler through a tel: URI, refreshed on each successful
     * load.
     */
    String callvalue = null;
    /**
     * Account state: "0" after an active response, "1" after an inactive one. The wallet and
     * add-money handlers compare against "0" before opening their screens.
     */
    String inactiveFlag = null;
    /**
     * Featured-game tile. Each successful load with games resets its background and its click
     * action according to isMarketOpen.
     */
    RelativeLayout bgMainmarket;
    /**
     * Title and subtitle of the featured tile: the chosen game's name and its close time formatted
     * as hh:mm a.
     */
    TextView tv_title,tv_subtitle;

    @Override
    public void onBackPressed() {
        // The panels are looked up again on each press; they are the same views whose visibility
        // loadDashboard's buttons change.
        NestedScrollView extra = (NestedScrollView) findViewById(R.id.extra);
        RelativeLayout contactscreen = (RelativeLayout) findViewById(R.id.contactscreen);
        LinearLayout profilescreen = (LinearLayout) findViewById(R.id.profilescreen);
        if(extra.getVisibility() == View.VISIBLE){
            extra.setVisibility(View.GONE);
        }else if(contactscreen.getVisibility() == View.VISIBLE){
            contactscreen.setVisibility(View.GONE);
        }
        else if(profilescreen.getVisibility() == View.VISIBLE){
            profilescreen.setVisibility(View.GONE);
        }
        else{
            // setCancelable(false) stops a back press or an outside tap from dismissing the
            // dialog. Yes finishes the activity; No only closes the dialog.
            new AlertDialog.Builder(Main_Screen.this)
                    .setMessage("Are You Sure You Want To Exit ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
    }


    /**
     * Refresh spinner. onRefresh turns it on, and both onResponse and onFailure turn it off, so it
     * stops whatever the request's outcome.
     */
    SwipeRefreshLayout pullToRefresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById here or in loadDashboard, because every
        // view lookup depends on this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);

        tv_title = findViewById(R.id.tv_title);
        tv_subtitle = findViewById(R.id.tv_subtitle);
        // Asks for notification permission at startup when it is not held. The result is not read
        // in this method, and request code 1 is also used by the call-permission request in
        // loadDashboard.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
        CardView refreshCard = findViewById(R.id.refreshh);
        // Starts this activity again with CLEAR_TOP, which removes any activities stacked above an
        // existing instance in the task.
        refreshCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Main_Screen.this, Main_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        bgMainmarket = findViewById(R.id.bgMainmarket);


        CardView results = findViewById(R.id.results);
        // Sends the fixed results address to whatever app handles ACTION_VIEW for it, usually a
        // browser.
        results.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url = "https://results.example/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        pullToRefresh = findViewById(R.id.pullToRefresh);

        LinearLayout layout1 = (LinearLayout) findViewById(R.id.section1);
        // Copies the intent that launched this screen, so the relaunch keeps its original extras.
        layout1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getIntent());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });



        LinearLayout layout3 = (LinearLayout) findViewById(R.id.section3);
        // Opens Wallet only for an active account; inactiveFlag is set by the dashboard response.
        layout3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // inactiveFlag is null until the first successful dashboard load. This null-tolerant
                // comparison keeps the wallet closed until then.
                if("0".equals(inactiveFlag)){
                    Intent intent = new Intent(Main_Screen.this, Wallet.class);
                    startActivity(intent);
                }

            }
        });
        LinearLayout layout7 = findViewById(R.id.section7);
        // Opens History for winnings. The "type" extra is a heading text, "types" is a key, and
        // section8 below opens the same screen with "bid" instead.
        layout7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Main_Screen.this, History.class);
                intent.putExtra("type", "Winning History");
                intent.putExtra("types", "winning");
                intent.putExtra("para", "0");
                startActivity(intent);
            }
        });
        RelativeLayout chart = findViewById(R.id.chartnew);
        // Opens cha with no extras.
        chart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Main_Screen.this, cha.class);
                startActivity(intent);
            }
        });

        LinearLayout layout8 = (LinearLayout) findViewById(R.id.section8);
        layout8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Main_Screen.this, History.class);
                intent.putExtra("type", "Bid History");
                intent.putExtra("types", "bid");
                intent.putExtra("para", "0");
                startActivity(intent);
            }
        });

        LinearLayout layout9 = (LinearLayout) findViewById(R.id.section9);
        layout9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Main_Screen.this, Bank.class);
                startActivity(intent);
            }
        });
        LinearLayout layout12 = (LinearLayout) findViewById(R.id.section12);
        // Opens GameRates with "games" set to "0".
        layout12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Main_Screen.this, GameRates.class);
                intent.putExtra("games", "0");
                startActivity(intent);
            }
        });
        LinearLayout layout0 = (LinearLayout) findViewById(R.id.section0);
        // Opens History with a different set of extras from section7 and section8: "xyz" is "0",
        // "type" is empty, and there is no "types" extra.
        layout0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Main_Screen.this, History.class);
                intent.putExtra("xyz","0");
                intent.putExtra("type","");
                startActivity(intent);
            }
        });
        LinearLayout layout15 = (LinearLayout) findViewById(R.id.section15);
        // Logs out by clearing TOKEN and USERNAME to empty strings before opening Login.
        // CLEAR_TASK with NEW_TASK removes this activity and the rest of the task, so back does
        // not return here.
        layout15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Main_Screen.this, Login.class);
                ShareprefManager.setExamData("TOKEN", "", Main_Screen.this);
                ShareprefManager.setExamData("USERNAME", "", Main_Screen.this);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // A pull reruns the full loadDashboard, which also replaces every listener it binds.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefresh.setRefreshing(true);
                loadDashboard();
            }
        });
        // First dashboard load, made after all fixed tiles are bound.
        loadDashboard();
    }
    /**
     * Binds the panel buttons, then enqueues the Dashboard request and returns at once. Retrofit
     * on Android delivers the callback on the main thread, so the callback can touch views. The
     * anonymous listeners capture these local views and, inside the callback, the response itself.
     */
    private void loadDashboard() {
                SliderView sliderView = findViewById(R.id.slider);
         api apis = RetrofitClient.getRetrofit().create(api.class);
                 // Both values are stored at login and sent with the request. After a logout they
                 // are empty strings.
                 String token = ShareprefManager.getExamData("TOKEN", this);
                 String username = ShareprefManager.getExamData("USERNAME", this);
                 RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
                 // A new vertical layout manager is set on each load, replacing the previous one.
                 LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                 layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                 recyclerView.setLayoutManager(layoutManager);
                 // Stops the list from taking part in nested scrolling with its parents.
                 recyclerView.setNestedScrollingEnabled(false);
                 LinearLayout nav_view = (LinearLayout) findViewById(R.id.navs);
                 NestedScrollView extra = (NestedScrollView) findViewById(R.id.extra);
                 RelativeLayout progressBar = (RelativeLayout) findViewById(R.id.progress);
                 LinearLayout addmoney = findViewById(R.id.addmoney);
                 LinearLayout profilescreen = (LinearLayout) findViewById(R.id.profilescreen);
                 TextView profileuser = (TextView) findViewById(R.id.profileuser);
                 profileuser.setText(""+ShareprefManager.getExamData("USERNAME", Main_Screen.this));
                 RelativeLayout contactscreen = (RelativeLayout) findViewById(R.id.contactscreen);
                 ImageView menu =  (ImageView) findViewById(R.id.menu);
                 // Opens the extra panel and hides the other two, keeping at most one panel
                 // visible.
                 menu.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                     extra.setVisibility(View.VISIBLE);
                     profilescreen.setVisibility(View.GONE);
                     contactscreen.setVisibility(View.GONE);
                 }
                 });
                 RelativeLayout b5 = (RelativeLayout) findViewById(R.id.b5);
                 // b5 closes all three panels.
                 b5.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                 profilescreen.setVisibility(View.GONE);
                 contactscreen.setVisibility(View.GONE);
                 extra.setVisibility(View.GONE);
                 } });
                 RelativeLayout b1 = (RelativeLayout) findViewById(R.id.b1);
                 b1.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                 profilescreen.setVisibility(View.GONE);
                 contactscreen.setVisibility(View.GONE);
                 extra.setVisibility(View.GONE);
                 } });
                 RelativeLayout b2 = (RelativeLayout) findViewById(R.id.b2);
                 // Opens WithdrawStatement with CLEAR_TOP.
                 b2.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                 Intent intent = new Intent(Main_Screen.this, WithdrawStatement.class);
                 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 startActivity(intent);
                 } });
                 // This replaces the b1 listener set a few lines up, because a view keeps only one
                 // click listener. After this call b1 restarts the screen with CLEAR_TOP instead
                 // of closing panels.
                 b1.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                 Intent yogesh = new Intent(Main_Screen.this, Main_Screen.class);
                 yogesh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 startActivity(yogesh);
                 } });
                 // The request carries the username, token, the subdomain string resource and a
                 // fixed label. enqueue is asynchronous, so nothing below it in the callback runs
                 // until the answer or a failure arrives.
                 Call<DashboardResponse> call = apis.Dashboard(new Basic_SendData(username, token, getString(R.string.subdomain),"Galidisswar"));
                 call.enqueue(new Callback<DashboardResponse>() {
                 @Override
                 public void onResponse(Call<DashboardResponse> call,Response<DashboardResponse> response) {

                 // Only a true status fills the screen; a false status, or an error answer with
                 // no body, just hides the progress overlay. Listeners set below capture this
                 // response, so their clicks use the values from the latest successful load.
                 if (response.body() != null && response.body().isStatus()) {

                 // The wallet icon is the view with id rules; the account-state branch below hides
                 // or shows it.
                 ImageView wallet =  (ImageView) findViewById(R.id.rules);
                 TextView contacttext =  (TextView) findViewById(R.id.contacttext);
                 // Renders the phone-pay field as HTML, so tags inside it format the contact text.
                 contacttext.setText(Html.fromHtml(""+response.body().getPhonepay()));

                 LinearLayout extraa = (LinearLayout) findViewById(R.id.extraa);
                 TextView txt = (TextView) findViewById(R.id.points);
                 String accountstatus = response.body().getAccount();
                 // Defaults to "0" (active) and becomes "1" only in the inactive branch below; the
                 // result is then copied to inactiveFlag.
                 String flag = "0";
                 LinearLayout layout33 = (LinearLayout) findViewById(R.id.section33);
                 // Opens WithdrawPoint, the same screen the withdraw row opens.
                 layout33.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                 Intent intent = new Intent(Main_Screen.this, WithdrawPoint.class);
                 startActivity(intent);
                 } });

                 wallet.setOnClickListener(new View.OnClickListener() {
                 // Passes the notifications list to TransferPoint. The cast succeeds only if the
                 // list object returned at click time is Serializable at runtime.
                 public void onClick(View v) {
                 Intent intent = new Intent(Main_Screen.this, TransferPoint.class);
                 intent.putExtra("list", (Serializable) response.body().getNotifications());
                 startActivity(intent);
                 } });

                 // Compares the installed versionName with getPanna33 using plain string equality,
                 // not ordering. For example, installed "1.2" with server "1.3" shows the update
                 // panel with both numbers, server "1.1" also shows it, and an empty or null
                 // server value shows nothing.
                 PackageInfo pInfo = null;
                 try {
                 // Reads this app's own package info; NameNotFoundException is the checked
                 // exception getPackageInfo declares.
                 pInfo = Main_Screen.this.getPackageManager().getPackageInfo(Main_Screen.this.getPackageName(), 0);
                 String version = pInfo.versionName;
                         if (!TextUtils.isEmpty(response.body().getPanna33())) {
                             if (!response.body().getPanna33().equals(version)) {
                                 RelativeLayout updatediv = (RelativeLayout) findViewById(R.id.updatediv);
                                 TextView updatetext1 = (TextView) findViewById(R.id.updatetext1);
                                 TextView updatetext2 = (TextView) findViewById(R.id.updatetext2);
                                 TextView updatebutton = (TextView) findViewById(R.id.updatebutton);
                                 TextView refresh = (TextView) findViewById(R.id.refresh);
                                 updatediv.setVisibility(View.VISIBLE);
                                 updatetext1.setText("Current Version is : " + version);
                                 updatetext2.setText("New Version is : " + response.body().getPanna33());
                                 updatebutton.setOnClickListener(new View.OnClickListener() {
                         public void onClick(View v) {
                         // The update button opens the getPanna22 value as a URL.
                         Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getPanna22()));
                         startActivity(browserIntent);
                         }
                         });
                         refresh.setOnClickListener(new View.OnClickListener() {
                         public void onClick(View v) {
                         // Relaunches this screen with a copy of its launching intent and
                         // CLEAR_TOP.
                         Intent intent = new Intent(getIntent());
                         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                         startActivity(intent);
                         }
                         });
                         }
                         }
                         } catch (PackageManager.NameNotFoundException e) {
                         e.printStackTrace();
                         }
                 LinearLayout layout13 = (LinearLayout) findViewById(R.id.section13);
                 // Shares a plain-text message with the getPanna22 value appended. Any exception
                 // is silently dropped here, while b3 below shows a toast instead.
                 layout13.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                     try {
                         Intent shareIntent = new Intent(Intent.ACTION_SEND);
                         shareIntent.setType("text/plain");
                         shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                         String shareMessage = "\nShare This App With your Friends and family to Get 10 Referral Bonus on New Register Account\n\n";
                         shareMessage = shareMessage + response.body().getPanna22() + "\n\n";
                         shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                         startActivity(Intent.createChooser(shareIntent, "choose one"));
                     } catch (Exception e) {
                     }
                 } });
                 RelativeLayout b3 = (RelativeLayout) findViewById(R.id.b3);
                 // Same share flow as section13, but with a different fixed message text; only the
                 // appended getPanna22 value comes from the response.
                 b3.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                 try {
                     Intent shareIntent = new Intent(Intent.ACTION_SEND);
                     shareIntent.setType("text/plain");
                     shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                     String shareMessage = "\n\u0907\u0938 \u0910\u092a \u0915\u094b \u091c\u094d\u092f\u093e\u0926\u093e \u0938\u0947 \u091c\u094d\u092f\u093e\u0926\u093e \u0905\u092a\u0928\u0947 \u0926\u094b\u0938\u094d\u0924\u094b \u0915\u094b \u0936\u0947\u092f\u0930 \u0915\u0930\u094bl id \u092c\u0928\u093e\u0928\u0947 \u092a\u0930  10 \u0930\u0942\u092a\u092f\u0947 \u0915\u093e \u092c\u094b\u0928\u0938 \u092e\u093f\u0932\u0947\u0917\u093el\nShare And Support Please\n\n";
                     shareMessage = shareMessage + response.body().getPanna22() + "\n\n";
                     shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                     startActivity(Intent.createChooser(shareIntent, "choose one"));
                 } catch (Exception e) {
                     Toast.makeText(Main_Screen.this,"Something Went Wrong !",Toast.LENGTH_SHORT).show();
                 }
                 } });



                 // Only the exact spellings "Inactive" and "inactive" mark the account inactive;
                 // any other value counts as active. Inactive hides the balance, the wallet icon
                 // and the extraa panel. It also sets inactiveFlag to "1", which blocks the add-money
                 // and wallet screens.
                 if (accountstatus.equals("Inactive") || accountstatus.equals("inactive")) {
                     // Only the active branch sets nav_view to visible; the inactive branch leaves
                     // it as it was.
                     extraa.setVisibility(View.GONE);
                     wallet.setVisibility(View.GONE);
                     txt.setVisibility(View.GONE);
                     flag = "1";
                 } else {
                      extraa.setVisibility(View.VISIBLE);
                      wallet.setVisibility(View.VISIBLE);
                      txt.setVisibility(View.VISIBLE);
                      nav_view.setVisibility(View.VISIBLE);
                 }
                     // Set only on a successful load. Before the first one, inactiveFlag stays null.
                     inactiveFlag = flag;
                     // Sets the balance with a ₹ prefix even when the text view has just been
                     // hidden, so the value is current if a later load shows it again.
                     txt.setText("₹ " + response.body().getWallet());
                     TextView mtext = (TextView) findViewById(R.id.mtext);
                     // An empty or null notice hides the line. setSelected(true) lets a TextView
                     // with marquee ellipsizing scroll its text.
                     if (TextUtils.isEmpty(response.body().getNotification())) {
                     mtext.setVisibility(View.GONE);
                     } else {
                     mtext.setVisibility(View.VISIBLE);
                     mtext.setText(response.body().getNotification());
                     mtext.setSelected(true);
                     }
                 LinearLayout layout2 = findViewById(R.id.section2);
                 // Shows the profile panel and hides the other two.
                 layout2.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                 profilescreen.setVisibility(View.VISIBLE);
                 contactscreen.setVisibility(View.GONE);
                 extra.setVisibility(View.GONE);
                 } });



                    // A new adapter is built from the game list on every successful load,
                    // replacing the previous one.
                    Referal adapter = new Referal(getBaseContext(), response.body().getGame());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclerView.setHasFixedSize(true);
                    List<DashboardGame> gameList = response.body().getGame();
                    // With a null or empty list, the featured tile keeps whatever the previous
                    // load set.
                    if (gameList != null && gameList.size() > 0) {
                        // Returns null when no game has a close time that parses, so the tile is
                        // left unchanged.
                        DashboardGame selectedGame = getNearestClosingGame(gameList);

                        // Show the nearest closing game with its close time as hh:mm a
                        if (selectedGame != null) {
                            String gameName = selectedGame.getGame_name();
                            String closeTime = selectedGame.getClose_time();

                            try {
                                // Reformats the close time for display, trying each pattern in
                                // order until one parses. For example, "18:30:00" fails "hh:mm a"
                                // at the missing space, parses with "HH:mm:ss", and shows as
                                // "06:30 PM". If no pattern matches, the raw text is shown. The
                                // device locale sets the AM/PM text for both parsing and output.
                                String[] formats = {
                                        "hh:mm a",
                                        "HH:mm:ss",
                                        "HH:mm"
                                };

                                java.util.Date date = null;
                                for (String format : formats) {
                                    try {
                                        java.text.SimpleDateFormat sdf =
                                                new java.text.SimpleDateFormat(format, Locale.getDefault());
                                        date = sdf.parse(closeTime);
                                        if (date != null) break;
                                    } catch (Exception ignored) {
                                    }
                                }

                                if (date != null) {
                                    java.text.SimpleDateFormat outputFormat =
                                            new java.text.SimpleDateFormat("hh:mm a", Locale.getDefault());
                                    closeTime = outputFormat.format(date);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        tv_title.setText(gameName);
                        tv_subtitle.setText("Close Time " + closeTime);

                            // The raw open and close strings are passed, not the reformatted
                            // closeTime. A closed market gets the red background and a toast on
                            // tap. An open one gets the other background and opens GameFinal.
                            boolean open = isMarketOpen(selectedGame.getOpen_time(), selectedGame.getClose_time());

                            if (!open) {
                                bgMainmarket.setBackgroundResource(R.drawable.bg_red);

                                bgMainmarket.setOnClickListener(v ->
                                        Toast.makeText(Main_Screen.this, "Market Closed!", Toast.LENGTH_SHORT).show()
                                );

                            } else {
                                bgMainmarket.setBackgroundResource(R.drawable.bg_circle_red);

                                bgMainmarket.setOnClickListener(v -> {
                                    Intent intent = new Intent(Main_Screen.this, GameFinal.class);
                                    // GameFinal receives game "1", both game names, the raw times,
                                    // the max time and "enable" as the disabled extra.
                                    intent.putExtra("game", "1");
                                    intent.putExtra("gamename", selectedGame.getGame_name());
                                    intent.putExtra("gamenamehindi", selectedGame.getGame_name_hindi());
                                    intent.putExtra("opentime", selectedGame.getOpen_time());
                                    intent.putExtra("closetime", selectedGame.getClose_time());
                                    intent.putExtra("maxtime", selectedGame.getMax_time());
                                    intent.putExtra("disabled", "enable");
                                    startActivity(intent);
                                });
                            }
                        }
                    }

                     // Stored in fields so the handlers below read the latest values when tapped.
                     whatsappvalue = response.body().getWhatsapp();
                      callvalue = response.body().getCall();



                     LinearLayout whatsapp = findViewById(R.id.whatsapp);
                     // Opens a WhatsApp chat link with the stored number and an encoded greeting.
                     // URLEncoder with UTF-8 turns spaces into '+', so username "abc" becomes
                     // "Hii+My+No+is+abc". The number is inserted without encoding.
                     whatsapp.setOnClickListener(new View.OnClickListener() {
                         public void onClick(View v) {
                             try {
                                 // Encode custom message
                                 String message = URLEncoder.encode("Hii My No is " + username, "UTF-8");
                                 String url = "https://api.whatsapp.com/send?phone=" + whatsappvalue + "&text=" + message;
                                 Uri uri = Uri.parse(url);
                                 Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);

                                 // Get the PackageManager
                                 PackageManager pm = getPackageManager();
                                 if (pm == null) {
                                     Toast.makeText(getApplicationContext(), "PackageManager is unavailable.", Toast.LENGTH_SHORT).show();
                                     return;
                                 }

                                 // Check if WhatsApp or WhatsApp Business is installed
                                 boolean isWhatsAppInstalled = isAppInstalled("com.whatsapp", pm);
                                 boolean isWhatsAppBusinessInstalled = isAppInstalled("com.whatsapp.w4b", pm);

                                 // When both apps are present, the chooser targets the standard
                                 // app and lists the business app through EXTRA_INITIAL_INTENTS,
                                 // so the user can pick either.
                                 if (isWhatsAppInstalled && isWhatsAppBusinessInstalled) {
                                     // If both are installed, let the user choose
                                     Intent normalWhatsAppIntent = new Intent(sendIntent);
                                     normalWhatsAppIntent.setPackage("com.whatsapp");

                                     Intent businessWhatsAppIntent = new Intent(sendIntent);
                                     businessWhatsAppIntent.setPackage("com.whatsapp.w4b");

                                     Intent chooser = Intent.createChooser(normalWhatsAppIntent, "Choose WhatsApp");
                                     chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{businessWhatsAppIntent});

                                     startActivity(chooser);
                                 } else if (isWhatsAppInstalled) {
                                     // If only WhatsApp is installed
                                     sendIntent.setPackage("com.whatsapp");
                                     startActivity(sendIntent);
                                 } else if (isWhatsAppBusinessInstalled) {
                                     // If only WhatsApp Business is installed
                                     sendIntent.setPackage("com.whatsapp.w4b");
                                     startActivity(sendIntent);
                                 } else {
                                     // If neither is installed
                                     Toast.makeText(getApplicationContext(), "WhatsApp or WhatsApp Business is not installed.", Toast.LENGTH_SHORT).show();
                                 }
                             } catch (Exception e) {
                                 e.printStackTrace(); // Log the error
                                 Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                             }
                         }
                     });














                 CardView whatsappscreen = (CardView) findViewById(R.id.whatsappscreen);
                 // Same link as the whatsapp row, with a simpler target choice: the standard app
                 // if installed and enabled, otherwise the business package without checking for
                 // it.
                 whatsappscreen.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                 try {
                     Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + whatsappvalue + "&text=" + URLEncoder.encode("Hii My No is "+username, "UTF-8"));
                     Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);

                     PackageManager pm = getPackageManager();
                     if(isAppInstalled("com.whatsapp",pm)){
                       sendIntent.setPackage("com.whatsapp");
                       startActivity(sendIntent);
                     }else{
                         sendIntent.setPackage("com.whatsapp.w4b");
                         startActivity(sendIntent);
                     }

                 } catch (UnsupportedEncodingException e1) {
                     e1.printStackTrace();
                 } } });
                 CardView callscreen =  (CardView) findViewById(R.id.callscreen);
                 // Item animator for the game list, set on each successful load.
                 recyclerView.setItemAnimator(new DefaultItemAnimator());
                 addmoney.setOnClickListener(new View.OnClickListener() {
                 // Opens AddPoint only when the latest load marked the account active.
                 public void onClick(View v) {
                     if(inactiveFlag.equals("0")){
                     Intent intent = new Intent(Main_Screen.this, AddPoint.class);
                     startActivity(intent);
                     }
                 } });
                 LinearLayout withdraw = (LinearLayout) findViewById(R.id.withdraw);
                 // Opens WithdrawPoint, the same screen section33 opens.
                 withdraw.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                 Intent intent = new Intent(Main_Screen.this, WithdrawPoint.class);
                 startActivity(intent);
                 } });
                 RelativeLayout b4 = (RelativeLayout) findViewById(R.id.b4);
                 // Shows the contact panel and hides the other two.
                 b4.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                 profilescreen.setVisibility(View.GONE);
                 contactscreen.setVisibility(View.VISIBLE);
                 extra.setVisibility(View.GONE);
                 } });
                       CardView telescreen =  (CardView) findViewById(R.id.telescreen);
                       // telescreen and clickTeligram both open the getUrll value through
                       // ACTION_VIEW.
                       telescreen.setOnClickListener(new View.OnClickListener() {
                     public void onClick(View v) {
                     Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getUrll()));
                     startActivity(browserIntent);
                     }
                     });
                 CardView telegram = findViewById(R.id.clickTeligram);
                 telegram.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getUrll()));
                 startActivity(browserIntent);
                 }
                 });
                 callscreen.setOnClickListener(new View.OnClickListener() {
                 // ACTION_CALL needs CALL_PHONE. Without it the tap only requests the permission,
                 // so a call starts only from a tap made while the permission is held.
                 public void onClick(View v) {
                 Intent i = new Intent(Intent.ACTION_CALL);
                 i.setData(Uri.parse("tel:" + callvalue));

                 if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                 startActivity(i);
                 } else {
                 requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                 }
                 } });
                 // Copies response fields into shared preferences for other screens. "website" and
                 // "panna22" receive the same value, and so do "upimethod" and "sangam22".
                 ShareprefManager.setExamData("website", response.body().getPanna22(), Main_Screen.this);
                 ShareprefManager.setExamData("usercall", response.body().getUsercall(), Main_Screen.this);
                 ShareprefManager.setExamData("upi", response.body().getPaytm(), Main_Screen.this);
                 ShareprefManager.setExamData("upi1", response.body().getUpi1(), Main_Screen.this);
                 ShareprefManager.setExamData("upi2", response.body().getUpi2(), Main_Screen.this);
                 ShareprefManager.setExamData("upi3", response.body().getUpi3(), Main_Screen.this);
                 ShareprefManager.setExamData("upimethod", response.body().getSangam22(), Main_Screen.this);
                 // Reads only the first element of getData; that list needs at least one entry for
                 // these lines to run.
                 ShareprefManager.setExamData("MB", response.body().getData().get(0).getMbt(), Main_Screen.this);
                 ShareprefManager.setExamData("MAB", response.body().getData().get(0).getMabt(), Main_Screen.this);
                 ShareprefManager.setExamData("WOPEN", response.body().getData().get(0).getWot(), Main_Screen.this);
                 ShareprefManager.setExamData("WCLOSE", response.body().getData().get(0).getWct(), Main_Screen.this);
                 ShareprefManager.setExamData("MW", response.body().getData().get(0).getMw(), Main_Screen.this);
                 ShareprefManager.setExamData("MAW", response.body().getData().get(0).getMaw(), Main_Screen.this);
                 ShareprefManager.setExamData("wallet", response.body().getWallet(), Main_Screen.this);
                 Log.d("logo11",""+response.body().getData().get(0).getMbt());
                 Log.d("logo22",""+response.body().getData().get(0).getMabt());
                 ShareprefManager.setExamData("MD", response.body().getData().get(0).getMd(), Main_Screen.this);
                 ShareprefManager.setExamData("MDA", response.body().getData().get(0).getMad(), Main_Screen.this);
                 Log.d("logo1",""+response.body().getData().get(0).getMt());
                 Log.d("logo2",""+response.body().getData().get(0).getMat());
                 ShareprefManager.setExamData("MT", response.body().getData().get(0).getMt(), Main_Screen.this);
                 ShareprefManager.setExamData("MAT", response.body().getData().get(0).getMat(), Main_Screen.this);
                 ShareprefManager.setExamData("digit1", response.body().getDigit1(), Main_Screen.this);
                 ShareprefManager.setExamData("digit2", response.body().getDigit2(), Main_Screen.this);
                 ShareprefManager.setExamData("digit11", response.body().getDigit11(), Main_Screen.this);
                 ShareprefManager.setExamData("digit22", response.body().getDigit22(), Main_Screen.this);
                 ShareprefManager.setExamData("panna1", response.body().getPanna1(), Main_Screen.this);
                 ShareprefManager.setExamData("panna11", response.body().getPanna11(), Main_Screen.this);
                 ShareprefManager.setExamData("panna2", response.body().getPanna2(), Main_Screen.this);
                 ShareprefManager.setExamData("panna22", response.body().getPanna22(), Main_Screen.this);
                 ShareprefManager.setExamData("panna3", response.body().getPanna3(), Main_Screen.this);
                 ShareprefManager.setExamData("panna33", response.body().getPanna33(), Main_Screen.this);
                 ShareprefManager.setExamData("sangam1", response.body().getSangam1(), Main_Screen.this);
                 ShareprefManager.setExamData("sangam2", response.body().getSangam2(), Main_Screen.this);
                 ShareprefManager.setExamData("sangam11", response.body().getSangam11(), Main_Screen.this);
                 ShareprefManager.setExamData("sangam22", response.body().getSangam22(), Main_Screen.this);
                 ShareprefManager.setExamData("digit3", response.body().getDigit3(), Main_Screen.this);
                 ShareprefManager.setExamData("howtoplay", response.body().getHowtoplay(), Main_Screen.this);
                 ShareprefManager.setExamData("digit4", response.body().getDigit4(), Main_Screen.this);
                 ShareprefManager.setExamData("digit5", response.body().getDigit5(), Main_Screen.this);
                 ShareprefManager.setExamData("digit33", response.body().getDigit33(), Main_Screen.this);
                 ShareprefManager.setExamData("digit44", response.body().getDigit44(), Main_Screen.this);
                 ShareprefManager.setExamData("digit55", response.body().getDigit55(), Main_Screen.this);
                 ShareprefManager.setExamData("star1", response.body().getStar1(), Main_Screen.this);
                 ShareprefManager.setExamData("star11", response.body().getStar11(), Main_Screen.this);
                 ShareprefManager.setExamData("star2", response.body().getStar2(), Main_Screen.this);
                 ShareprefManager.setExamData("star22", response.body().getStar22(), Main_Screen.this);
                 ShareprefManager.setExamData("star3", response.body().getStar3(), Main_Screen.this);
                 ShareprefManager.setExamData("star33", response.body().getStar33(), Main_Screen.this);
                 ShareprefManager.setExamData("star4", response.body().getStar4(), Main_Screen.this);
                 ShareprefManager.setExamData("star44", response.body().getStar44(), Main_Screen.this);
                 ShareprefManager.setExamData("htp", response.body().getHtp(), Main_Screen.this);
                 ShareprefManager.setExamData("call2", response.body().getCall2(), Main_Screen.this);
                 ShareprefManager.setExamData("call", response.body().getCall(), Main_Screen.this);
                 ShareprefManager.setExamData("email", response.body().getEmail(), Main_Screen.this);
                 ShareprefManager.setExamData("whatsapp", response.body().getWhatsapp(), Main_Screen.this);
                 ShareprefManager.setExamData("name", response.body().getName(), Main_Screen.this);
                 // Reads only the first element of getPayment, which likewise needs at least one
                 // entry.
                 ShareprefManager.setExamData("wpaytm", response.body().getPayment().get(0).getAhn(), Main_Screen.this);
                 ShareprefManager.setExamData("wphone", response.body().getPayment().get(0).getUpi(), Main_Screen.this);
                 ShareprefManager.setExamData("wgoogle", response.body().getPayment().get(0).getAn(), Main_Screen.this);
                 ShareprefManager.setExamData("wbank", response.body().getPayment().get(0).getIfsc(), Main_Screen.this);
                 // The progress overlay is hidden only after all fields above are stored.
                 progressBar.setVisibility(View.GONE);


                     // New slider adapter on each load, cycling left to right every 3 seconds.
                     SliderAdapter sliderAdapter = new SliderAdapter(Main_Screen.this, response.body().getSlider());
                     sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
                     sliderView.setSliderAdapter(sliderAdapter);
                     sliderView.setScrollTimeInSec(3);
                     sliderView.setAutoCycle(true);
                     sliderView.startAutoCycle();



                 } else {
                 // A false status or a missing body leaves every view and listener from earlier
                 // loads as it was, and only clears the overlay.
                 progressBar.setVisibility(View.GONE);
                 }
                 // Runs after both branches, so the pull-to-refresh spinner stops whatever the
                 // status.
                 pullToRefresh.setRefreshing(false);
                 }
                 @Override
                 public void onFailure(Call<DashboardResponse> call, Throwable t) {
                 // On network or conversion failure, only the spinner and overlay change; earlier
                 // data stays on screen.
                 pullToRefresh.setRefreshing(false);
                 progressBar.setVisibility(View.GONE);
                 }
                 });



    }
    /**
     * Returns true only for an installed and enabled package, so an installed but disabled app
     * counts as absent.
     */
    private boolean isAppInstalled(String packageName, PackageManager packageManager) {
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            return appInfo.enabled; // Check if the app is enabled
        } catch (PackageManager.NameNotFoundException e) {
            return false; // App not installed
        }
    }

    /**
     * Picks the game whose close time comes next, counting a time already passed today as
     * tomorrow's. For example, at 14:00 a 13:00 close is 23 hours away and a 16:30 close is 2.5
     * hours away, so 16:30 wins. Games with blank or unparseable times are skipped, and an
     * exception on one game skips only that game.
     */
    private DashboardGame getNearestClosingGame(List<DashboardGame> gameList) {
        if (gameList == null || gameList.size() == 0) return null;

        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        DashboardGame nearestGame = null;
        // Long.MAX_VALUE ensures the first game that parses always replaces the null starting
        // choice.
        long minDifference = Long.MAX_VALUE;

        for (DashboardGame game : gameList) {
            try {
                String timeStr = game.getClose_time();
                if (timeStr == null || timeStr.trim().isEmpty()) continue;

                timeStr = timeStr.trim();

                // Close time formats, tried in order
                String[] formats = {
                        "hh:mm a",      // 12h with AM/PM
                        "HH:mm:ss",     // 24h with seconds
                        "HH:mm"         // 24h without seconds
                };

                // Same patterns and order as parseTime. A failed pattern throws, which moves the
                // loop to the next one.
                java.util.Date parsedDate = null;
                for (String format : formats) {
                    try {
                        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(format, Locale.getDefault());
                        parsedDate = sdf.parse(timeStr);
                        if (parsedDate != null) break;
                    } catch (Exception ignored) {
                    }
                }

                if (parsedDate == null) continue;

                // Convert the parsed time to today
                java.util.Calendar closeCal = java.util.Calendar.getInstance();
                // The parsed Date carries only a clock time on the epoch day, so only its hour and
                // minute are copied onto today's date; seconds are set to 0.
                closeCal.setTime(parsedDate);

                java.util.Calendar todayCloseCal = java.util.Calendar.getInstance();
                todayCloseCal.set(java.util.Calendar.HOUR_OF_DAY, closeCal.get(java.util.Calendar.HOUR_OF_DAY));
                todayCloseCal.set(java.util.Calendar.MINUTE, closeCal.get(java.util.Calendar.MINUTE));
                todayCloseCal.set(java.util.Calendar.SECOND, 0);

                // If already passed, move to tomorrow
                if (todayCloseCal.getTimeInMillis() <= currentCal.getTimeInMillis()) {
                    // A close time equal to now also moves to tomorrow, so every diff is greater
                    // than 0 and at most one day.
                    todayCloseCal.add(java.util.Calendar.DAY_OF_MONTH, 1);
                }

                long diff = todayCloseCal.getTimeInMillis() - currentCal.getTimeInMillis();

                // Strict comparison means that when two games tie, the one earlier in the list is
                // kept.
                if (diff < minDifference) {
                    minDifference = diff;
                    nearestGame = game;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return nearestGame;
    }

    /**
     * Decides whether now lies inside the open-to-close window, which may cross midnight. For
     * example, with open 10:00, close 18:00 and now 09:00, both ends move back a day to
     * yesterday's 10:00 to 18:00, so the result is false. Both ends are exclusive.
     */
    private boolean isMarketOpen(String openTime, String closeTime) {
        try {
            java.util.Date openDate = parseTime(openTime);
            java.util.Date closeDate = parseTime(closeTime);

            // Any time that fails every pattern counts as closed.
            if (openDate == null || closeDate == null) return false;

            java.util.Calendar now = java.util.Calendar.getInstance();
            java.util.Calendar open = java.util.Calendar.getInstance();
            java.util.Calendar close = java.util.Calendar.getInstance();

            open.setTime(openDate);
            close.setTime(closeDate);

            // Set TODAY's date
            open.set(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH), now.get(java.util.Calendar.DAY_OF_MONTH));
            close.set(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH), now.get(java.util.Calendar.DAY_OF_MONTH));

            // If the close time is before the open time
            if (close.before(open)) {
                // Close time is next day
                close.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }

            // If now is before today's open time, check the session that opened yesterday
            // e.g. Open at 10 PM, Close at 1 AM, and now is 12 AM.
            if (now.before(open)) {
                // Both ends move together, so the window keeps its length when checked against the
                // previous day.
                open.add(java.util.Calendar.DAY_OF_MONTH, -1);
                close.add(java.util.Calendar.DAY_OF_MONTH, -1);
            }

            // Check whether now falls within the session
            return now.after(open) && now.before(close);

        } catch (Exception e) {
            e.printStackTrace();
            // Any unexpected exception also counts as closed.
            return false;
        }
    }

    /**
     * Returns the result of the first pattern that parses the trimmed text, or null when the input
     * is null or no pattern matches. SimpleDateFormat is lenient by default, so out-of-range
     * values roll over; for example, "24:30" fails the first two patterns, then parses with
     * "HH:mm" as 00:30 on the next day.
     */
    private java.util.Date parseTime(String timeStr) {
        if (timeStr == null) return null;
        String[] formats = {
                "hh:mm a",
                "HH:mm:ss",
                "HH:mm"
        };

        for (String format : formats) {
            try {
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(format, Locale.getDefault());
                return sdf.parse(timeStr.trim());
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
