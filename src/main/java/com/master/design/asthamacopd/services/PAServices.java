/*
 * Retrofit interface whose three calls are asynchronous: each hands its parsed NotificationDM
 * result to the given Callback, and each sends Cache-Control: no-cache.
 */
package com.master.design.asthamacopd.services;

import com.master.design.asthamacopd.datamodel.NotificationDM;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.mime.MultipartTypedOutput;

public interface PAServices {
    @GET("/getsponsorsgallery")
    @Headers("Cache-Control: no-cache")
    void getAdvertisememt(Callback<NotificationDM> response);

    @GET("/getnotifications")
    @Headers("Cache-Control: no-cache")
    void getNotifications(Callback<NotificationDM> response);

    /**
     * The multipart body is sent as built by the caller.
     */
    @Headers("Cache-Control: no-cache")
    @POST("/adddevicetoken")
    void postUserRegistration(@Body MultipartTypedOutput body, Callback<NotificationDM> response);
}
