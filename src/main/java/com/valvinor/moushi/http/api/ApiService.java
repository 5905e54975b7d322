package com.valvinor.moushi.http.api;

import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.mvp.model.BaseModel;
import com.valvinor.moushi.mvp.model.Net_ImportAlbumModel;
import com.valvinor.moushi.http.upload.StandardRequestBody;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The backend's requests. The token goes in the Authorization header; bodies are JSON; every
 * reply is the server's envelope {code, message, data}, read by BaseObserver or UploadObserver.
 */
public interface ApiService {

    /**
     * A null token sends no Authorization header. A url given as a path is resolved against the
     * Retrofit base URL.
     */
    @POST
    Observable<ResponseBody> post(@Header("Authorization") String token, @Url String url, @Body Map<String, Object> param);

    @POST
    Observable<ResponseBody> postModel(@Header("Authorization") String token, @Url String url, @Body BaseModel model);

    // Callers give the attachment URL with "{id}" as the tag and the site's id as the url.
    @GET("api/platform/site-case/attachment/{id}")
    Observable<ResponseBody> get(@Header("Authorization") String token, @Path("id") String id, @QueryMap Map<String, Object> param);

    @PUT
    Observable<ResponseBody> put(@Header("Authorization") String token, @Url String url, @Body Map<String, Object> param);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<ResponseBody> delete(@Header("Authorization") String token, @Url String url, @Body Map<String, Object> param);

    // Callers give the share URL with "{id}" as the tag and the share's id as the url.
    @PATCH("api/platform/share/save/{id}")
    Observable<ResponseBody> patch(@Header("Authorization") String token, @Path("id") String id, @Body Map<String, Object> param);

    /**
     * Each map entry becomes a part named by its key, sent together with the ready-made parts.
     */
    @Multipart
    @POST
    Observable<ResponseBody> upload(@Header("Authorization") String token, @Url String url, @PartMap Map<String, StandardRequestBody> files, @Part List<MultipartBody.Part> parts);

    @GET("api/platform/site-case/info/{id}")
    Observable<ResponseBody> getSiteCaseInfo(@Header("Authorization") String token, @Path("id") String id);

    @POST("api/platform/site-case/update-save-attachment/{id}")
    Observable<ResponseBody> updateSaveAttachment(@Header("Authorization") String token, @Path("id") String id, @Body AttachmentListModel model);

    /**
     * isOutShow is sent in the query string; a null value leaves the parameter out.
     */
    @POST
    Observable<ResponseBody> postSiteCase(@Header("Authorization") String token, @Url String url, @Query("isOutShow") String isOutShow, @Body Net_ImportAlbumModel model);
}
