/*
 * Uploads files for one fixed scenario in two network steps. It first asks the API for an upload
 * token, sending the current user's id and the scenario, then posts each file as a multipart form
 * to the server that the token names. Both requests run on the io scheduler and deliver their
 * results on the main thread, and progress ticks are also posted to the main thread through a
 * handler. Every outcome goes to the single UploadCallback given at construction, keyed by the
 * caller's tag and the file's index in the batch. Audio uses a different MIME type, endpoint and
 * reply shape from the two image scenarios.
 */
package com.mirovik.nuanyin.thirdparty.plugins.uploader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mirovik.nuanyin.core.network.progress.NetworkListener;
import com.mirovik.nuanyin.core.network.progress.ProgressRequestBody;
import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.thirdparty.http.api.ApiService;
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient;
import com.mirovik.nuanyin.thirdparty.data.model.User;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl;
import com.mirovik.nuanyin.thirdparty.plugins.uploader.model.AudioUrlsModel;
import com.mirovik.nuanyin.thirdparty.plugins.uploader.model.ImgUrlsModel;
import com.mirovik.nuanyin.thirdparty.plugins.uploader.model.TokenModel;
import com.mirovik.nuanyin.thirdparty.plugins.uploader.model.UploadModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件上传管理
 * <p>
 * 用法：创建 UploadManager 对象时传入上传场景与 UploadCallback，然后调用 upload 上传文件
 */
public class UploadManager {

    /**
     * The only scenario values the constructor accepts. The chosen one is sent as the "scenario"
     * field in both the token request and the upload form.
     */
    public static final String AVATAR = "avatar";
    public static final String GOODS_COVER = "goods_cover";
    public static final String GOODS_AUDIO = "goods_audio";

    /**
     * Bound to the main looper so that progress updates from the request body's listener reach the
     * callback on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private String scenario;

    private ApiService uploadApi;

    private UploadCallback callBack;

    /**
     * Checks its arguments before storing anything: an unknown scenario or a null callback throws
     * IllegalArgumentException. A constructed instance therefore always has a valid scenario, a
     * callback and an API.
     */
    public UploadManager(String scenario, UploadCallback callBack) {

        if (!TextUtils.equals(scenario, AVATAR) && !TextUtils.equals(scenario, GOODS_COVER) && !TextUtils.equals(scenario, GOODS_AUDIO)) {
            throw new IllegalArgumentException("UploadManager :" + scenario + "is not defined!");
        }

        if (callBack == null) {
            throw new IllegalArgumentException("UploadManager : callBack can not be null!");
        }
        this.scenario = scenario;
        this.callBack = callBack;
        createUploadApi();
    }

    /**
     * Every convenience overload ends in upload(String, File[]); the overloads without a tag pass
     * "" as the tag.
     */
    public void upload(String file) {
        upload("", new File(file));
    }

    public void upload(File file) {
        upload("", file);
    }

    public void upload(File[] files) {
        upload("", files);
    }

    public void upload(String tag, File file) {
        upload(tag, new File[]{file});
    }

    /**
     * Paths are converted in order, so the index reported in callbacks for a file equals its
     * position in the array. An empty array still requests a token and then uploads nothing.
     */
    public void upload(String[] files) {
        File[] _files = new File[files.length];
        for (int i = 0; i < _files.length; i++) {
            _files[i] = new File(files[i]);
        }
        upload("", _files);
    }

    public void upload(String tag, String file) {
        upload(tag, new File(file));
    }

    /**
     * 上传文件
     * <p>
     * 上传流程：
     * <p>
     * 1.客户端向服务器请求上传token<br/>
     * 2.创建文件实例<br/>
     * 3.向token中指定的上传服务器上传文件<br/>
     * 4.上传完成后取回文件的url<br/>
     * <p>
     * PS:上传进度请查看 UploadCallback.onProgress
     *
     * @param files {@link File}
     */
    public void upload(String tag, File[] files) {
        // Only exceptions thrown synchronously while setting up the token request are caught here.
        // Network failures arrive later through the subscriber's onError, which also calls
        // onError.
        try {
            requestToken(tag, files);
        } catch (Exception e) {
            callBack.onError(tag, e);
        }
    }

    /**
     * One token is requested per batch and shared by every file in that batch.
     */
    private void requestToken(final String tag, File... files) {
        User user = UserRepositoryImpl.getInstance().getUser();
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("cur_userid", user.getId());
        requestParams.put("scenario", scenario);

        // Because of observeOn, handleResponse and therefore uploadFiles run on the main thread.
        // The per-file upload requests are then subscribed on io again.
        uploadApi.getUploadImgToken(requestParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(tag, e);
            }

            @Override
            public void onNext(String s) {
                handleResponse(s);
            }

            public void handleResponse(String response) {
                JSONObject object = JsonUtils2.JsonParser.parseObject(response);
                int returnCode = JsonUtils2.JsonParser.getInt(object, "return_code");
                String returnMessage = JsonUtils2.JsonParser.getString(object, "return_message");

                // Only return_code 0 continues to the upload. Any other code, including the one
                // listed explicitly, reports onError with the server's message, and no file in the
                // batch is sent.
                switch (returnCode) {
                    case 0:
                        String data = JsonUtils2.JsonParser.getString(object, "data");
                        // The "data" field is a JSON string that is parsed a second time into the
                        // token model.
                        TokenModel tokenModel = JsonUtils.getInstance().fromJsonClass(data, TokenModel.class);
                        uploadFiles(tag, tokenModel, files);
                        break;
                    case -10327777:
                    default:
                        callBack.onError(tag, new Throwable(returnMessage));
                        break;
                }
            }

        });
    }

    /**
     * Each uploadFile call only builds and subscribes a request, so uploads in a batch may
     * overlap, and callbacks for different indexes can interleave.
     */
    private void uploadFiles(String tag, TokenModel token, File[] files) {
        for (int i = 0; i < files.length; i++) {
            UploadModel model = new UploadModel(tag, i, token, files[i]);
            // A failure while preparing one file is reported through onError, and the loop moves
            // on to the next file.
            try {
                uploadFile(model);
            } catch (Exception e) {
                callBack.onError(tag, e);
            }
        }

    }

    private void createUploadApi() {
        this.uploadApi = RetrofitClient.getInstance().create(ApiService.class);
    }

    private void uploadFile(UploadModel model) {
        final String tag = model.getTag();
        final int index = model.getIndex();
        TokenModel token = model.getToken();
        final File file = model.getFile();

        // A missing file is reported through onError rather than onFail, and onStart never fires
        // for that index.
        if (!file.exists()) {
            callBack.onError(tag, new IllegalArgumentException("UploadManager : " + file.getAbsolutePath() + "is not exists!"));
        } else {

            HashMap<String, String> params = new HashMap<>();
            params.put("scenario", scenario);
            params.put("thumbnail", token.getThumbnail());
            params.put("timestamp", token.getTimestamp());
            params.put("token", token.getToken());
            params.put("uid", token.getUid());
            params.put("watermark", token.getWatermark());
            params.put("appid", token.getAppid());

            MultipartBody.Builder mBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            // The token fields go in as text parts; the file part is added after them.
            for (Map.Entry<String, String> info : params.entrySet()) {
                mBuilder.addFormDataPart(info.getKey(), info.getValue());
            }

            // These defaults cover both image scenarios. Only GOODS_AUDIO switches to the m4a type
            // and the original-upload path.
            String mime = UploadConstants.MIME_JPEG;
            String uploadPath = UploadConstants.UPLOAD_PATH;

            if (TextUtils.equals(scenario, GOODS_AUDIO)) {
                mime = UploadConstants.MIME_AUDIO_M4A;
                uploadPath = UploadConstants.UPLOAD_ORIGINAL_PATH;
            }

            mBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mime), file));
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(mBuilder.build(), new NetworkListener() {
                @Override
                public void onProgress(final long bytesWritten, final long contentLength, boolean done) {
                    // The byte counts are captured as finals and posted, so onProgress runs on the
                    // main thread whatever thread the listener is called on.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Fraction of bytes written: for example, 512000 of 1024000 gives 0.5.
                            // Values above 1 are dropped. A contentLength of 0 yields NaN or
                            // Infinity, both of which fail the test, so nothing is reported.
                            double progress = bytesWritten / (double) contentLength;
                            if (progress <= 1) {
                                callBack.onProgress(tag, index, progress);
                            }
                        }
                    });
                }
            });
            // Called on the main thread, because uploadFiles runs from the token subscriber's
            // onNext, and before the upload request is subscribed.
            callBack.onStart(tag, index, file);
            // The full URL is the token's upload server followed by the scenario's path.
            uploadApi.postRequest(token.getUploadServer() + uploadPath, progressRequestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                @Override
                public void onNext(String s) {
                    handleResponse(s);
                }

                @Override
                public void onCompleted() {
                    // In RxJava, onCompleted follows onNext only on success, so onComplete comes
                    // after the onSuccess or onFail raised by handleResponse. It comes even when
                    // the server reported a failure code.
                    callBack.onComplete(tag, index);
                }

                @Override
                public void onError(Throwable e) {
                    // Transport errors pass the throwable's toString as the message, and
                    // onComplete is not called afterwards.
                    callBack.onFail(tag, index, e.toString());
                }

                public void handleResponse(String response) {
                    JSONObject object = JsonUtils2.JsonParser.parseObject(response);
                    int returnCode = JsonUtils2.JsonParser.getInt(object, "return_code");
                    String returnMessage = JsonUtils2.JsonParser.getString(object, "return_message");

                    switch (returnCode) {
                        case 0:
                            String data = JsonUtils2.JsonParser.getString(object, "data");
                            // Audio replies carry only an original URL, so the second URL is
                            // passed as null.
                            if (TextUtils.equals(scenario, GOODS_AUDIO)) {
                                AudioUrlsModel models = JsonUtils.getInstance().fromJsonClass(data, AudioUrlsModel.class);
                                callBack.onSuccess(tag, index, models.original_url, null);
                            } else {
                                ImgUrlsModel models = JsonUtils.getInstance().fromJsonClass(data, ImgUrlsModel.class);
                                String o_url = null;
                                String l_url = null;
                                // Every entry is scanned, and a later entry with the same size
                                // type overwrites an earlier one. For example, [original:a, L:b]
                                // gives o_url=a and l_url=b.
                                for (ImgUrlsModel.ImgUrlModel model : models.img_urls) {
                                    if (UploadConstants.SIZE_TYPE_ORIGINAL.equals(model.sizetype)) {
                                        o_url = model.url;
                                    }
                                    if ((UploadConstants.SIZE_TYPE_L.equals(model.sizetype))) {
                                        l_url = model.url;
                                    }
                                }
                                // An original URL is required for success, while the L URL is
                                // optional and may be null.
                                if (!TextUtils.isEmpty(o_url)) {
                                    callBack.onSuccess(tag, index, o_url, l_url);
                                } else {
                                    callBack.onFail(tag, index, "服务器不存在original大小的图片");
                                }
                            }
                            break;
                        // Non-zero codes report the server's return_message through onFail, and
                        // onComplete still follows.
                        default:
                            callBack.onFail(tag, index, returnMessage);
                            break;
                    }
                }
            });
        }
    }


}
