/*
 * Sends the app's server requests. Each request method turns the caller's request object into a
 * string map with ParamsBuilder.buildParams, then passes that map to the service method of the
 * same name, along with a new ResponseHandler built from the caller's NetEventType. Most methods
 * go to the main client's service. A group of sign-in, verification, credit-report and
 * data-collection calls go to the credit client's service, and exactly three go to the auth
 * client's service. The class is a singleton created eagerly, and its only instance state is the
 * six client and service references fixed when that instance is built. Every method returns void,
 * so callers get the outcome only through the handler, and nothing here checks the order of calls.
 */
package com.elmelor.http;

import java.util.HashMap;

/**
 * Code outside the class can only reach it through getInstance, because the constructor is
 * private. No method touches any field except the three service references, so calls from
 * different screens share those references and nothing else.
 */
public class DKHelperService1111 {

    private static final String TAG = DKHelperService1111.class.getSimpleName();
    /**
     * This is created while the class is initialized, just after TAG. So the first getInstance
     * call also runs all three client getInstance calls through the field initializers below. An
     * exception thrown there would show up as a class initialization error, not as a failed
     * request.
     */
    private static final DKHelperService1111 INSTANCE = new DKHelperService1111();

    /**
     * The body is empty, but Java runs the instance field initializers below before the
     * constructor returns, in the order they are written. Every service field is therefore set
     * before INSTANCE becomes visible.
     */
    private DKHelperService1111() {}

    /**
     * This must stay above retrofitService. Instance initializers run from top to bottom, so if
     * this field were moved below, client would still be null when client.getService() runs, and
     * class initialization would fail with a NullPointerException.
     */
    private DKHelperClient111 client = DKHelperClient111.getInstance();
    /**
     * It is fetched once, when the single instance is built, and every method that uses it shares
     * this reference. If client.getService() later returned a different object, this class would
     * not pick it up.
     */
    private DKHelperClient111.DKHelperRetrofitService retrofitService =
            client.getService();

    /**
     * It must come before creditService for the same top-to-bottom reason as client and
     * retrofitService. The credit service is read from this field inside the next initializer.
     */
    private DKHelperCreditClient creditClient = DKHelperCreditClient.getInstance();
    /**
     * This is a different service type from retrofitService, even though the nested interface has
     * the same simple name. Requests sent here run through whatever the credit client's service
     * does, not the main one.
     */
    private DKHelperCreditClient.DKHelperRetrofitService creditService =
            creditClient.getService();

    /**
     * Declaration order matters here too. authService reads this field, so the two must keep their
     * relative order.
     */
    private DKHelperAuthClient authClient = DKHelperAuthClient.getInstance();
    /**
     * Only three methods use this service. If a request is moved between services, its
     * ResponseHandler and parameter building stay the same; only the target object changes.
     */
    private DKHelperAuthClient.DKHelperRetrofitService authService =
            authClient.getService();


    /**
     * Every call returns the same object. No lazy creation or locking is needed, because Java's
     * class initialization makes sure INSTANCE is fully built before any thread can read it.
     */
    public final static DKHelperService1111 getInstance() {
        return INSTANCE;
    }

    
    /**
     * Every request method follows this pattern. buildParams runs first and synchronously, so if
     * it throws, the exception goes straight to this caller and no handler is ever created. The
     * service call happens only after the map exists.
     */
    public void getLoanStrategyList(Object requestEntity, NetEventType netEventType){
        // requestEntity is not checked for null here. Whatever buildParams does with null is what
        // this method does.
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Each call creates its own handler. Two overlapping requests with the same NetEventType
        // get separate handler objects, and this class keeps no record linking a reply to the call
        // that made it.
        retrofitService.getLoanStrategyList(params, new ResponseHandler(netEventType));
    }

    
    /**
     * The argument order is the same as in every other method: request object first, event type
     * second. The second parameter is typed NetEventType, so passing the two in the wrong order
     * fails to compile.
     */
    public void getTagQuestionList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getTagQuestionList(params, new ResponseHandler(netEventType));
    }

    
    /**
     * The map is a HashMap, so iterating it does not follow the field order of requestEntity.
     * Anything that depends on parameter order cannot rely on this class to keep it.
     */
    public void getCodesList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getCodesList(params, new ResponseHandler(netEventType));
    }

    
    /**
     * Nothing is cached here. Asking for the same documents twice makes two separate service calls
     * and creates two handlers.
     */
    public void getDocuments(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getDocuments(params, new ResponseHandler(netEventType));
    }


    
    /**
     * A write goes through the same path as the reads. The class does no retry or local save, so
     * if the request fails, the data is not kept anywhere here.
     */
    public void saveUserInformation(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.saveUserInformation(params, new ResponseHandler(netEventType));
    }

    
    /**
     * This calls a separate service method from getMessageType and from messageType further down.
     * The three share nothing in this class beyond the buildParams step.
     */
    public void getMessageTypeAll(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getMessageTypeAll(params, new ResponseHandler(netEventType));
    }


    
    public void getMessageType(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getMessageType(params, new ResponseHandler(netEventType));
    }


    
    /**
     * The method name is passed to the service exactly as written, including its letter case.
     * Renaming it here without renaming the service method would break compilation.
     */
    public void getTblistwithtype(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getTblistwithtype(params, new ResponseHandler(netEventType));
    }

    
    /**
     * This is one of several city lookups in this class, each calling its own service method.
     * Choosing between them changes only which endpoint method runs.
     */
    public void getSupportCity(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getSupportCity(params, new ResponseHandler(netEventType));
    }

    
    public void getChooseListNew(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getChooseListNew(params, new ResponseHandler(netEventType));
    }

    
    public void getCampaignDitail(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getCampaignDitail(params, new ResponseHandler(netEventType));
    }

    
    /**
     * Getting a code and checking it are separate calls. This class does not remember the code it
     * requested, so the caller must keep anything it needs for the later validation request.
     */
    public void getAuthenticationCode(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getAuthenticationCode(params, new ResponseHandler(netEventType));
    }

    
    /**
     * Password changes carry no extra handling here. The map from buildParams is sent as it is, so
     * any required fields must already be on requestEntity.
     */
    public void getSetNewPassWord(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getSetNewPassWord(params, new ResponseHandler(netEventType));
    }

    
    public void getLandIDKHelper(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getLandIDKHelper(params, new ResponseHandler(netEventType));
    }

    
    /**
     * Each call asks for a new code through its own handler. Calling this method twice quickly
     * sends two requests, because nothing here suppresses duplicates.
     */
    public void getRandomCode(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getRandomCode(params, new ResponseHandler(netEventType));
    }

    
    public void getSignUp(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getSignUp(params, new ResponseHandler(netEventType));
    }

    
    /**
     * Validation depends on values the caller supplies in requestEntity. Nothing from an earlier
     * getRandomCode call is added automatically.
     */
    public void getvalidRandomCode(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getvalidRandomCode(params, new ResponseHandler(netEventType));
    }
    
    public void getHouseValidCOde(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getHouseValidCOde(params, new ResponseHandler(netEventType));
    }
    
    public void getHouseLoginRes(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getHouseLoginRes(params, new ResponseHandler(netEventType));
    }
    
    /**
     * Nothing here stops getHouseOutLogin from being called before getHouseLogin, or either from
     * being called twice. Any such rule must come from the caller or the server.
     */
    public void getHouseLogin(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getHouseLogin(params, new ResponseHandler(netEventType));
    }
    
    public void getHouseOutLogin(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getHouseOutLogin(params, new ResponseHandler(netEventType));
    }
    
    
    /**
     * Applying is split across loanApplyMain and loanApplyAdd. This class does not sequence the
     * two, so the caller decides whether the second waits for the first's handler.
     */
    public void loanApplyMain(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.loanApplyMain(params, new ResponseHandler(netEventType));
    }
    
    public void loanApplyAdd(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.loanApplyAdd(params, new ResponseHandler(netEventType));
    }
    

    public void getLoanRateList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getLoanRateList(params, new ResponseHandler(netEventType));
    }
    
    
    public void getMyLoanList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getMyLoanList(params, new ResponseHandler(netEventType));
    }
    
    
    /**
     * Deleting here removes nothing locally, because the class holds no list. Any list shown on
     * screen must be reloaded by its owner after the handler reports back.
     */
    public void myLoanListDelete(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.myLoanListDelete(params, new ResponseHandler(netEventType));
    }
    
    
    public void myLoanListProductDetail(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.myLoanListProductDetail(params, new ResponseHandler(netEventType));
    }
    
    
    
    //getAskMaList
    public void getAskMaList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getAskMaList(params, new ResponseHandler(netEventType));
    }
    
    
    public void getHotQuestionList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getHotQuestionList(params, new ResponseHandler(netEventType));
    }
    
    
    
    public void getRepaymentList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // This call and getRepaymentNoticeList each get their own handler, so both can be in
        // flight at the same time without affecting each other.
        retrofitService.getRepaymentList(params, new ResponseHandler(netEventType));
    }
    
    
    public void getRepaymentNoticeList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getRepaymentNoticeList(params, new ResponseHandler(netEventType));
    }
    
    
    
    public void getRaidersList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getRaidersList(params, new ResponseHandler(netEventType));
    }
    
    
    
    
    //getLoanApply
    public void getLoanApply(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getLoanApply(params, new ResponseHandler(netEventType));
    }
    
    public void getProductTypeInput(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getProductTypeInput(params, new ResponseHandler(netEventType));
    }
    
    
    public void getLoanInfoSupplement(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getLoanInfoSupplement(params, new ResponseHandler(netEventType));
    }
    
    
    //paipai
    public void getPaiPai(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getPaiPai(params, new ResponseHandler(netEventType));
    }
    
    
    //getProductDetail
    public void getProductDetail(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getProductDetail(params, new ResponseHandler(netEventType));
    }
    
    
    
    
    public void getHasApplied(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // A yes/no style check still arrives only through the handler. Callers cannot read the
        // answer from this method's return value, because it returns nothing.
        retrofitService.getHasApplied(params, new ResponseHandler(netEventType));
    }
    
    
    
    public void getMyLoanApplyInfo(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getMyLoanApplyInfo(params, new ResponseHandler(netEventType));
    }
    
    public void getAuthCreditReport(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Despite the credit wording in its name, this goes to retrofitService, not creditService.
        // The routing is set per method, so the name is no guide to the target.
        retrofitService.getAuthCreditReport(params, new ResponseHandler(netEventType));
    }
    
    
    
    public void getSignIn(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // This is the first method routed to creditService. Code that relies on the main client's
        // setup does not apply to this request.
        creditService.getSignIn(params, new ResponseHandler(netEventType));
    }
    
    public void getPdfCode(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // This one and getPdfDoc both go to creditService. If the caller fetches a code first, it
        // must put that code into the next requestEntity itself.
        creditService.getPdfCode(params, new ResponseHandler(netEventType));
    }
    
    
    
    public void getPdfDoc(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        creditService.getPdfDoc(params, new ResponseHandler(netEventType));
    }

    
    public void getHotLoanList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // This is back on retrofitService after the credit calls above. The service fields are
        // read fresh on each call but never reassigned, so the target is fixed for the life of the
        // instance.
        retrofitService.getHotLoanList(params, new ResponseHandler(netEventType));
    }


    
    public void getBannerList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getBannerList(params, new ResponseHandler(netEventType));
    }


    
    public void getLatestLoanStrategy(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getLatestLoanStrategy(params, new ResponseHandler(netEventType));
    }

    
    public void HaodaiSubmitStep1(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // The three numbered submit steps are independent calls. Nothing carries data from one
        // step to the next, so values returned by step one must be put into the request object for
        // step two by the caller.
        retrofitService.HaodaiSubmitStep1(params, new ResponseHandler(netEventType));
    }
    
    public void HaodaiSubmitStep2(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Calling this before step one has finished is not blocked here. Its handler is separate
        // from the one created for step one.
        retrofitService.HaodaiSubmitStep2(params, new ResponseHandler(netEventType));
    }
    
    public void HaodaiSubmitStep3(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // This is the last of the numbered steps. It is built the same way as the other two; only
        // the service method differs.
        retrofitService.HaodaiSubmitStep3(params, new ResponseHandler(netEventType));
    }

    
    public void getSignInVerifyCode(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // This goes to creditService, like the sign-in it supports. The code request and the later
        // sign-in use the same service, though not the same call.
        creditService.getSignInVerifyCode(params, new ResponseHandler(netEventType));
    }


    
    public void getRegisterRegCode(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Registration codes and phone verification codes use two separate creditService methods.
        // Mixing them up would send the request to the wrong endpoint method without any error
        // here.
        creditService.getRegisterRegCode(params, new ResponseHandler(netEventType));
    }


    
    public void getPhVerifyCode(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        creditService.getPhVerifyCode(params, new ResponseHandler(netEventType));
    }


    
    public void getVerifyRegisterInfo(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // The verification result comes back only through the handler. A registration save made
        // before it completes is not held back by this class.
        creditService.getVerifyRegisterInfo(params, new ResponseHandler(netEventType));
    }


    
    public void getSaveCreditUserInfo(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        creditService.getSaveCreditUserInfo(params, new ResponseHandler(netEventType));
    }


    
    public void houseHunkISLogin(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // This sits among the credit calls but is routed to retrofitService. Moving it to
        // creditService would change which client's service handles the login check.
        retrofitService.houseHunkISLogin(params, new ResponseHandler(netEventType));
    }


    
    public void getVerifySmsCode(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        creditService.getVerifySmsCode(params, new ResponseHandler(netEventType));
    }


    
    public void getQuestions(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Getting the questions and submitting answers are two calls. The answers must be built by
        // the caller from the questions' reply, because this class keeps nothing between the two.
        creditService.getQuestions(params, new ResponseHandler(netEventType));
    }


    
    public void getSubmitAnswers(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        creditService.getSubmitAnswers(params, new ResponseHandler(netEventType));
    }


    
    public void getCreditRptList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // The list, the single-report info and the history list each call a separate creditService
        // method. Any identifier used to pick one report must come from requestEntity.
        creditService.getCreditRptList(params, new ResponseHandler(netEventType));
    }


    
    public void getCreditRptInfo(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        creditService.getCreditRptInfo(params, new ResponseHandler(netEventType));
    }


    
    public void getSendEmail(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Sending an email is just another map plus handler. No address is added here, so
        // buildParams must find it on the request object.
        creditService.getSendEmail(params, new ResponseHandler(netEventType));
    }


    
    public void getCreditRptListHistory(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        creditService.getCreditRptListHistory(params, new ResponseHandler(netEventType));
    }


    
    public void getUnbindAccount(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // This is the last of the consecutive creditService calls. The next methods return to
        // retrofitService.
        creditService.getUnbindAccount(params, new ResponseHandler(netEventType));
    }

    
//getMyLoanApplyInfoNew
    public void getMyLoanApplyInfoNew(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // This is a separate service method from getMyLoanApplyInfo, and both remain available.
        // Switching a caller between them changes the endpoint method but not how parameters are
        // built.
        retrofitService.getMyLoanApplyInfoNew(params, new ResponseHandler(netEventType));
    }

//    getPartitionList
    public void getPartitionList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getPartitionList(params, new ResponseHandler(netEventType));
    }

//    getScrollInfo
    public void getScrollInfo(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getScrollInfo(params, new ResponseHandler(netEventType));
    }

//    getProductSortInfo
    public void getProductSortInfo(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getProductSortInfo(params, new ResponseHandler(netEventType));
    }

//    getRecommandLoanProduct
    public void getRecommandLoanProduct(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getRecommandLoanProduct(params, new ResponseHandler(netEventType));
    }

    
//    sendH5LoanReslut
    public void sendH5LoanReslut(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // The result being reported is sent as a normal request map. The outcome of this send
        // comes back through its own handler, separate from the one that produced the result.
        retrofitService.sendH5LoanReslut(params, new ResponseHandler(netEventType));
    }


    public void getAppVersionDetail(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Version checks are built like any other request, so any version value the server needs
        // must be present on requestEntity.
        retrofitService.getAppVersionDetail(params, new ResponseHandler(netEventType));
    }

    
    public void getHaodaiCities(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getHaodaiCities(params, new ResponseHandler(netEventType));
    }
    
    
    public void getCities(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getCities(params, new ResponseHandler(netEventType));
    }
    
    
    public void getSignOut(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Signing out clears nothing in this class, because it holds no session state. Any local
        // session data must be cleared by the caller.
        retrofitService.getSignOut(params, new ResponseHandler(netEventType));
    }
    
    
    public void getHotQuestionDetail(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getHotQuestionDetail(params, new ResponseHandler(netEventType));
    }
    
    
    public void deleteRepaymentNotice(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Delete, add, modify and mark for repayment notices are four separate service methods.
        // This class does not check whether the notice exists first.
        retrofitService.deleteRepaymentNotice(params, new ResponseHandler(netEventType));
    }
    
    
    public void addRepaymentNotice(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.addRepaymentNotice(params, new ResponseHandler(netEventType));
    }
    
    
    public void getMyAskDetail(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getMyAskDetail(params, new ResponseHandler(netEventType));
    }
    
    public void delMyAskDetail(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Deleting and resolving a question are separate calls. Either can be sent for the same
        // item, and the server is what decides the outcome.
        retrofitService.delMyAskDetail(params, new ResponseHandler(netEventType));
    }
    
    public void resolveMyAsk(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.resolveMyAsk(params, new ResponseHandler(netEventType));
    }
    
    
    public void putQuestion(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // putQuestion and addQuestion call two different service methods despite the similar
        // meaning of their names. Pick by the service method, not by the wording.
        retrofitService.putQuestion(params, new ResponseHandler(netEventType));
    }
    
    
    public void addQuestion(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.addQuestion(params, new ResponseHandler(netEventType));
    }
    
    
    public void feedback(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.feedback(params, new ResponseHandler(netEventType));
    }
    
    
    public void evaluation(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.evaluation(params, new ResponseHandler(netEventType));
    }
    
    public void MyEvaluationByTopicId(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.MyEvaluationByTopicId(params, new ResponseHandler(netEventType));
    }
    
    public void messageType(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.messageType(params, new ResponseHandler(netEventType));
    }
    
    
    //loanYiXinGuangDong
    public void loanYiXinGuangDong(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Routed through retrofitService like the loan-apply calls around it. The parameter map
        // comes straight from buildParams with nothing added.
        retrofitService.loanYiXinGuangDong(params, new ResponseHandler(netEventType));
    }


//isMultiLogin
public void isMultiLogin(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // The handler is the only channel for the multi-login answer. Nothing in this class stores
        // the result or acts on it.
        retrofitService.isMultiLogin(params, new ResponseHandler(netEventType));
    }
//hasAppliedIDKHelper
public void hasAppliedIDKHelper(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.hasAppliedIDKHelper(params, new ResponseHandler(netEventType));
    }


//getRepaymentNoticeDetails
    public void getRepaymentNoticeDetails(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getRepaymentNoticeDetails(params, new ResponseHandler(netEventType));
    }
    
    
//    modifyRepaymentNotice
public void modifyRepaymentNotice(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Updating a notice sends the whole map built from requestEntity. Any field left unset on
        // the object is sent however buildParams represents it, or not at all.
        retrofitService.modifyRepaymentNotice(params, new ResponseHandler(netEventType));
    }
    
    
    
//    markRepaymentNotice
public void markRepaymentNotice(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.markRepaymentNotice(params, new ResponseHandler(netEventType));
    }
    

//myLoanApplyDetail
public void myLoanApplyDetail(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.myLoanApplyDetail(params, new ResponseHandler(netEventType));
    }

    
    public void getFunctionList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getFunctionList(params, new ResponseHandler(netEventType));
    }

    
//getProductRecommendInfo
    public void getProductRecommendInfo(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getProductRecommendInfo(params, new ResponseHandler(netEventType));
    }

//getMyRedPacket
    public void getMyRedPacket(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // The packet list, its status and its usage instructions are three separate calls. Each
        // returns its result to its own handler, so a screen showing all three must combine them
        // itself.
        retrofitService.getMyRedPacket(params, new ResponseHandler(netEventType));
    }
    
//    getMyRedPacketStatus
    public void getMyRedPacketStatus(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getMyRedPacketStatus(params, new ResponseHandler(netEventType));
    }


//    getMyRedPacketUsingInstruction
    public void getMyRedPacketUsingInstruction(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getMyRedPacketUsingInstruction(params, new ResponseHandler(netEventType));
    }


//    getHasAptitude
    public void getHasAptitude(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getHasAptitude(params, new ResponseHandler(netEventType));
    }


//    getRecommendSuitProducts
    public void getRecommendSuitProducts(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getRecommendSuitProducts(params, new ResponseHandler(netEventType));
    }


//    getPickRecord
    public void getPickRecord(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getPickRecord(params, new ResponseHandler(netEventType));
    }


//    getPickPast
    public void getPickPast(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getPickPast(params, new ResponseHandler(netEventType));
    }


//    getActivityTop3
    public void getActivityTop3(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getActivityTop3(params, new ResponseHandler(netEventType));
    }


    
    //    openRedPacket
    public void openRedPacket(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Opening a packet is not protected against double taps here. Two calls send two requests
        // with two handlers.
        retrofitService.openRedPacket(params, new ResponseHandler(netEventType));
    }

//getMainPage
public void getMainPage(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getMainPage(params, new ResponseHandler(netEventType));
    }



public void example(Object requestEntity, NetEventType netEventType){
    HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
    // Built exactly like the named request methods, with its own same-named service method.
    retrofitService.example(params, new ResponseHandler(netEventType));
}


    
//getReport
public void getReport(Object requestEntity, NetEventType netEventType){
    HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
    // Only the main service is used here. Report-related calls elsewhere in the class go to
    // creditService, so the two should not be assumed to match.
    retrofitService.getReport(params, new ResponseHandler(netEventType));
}
    
    


//authJd
public void authJd(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
    // This is the first of the three methods sent to authService. Parameters are built exactly as
    // for the other services, so only the target object differs.
    authService.authJd(params, new ResponseHandler(netEventType));
    }



//authIdentity
public void authIdentity(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
    // This is the second authService call. Identity checks elsewhere in the class go to
    // retrofitService or creditService, so each call reaches a different service.
    authService.authIdentity(params, new ResponseHandler(netEventType));
}



//payReq
public void payReq(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Payment requests get no extra handling. The map and the handler are the whole call, and
        // any response is visible only through the handler.
        retrofitService.payReq(params, new ResponseHandler(netEventType));
}

    
    public void authCard(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Despite the auth wording, this and the next two methods go to retrofitService, not
        // authService.
        retrofitService.authCard(params, new ResponseHandler(netEventType));
    }

    
    public void authContacts(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Contact data has to be placed on requestEntity before the call. This method only
        // converts it with buildParams and sends the resulting map.
        retrofitService.authContacts(params, new ResponseHandler(netEventType));
    }
    
    
    public void authBlackList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.authBlackList(params, new ResponseHandler(netEventType));
    }
    
    
    public void smallCardMainPage(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.smallCardMainPage(params, new ResponseHandler(netEventType));
    }
    
    public void smallCardApply(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.smallCardApply(params, new ResponseHandler(netEventType));
    }
    
    
    //getHotLoan
    public void getHotLoan(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getHotLoan(params, new ResponseHandler(netEventType));
    }
    
    
    public void realNameAuth(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // This goes to creditService, while dkRealNameAuth goes to retrofitService and another
        // real-name method further down also uses retrofitService. Each of the three reaches a
        // different endpoint method.
        creditService.realNameAuth(params, new ResponseHandler(netEventType));
    }


    
    //小额信用卡
    
    public void getXYCreditCardList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getXYCreditCardList(params, new ResponseHandler(netEventType));
    }
    
    public void getXYBankList(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getXYBankList(params, new ResponseHandler(netEventType));
    }
    
    public void bindXYCreditCard(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Binding a card and checking its SMS code are separate calls. Nothing here enforces that
        // checkXYBankCardSmsCode follows a successful bind.
        retrofitService.bindXYCreditCard(params, new ResponseHandler(netEventType));
    }
    
    public void bindXYDebitCard(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.bindXYDebitCard(params, new ResponseHandler(netEventType));
    }
    
    
    public void checkXYBankCardSmsCode(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.checkXYBankCardSmsCode(params, new ResponseHandler(netEventType));
    }
    
    
    public void startXYApply(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Starting an application is not gated on the card binding and SMS check above. The caller
        // must wait for those handlers if the order matters.
        retrofitService.startXYApply(params, new ResponseHandler(netEventType));
    }
    
    
    public void smallCardDetail(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.smallCardDetail(params, new ResponseHandler(netEventType));
    }


//    collectInfo
    public void collectInfo(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Routed to creditService even though the calls around it use retrofitService. The caller
        // fills requestEntity with the data to be sent.
        creditService.collectInfo(params, new ResponseHandler(netEventType));
    }
    //cityInfo
    public void cityInfo(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.cityInfo(params, new ResponseHandler(netEventType));
    }
    
    public void phoneAuth(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // This and the next three methods use retrofitService. Their order of use comes from the
        // caller's flow, not from this class.
        retrofitService.phoneAuth(params, new ResponseHandler(netEventType));
    }
//getPhoneInfoSub
    public void getPhoneInfoSub(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getPhoneInfoSub(params, new ResponseHandler(netEventType));
    }
//phoneInfo
    public void phoneInfo(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.phoneInfo(params, new ResponseHandler(netEventType));
    }
//flushCode
    public void flushCode(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Refreshing a code is simply a new request. Any earlier code's handler keeps its own
        // result independently.
        retrofitService.flushCode(params, new ResponseHandler(netEventType));
    }
    
//    queryPlan
    public void queryPlan(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.queryPlan(params, new ResponseHandler(netEventType));
    }
    
    
    //confirm
    public void confirm(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.confirm(params, new ResponseHandler(netEventType));
    }
    
//    applyLoan
    public void applyLoan(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // This goes to retrofitService, while the next method, supplement, goes to creditService.
        // An application and its supplement therefore reach different services.
        retrofitService.applyLoan(params, new ResponseHandler(netEventType));
    }
    
    //    supplement
    public void supplement(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        creditService.supplement(params, new ResponseHandler(netEventType));
    }
    //    applyBase//申请基础数据
    public void applyBase(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Reference data for an application is fetched fresh on every call, because this class has
        // no cache.
        retrofitService.applyBase(params, new ResponseHandler(netEventType));
    }
    //    applyQuery
    public void applyQuery(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.applyQuery(params, new ResponseHandler(netEventType));
    }
    
    //    getApplingInfo
    public void getApplingInfo(Object requestEntity, NetEventType netEventType){
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getApplingInfo(params, new ResponseHandler(netEventType));
    }
    
    /**
     * 申请贷款简版--我的信息
     */
    public void showMyInfo(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.showMyInfo(params, new ResponseHandler(netEventType));
    }
    /**
     * 实名认证
     */
    public void dkRealNameAuth(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.dkRealNameAuth(params, new ResponseHandler(netEventType));
    }

    public void recommendByAppStart(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.recommendByAppStart(params, new ResponseHandler(netEventType));
    }

//    questionNaire
    public void questionNaire(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.questionNaire(params, new ResponseHandler(netEventType));
    }

//    wldStatusCheck
    public void wldStatusCheck(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.wldStatusCheck(params, new ResponseHandler(netEventType));
    }

//    autoLogin
    public void autoLogin(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.autoLogin(params, new ResponseHandler(netEventType));
    }


    //    iLoanMainPage
    public void iLoanMainPage(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.iLoanMainPage(params, new ResponseHandler(netEventType));
    }

    //    iLoanApplication
    public void iLoanApplication(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.iLoanApplication(params, new ResponseHandler(netEventType));
    }

//iLoanSavePerMsg
    public void iLoanSavePerMsg(String path, Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // This is one of only two methods with an extra path argument. It is passed unchanged as
        // the first argument ahead of the map, and the service decides how it is used.
        retrofitService.iLoanSavePerMsg(path, params, new ResponseHandler(netEventType));
    }


    //    iLoanSave
    public void iLoanSave(String path, Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Takes the same path-first signature as iLoanSavePerMsg. Passing a different path string
        // changes only that argument; the map and handler are built as usual.
        retrofitService.iLoanSave(path, params, new ResponseHandler(netEventType));
    }

    //    iLoanGetProviences
    public void iLoanGetProviences(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.iLoanGetProviences(params, new ResponseHandler(netEventType));
    }


    //    iLoanGetCitys
    public void iLoanGetCitys(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Provinces and cities are separate calls. A chosen province must be put on requestEntity
        // by the caller, because nothing carries it from the earlier reply.
        retrofitService.iLoanGetCitys(params, new ResponseHandler(netEventType));
    }

    //    iLoanAutoLogin
    public void iLoanAutoLogin(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.iLoanAutoLogin(params, new ResponseHandler(netEventType));
    }

    /**
     * 首页推荐产品
     */
    public void mainPageRecommendProducts(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.mainPageRecommendProducts(params, new ResponseHandler(netEventType));
    }

    /**
     * 搜索推荐产品
     */
    public void searchRecommendProducts(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Searching and the recommendation calls near it each call their own service method.
        // Filters and sort order travel only as fields converted by buildParams.
        retrofitService.searchRecommendProducts(params, new ResponseHandler(netEventType));
    }

    /**
     * 搜索+排序+筛选
     */
    public void getSearch(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getSearch(params, new ResponseHandler(netEventType));
    }

    /**
     * 立即申请
     */
    public void immediatelyApply(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.immediatelyApply(params, new ResponseHandler(netEventType));
    }

    /**
     * 首页广告位
     */
    public void adTopShow(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.adTopShow(params, new ResponseHandler(netEventType));
    }

    /**
     * 资质 - 进度列表 - 推荐产品
     */
    public void progressRecommendProducts(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.progressRecommendProducts(params, new ResponseHandler(netEventType));
    }

    /**
     * 浏览记录
     */
    public void getViewHistory(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getViewHistory(params, new ResponseHandler(netEventType));
    }

    /**
     * 给你花申请
     */
    public void geinihuaApply(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.geinihuaApply(params, new ResponseHandler(netEventType));
    }

    /**
     * 给你花首页
     */
    public void geinihuaMainPage(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.geinihuaMainPage(params, new ResponseHandler(netEventType));
    }

    /**
     * 给你花预提交
     */
    public void geinihuaPreSubmit(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Pre-submit and submit are two calls with no link between them here. The caller must wait
        // for the pre-submit handler if submit depends on its result.
        retrofitService.geinihuaPreSubmit(params, new ResponseHandler(netEventType));
    }

    /**
     * 给你花提交
     */
    public void geinihuaSubmit(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.geinihuaSubmit(params, new ResponseHandler(netEventType));
    }

    /**
     * 给你花app基础信息地区
     */
    public void gnhGetAreaList(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.gnhGetAreaList(params, new ResponseHandler(netEventType));
    }

    /**
     * 给你花app基础信息保存
     */
    public void gnhSaveBasicInfo(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Saving basic info is not tied to the area list fetched before it. Area values must
        // already be on the request object.
        retrofitService.gnhSaveBasicInfo(params, new ResponseHandler(netEventType));
    }
    /**
     * 给你花获取银行列表
     */
    public void gnhGetBankList(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.gnhGetBankList(params, new ResponseHandler(netEventType));
    }
    /**
     * 给你花实名认证
     */
    public void geinihuaRealnameAuth(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params =  ParamsBuilder.buildParams(requestEntity);
        retrofitService.geinihuaRealnameAuth(params, new ResponseHandler(netEventType));
    }
    /**
     * 传给给你花第三方认证结果
     */
    public void geinihuaAccess(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.geinihuaAccess(params, new ResponseHandler(netEventType));
    }
    /**
     * 给你花绑定银行卡
     */
    public void gnhBindDebitCard(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params =  ParamsBuilder.buildParams(requestEntity);
        // Binding a debit card and checking its SMS code are separate. The code check does not
        // verify that a bind was sent first.
        retrofitService.gnhBindDebitCard(params, new ResponseHandler(netEventType));
    }

    /**
     * 给你花绑定银行卡校验
     */
    public void gnhCheckBankCardSmsCode(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.gnhCheckBankCardSmsCode(params, new ResponseHandler(netEventType));
    }

    /**
     * 给你花手机认证
     */
    public void geinihuaMobileAuth(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // This is the third and last method routed to authService. All its neighbours use
        // retrofitService.
        authService.geinihuaMobileAuth(params, new ResponseHandler(netEventType));
    }


//geinihuaGetReportByProcessToken
    public void geinihuaGetReportByProcessToken(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.geinihuaGetReportByProcessToken(params, new ResponseHandler(netEventType));
    }

    /**
     * 给你花联系人上传
     */
    public void gnhContactsUpload(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // The commas have no space here, but the call is the same map-and-handler pair as every
        // other method. Contact data must already be on requestEntity.
        retrofitService.gnhContactsUpload(params,new ResponseHandler(netEventType));
    }


    /**
     * 给你花三方数据上传
     */
    public void geinihuaReceivedata(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.geinihuaReceivedata(params,new ResponseHandler(netEventType));
    }

//geinihuaSaveScore
    public void geinihuaSaveScore(Object requestEntity, NetEventType netEventTyp) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Its event-type parameter is named netEventTyp, but it plays the same role as
        // netEventType everywhere else and goes into the handler the same way.
        retrofitService.geinihuaSaveScore(params,new ResponseHandler(netEventTyp));
    }

    /**
     * 新品申请
     */
    public void getNewProductList(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getNewProductList(params, new ResponseHandler(netEventType));
    }

    /*参与小征信*/
    public void smallCardAccess(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // The request-building step is identical to the rest, and it goes to retrofitService, not
        // creditService.
        retrofitService.smallCardAccess(params, new ResponseHandler(netEventType));
    }


    /**
     *app首页功能列表
     */
    public void getHomePageFunctions(Object requestEntity, NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getHomePageFunctions(params, new ResponseHandler(netEventType));
    }




    /**
     * 身份证上传
     */
    public void geinihuaOocr(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Identity-document data reaches the server only as string values produced by buildParams.
        // Anything that cannot be converted that way cannot be sent through this method.
        retrofitService.geinihuaOocr(params,new ResponseHandler(netEventType));
    }



    /**
     * 立即申请推荐产品
     */
    public void applyNowGetRecommendProducts(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.applyNowGetRecommendProducts(params,new ResponseHandler(netEventType));
    }


//        getHotCardList
    public void getHotCardList(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.getHotCardList(params,new ResponseHandler(netEventType));
    }


//        selectProducts
    public void selectProducts(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.selectProducts(params,new ResponseHandler(netEventType));
    }

//        saveReplay
    public void saveReplay(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Saving a reply and loading the reply list or detail are separate calls. A list fetched
        // right after a save is not made to wait for the save's handler.
        retrofitService.saveReplay(params,new ResponseHandler(netEventType));
    }

//        replayList
    public void replayList(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.replayList(params,new ResponseHandler(netEventType));
    }



//        replayDetail

    public void replayDetail(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.replayDetail(params,new ResponseHandler(netEventType));
    }

//    updateStatus

    public void updateStatus(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // A status change is one call with one handler. Nothing here checks the current status
        // before sending.
        retrofitService.updateStatus(params,new ResponseHandler(netEventType));
    }

//quickLogin
    public void quickLogin(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Quick login and setPassword are independent calls. Nothing stops setPassword from being
        // sent without a prior login.
        retrofitService.quickLogin(params, new ResponseHandler(netEventType));
    }

//setPassword
    public void setPassword(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.setPassword(params, new ResponseHandler(netEventType));
    }

//    creditCardList
    public void creditCardList(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // The list, detail and tab calls for credit cards each use their own service method on
        // retrofitService. Selection values travel only in requestEntity.
        retrofitService.creditCardList(params, new ResponseHandler(netEventType));
    }

//    creditCardDetail
    public void creditCardDetail(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.creditCardDetail(params, new ResponseHandler(netEventType));
    }

//    creditCardTab
    public void creditCardTab(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.creditCardTab(params, new ResponseHandler(netEventType));
    }

//    refuseList
    public void refuseList(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.refuseList(params, new ResponseHandler(netEventType));
    }

//    refuseDetail
    public void refuseDetail(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Refusal list, detail and product calls follow the same pattern. The detail request needs
        // whatever identifier the caller puts on requestEntity.
        retrofitService.refuseDetail(params, new ResponseHandler(netEventType));
    }

//    refuseProducts
    public void refuseProducts(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.refuseProducts(params, new ResponseHandler(netEventType));
    }


//    rateAndListNum
    public void rateAndListNum(Object requestEntity,NetEventType netEventType) {
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        // Rates and counts come back together only if the server sends them that way. This method
        // just forwards the request.
        retrofitService.rateAndListNum(params, new ResponseHandler(netEventType));
    }

    public void test(Object requestEntity,NetEventType netEventType) {
        // Built like every other method, calling the same-named service method on retrofitService
        // with a new handler.
        HashMap<String, String> params = ParamsBuilder.buildParams(requestEntity);
        retrofitService.test(params, new ResponseHandler(netEventType));
    }




}
