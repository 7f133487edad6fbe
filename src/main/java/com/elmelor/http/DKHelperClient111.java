/*
 * Builds one Retrofit 1 client during class initialization and exposes its proxy through
 * getInstance().getService(). The client runs over an OkHttp client with 30-second connect and
 * read timeouts, a DKHelperConverter made for UTF-8, no logging and one fixed base endpoint.
 * Callers take the singleton, fetch the proxy and call one of its methods with a map of form
 * fields and a ResponseHandler. Retrofit turns that call into a form-encoded POST to the endpoint
 * followed by the method's path, and hands the outcome to the handler instead of returning a
 * value. The only shared state is the instance and its proxy, both fixed before any caller can
 * reach them.
 */
package com.elmelor.http;

import com.alibaba.apmplus.agent.android.instrumentation.net.retrofit.RetrofitInstrumentation;
import com.squareup.okhttp.OkHttpClient;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Holds one configured service proxy. The private constructor runs once, from the static
 * initializer, so every caller of getInstance works with the same OkHttp client, converter and
 * endpoint. Changing any of that setup changes it for every request at once, because no second
 * instance exists that could be configured differently.
 */
public class DKHelperClient111 {
    /**
     * Holds the simple class name, the text DKHelperClient111, computed once when the class is
     * initialized. It is assigned before instance in textual order, so it is already set while the
     * constructor runs.
     */
    private static final String tag = DKHelperClient111.class
            .getSimpleName();
    /**
     * Created eagerly by the static initializer, which the JVM runs at most once under its
     * class-initialization lock, so concurrent first callers all get this same fully built object.
     * Reading connectTimeout or readTimeout does not start that initialization, because both are
     * constant variables. If the constructor throws, the first access fails with
     * ExceptionInInitializerError and later accesses fail with NoClassDefFoundError, so any
     * failure in the Retrofit setup leaves the whole class unusable.
     */
    private static DKHelperClient111 instance = new DKHelperClient111();
    /**
     * Set only inside the constructor and never reassigned in this class, so after initialization
     * it always points to the proxy made by adapter.create. Class initialization makes it visible
     * to every thread that reaches getInstance, even though the field is not final.
     */
    private DKHelperRetrofitService service;

    /**
     * Returns the same proxy on every call. DKHelperRetrofitService is protected and the
     * constructor is private, so no subclass elsewhere can exist. Only code in
     * com.elmelor.http can use the returned type or call its methods.
     */
    public DKHelperRetrofitService getService()
    {
        // Never null once the instance exists, because the constructor assigns the proxy before
        // initialization completes. Each call on the returned object starts an HTTP POST. Because
        // those methods return void, the result arrives later through the handler argument rather
        // than from the call itself.
        return service;
    }

    /**
     * Static access point for the single client. It does no locking or lazy creation of its own
     * and relies on class initialization having already built the instance, so it costs only a
     * field read.
     */
    public static DKHelperClient111 getInstance()
    {
        // Returns the object built in the static initializer. It cannot be null here, because a
        // failed constructor stops class initialization before this method can run.
        return instance;
    }

    /**
     * Connect timeout in milliseconds: 30 * 1000 is int arithmetic giving 30000, widened to long
     * and far from any overflow. As a constant expression it is already set when the static
     * instance is built, even though it is declared after instance. If it became a computed,
     * non-constant value, the constructor would run first and see 0, which OkHttp treats as no
     * timeout.
     */
    public final static long connectTimeout = 30 * 1000;
    /**
     * Read timeout in milliseconds, also 30000. The constructor passes it with
     * TimeUnit.MILLISECONDS, so this value and that unit must change together. Switching only the
     * unit to SECONDS would turn this into 30000 seconds.
     */
    public final static long readTimeout = 30 * 1000;

    /**
     * Private, so the static initializer is the only place that constructs this class. The steps
     * run in a fixed order: configure the OkHttp client, describe the adapter, attach the wrapped
     * client, build, then create the proxy. Each step feeds the next, and create needs the
     * finished RestAdapter, so the proxy can only come last.
     */
    private DKHelperClient111()
    {
        // One OkHttpClient serves every request made through the proxy, so the timeouts set below
        // and its connection handling are shared by every service method.
        OkHttpClient client = new OkHttpClient();
        // Limits how long opening a connection may take. With connectTimeout at 30000 and
        // MILLISECONDS, a server that cannot be reached within 30 seconds fails the call, and the
        // failure is reported through that call's handler.
        client.setConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        // Limits the wait for data on an open connection, measured per socket read rather than
        // across the whole response. A slow but steady body can therefore take longer than 30
        // seconds in total. No write timeout is set here, so that one stays at the library
        // default.
        client.setReadTimeout(readTimeout, TimeUnit.MILLISECONDS);

        // Describes the adapter before any client is attached. LogLevel.NONE keeps Retrofit from
        // logging requests or responses. Retrofit uses the DKHelperConverter built with the
        // charset name UTF-8 to turn response bodies into the objects handed to handlers. Form
        // fields from the FieldMap are written as strings and do not pass through the converter.
        // Every @POST path is appended to the endpoint, so its trailing testhttps segment comes
        // before each path: /user/signIn goes to that endpoint followed by /user/signIn, not to
        // the host root.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setConverter(new DKHelperConverter("UTF-8"))
                .setEndpoint("https://api-test.example/testhttps");
        // Wraps the configured OkHttpClient in Retrofit's client adapter, so requests from the
        // proxy go out through it with the timeouts already set. The local is final and is only
        // read in the next statement.
        final OkClient client1  = new OkClient(client);
        // Attaches client1 and yields the builder that is built next. builder was just assigned a
        // non-null RestAdapter.Builder, so the type test holds and the expression evaluates
        // RetrofitInstrumentation.setClient(builder, client1). Whatever that call returns becomes
        // builder1, the only builder used afterwards, so the client it carries is the one every
        // proxy call uses.
        final RestAdapter.Builder builder1 = !(builder instanceof RestAdapter.Builder) ? builder
                .setClient(client1) : RetrofitInstrumentation.setClient(builder,
                client1);
        // Turns the configuration into a RestAdapter. Retrofit requires an endpoint at this point,
        // which the builder chain above supplies. Anything not set, such as the executors that run
        // requests and deliver callbacks, takes Retrofit's defaults.
        final RestAdapter adapter = builder1.build();
        // Creates a dynamic proxy implementing DKHelperRetrofitService. Calling any of its methods
        // makes Retrofit read that method's annotations, build a form-encoded POST from the map,
        // send it through the client and report the result to the handler. Retrofit rejects
        // anything but an interface here, so the service type must stay an interface.
        service = adapter.create(DKHelperRetrofitService.class);
    }

    protected interface DKHelperRetrofitService
    {
        /**
         * 名称: TEST (测试API)
         * 方法：POST
         * 简述：用于测试客户端与服务器的联通
         */
        @FormUrlEncoded
        @POST("")
        public void test(@FieldMap final Map<String, String> map,
                         final ResponseHandler handler);

        /**
         * 名称: 问卷调查
         * 地址：/product/questionnaire
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/product/questionnaire")
        public void questionNaire(@FieldMap final Map<String, String> map,
                                  final ResponseHandler handler);

        /**
         * 名称: 校验验证码 (登录)
         * 地址：/user/validRandomCode
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/user/validRandomCode")
        public void getvalidRandomCode(@FieldMap final Map<String, String> map,
                                       final ResponseHandler handler);

        /**
         * 名称: 获取验证码 (登录)
         * 地址：/user/getRandomCode/
         * 方法：POST
         * 简述：输入手机号，点击登陆按钮时发起验证短信
         */
        @FormUrlEncoded
        @POST("/user/getRandomCode")
        public void getAuthenticationCode(@FieldMap final Map<String, String> map,
                                          final ResponseHandler handler);

        /**
         * 名称: 登陆
         * 地址: /user/signIn
         * 方法：POST
         * 简述：输入手机号，密码登陆
         */
        @FormUrlEncoded
        @POST("/user/signIn")
        public void getLandIDKHelper(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        /**
         * 名称: 支持城市 (登录)
         * 地址： /loan/supportCity
         * 方法：POST
         * 简述：登陆时获取支持城市
         */
        @FormUrlEncoded
        @POST("/loan/supportCity")
        public void getSupportCity(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称: 签到 (登录)
         * 地址：/credit/signIn
         * 方法：POST
         * 简述：签到
         */
        @FormUrlEncoded
        @POST("/credit/signIn")
        public void getSignIn(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        /**
         * 名称: 设置新密码   (马上登录)
         * 地址：/user/setPassword/
         * 方法：POST
         * 简述：选择马上登录时，设置新密码
         */
        @FormUrlEncoded
        @POST("/user/setPassword")
        public void setPassword(@FieldMap final Map<String, String> map,
                                final ResponseHandler handler);

        /**
         * 名称: 注册立即登录
         * 地址：/user/signUp
         * 方法：POST
         * 简述：注册立即登录
         */
        @FormUrlEncoded
        @POST("/user/signUp")
        public void getSignUp(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        /**
         * 名称: 设置新密码 (找回登录密码)
         * 地址：/user/setNewPwd/
         * 方法：POST
         * 简述：找回登录密码并重新设置密码
         */
        @FormUrlEncoded
        @POST("/user/setNewPwd")
        public void getSetNewPassWord(@FieldMap final Map<String, String> map,
                                      final ResponseHandler handler);

        /**
         * 名称: 首页焦点图
         * 地址：/init/getBannerList
         * 方法：POST
         * 简述：获取首页焦点图信息
         */
        @FormUrlEncoded
        @POST("/init/getBannerList")
        public void getBannerList(@FieldMap final Map<String, String> map,
                                  final ResponseHandler handler);

        /**
         * 名称: 首页四个小按钮
         * 地址：/init/getHomePageFourFunction
         * 方法：POST
         * 简述：获取首页四个小按钮
         */
        @FormUrlEncoded
        @POST("/init/getHomePageFourFunction")
        public void getFunctionList(@FieldMap final Map<String, String> map,
                                    final ResponseHandler handler);

        /**
         * 名称: 获取登录验证码
         * 地址：/credit/getSignInVerifyCode/
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/credit/getSignInVerifyCode")
        public void getSignInVerifyCode(@FieldMap final Map<String, String> map,
                                        final ResponseHandler handler);

        /**
         * 名称: 退出登录
         * 地址：/user/signOut
         * 方法：POST
         * 简述：手机号退出登录
         */
        @FormUrlEncoded
        @POST("/user/signOut")
        public void getSignOut(@FieldMap final Map<String, String> map,
                               final ResponseHandler handler);

        /**
         * 名称: 获取支持城市
         * 地址：/loan/getHaodaiZones
         * 方法：POST
         * 简述：获取支持城市
         */
        @FormUrlEncoded
        @POST("/loan/getHaodaiZones")
        public void getHaodaiCities(@FieldMap final Map<String, String> map,
                                    final ResponseHandler handler);

        /**
         * 名称: 提交贷款申请（一）
         * 地址：/loan/loanApply
         * 方法：POST
         * 简述：提交贷款申请
         */
        @FormUrlEncoded
        @POST("/loan/loanApply")
        public void HaodaiSubmitStep1(@FieldMap final Map<String, String> map,
                                      final ResponseHandler handler);

        /**
         * 名称: 追加贷款材料（二）
         * 地址：/loan/loanInfoSupplement
         * 方法：POST
         * 简述：追加贷款材料（工作信息）
         */
        @FormUrlEncoded
        @POST("/loan/loanInfoSupplement")
        public void HaodaiSubmitStep2(@FieldMap final Map<String, String> map,
                                      final ResponseHandler handler);

        /**
         * 名称: 追加贷款材料（三）
         * 地址：/loan/loanInfoSupplement
         * 方法：POST
         * 简述：追加贷款材料（联系人信息）
         */
        @FormUrlEncoded
        @POST("/loan/loanInfoSupplement")
        public void HaodaiSubmitStep3(@FieldMap final Map<String, String> map,
                                      final ResponseHandler handler);

        /**
         * 名称: 意向贷款申请
         * 地址：/loan/loanInfoSupplement
         * 方法：POST
         * 简述：意向贷款申请
         */
        @FormUrlEncoded
        @POST("/loan/loanInfoSupplement")
        public void loanApplyAdd(@FieldMap final Map<String, String> map,
                                 final ResponseHandler handler);

        /**
         * 名称: 意向贷款申请
         * 地址：/loan/loanApply
         * 方法：POST
         * 简述：意向贷款申请提交
         */
        @FormUrlEncoded
        @POST("/loan/loanApply")
        public void loanApplyMain(@FieldMap final Map<String, String> map,
                                  final ResponseHandler handler);

        /**
         * 名称: 第三方贷款申请(贷款列表)
         * 地址：/loan/rateLoanInfo
         * 方法：POST
         * 简述：第三方贷款申请(贷款列表)
         */
        @FormUrlEncoded
        @POST("/loan/rateLoanInfo")
        public void getLoanRateList(@FieldMap final Map<String, String> map,
                                    final ResponseHandler handler);

        /**
         * 名称: 我的申请列表
         * 地址：/loan/myLoanApplyList
         * 方法：POST
         * 简述：我的申请列表
         */
        @FormUrlEncoded
        @POST("/loan/myLoanApplyList")
        public void getMyLoanList(@FieldMap final Map<String, String> map,
                                  final ResponseHandler handler);

        /**
         * 名称: 我的申请明细
         * 地址：/loan/myLoanApplyInfo
         * 方法：POST
         * 简述：我的申请明细
         */
        @FormUrlEncoded
        @POST("/loan/myLoanApplyInfo")
        public void myLoanApplyDetail(@FieldMap final Map<String, String> map,
                                      final ResponseHandler handler);

        /**
         * 名称: 删除我的贷款申请列表
         * 地址：/loan/removeApplyRecord
         * 方法：POST
         * 简述：删除我的贷款申请列表
         */
        @FormUrlEncoded
        @POST("/loan/removeApplyRecord")
        public void myLoanListDelete(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        /**
         * 名称: 我的申请明细
         * 地址：/loan/myLoanApplyInfo
         * 方法：POST
         * 简述：取我的申请明细
         */
        @FormUrlEncoded
        @POST("/loan/myLoanApplyInfo")
        public void myLoanListProductDetail(@FieldMap final Map<String, String> map,
                                            final ResponseHandler handler);

        /**
         * Posts to /loan/myLoanApplyInfo_new. That path is distinct from /loan/myLoanApplyInfo,
         * used by myLoanApplyDetail, myLoanListProductDetail and getMyLoanApplyInfo. The suffix is
         * part of the path, so the two groups reach different routes even though their signatures
         * match.
         */
        @FormUrlEncoded
        @POST("/loan/myLoanApplyInfo_new")
        public void getMyLoanApplyInfoNew(@FieldMap final Map<String, String> map,
                                          final ResponseHandler handler);

        /**
         * 名称: 贷款策略
         * 地址：/loan/getLoanStrategyList
         * 方法：POST
         * 简述：获取贷款策略列表
         */
        @FormUrlEncoded
        @POST("/loan/getLoanStrategyList")
        public void getLoanStrategyList(@FieldMap final Map<String, String> map,
                                        final ResponseHandler handler);

        /**
         * 名称: 贷款策略
         * 地址：/loan/getLoanStrategyList
         * 方法：POST
         * 简述：获取贷款策略列表
         */
        @FormUrlEncoded
        @POST("/loan/getLoanStrategyList")
        public void getRaidersList(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称: 最近更新的贷款策略
         * 地址：/loan/getLatestLoanStrategy
         * 方法：POST
         * 简述：获取最新的贷款策略
         */
        @FormUrlEncoded
        @POST("/loan/getLatestLoanStrategy")
        public void getLatestLoanStrategy(@FieldMap final Map<String, String> map,
                                          final ResponseHandler handler);

        /**
         * 名称: 获取产品搜索下拉列表  (搜索)
         * 地址：/product/getSearch/
         * 方法：POST
         * 简述：获取搜索下拉列表
         */
        @FormUrlEncoded
        @POST("/product/getSearch")
        public void getSearch(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        /**
         * 名称: 获取优质产品列表  (首页)
         * 地址：/product/getNewProductList
         * 方法：POST
         * 简述：首页获取产品列表
         */
        @FormUrlEncoded
        @POST("/product/getNewProductList")
        public void getNewProductList(@FieldMap final Map<String, String> map,
                                      final ResponseHandler handler);

        /**
         * 名称: 获取公告   (首页)
         * 地址：/product/tblistwithtype/
         * 方法：POST
         * 简述：首页获取公告
         */
        @FormUrlEncoded
        @POST("/product/tblistwithtype")
        public void getTblistwithtype(@FieldMap final Map<String, String> map,
                                      final ResponseHandler handler);

        /**
         * 名称: 获取推荐产品   (首页)
         * 地址：/product/recommandLoanProduct/
         * 方法：POST
         * 简述：首页获取推荐产品
         */
        @FormUrlEncoded
        @POST("/product/recommandLoanProduct")
        public void getRecommandLoanProduct(@FieldMap final Map<String, String> map,
                                            final ResponseHandler handler);

        /**
         * 名称:补充资料获取推荐接口
         * 地址： /loan/applyNowGetRecommendProducts
         * 方法：POST
         * 简述：补充资料获取推荐接口
         */
        @FormUrlEncoded
        @POST("/loan/applyNowGetRecommendProducts")
        public void applyNowGetRecommendProducts(@FieldMap final Map<String, String> map,
                                                 final ResponseHandler handler);

        /**
         * 名称: 获取全国所有城市列表
         * 地址：/location/getCities
         * 方法：POST
         * 简述：获取城市列表
         */
        @FormUrlEncoded
        @POST("/location/getCities")
        public void getCities(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        /**
         * 名称:获取产品分类列表
         * 地址:/product/partitionList
         * 方法：POST
         * 简述：获取产品分类列表
         */
        @FormUrlEncoded
        @POST("/product/partitionList")
        public void getPartitionList(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        /**
         * 名称: 产品分类列表
         * 地址：/product/getProductsByPartition
         * 方法：POST
         * 简述：产品分类列表
         */
        @FormUrlEncoded
        @POST("/product/getProductsByPartition")
        public void getProductSortInfo(@FieldMap final Map<String, String> map,
                                       final ResponseHandler handler);

        /**
         * 名称: 产品分类条件列表
         * 地址：/product/getProductList
         * 方法：POST
         * 简述：产品分类条件列表
         */
        @FormUrlEncoded
        @POST("/product/getProductList")
        public void getChooseListNew(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        /**
         * 名称: 获取产品详情信息   (产品详情)
         * 地址：/product/detailpage
         * 方法：POST
         * 简述：获取产品详情
         */
        @FormUrlEncoded
        @POST("/product/detailpage")
        public void getProductDetail(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        /**
         * 名称: 获取产品适用人群信息  (产品详情)
         * 地址：/loan/getProductTypeInput
         * 方法：POST
         * 简述：产品详情公共页获取产品适用人群信息
         */
        @FormUrlEncoded
        @POST("/loan/getProductTypeInput")
        public void getProductTypeInput(@FieldMap final Map<String, String> map,
                                        final ResponseHandler handler);

        /**
         * 名称: 获取推荐产品 (产看产品详情)
         * 地址：/product/recommendSuitProducts
         * 方法：POST
         * 简述：产品详情后的推荐产品
         */
        @FormUrlEncoded
        @POST("/product/recommendSuitProducts")
        public void getRecommendSuitProducts(@FieldMap final Map<String, String> map,
                                             final ResponseHandler handler);

        /**
         * 名称: 获取产品浏览历史
         * 地址：/product/getProductLookRecords
         * 方法：POST
         * 简述：获取产品浏览历史
         */
        @FormUrlEncoded
        @POST("/product/getProductLookRecords")
        public void getViewHistory(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称: 获取用户信息   (设置)
         * 地址：/account/profile/showMyInfo
         * 方法：POST
         * 简述：获取用户信息
         */
        @FormUrlEncoded
        @POST("/account/profile/showMyInfo")
        public void showMyInfo(@FieldMap final Map<String, String> map,
                               final ResponseHandler handler);

        /**
         * 名称: 获取文档
         * 地址：/meta/code/getDocumentBykey
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/meta/code/getDocumentBykey")
        public void getDocuments(@FieldMap final Map<String, String> map,
                                 final ResponseHandler handler);

        /**
         * 名称: 获取代码列表
         * 地址：/meta/code/getCodes
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/meta/code/getCodes")
        public void getCodesList(@FieldMap final Map<String, String> map,
                                 final ResponseHandler handler);

        /**
         * 名称: 用户直接通过客户端登录我们卡的详情的接口   (信用卡详情)
         * 地址：/creditCard/creditCardDetail/
         * 方法：POST
         * 简述：获取信用卡详细
         */
        @FormUrlEncoded
        @POST("/creditCard/creditCardDetail")
        public void creditCardDetail(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        /**
         * 名称:完善会员资料提交  (信用卡详情)
         * 地址：/geinihua/submit/
         * 方法：POST
         * 简述：信用卡确认提交
         */
        @FormUrlEncoded
        @POST("/geinihua/submit")
        public void geinihuaSubmit(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称: 获取信用卡列表(卡中心)
         * 地址：/creditCard/creditCardList
         * 方法:POST
         * 简述：获取信用卡列表
         */
        @FormUrlEncoded
        @POST("/creditCard/creditCardList")
        public void creditCardList(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称: 卡中心顶部广告
         * 地址：/init/adTopShow/
         * 方法：POST
         * 简述：卡中心顶部广告
         */
        @FormUrlEncoded
        @POST("/init/adTopShow")
        public void adTopShow(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        /**
         * 名称:反馈接口 (意见反馈)
         * 地址：/user/feedBack
         * 方法： POST
         * 简述：意见反馈提交
         */
        @FormUrlEncoded
        @POST("/user/feedBack")
        public void feedback(@FieldMap final Map<String, String> map,
                             final ResponseHandler handler);

        /**
         * 名称: 追加贷款材料
         * 地址： /loan/loanInfoSupplement
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/loan/loanInfoSupplement")
        public void getLoanInfoSupplement(@FieldMap final Map<String, String> map,
                                          final ResponseHandler handler);

        /**
         * 名称: 【新】 提交被拒贷款  (贷款详情)
         * 地址：/loan/applyNow/
         * 方法: POST
         * 简述：【新】提交被拒的贷款
         */
        @FormUrlEncoded
        @POST("/loan/applyNow")
        public void immediatelyApply(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        /**
         * 名称: 判断是否有过申请
         * 地址：/loan/hasApplied
         * 方法: POST
         */
        @FormUrlEncoded
        @POST("/loan/hasApplied")
        public void getHasApplied(@FieldMap final Map<String, String> map,
                                  final ResponseHandler handler);

        /**
         * 名称: 最近信息播报(首页)
         * 地址：/loan/applyInfoShow
         * 方法：POST
         * 简述：最近信息显示接口
         */
        @FormUrlEncoded
        @POST("/loan/applyInfoShow")
        public void getScrollInfo(@FieldMap final Map<String, String> map,
                                  final ResponseHandler handler);

        /**
         * 名称: 二级页面banner
         * 地址：/init/adshow
         * 方法：POST
         * 简述：更多获取banner二级页跳转
         */
        @FormUrlEncoded
        @POST("/init/adshow")
        public void getCampaignDitail(@FieldMap final Map<String, String> map,
                                      final ResponseHandler handler);

        /**
         * 名称: 首页热门查询
         * 地址：/product/homepage
         * 方法：POST
         * 简述：首页热门查询
         */
        @FormUrlEncoded
        @POST("/product/homepage")
        public void getHotLoan(@FieldMap final Map<String, String> map,
                               final ResponseHandler handler);

        /**
         * 名称: 综合初始化配置接口
         * 地址:/init/initAppDetail
         * 方法：POST
         * 简述:综合初始化配置接口
         */
        @FormUrlEncoded
        @POST("/init/initAppDetail")
        public void getAppVersionDetail(@FieldMap final Map<String, String> map,
                                        final ResponseHandler handler);

        /**
         * 名称:吐槽主页接口
         * 地址: /questions/list
         * 方法：POST
         * 简述：吐槽社区主页
         */
        @FormUrlEncoded
        @POST("/questions/list")
        public void getAskMaList(@FieldMap final Map<String, String> map,
                                 final ResponseHandler handler);

        /**
         * 名称:吐槽模块评价接口
         * 地址: /questions/evaluation
         * 方法：POST
         * 简述：吐槽模块评价某条吐槽信息
         */
        @FormUrlEncoded
        @POST("/questions/evaluation")
        public void evaluation(@FieldMap final Map<String, String> map,
                               final ResponseHandler handler);

        /**
         * 名称:吐槽模块我的评价接口
         * 地址: /questions/myEvaluationByTopicId
         * 方法：POST
         * 简述：吐槽模块我的评价某条吐槽信息
         */
        @FormUrlEncoded
        @POST("/questions/myEvaluationByTopicId")
        public void MyEvaluationByTopicId(@FieldMap final Map<String, String> map,
                                          final ResponseHandler handler);

        /**
         * 名称:小额信用卡主页面接口
         * 地址: /xiaoying/mainPage
         * 方法：POST
         * 简述：小额信用卡主页面接口
         */
        @FormUrlEncoded
        @POST("/xiaoying/mainPage")
        public void smallCardMainPage(@FieldMap final Map<String, String> map,
                                      final ResponseHandler handler);

        /**
         * 名称:吐槽模块发表一个疑问的接口
         * 地址: /questions/ask_add
         * 方法：POST
         * 简述：吐槽模块发表一个疑问的接口
         */
        @FormUrlEncoded
        @POST("/questions/ask_add")
        public void addQuestion(@FieldMap final Map<String, String> map,
                                final ResponseHandler handler);

        /**
         * 名称:提问详情
         * 地址: /questions/detail
         * 方法：POST
         * 简述：提问详情
         */
        @FormUrlEncoded
        @POST("/questions/detail")
        public void getMyAskDetail(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称: 发表提问
         * 地址: /questions/ask
         * 方法：POST
         * 简述：发表提问
         */
        @FormUrlEncoded
        @POST("/questions/ask")
        public void putQuestion(@FieldMap final Map<String, String> map,
                                final ResponseHandler handler);

        /**
         * 名称: 删除我的问题
         * 地址: /questions/delete
         * 方法：POST
         * 简述：删除我的问题
         */
        @FormUrlEncoded
        @POST("/questions/delete")
        public void delMyAskDetail(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称: 更改提问解决状态
         * 地址: /questions/resolve
         * 方法：POST
         * 简述：更改提问解决状态
         */
        @FormUrlEncoded
        @POST("/questions/resolve")
        public void resolveMyAsk(@FieldMap final Map<String, String> map,
                                 final ResponseHandler handler);

        /**
         * 名称:贷款审批成功推送回复列表
         * 地址: /notice/replayList
         * 方法：POST
         * 简述：贷款审批成功推送回复列表
         */
        @FormUrlEncoded
        @POST("/notice/replayList")
        public void replayList(@FieldMap final Map<String, String> map,
                               final ResponseHandler handler);

        /**
         * 名称:提交回复
         * 地址: /notice/saveReplay
         * 方法：POST
         * 简述：提交回复
         */
        @FormUrlEncoded
        @POST("/notice/saveReplay")
        public void saveReplay(@FieldMap final Map<String, String> map,
                               final ResponseHandler handler);

        /**
         * 名称:回复评论详情
         * 地址: /notice/replayDetail
         * 方法：POST
         * 简述：回复评论详情
         */
        @FormUrlEncoded
        @POST("/notice/replayDetail")
        public void replayDetail(@FieldMap final Map<String, String> map,
                                 final ResponseHandler handler);

        /**
         * 名称:保存用户信息
         * 地址: /account/profile/save
         * 方法：POST
         * 简述：保存用户信息
         */
        @FormUrlEncoded
        @POST("/account/profile/save")
        public void saveUserInformation(@FieldMap final Map<String, String> map,
                                        final ResponseHandler handler);

        /**
         * 名称:获取推荐产品
         * 地址: /product/mainPageRecommendProducts
         * 方法：POST
         * 简述：获取推荐产品
         */
        @FormUrlEncoded
        @POST("/product/mainPageRecommendProducts")
        public void mainPageRecommendProducts(@FieldMap final Map<String, String> map,
                                              final ResponseHandler handler);

        /**
         * 名称:获取推荐产品
         * 地址: /loan/recommendProducts
         * 方法：POST
         * 简述：获取推荐产品
         */
        @FormUrlEncoded
        @POST("/loan/recommendProducts")
        public void getProductRecommendInfo(@FieldMap final Map<String, String> map,
                                            final ResponseHandler handler);

        /**
         * 名称:热门问答列表
         * 地址: /questions/hotList
         * 方法：POST
         * 简述：热门问答列表
         */
        @FormUrlEncoded
        @POST("/questions/hotList")
        public void getHotQuestionList(@FieldMap final Map<String, String> map,
                                       final ResponseHandler handler);

        /**
         * 名称:热门问答详情
         * 地址: /questions/hotQuestionsDetail
         * 方法：POST
         * 简述：热门问答详情
         */
        @FormUrlEncoded
        @POST("/questions/hotQuestionsDetail")
        public void getHotQuestionDetail(@FieldMap final Map<String, String> map,
                                         final ResponseHandler handler);

        /**
         * 名称:我的消息
         * 地址: /msgCenter/list
         * 方法：POST
         * 简述：我的消息
         */
        @FormUrlEncoded
        @POST("/msgCenter/list")
        public void getMessageType(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称:我的消息查询
         * 地址: /msgCenter/latestMsg
         * 方法：POST
         * 简述：我的消息查询
         */
        @FormUrlEncoded
        @POST("/msgCenter/latestMsg")
        public void getMessageTypeAll(@FieldMap final Map<String, String> map,
                                      final ResponseHandler handler);

        /**
         * 名称:补款审批成功弹出页面选择产品
         * 地址: /notice/selectProducts
         * 方法：POST
         * 简述：补款审批成功弹出页面选择产品
         */
        @FormUrlEncoded
        @POST("/notice/selectProducts")
        public void selectProducts(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 地址: /loan/paipai
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/loan/paipai")
        public void getPaiPai(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        /**
         * 名称:进度页推荐产品
         * 地址: /product/progressRecommendProducts
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/product/progressRecommendProducts")
        public void progressRecommendProducts(@FieldMap final Map<String, String> map,
                                              final ResponseHandler handler);

        /**
         * 名称:贷款H5返回
         * 地址: /loan/loanH5
         * 方法：POST
         * 简述：贷款H5返回
         */
        @FormUrlEncoded
        @POST("/loan/loanH5")
        public void sendH5LoanReslut(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        /**
         * 名称:查询状态
         * 地址: /user/queryRedBagStatus
         * 方法：POST
         * 简述：查询状态
         */
        @FormUrlEncoded
        @POST("/user/queryRedBagStatus")
        public void getMyRedPacketStatus(@FieldMap final Map<String, String> map,
                                         final ResponseHandler handler);

        /**
         * 名称:我的红包
         * 地址: /user/mygift
         * 方法：POST
         * 简述：我的红包
         */
        @FormUrlEncoded
        @POST("/user/mygift")
        public void getMyRedPacket(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称:获取红包规则
         * 地址: /user/redbagUserinfo
         * 方法：POST
         * 简述：获取红包规则
         */
        @FormUrlEncoded
        @POST("/user/redbagUserinfo")
        public void getMyRedPacketUsingInstruction(@FieldMap final Map<String, String> map,
                                                   final ResponseHandler handler);

        /**
         * 名称:Default (提交步骤)
         * 地址：/loan/authCreditReport/
         * 方法：POST
         * 简述：提交信用卡步骤
         */
        @FormUrlEncoded
        @POST("/loan/authCreditReport")
        public void getAuthCreditReport(@FieldMap final Map<String, String> map,
                                        final ResponseHandler handler);

        /**
         * 名称:判断是否有资质
         * 地址：/loan/hasAptitude
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/loan/hasAptitude")
        public void getHasAptitude(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 地址：/product/rateAndListNum
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/product/rateAndListNum")
        public void rateAndListNum(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称:获取待领红包数量
         * 地址: /pick/record
         * 方法：POST
         * 简述：获取待领红包数量
         */
        @FormUrlEncoded
        @POST("/pick/record")
        public void getPickRecord(@FieldMap final Map<String, String> map,
                                  final ResponseHandler handler);

        /**
         * 名称:拆红包
         * 地址: /pick/open
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/pick/open")
        public void openRedPacket(@FieldMap final Map<String, String> map,
                                  final ResponseHandler handler);

        /**
         * 名称:往期红包
         * 地址: /pick/past
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/pick/past")
        public void getPickPast(@FieldMap final Map<String, String> map,
                                final ResponseHandler handler);

        /**
         * 名称:红包活动页
         * 地址: /pick/page
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/pick/page")
        public void getActivityTop3(@FieldMap final Map<String, String> map,
                                    final ResponseHandler handler);

        /**
         * 名称:上报账户信息接口
         * 地址:/credit/saveCreditUserInfo
         * 方法：POST
         * 简述：上报账户信息接口
         */
        @FormUrlEncoded
        @POST("/credit/saveCreditUserInfo")
        public void getSaveCreditUserInfo(@FieldMap final Map<String, String> map,
                                          final ResponseHandler handler);

        /**
         * 名称:账单验证码接口
         * 地址:/credit/getPdfCode
         * 方法：POST
         * 简述：账单验证码接口
         */
        @FormUrlEncoded
        @POST("/credit/getPdfCode")
        public void getPdfCode(@FieldMap final Map<String, String> map,
                               final ResponseHandler handler);

        /**
         * 名称:获取pdf
         * 地址:/credit/getPdfDoc
         * 方法：POST
         * 简述：获取pdf
         */
        @FormUrlEncoded
        @POST("/credit/getPdfDoc")
        public void getPdfDoc(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        /**
         * 名称:查询信用卡结果报告
         * 地址:/credit/getRegisterRegCode
         * 方法：POST
         * 简述：查询信用卡结果报告
         */
        @FormUrlEncoded
        @POST("/credit/getRegisterRegCode")
        public void getRegisterRegCode(@FieldMap final Map<String, String> map,
                                       final ResponseHandler handler);

        /**
         * 名称:校验注册是否成功接口
         * 地址:/credit/verifyRegisterInfo
         * 方法：POST
         * 简述：校验注册是否成功接口
         */
        @FormUrlEncoded
        @POST("/credit/verifyRegisterInfo")
        public void getVerifyRegisterInfo(@FieldMap final Map<String, String> map,
                                          final ResponseHandler handler);

        /**
         * 名称:验证码接口
         * 地址:/credit/getPhVerifyCode
         * 方法：POST
         * 简述：验证码接口
         */
        @FormUrlEncoded
        @POST("/credit/getPhVerifyCode")
        public void getPhVerifyCode(@FieldMap final Map<String, String> map,
                                    final ResponseHandler handler);

        /**
         * 名称:小额信用卡银行卡列表
         * 地址:/xiaoying/bankList
         * 方法：POST
         * 简述：小额信用卡银行卡列表
         */
        @FormUrlEncoded
        @POST("/xiaoying/bankList")
        public void getXYBankList(@FieldMap final Map<String, String> map,
                                  final ResponseHandler handler);

        /**
         * 名称:小额信用卡平台查询
         * 地址:/xiaoying/cardList
         * 方法：POST
         * 简述：小额信用卡平台查询
         */
        @FormUrlEncoded
        @POST("/xiaoying/cardList")
        public void getXYCreditCardList(@FieldMap final Map<String, String> map,
                                        final ResponseHandler handler);

        /**
         * 名称:小额信用卡提交申请初始化信息
         * 地址:/xiaoying/getapplinginfo
         * 方法：POST
         * 简述：小额信用卡提交申请初始化信息
         */
        @FormUrlEncoded
        @POST("/xiaoying/getapplinginfo")
        public void getApplingInfo(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称:小额信用卡开始申请
         * 地址:/xiaoying/apply/base
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/xiaoying/apply/base")
        public void startXYApply(@FieldMap final Map<String, String> map,
                                 final ResponseHandler handler);

        /**
         * 名称:小额信用卡申请查询
         * 地址:/xiaoying/apply/query
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/xiaoying/apply/query")
        public void applyQuery(@FieldMap final Map<String, String> map,
                               final ResponseHandler handler);

        /**
         * 名称:小额信用卡申请借款
         * 地址:/xiaoying/apply/loan
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/xiaoying/apply/loan")
        public void applyLoan(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        /**
         * 名称:小额信用卡准入
         * 地址:/xiaoying/access
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/xiaoying/access")
        public void smallCardAccess(@FieldMap final Map<String, String> map,
                                    final ResponseHandler handler);

        /**
         * 名称:小额信用卡查询还款计划
         * 地址:/xiaoying/apply/queryPlan
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/xiaoying/apply/queryPlan")
        public void queryPlan(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        /**
         * 名称:小额信用卡确认申请
         * 地址:/xiaoying/apply/confirm
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/xiaoying/apply/confirm")
        public void confirm(@FieldMap final Map<String, String> map,
                            final ResponseHandler handler);

        /**
         * 名称:小额信用卡绑定借记卡
         * 地址:/xiaoying/debitCardCheck
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/xiaoying/debitCardCheck")
        public void bindXYDebitCard(@FieldMap final Map<String, String> map,
                                    final ResponseHandler handler);

        /**
         * 名称:小额信用卡绑定信用卡
         * 地址:/xiaoying/cardCheck
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/xiaoying/cardCheck")
        public void bindXYCreditCard(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        /**
         * 名称:小额信用卡银行卡短信验证码校验
         * 地址:/xiaoying/cardBind
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/xiaoying/cardBind")
        public void checkXYBankCardSmsCode(@FieldMap final Map<String, String> map,
                                           final ResponseHandler handler);

        /**
         * 名称:小额信用卡刷新验证码
         * 地址:/xiaoying/flushCode
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/xiaoying/flushCode")
        public void flushCode(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        /**
         * 名称:小额信用卡匹配地址
         * 地址:/xiaoying/cityInfo
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/xiaoying/cityInfo")
        public void cityInfo(@FieldMap final Map<String, String> map,
                             final ResponseHandler handler);

        /**
         * 名称:小额信用卡匹配用户手机
         * 地址:/xiaoying/phoneAuth
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/xiaoying/phoneAuth")
        public void phoneAuth(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        /**
         * 名称:小额信用卡提交手机信息
         * 地址:/xiaoying/phoneInfoSub
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/xiaoying/phoneInfoSub")
        public void getPhoneInfoSub(@FieldMap final Map<String, String> map,
                                    final ResponseHandler handler);

        /**
         * 名称:小额信用卡手机信息
         * 地址:/xiaoying/phoneInfo
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/xiaoying/phoneInfo")
        public void phoneInfo(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        /**
         * 名称:黑名单上传接口
         * 地址:/creditCheck/authBlackList
         * 方法：POST
         * 简述：黑名单上传接口
         */
        @FormUrlEncoded
        @POST("/creditCheck/authBlackList")
        public void authBlackList(@FieldMap final Map<String, String> map,
                                  final ResponseHandler handler);

        /**
         * 名称:身份证上传接口
         * 地址:/creditCheck/authCard
         * 方法：POST
         * 简述：身份证上传接口
         */
        @FormUrlEncoded
        @POST("/creditCheck/authCard")
        public void authCard(@FieldMap final Map<String, String> map,
                             final ResponseHandler handler);

        /**
         * 名称:通讯录上传接口
         * 地址:/creditCheck/authContracts
         * 方法：POST
         * 简述：通讯录上传接口
         */
        @FormUrlEncoded
        @POST("/creditCheck/authContracts")
        public void authContacts(@FieldMap final Map<String, String> map,
                                 final ResponseHandler handler);

        /**
         * 名称:下单接口
         * 地址:/creditCheck/payReq
         * 方法：POST
         * 简述：下单接口
         */
        @FormUrlEncoded
        @POST("/creditCheck/payReq")
        public void payReq(@FieldMap final Map<String, String> map,
                           final ResponseHandler handler);

        /**
         * 名称:报告接口
         * 地址:/creditCheck/getReport
         * 方法：POST
         * 简述：报告接口
         */
        @FormUrlEncoded
        @POST("/creditCheck/getReport")
        public void getReport(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        /**
         * 名称:示范报告接口
         * 地址:/creditCheck/example
         * 方法：POST
         * 简述：示范报告接口
         */
        @FormUrlEncoded
        @POST("/creditCheck/example")
        public void example(@FieldMap final Map<String, String> map,
                            final ResponseHandler handler);

        /**
         * 名称:信用体检主页
         * 地址:/creditCheck/getMainPage
         * 方法：POST
         * 简述：信用体检主页
         */
        @FormUrlEncoded
        @POST("/creditCheck/getMainPage")
        public void getMainPage(@FieldMap final Map<String, String> map,
                                final ResponseHandler handler);

        /**
         * 名称:小额信用卡申请初始化信息
         * 地址:/xiaoying/apply/init
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/xiaoying/apply/init")
        public void smallCardDetail(@FieldMap final Map<String, String> map,
                                    final ResponseHandler handler);

    //获取用户状态信息
        @FormUrlEncoded
        @POST("/wolaidai/apply/init")
        public void wldStatusCheck(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

       //易借钱自动登录
        @FormUrlEncoded
        @POST("/wolaidai/autoLogin")
        public void iLoanAutoLogin(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);
        //获取所有省份信息
        @FormUrlEncoded
        @POST("/location/getAllProvience")
        public void iLoanGetProviences(@FieldMap final Map<String, String> map,
                                       final ResponseHandler handler);

        //获取城市信息
        @FormUrlEncoded
        @POST("/location/getCityBySuperId")
        public void iLoanGetCitys(@FieldMap final Map<String, String> map,
                                  final ResponseHandler handler);
        //易借钱获取主页信息
        @FormUrlEncoded
        @POST("/wolaidai/mainPage")
        public void iLoanMainPage(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称:易借钱贷款申请
         * 地址:/wolaidai/loanApplication
         * 方法：POST
         * 简述：易借钱贷款申请
         */
        @FormUrlEncoded
        @POST("/wolaidai/loanApplication")
        public void iLoanApplication(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        //易借钱保存基本信息
        @FormUrlEncoded
        @POST("/wolaidai/save/{url}")
        public void iLoanSavePerMsg(@Path("url") String url,@FieldMap final Map<String, String> map,
                                    final ResponseHandler handler);
        //易借钱保存其他信息   联系人 职业信息
        @FormUrlEncoded
        @POST("/wolaidai/save/{type}")
        public void iLoanSave(@Path("type") String type,@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        //主动拨打联系人记录接口
        @FormUrlEncoded
        @POST("/geinihua/contactsUpload")
        public void gnhContactsUpload(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);
        /**
         * 名称:个你花获取主页信息接口
         * 地址:/geinihua/mainPage
         * 方法：POST
         * 简述：个你花获取主页信息接口
         */
        @FormUrlEncoded
        @POST("/geinihua/mainPage")
        public void geinihuaMainPage(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        /**
         * 名称:个你花申请接口
         * 地址:/geinihua/apply
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/geinihua/apply")
        public void geinihuaApply(@FieldMap final Map<String, String> map,
                                  final ResponseHandler handler);

        /**
         * 名称:个你花接入接口
         * 地址:/geinihua/access
         * 方法：POST
         * 简述：个你花接入接口
         */
        @FormUrlEncoded
        @POST("/geinihua/access")
        public void geinihuaAccess(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称:个你花保存评分结果
         * 地址:/geinihua/savescore
         * 方法：POST
         * 简述：个你花保存评分结果
         */
        @FormUrlEncoded
        @POST("/geinihua/savescore")
        public void geinihuaSaveScore(@FieldMap final Map<String, String> map,
                                      final ResponseHandler handler);

        /**
         * 名称:个你花获取报告
         * 地址:/geinihua/getReportByProcessToken
         * 方法：POST
         * 简述：个你花获取报告
         */
        @FormUrlEncoded
        @POST("/geinihua/getReportByProcessToken")
        public void geinihuaGetReportByProcessToken(@FieldMap final Map<String, String> map,
                                                    final ResponseHandler handler);

        /**
         * 名称:个你花接收数据
         * 地址:/geinihua/receivedata
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/geinihua/receivedata")
        public void geinihuaReceivedata(@FieldMap final Map<String, String> map,
                                        final ResponseHandler handler);

        /**
         * 名称:个你花获取订单号
         * 地址:/geinihua/preSubmit
         * 方法：POST
         * 简述：个你花获取订单号
         */
        @FormUrlEncoded
        @POST("/geinihua/preSubmit")
        public void geinihuaPreSubmit(@FieldMap final Map<String, String> map,
                                      final ResponseHandler handler);

        /**
         * 名称:个你花  ocr
         * 地址:/geinihua/ocr
         * 方法：POST
         * 简述：个你花直接提交图片识别
         */
        @FormUrlEncoded
        @POST("/geinihua/ocr")
        public void geinihuaOocr(@FieldMap final Map<String, String> map,
                             final ResponseHandler handler);

        /**
         * 名称:个你花   实名制认证
         * 地址:/geinihua/nameAuth
         * 方法：POST
         * 简述：个你花  实名制认证
         */
        @FormUrlEncoded
        @POST("/geinihua/nameAuth")
        public void geinihuaRealnameAuth(@FieldMap final Map<String, String> map,
                                      final ResponseHandler handler);

        /**
         * 名称:个你花 填写基础信息
         * 地址:/geinihua/save
         * 方法：POST
         * 简述：个你花 保存基础信息
         */
        @FormUrlEncoded
        @POST("/geinihua/save")
        public void gnhSaveBasicInfo(@FieldMap final Map<String, String> map,
                                        final ResponseHandler handler);

        /**
         * 名称:个你花 银行列表
         * 地址:/geinihua/bankList
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/geinihua/bankList")
        public void gnhGetBankList(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        /**
         * 名称:个你花 根据地址得到地址信息列表（省、市、县）
         * 地址:/location/getAllCityById
         * 方法：POST
         * 简述：个你花 根据地址得到地址信息列表（省、市、县）
         */
        @FormUrlEncoded
        @POST("/location/getAllCityById")
        public void gnhGetAreaList(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称:个你花 绑定借记卡
         * 地址:/geinihua/cardCheck
         * 方法：POST
         */
        @FormUrlEncoded
        @POST("/geinihua/cardCheck")
        public void gnhBindDebitCard(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称:个你花 验证码验证
         * 地址:/geinihua/cardBind
         * 方法：POST
         * 简述：个你花 验证码验证
         */
        @FormUrlEncoded
        @POST("/geinihua/cardBind")
        public void gnhCheckBankCardSmsCode(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        /**
         * 名称:检测是否在其他设备登陆
         * 地址:/user/isMultiLogin
         * 方法：POST
         * 简述：检测是否在其他设备登陆
         */
        @FormUrlEncoded
        @POST("/user/isMultiLogin")
        public void isMultiLogin(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        /**
         * 名称:（跳转公积金登录）公积金登录
         * 地址:/accumulationfund/login
         * 方法：POST
         * 简述：（跳转公积金登录）公积金登录
         */
        @FormUrlEncoded
        @POST("/accumulationfund/login")
        public void getHouseLogin(@FieldMap final Map<String, String> map,
                                 final ResponseHandler handler);
        /**
         * 名称:（跳转公积金登录）刷新验证码
         * 地址:/accumulationfund/imagecode
         * 方法：POST
         * 简述：（跳转公积金登录）刷新验证码
         */
        @FormUrlEncoded
        @POST("/accumulationfund/imagecode")
        public void getHouseValidCOde(@FieldMap final Map<String, String> map,
                                  final ResponseHandler handler);
        /**
         * 名称:（跳转公积金登录）退出登录
         * 地址:/accumulationfund/layout
         * 方法：POST
         * 简述：（跳转公积金登录）退出登录
         */
        @FormUrlEncoded
        @POST("/accumulationfund/layout")
        public void getHouseOutLogin(@FieldMap final Map<String, String> map,
                                      final ResponseHandler handler);
        /**
         * 名称:（跳转公积金登录）是否登录
         * 地址:/accumulationfund/isneedlogin
         * 方法：POST
         * 简述：（跳转公积金登录）是否登录
         */
        @FormUrlEncoded
        @POST("/accumulationfund/isneedlogin")
        public void houseHunkISLogin(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);
        /**
         * 名称:restful自动登录
         * 地址:/accumulationfund/getloginparam
         * 方法：POST
         * 简述：restful自动登录
         */
        @FormUrlEncoded
        @POST("/accumulationfund/getloginparam")
        public void getHouseLoginRes(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * 名称:抢单 申请 判断是否有过申请   接口
         * 地址:/loan/hasApplied
         * 方法：POST
         * 简述：抢单 申请 判断是否有过申请   接口
         */
        @FormUrlEncoded
        @POST("/loan/hasApplied")
        public void hasAppliedIDKHelper(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        //还款提醒
        @FormUrlEncoded
        @POST("/notice/setNotices")
        public void addRepaymentNotice(@FieldMap final Map<String, String> map,
                                       final ResponseHandler handler);

        /**
         * Posts to /notice/cleanNotice with the caller's map as form fields. It sits beside
         * addRepaymentNotice on /notice/setNotices and modifyRepaymentNotice on
         * /notice/resetNotices. Each of these paths is separate, so a change to one route only
         * needs the matching annotation changed.
         */
        @FormUrlEncoded
        @POST("/notice/cleanNotice")
        public void deleteRepaymentNotice(@FieldMap final Map<String, String> map,
                                          final ResponseHandler handler);

        /**
         * Sends the map to /notice/cleanRepayStatus. The body holds exactly the map's entries and
         * nothing is added here, so any identifier or status the server reads must already be in
         * the map the caller builds.
         */
        @FormUrlEncoded
        @POST("/notice/cleanRepayStatus")
        public void markRepaymentNotice(@FieldMap final Map<String, String> map,
                                        final ResponseHandler handler);

        /**
         * Targets /notice/resetNotices, a different route from the /notice/setNotices used by
         * addRepaymentNotice. Choosing between the two methods decides which route is called,
         * although both send the same kind of form body built from a map.
         */
        @FormUrlEncoded
        @POST("/notice/resetNotices")
        public void modifyRepaymentNotice(@FieldMap final Map<String, String> map,
                                          final ResponseHandler handler);

        /**
         * Requests /notice/noticeDetail. Like every method here it returns nothing, so code that
         * needs the detail must read it in the ResponseHandler after the converter has turned the
         * response into an object.
         */
        @FormUrlEncoded
        @POST("/notice/noticeDetail")
        public void getRepaymentNoticeDetails(@FieldMap final Map<String, String> map,
                                              final ResponseHandler handler);

        /**
         * Posts to /notice/noticeList. No cache is configured on the client, so each call sends a
         * new request, even when the same map is passed twice in a row.
         */
        @FormUrlEncoded
        @POST("/notice/noticeList")
        public void getRepaymentNoticeList(@FieldMap final Map<String, String> map,
                                           final ResponseHandler handler);

        /**
         * Posts to /notice/updateStatus. The method name carries no prefix, but the path sits
         * under /notice like the repayment-notice calls above it. Which record and which status
         * are meant is decided entirely by the map's fields.
         */
        @FormUrlEncoded
        @POST("/notice/updateStatus")
        public void updateStatus(@FieldMap final Map<String, String> map,
                                 final ResponseHandler handler);

        /**
         * Uses /repay/list, the only path under /repay in this interface. Like the rest it is
         * appended to the endpoint, so the request goes to that base followed by /repay/list.
         */
        @FormUrlEncoded
        @POST("/repay/list")
        public void getRepaymentList(@FieldMap final Map<String, String> map,
                                     final ResponseHandler handler);

        /**
         * Posts to /xiaoying/apply/base, the same path as startXYApply and smallCardApply, so all
         * three send the same request for the same map. Only the Java name differs, and changing
         * this annotation would split it from the other two.
         */
        @FormUrlEncoded
        @POST("/xiaoying/apply/base")
        public void applyBase(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        /**
         * Third method on /xiaoying/apply/base, alongside applyBase and startXYApply. A caller can
         * use any of the three, and a change to that route affects all of them together.
         */
        @FormUrlEncoded
        @POST("/xiaoying/apply/base")
        public void smallCardApply(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * Posts to /wolaidai/apply/init, the path also used by wldStatusCheck, so despite its name
         * it sends the same request as that method. It does not post to /wolaidai/autoLogin, which
         * iLoanAutoLogin uses.
         */
        @FormUrlEncoded
        @POST("/wolaidai/apply/init")
        public void autoLogin(@FieldMap final Map<String, String> map,
                              final ResponseHandler handler);

        /**
         * Calls /creditCard/creditCardTab, next to creditCardList and creditCardDetail under
         * /creditCard. Each is a separate route, so the three share only the endpoint and the
         * client settings.
         */
        @FormUrlEncoded
        @POST("/creditCard/creditCardTab")
        public void creditCardTab(@FieldMap final Map<String, String> map,
                                  final ResponseHandler handler);

        //实名认证
        @FormUrlEncoded
        @POST("/account/profile/saveUserAuth")
        public void dkRealNameAuth(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * Posts to /init/getHomePageFunctions, which is distinct from
         * /init/getHomePageFourFunction used by getFunctionList. The two paths differ only in the
         * middle, so check the annotation, not the method name, when choosing between them.
         */
        @FormUrlEncoded
        @POST("/init/getHomePageFunctions")
        public void getHomePageFunctions(@FieldMap final Map<String, String> map,
                                         final ResponseHandler handler);

        /**
         * Posts to /init/creditCard, under /init with getBannerList and the home-page calls rather
         * than under /creditCard. The method name alone does not show which route it reaches.
         */
        @FormUrlEncoded
        @POST("/init/creditCard")
        public void getHotCardList(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * Sends to /product/list_hot, while getHotLoan uses /product/homepage. The two hot-loan
         * calls with similar names reach separate routes and may take different map fields.
         */
        @FormUrlEncoded
        @POST("/product/list_hot")
        public void getHotLoanList(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * Third method on /loan/loanApply, with HaodaiSubmitStep1 and loanApplyMain. Given the
         * same map all three send identical requests, so a change to the fields that route expects
         * affects callers of every one of them.
         */
        @FormUrlEncoded
        @POST("/loan/loanApply")
        public void getLoanApply(@FieldMap final Map<String, String> map,
                                 final ResponseHandler handler);

        /**
         * Shares /loan/myLoanApplyInfo with myLoanApplyDetail and myLoanListProductDetail, while
         * getMyLoanApplyInfoNew goes to the _new path. Moving a caller between these methods keeps
         * or changes the route according to that grouping.
         */
        @FormUrlEncoded
        @POST("/loan/myLoanApplyInfo")
        public void getMyLoanApplyInfo(@FieldMap final Map<String, String> map,
                                       final ResponseHandler handler);

        /**
         * Uses /user/getRandomCode, the same route as getAuthenticationCode, so both methods send
         * the same request. getvalidRandomCode uses /user/validRandomCode and makes a separate
         * call.
         */
        @FormUrlEncoded
        @POST("/user/getRandomCode")
        public void getRandomCode(@FieldMap final Map<String, String> map,
                                  final ResponseHandler handler);

        /**
         * Posts to /questions/labelList, one of the /questions routes alongside list, detail,
         * hotList and the rest. Any label or filter the server reads must be supplied as a map
         * entry, because nothing else goes into the body.
         */
        @FormUrlEncoded
        @POST("/questions/labelList")
        public void getTagQuestionList(@FieldMap final Map<String, String> map,
                                       final ResponseHandler handler);

        /**
         * Posts to /loan/gzapply, a route no other method here uses. It is separate from the
         * /loan/loanApply and /loan/applyNow submissions, even though all three sit under /loan.
         */
        @FormUrlEncoded
        @POST("/loan/gzapply")
        public void loanYiXinGuangDong(@FieldMap final Map<String, String> map,
                                       final ResponseHandler handler);

        /**
         * Second method on /msgCenter/latestMsg, alongside getMessageTypeAll. getMessageType uses
         * /msgCenter/list instead, so the similar names messageType and getMessageType reach
         * different routes.
         */
        @FormUrlEncoded
        @POST("/msgCenter/latestMsg")
        public void messageType(@FieldMap final Map<String, String> map,
                                final ResponseHandler handler);

        /**
         * Posts to /user/quickLogin, separate from /user/signIn used by getLandIDKHelper and
         * /user/signUp used by getSignUp. Whatever credentials the route expects travel only as
         * form fields taken from the map.
         */
        @FormUrlEncoded
        @POST("/user/quickLogin")
        public void quickLogin(@FieldMap final Map<String, String> map,
                               final ResponseHandler handler);

        /**
         * Sends to /product/recommendByAppStart, one of several recommendation routes. It differs
         * from /product/mainPageRecommendProducts, /product/recommendSuitProducts and
         * /loan/recommendProducts, so each of these methods reaches its own route.
         */
        @FormUrlEncoded
        @POST("/product/recommendByAppStart")
        public void recommendByAppStart(@FieldMap final Map<String, String> map,
                                        final ResponseHandler handler);

        //被拒贷款
        @FormUrlEncoded
        @POST("/refuse/detail")
        public void refuseDetail(@FieldMap final Map<String, String> map,
                                 final ResponseHandler handler);

        /**
         * Posts to /refuse/list, the list route beside /refuse/detail used by refuseDetail. The
         * two are independent requests, and neither method triggers the other.
         */
        @FormUrlEncoded
        @POST("/refuse/list")
        public void refuseList(@FieldMap final Map<String, String> map,
                               final ResponseHandler handler);

        /**
         * Posts to /product/refuseProducts under /product, so its path does not share the /refuse
         * prefix of refuseList and refuseDetail, despite the similar name.
         */
        @FormUrlEncoded
        @POST("/product/refuseProducts")
        public void refuseProducts(@FieldMap final Map<String, String> map,
                                   final ResponseHandler handler);

        /**
         * Posts to /product/searchRecommendProducts, which is distinct from /product/getSearch
         * used by getSearch. Like every method here, its outcome reaches the caller only through
         * the ResponseHandler passed as the final argument.
         */
        @FormUrlEncoded
        @POST("/product/searchRecommendProducts")
        public void searchRecommendProducts(@FieldMap final Map<String, String> map,
                                            final ResponseHandler handler);

    }
}
