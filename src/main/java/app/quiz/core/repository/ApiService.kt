/*
 * The Retrofit service of the app's backend: one method per endpoint the app calls, each answering an
 * Observable of the ApiResponse2 envelope with the entity the caller reads from .data. Map bodies go out as JSON
 * (Gson) and are encrypted on the way by EncryptInterceptor; reads without a body are GETs. Reach it through
 * AdRepository.AdRepositoryHolder.apiHolder.api. The backend stand-in (stubs/app/backend) answers each path.
 */
package app.quiz.core.repository

import app.home.model.entity.AccountLevelEntity
import app.home.model.entity.AlipayRedPackageEntity
import app.home.model.entity.AlipaySignInEntity
import app.home.model.entity.AnswerRightEntity
import app.home.model.entity.ConfigEntity
import app.home.model.entity.DailyWithdrawLotteryEntity
import app.home.model.entity.PageEntity
import app.lottery.entity.LargeWithdrawEntity
import app.lottery.entity.LargeWithdrawPageEntity
import app.model.withdraw.WithdrawPageEntity
import app.model.withdraw.WithdrawRecordEntity
import app.model.withdraw.WithdrawResultEntity
import app.task.entity.TaskReceiveRewardEntity
import app.task.entity.TaskRespEntity
import app.task.entity.TaskSignRespEntity
import com.pelvirio.wswdw.module.home.model.bean.UserEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /** Device login {deviceId, umengId, existAliPay, agreeProtocol}: creates or finds the device's user. */
    @POST("api/user/login")
    fun login(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse2<UserEntity>>

    /** Second login step {code, agreeProtocol}, sent with the token of the first. */
    @POST("api/user/loginWithCode")
    fun loginWithCode(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse2<UserEntity>>

    @GET("api/user/info")
    fun getUserInfo(@Query("isHide") isHide: Boolean): Observable<ApiResponse2<UserEntity>>

    /** The app config the splash hands to UserSession.userConfig. */
    @GET("api/config")
    fun getConfig(): Observable<ApiResponse2<ConfigEntity>>

    /** The daily large-withdraw list (DailyLotteryDialog). */
    @GET("api/withdraw/large")
    fun getWithdrawList(): Observable<ApiResponse2<LargeWithdrawPageEntity<LargeWithdrawEntity>>>

    /** The prizes of the withdraw lottery spin {id}. */
    @POST("api/withdraw/lottery")
    fun getLotteryList(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse2<ArrayList<DailyWithdrawLotteryEntity>>>

    /** Every withdraw-like claim {id, type, aliCode, payType[, adUnionId]}: type 1 cash, 3 lottery draw, 4 sign-in,
     *  5 ingot exchange, 6 red package, 7 welfare task. */
    @POST("api/withdraw/submit")
    fun submitWithdraw(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse2<WithdrawResultEntity>>

    @GET("api/withdraw/types")
    fun getWithdrawTypeList(): Observable<ApiResponse2<WithdrawPageEntity>>

    @GET("api/withdraw/record")
    fun getWithdrawRecord(@Query("page") page: Int, @Query("size") size: Int): Observable<ApiResponse2<PageEntity<WithdrawRecordEntity>>>

    /** The task tab's list (TaskFragment). */
    @GET("api/task/list")
    fun getTaskList(): Observable<ApiResponse2<TaskRespEntity>>

    /** The same list read as the sign-in week and welfare lists (NewTaskFragment). */
    @GET("api/task/list")
    fun getTaskSignList(): Observable<ApiResponse2<TaskSignRespEntity>>

    /** {id, type, adUnionId, uuid, ecpm} */
    @POST("api/task/receive")
    fun receiveTaskReward(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse2<TaskReceiveRewardEntity>>

    /** {id, section, adUnionId, ecpm} */
    @POST("api/task/receiveIngot")
    fun receiveIngotReward(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse2<TaskReceiveRewardEntity>>

    /** Submits an answer of the home quiz {id, answer, ...}. */
    @POST("api/answer/submit")
    fun submitAnswer(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse2<AnswerRightEntity>>

    /** The reward of a right answer after its video {id, adUnionId, uuid}. */
    @POST("api/answer/detail")
    fun postDetail(@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<ApiResponse2<AccountLevelEntity>>

    @GET("api/sign/info")
    fun querySignInInfo(): Observable<ApiResponse2<AlipaySignInEntity>>

    @GET("api/redPackage/info")
    fun queryRedPackage(): Observable<ApiResponse2<AlipayRedPackageEntity>>

    @POST("api/account/halt/confirm")
    fun confirmAccountHalt(): Observable<ApiResponse2<Any>>

    /** The ad eCPM/event report {ecpm, adUnionId, event, uuid?}; the answer's data is not read. */
    @POST("api/ad/report")
    fun reportEcpm(@Body params: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse2<Any>>
}
