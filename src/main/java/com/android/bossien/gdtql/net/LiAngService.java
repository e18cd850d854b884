/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable of a
 * ResultModel wrapper. Two request styles sit side by side. The KDInfo, TokenAuth, Startup,
 * Attachment and PasswordEncrypt paths send a JSON body, multipart parts or form fields, with no
 * per-call headers. The CmcsBuyFuelTransport paths send query parameters and take Token and
 * UserAccount as header arguments on every call. Paths starting with a slash resolve against the
 * host root and drop any path in the base URL, while the others resolve relative to it, so
 * changing the base URL affects the two kinds differently.
 */
package com.android.bossien.gdtql.net;

import com.android.bossien.gdtql.net.model.AfterWriteCardReqModel;
import com.android.bossien.gdtql.net.model.AreasModel;
import com.android.bossien.gdtql.net.model.BeforeWriteCardModel;
import com.android.bossien.gdtql.net.model.BeforeWriteCardReqModel;
import com.android.bossien.gdtql.net.model.BuyFuelTransportListModel;
import com.android.bossien.gdtql.net.model.DeductModel;
import com.android.bossien.gdtql.net.model.FinishedTransportModel;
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

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * 说明:请求接口
 */

public interface LiAngService {

    /**
     * 加载地区信息
     */
    @POST("/api/services/pdaapp/KDInfo/GetUnloadAreas")
    Observable<ResultModel<List<AreasModel>>> GetUnloadAreas();


    /**
     * 扣杂
     */
    @POST("api/services/pdaapp/KDInfo/Deduct")
    Observable<ResultModel<String>> deduct(@Body DeductModel deductModel);
    /**
     * Overload of deduct, chosen by argument types; this one sends the deduction as query
     * parameters on a GET instead of as a JSON body. The double is written in its string form, so
     * 2.5 goes out as deductWeight=2.5. Retrofit omits a query parameter or header whose value is
     * null, so a null SId or Token is simply not sent.
     */
    @GET("CmcsBuyFuelTransport/Deduct")
    Observable<ResultModel<String>> deduct(@Query("SId")String id,
                                           @Query("deductType")String deductType,
                                           @Query("deductWeight")double weight,
                                           @Query("remark")String remark,
                                           @Header("Token") String token,
                                           @Header("UserAccount") String accounts);



    /**
     * 修改扣杂
     */
    @POST("api/services/pdaapp/KDInfo/UpdateDeduct")
    Observable<ResultModel<String>> updateDeduct(@Body DeductModel deductModel);



    /**
     * 运输编码 获取运输信息
     */
    @GET("CmcsBuyFuelTransport/GetTransportByNumber")
    Observable<ResultModel<TransportModel>> getTransportByNumber(@Query("Number")String number,
                                                                 @Header("Token") String token,
                                                                 @Header("UserAccount") String account);


    /**
     * 车牌号 搜索
     */
    @GET("CmcsBuyFuelTransport/GetBuyFuelTransportList")
    Observable<ResultModel<ArrayList<BuyFuelTransportListModel>>> getBuyFuelTransportList(
                                                @Query("StartTime") String startTime,
                                                @Query("EndTime") String endTime,
                                                @Query("PageIndex") int pageIndex,
                                                @Query("PageSize") int pageSize,
                                                @Query("MineName") String mineName,
                                                @Query("CarNumber") String licenseNumber,
                                                @Header("Token") String token,
                                                @Header("UserAccount") String account);

    /**
     * Paged like getBuyFuelTransportList, but with no mine or plate filter; PageIndex and PageSize
     * are passed as given, with no range check here.
     */
    @GET("CmcsBuyFuelTransport/GetFinishedBuyFuelTransport")
    Observable<ResultModel<ArrayList<FinishedTransportModel>>> GetFinishedBuyFuelTransport(
            @Query("StartTime") String startTime,
            @Query("EndTime") String endTime,
            @Query("PageIndex") int pageIndex,
            @Query("PageSize") int pageSize,
            @Header("Token") String token,
            @Header("UserAccount") String account);

    /**
     * Only the weight and the two headers go out, so the check names no particular transport. The
     * answer arrives as a Boolean inside the wrapper.
     */
    @GET("CmcsBuyFuelTransport/DeductValidate")
    Observable<ResultModel<Boolean>> DeductValidate(
            @Query("deductWeight") double deductWeight,
            @Header("Token") String token,
            @Header("UserAccount") String account);

    /**
     * The userAccount query value and the UserAccount header are separate arguments, and nothing
     * here requires them to match. The password goes in the form body, not the URL.
     */
    @FormUrlEncoded
    @POST("CmcsBuyFuelTransport/DeductUserValidate")
    Observable<ResultModel<String>> DeductUserValidate(
            @Query("deductWeight") double deductWeight,
            @Query("userAccount") String userAccount,
            @Field("password") String password,
            @Header("Token") String token,
            @Header("UserAccount") String account);


    /**
     * 用户登录
     */
    @POST("api/TokenAuth/Authenticate")
    Observable<ResultModel<LoginResponseModel>> authenticate(@Body LoginRequestModel loginRequest);

    /**
     * 所有层码信息
     */
    @POST("/api/services/assistant/Code/GetValueListByCode")
    Observable<ResultModel<KouDunContainerModel>> GetValueListByCode(@Body KouDunReqModel kouDunReq);

    /**
     * 获取 id
     */
    @POST("api/services/pdaapp/KDInfo/GetFJId")
    Observable<ResultModel<GetBftResModel>> getFJId();

    /**
     * Each map entry becomes one multipart part: the key gives the part name, and the RequestBody
     * gives the content and media type. An empty map makes the request fail to build, because
     * OkHttp requires at least one part.
     */
    @POST("api/services/rbac/Attachment/Upload")
    @Multipart
    Observable<ResultModel<List<UploadResModel>>> uploadFile(@PartMap Map<String, RequestBody> mediaFile);

    /**
     * Posts the id as a form field to a path relative to the base URL, whereas getKDInfo posts a
     * JSON body to KDInfo/Get at the host root. Both decode an ItemsBean.
     */
    @FormUrlEncoded
    @POST("api/services/pdaapp/KDInfo/Get")
    Observable<ResultModel<ItemsBean>> get(@Field("id") String id);

    /**
     * The leading slash ties this call to the host root. The request object is serialized by the
     * configured converter, and the reply decodes into ManualSamplingRepModel.
     */
    @POST("/api/services/pdaapp/KDInfo/GetRzcyFuelTransportList")
    Observable<ResultModel<ManualSamplingRepModel>> getRzcyFuelTransportList(@Body ManualSamplingReqModel manualSamplingReq);


    /**
     * 获取运输信息列表
     */
    @POST("api/services/pdaapp/KDInfo/GetBuyFuelTransportList")
    Observable<ResultModel<GetBftResModel>> getBuyFuelTransportList(@Body GetBftReqModel getBftReq);

    /**
     * Takes the same GetBftReqModel as getBuyFuelTransportList, so one request object can drive
     * both queries, but the reply decodes into GetFBftResModel.
     */
    @POST("api/services/pdaapp/KDInfo/GetFinishedBuyFuelTransport")
    Observable<ResultModel<GetFBftResModel>> getFinishedBuyFuelTransport(@Body GetBftReqModel getBftReq);

    /**
     * 修改读卡码状态
     */
    @POST("/api/services/pdaapp/KDInfo/UpdatePDAReadCode")
    Observable<ResultModel> updatePDAReadCode(@Body UpdatePDAReadCodeReqModel updatePdaReadCodeReq);

    /**
     * Uses the same KDInfo/Get name as get, but from the host root and with a JSON body built from
     * SearchByCardIdReqModel. The two calls reach different URLs whenever the base URL carries a
     * path.
     */
    @POST("/api/services/pdaapp/KDInfo/Get")
    Observable<ResultModel<ItemsBean>> getKDInfo(@Body SearchByCardIdReqModel searchByCardIdReq);

    /**
     * 获取读卡码
     */
    @POST("/api/services/pdaapp/KDInfo/GetPDAReadCodeByPDAName")
    Observable<ResultModel<GetPDAReadCodeByPDANameModel>> getPDAReadCodeByPDAName(@Body GetPDAReadCodeByPDANameReqModel getPdaReadCodeReq);

    /**
     * 根据运输编码获取扣杂列表
     */
    @POST("api/services/pdaapp/KDInfo/GetDeductListByTransportId")
    Observable<ResultModel<List<ItemsBean>>> getDeductListByTransportId(@Body BeforeWriteCardReqModel beforeWriteCardReq);

    /**
     * 刷卡之前：验证是否能装卡
     */
    @POST("/api/services/pdaapp/KDInfo/BeforeWriteCard")
    Observable<ResultModel<BeforeWriteCardModel>> beforeWriteCard(@Body BeforeWriteCardReqModel beforeWriteCardReq);

    /**
     * 写卡后调用接口
     */
    @POST("/api/services/pdaapp/KDInfo/AfterWriteCard")
    Observable<ResultModel> afterWriteCard(@Body AfterWriteCardReqModel afterWriteCardReq);

    /**
     * 获取客户端版本信息
     */
    @POST("/api/services/rbac/Startup/GetAppStartupInfo")
    Observable<ResultModel<GetAppStartupInfoRespModel>> getAppStartupInfo(@Body GetAppStartupInfoReqModel getAppStartupInfoReq);

    /**
     * Sends the password argument as a form-encoded field and receives the server's resulting
     * string inside the wrapper, so the result depends on a successful round trip to the server.
     */
    @FormUrlEncoded
    @POST("api/services/ieaaintegration/DevConsole/PasswordEncrypt")
    Observable<ResultModel<String>> passwordEncrypt(@Field("password")String password);


}
