/*
 * Declares the two POST endpoints, resolved against RetrofitClient's base URL. Gson turns each
 * request object into the JSON body and the JSON answer into the response type.
 */
package com.zenvetec.desawargurun.api;

import com.zenvetec.desawargurun.model.Basic_SendData;
import com.zenvetec.desawargurun.model.DashboardResponse;
import com.zenvetec.desawargurun.model.LoginResponse;
import com.zenvetec.desawargurun.model.Login_SendData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The app's server calls. */
public interface api {
    @POST("login")
    Call<LoginResponse> Login(@Body Login_SendData data);

    @POST("dashboard")
    Call<DashboardResponse> Dashboard(@Body Basic_SendData data);
}
