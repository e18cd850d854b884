/*
 * Single entry point for the server API. A lazily created instance builds one OkHttp client and a
 * Retrofit proxy of LiAngService; every public request method hands its service call to
 * toSubscribe. Each call gets the stored token as an Authorization header and leaves a per-request
 * log file on external storage. The request runs on the io scheduler and the result comes back on
 * the main thread. A result envelope that reports an error, and any stream error, both reach the
 * callback's onFail as an ApiException built by ExceptionEngine.
 */
package com.android.bossien.gdtql.net;

import android.os.Environment;
import android.text.TextUtils;

import com.android.bossien.gdtql.R;
import com.android.bossien.gdtql.app.App;
import com.android.bossien.gdtql.net.model.AfterWriteCardReqModel;
import com.android.bossien.gdtql.net.model.AreasModel;
import com.android.bossien.gdtql.net.model.BeforeWriteCardModel;
import com.android.bossien.gdtql.net.model.BeforeWriteCardReqModel;
import com.android.bossien.gdtql.net.model.DeductModel;
import com.android.bossien.gdtql.net.model.GetAppStartupInfoReqModel;
import com.android.bossien.gdtql.net.model.GetAppStartupInfoRespModel;
import com.android.bossien.gdtql.net.model.GetBftReqModel;
import com.android.bossien.gdtql.net.model.GetBftResModel;
import com.android.bossien.gdtql.net.model.GetFBftResModel;
import com.android.bossien.gdtql.net.model.GetPDAReadCodeByPDANameModel;
import com.android.bossien.gdtql.net.model.GetPDAReadCodeByPDANameReqModel;
import com.android.bossien.gdtql.net.model.ItemsBean;
import com.android.bossien.gdtql.net.model.KouDunContainerModel;
import com.android.bossien.gdtql.net.model.KouDunReqModel;
import com.android.bossien.gdtql.net.model.LoginRequestModel;
import com.android.bossien.gdtql.net.model.LoginResponseModel;
import com.android.bossien.gdtql.net.model.ManualSamplingRepModel;
import com.android.bossien.gdtql.net.model.ManualSamplingReqModel;
import com.android.bossien.gdtql.net.model.SearchByCardIdReqModel;
import com.android.bossien.gdtql.net.model.TransportModel;
import com.android.bossien.gdtql.net.model.UpdatePDAReadCodeReqModel;
import com.android.bossien.gdtql.net.model.UploadResModel;
import com.android.bossien.gdtql.tools.Constants;
import com.android.bossien.gdtql.tools.ShareTool;
import com.android.bossien.gdtql.tools.ToolUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 说明:网络请求入口。每个请求在 io 线程发出，结果回到主线程交给回调。
 */
public class HttpMethods {

    /**
     * In seconds; the connect timeout and the read timeout each use this value separately.
     */
    private static final int DEFAULT_TIMEOUT = 30;

    /**
     * Created on first use by getInstance, whose synchronized modifier stops two threads from
     * building two clients.
     */
    private static HttpMethods instance;

    private final LiAngService service;

    /**
     * Needs App.onCreate to have run, because the base URL and the token both come through
     * App.getInstance(). Retrofit rejects a base URL whose path does not end in "/".
     */
    private HttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The token is read again for every request, so a token stored after login
                        // applies to later calls without rebuilding the client. A null or empty
                        // token sends the request without the header.
                        String token = ShareTool.getToken(App.getInstance());
                        if (!TextUtils.isEmpty(token)) {
                            // For example, token "abc" gives "Authorization: Bearer abc"; header()
                            // replaces any existing value instead of adding a second one.
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        Response response = chain.proceed(request);
                        // Runs before the response is returned to Retrofit, so the time spent
                        // writing the file adds to every call.
                        saveHttpLog(request, response);
                        return response;
                    }
                })
                .build();
        service = new Retrofit.Builder()
                .baseUrl(App.getInstance().getString(R.string.server_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(LiAngService.class);
    }

    public static synchronized HttpMethods getInstance() {
        if (instance == null) {
            instance = new HttpMethods();
        }
        return instance;
    }

    /**
     * 每次请求写一个日志文件，按天分文件夹
     */
    private static void saveHttpLog(Request request, Response response) {
        // The log holds: method and URL, the request body, the status line, then the response
        // body.
        StringBuilder log = new StringBuilder();
        log.append(request.method()).append(' ').append(request.url()).append('\n');
        RequestBody body = request.body();
        MediaType type = body == null ? null : body.contentType();
        try {
            // Multipart bodies are logged only by their length, which can be -1 when unknown, so
            // uploaded file bytes are kept out of the text.
            if (type != null && "multipart".equals(type.type())) {
                log.append("(multipart, ").append(body.contentLength()).append(" bytes)\n");
            } else if (body != null) {
                Buffer buffer = new Buffer();
                // proceed has already sent the body; writing it again into an in-memory Buffer
                // gives its text for the log.
                body.writeTo(buffer);
                log.append(buffer.readUtf8()).append('\n');
            }
            log.append(response.code()).append(' ').append(response.message()).append('\n');
            // peekBody copies up to 1 MiB (1048576 bytes) without consuming the response, so
            // Retrofit can still read it in full. Longer bodies are cut short in the log only.
            log.append(response.peekBody(1024 * 1024).string()).append('\n');
            Date now = new Date();
            File dir = new File(Environment.getExternalStorageDirectory(),
                    Constants.BOSSIEN_LOG_DIR + "/" + new SimpleDateFormat("yyyy年MM月dd日").format(now));
            ToolUtils.saveToSDCard(dir.getAbsolutePath(),
                    new SimpleDateFormat("HH时mm分ss秒SSS").format(now) + ".txt", log.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订阅请求：外壳里带错误时按服务器错误处理，result 原样交出（可以为 null）
     */
    private <T> void toSubscribe(Observable<ResultModel<T>> observable, final HttpResultCallback<T> callback) {
        // subscribeOn sends the request on the io thread pool. observeOn delivers every callback
        // on the Android main thread, so callbacks may update views directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultModel<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultModel<T> resultModel) {
                        ResultModel.ErrorBean error = resultModel.getError();
                        // An envelope counts as failed if it carries an error or isSuccess is
                        // false. If it is only unsuccessful, with no error, the failure uses code
                        // 0 and the message "请求失败".
                        if (error != null || !resultModel.isSuccess()) {
                            callback.onFail(ExceptionEngine.handleException(error == null
                                    ? new ServerException(0, "请求失败")
                                    : new ServerException(error.getCode(), error.getMessage())));
                        } else {
                            callback.onSuccess(resultModel.getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures, timeouts, non-2xx HTTP responses and JSON conversion
                        // errors arrive here rather than in onNext.
                        callback.onFail(ExceptionEngine.handleException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Each public method pairs one LiAngService call with toSubscribe; the callback's type
     * parameter must match the result type inside that call's ResultModel.
     */
    public void login(LoginRequestModel model, HttpResultCallback<LoginResponseModel> callback) {
        toSubscribe(service.authenticate(model), callback);
    }

    public void getAppStartupInfo(GetAppStartupInfoReqModel model, HttpResultCallback<GetAppStartupInfoRespModel> callback) {
        toSubscribe(service.getAppStartupInfo(model), callback);
    }

    public void getBuyFuelTransportList(GetBftReqModel model, HttpResultCallback<GetBftResModel> callback) {
        toSubscribe(service.getBuyFuelTransportList(model), callback);
    }

    public void getFinishedBuyFuelTransport(GetBftReqModel model, HttpResultCallback<GetFBftResModel> callback) {
        toSubscribe(service.getFinishedBuyFuelTransport(model), callback);
    }

    public void GetUnloadAreas(HttpResultCallback<List<AreasModel>> callback) {
        toSubscribe(service.GetUnloadAreas(), callback);
    }

    public void GetValueListByCode(KouDunReqModel model, HttpResultCallback<KouDunContainerModel> callback) {
        toSubscribe(service.GetValueListByCode(model), callback);
    }

    public void deduct(DeductModel model, HttpResultCallback<String> callback) {
        toSubscribe(service.deduct(model), callback);
    }

    public void updateDeduct(DeductModel model, HttpResultCallback<String> callback) {
        toSubscribe(service.updateDeduct(model), callback);
    }

    public void upload(Map<String, RequestBody> map, HttpResultCallback<List<UploadResModel>> callback) {
        toSubscribe(service.uploadFile(map), callback);
    }

    public void getKDInfo(SearchByCardIdReqModel model, HttpResultCallback<ItemsBean> callback) {
        toSubscribe(service.getKDInfo(model), callback);
    }

    public void get(String id, HttpResultCallback<ItemsBean> callback) {
        toSubscribe(service.get(id), callback);
    }

    public void getDeductListByTransportId(BeforeWriteCardReqModel model, HttpResultCallback<List<ItemsBean>> callback) {
        toSubscribe(service.getDeductListByTransportId(model), callback);
    }

    public void getRzcyFuelTransportList(ManualSamplingReqModel model, HttpResultCallback<ManualSamplingRepModel> callback) {
        toSubscribe(service.getRzcyFuelTransportList(model), callback);
    }

    public void beforeWriteCard(BeforeWriteCardReqModel model, HttpResultCallback<BeforeWriteCardModel> callback) {
        toSubscribe(service.beforeWriteCard(model), callback);
    }

    /**
     * The raw cast drops the element type of the service call so it fits
     * HttpResultCallback<Object>. The callback receives whatever result Gson produced, which may
     * be null.
     */
    @SuppressWarnings("unchecked")
    public void afterWriteCard(AfterWriteCardReqModel model, HttpResultCallback<Object> callback) {
        toSubscribe((Observable) service.afterWriteCard(model), callback);
    }

    public void getPDAReadCodeByPDAName(GetPDAReadCodeByPDANameReqModel model, HttpResultCallback<GetPDAReadCodeByPDANameModel> callback) {
        toSubscribe(service.getPDAReadCodeByPDAName(model), callback);
    }

    @SuppressWarnings("unchecked")
    public void updatePDAReadCode(UpdatePDAReadCodeReqModel model, HttpResultCallback<Object> callback) {
        // Same raw cast as afterWriteCard, so this callback also receives an untyped result.
        toSubscribe((Observable) service.updatePDAReadCode(model), callback);
    }

    public void passwordEncrypt(String password, HttpResultCallback<String> callback) {
        toSubscribe(service.passwordEncrypt(password), callback);
    }

    public void getTransportByNumber(String number, String token, String userName, HttpResultCallback<TransportModel> callback) {
        toSubscribe(service.getTransportByNumber(number, token, userName), callback);
    }

    public void deductUserValidate(double deductWeight, String userAccount, String password, String token,
                                   String userName, HttpResultCallback<String> callback) {
        toSubscribe(service.DeductUserValidate(deductWeight, userAccount, password, token, userName), callback);
    }

    /**
     * 请求结果回调
     */
    public interface HttpResultCallback<T> {
        /**
         * For each request, toSubscribe calls either this method or onFail, always on the main
         * thread.
         */
        void onSuccess(T data);

        void onFail(ApiException e);
    }
}
