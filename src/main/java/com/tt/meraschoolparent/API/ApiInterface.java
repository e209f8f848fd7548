/*
 * Declares the app's server calls as Retrofit endpoints. Each method POSTs its request object as
 * the body to a path relative to the client's base URL, and emits the parsed response through an
 * RxJava Observable. The calls cover school lookup, parent login, push-token registration, the
 * school inbox, banners, promotional notifications and the latest bus location.
 */
package com.tt.meraschoolparent.API;

import com.tt.meraschoolparent.Fcm.FcmTokenRequest;
import com.tt.meraschoolparent.Fcm.FcmTokenResponse;
import com.tt.meraschoolparent.Login.ReqLoginModel;
import com.tt.meraschoolparent.Login.ResLoginModel;
import com.tt.meraschoolparent.MerataskInfo.BannerRequest;
import com.tt.meraschoolparent.MerataskInfo.BannerResponse;
import com.tt.meraschoolparent.Notification.Meratask.PromotionalNotificationResponse;
import com.tt.meraschoolparent.Notification.Meratask.PromotionalNotificationsRequest;
import com.tt.meraschoolparent.Notification.School.ReqInboxModel;
import com.tt.meraschoolparent.Notification.School.ResInboxModel;
import com.tt.meraschoolparent.SchoolLogin.SchoolLoginRequest;
import com.tt.meraschoolparent.SchoolLogin.SchoolLoginResponse;
import com.tt.meraschoolparent.Tracking.BusApiRequest;
import com.tt.meraschoolparent.Tracking.BusApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * With Retrofit's RxJava adapter, each Observable is cold: the HTTP request is sent only when
 * something subscribes to it, and again on each new subscription.
 */
public interface ApiInterface {

    @POST("school-details")
    Observable<SchoolLoginResponse>getSchoolDetails(@Body SchoolLoginRequest request);

    @POST("login-details/login")
    Observable<ResLoginModel>login(@Body ReqLoginModel request);

    /**
     * One path serves both registering and unregistering a device token, so the request body has
     * to tell the server which one is meant.
     */
    @POST("push-notification-details/register-unregister")
    Observable<FcmTokenResponse>registerUnRegisterDevice(@Body FcmTokenRequest request);

    @POST("inbox-details")
    Observable<ResInboxModel>getInbox(@Body ReqInboxModel request);

    @POST("banner-details")
    Observable<BannerResponse>getBanners(@Body BannerRequest request);

    @POST("promotional-notifications")
    Observable<PromotionalNotificationResponse>getPromotionalNotifications(@Body PromotionalNotificationsRequest request);

    /**
     * Returns only the newest known position rather than a history, so callers must poll it to
     * follow the bus.
     */
    @POST("bus-location-details/get-latest-bus-location-by-user")
    Observable<BusApiResponse>getBusLocation(@Body BusApiRequest request);

}
