package com.elmelor.net.util;

import android.content.Context;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.BankLoginResultInfo;
import com.elmelor.entity.BankRegisterExtraInfo;
import com.elmelor.entity.BankRegisterInfo;
import com.elmelor.entity.BankRegisterPhoneCode;
import com.elmelor.entity.CarCollectInfo;
import com.elmelor.entity.CommonCollectInfo;
import com.elmelor.entity.HaodaiSubmitInfo;
import com.elmelor.entity.HouseCollectInfo;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.RepaymentNoticeItem;
import com.elmelor.entity.UnbindInfo;
import com.elmelor.entity.ValidCodeInfo;
import com.elmelor.httputils.UtilJson;
import com.dranevex.lm.smscrawler.util.AES.AESUtils;
import com.elmelor.utils.UtilPhone;

import org.json.JSONObject;

/**
 * 构建请求参数：参数转为json后经AES加密，并将结果中的"+"替换为"*"
 */
public class RequestParamsBuilder
{
    public static String buildRepaymentNoticeParams(RepaymentNoticeItem repaymentNoticeItem)
    {
        String data = null;
        try{
            // If toJson throws, the exception is only printed and data is still null, so null is
            // returned. If encrypt returns null, the replace call throws a NullPointerException.
            // The same catch absorbs it and null is returned. Callers must therefore check for
            // null before sending.
            data = UtilJson.toJson(repaymentNoticeItem);
            data = AESUtils.encrypt(data);
            // The "+" to "*" swap runs after encryption, on the encrypted text, so a "+" inside
            // the JSON itself is never changed. Swapping before encrypting would alter the payload
            // instead. The receiving end can only decrypt once each "*" is turned back into "+",
            // so both sides must keep this exact one-character mapping. Every builder below
            // repeats it.
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildBankLoginResultParams(BankLoginResultInfo bankLoginResultInfo)
    {
        String data = null;
        try{
            data = UtilJson.toJson(bankLoginResultInfo);
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildValidCodeParams(ValidCodeInfo validCodeInfo)
    {
        String data = null;
        try{
            data = UtilJson.toJson(validCodeInfo);
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildBankRegisterParams(BankRegisterInfo bankRegisterInfo)
    { 
        String data = null;
        try{
            data = UtilJson.toJson(bankRegisterInfo);
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildBankRegisterExtraParams(BankRegisterExtraInfo bankRegisterExtraInfo)
    {
        String data = null;
        try{
            data = UtilJson.toJson(bankRegisterExtraInfo);
            System.out.println("请求数据："+data);
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildUnbindParams(UnbindInfo unbindInfo)
    {
        String data = null;
        try{
            data = UtilJson.toJson(unbindInfo);
            System.out.println("请求数据："+data);
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildBankRegisterPhoneCodeParams(BankRegisterPhoneCode bankRegisterPhoneCode)
    {
        String data = null;
        try{
            data = UtilJson.toJson(bankRegisterPhoneCode);
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * buildIdParams, buildIdParamsB and buildIdParamsC build the same payload. For example, id
     * "42" gives {"id":"42"} before encryption. Editing one of them leaves the other two
     * unchanged.
     */
    public static String buildIdParams(String id)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            // Android's JSONObject.put with a null value removes the key instead of writing JSON
            // null. So buildIdParams(null) sends an encrypted "{}" rather than {"id":null}. The
            // same holds for every String argument in the builders below.
            jsonData.put("id", id);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildIdParamsB(String id)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("id", id);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildIdParamsC(String id)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("id", id);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildHouseCollectParams(HouseCollectInfo houseCollectInfo)
    {
        String data = null;
        try{
            data = UtilJson.toJson(houseCollectInfo);
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The field names "username" and "password" are the JSON keys the receiver reads. Renaming a
     * key changes the request even though the method signature stays the same.
     */
    public static String buildUsernamePasswordParams(String username,String password)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("username",username);
            jsonData.put("password",password);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildHaodaiSubmitParams(HaodaiSubmitInfo haodaiSubmitInfo)
    {
        String data = null;
        try{
            data = UtilJson.toJson(haodaiSubmitInfo);
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildUsernamePasswordRandomCodeParams(String username,String password,String randomCode)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("username",username);
            jsonData.put("password",password);
            jsonData.put("randomCode",randomCode);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildLoginNameParams(String loginName)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("loginName",loginName);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The key is "rtpId", while buildEmailRptIdParams and buildLoginTypeRptIdParams use "rptId".
     * Each key is written exactly as spelled in its own method.
     */
    public static String buildLoginNameRtpTokenParams(String loginName,String rtpId,String token)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("loginName",loginName);
            jsonData.put("rtpId",rtpId);
            jsonData.put("token",token);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildLoanApplyTokenParams(String loanApplyId,String token)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("loanApplyId",loanApplyId);
            jsonData.put("token",token);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildEmailRptIdParams(String email,String rptId)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("email",email);
            jsonData.put("rptId",rptId);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildSidLoginNameParams(String sid,String loginName)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("sid",sid);
            jsonData.put("loginName",loginName);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildSidAnswersLoginNameParams(String sid,String answers,String loginName)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("sid",sid);
            jsonData.put("answers",answers);
            jsonData.put("loginName",loginName);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * loginName取自本地保存的银行用户名
     */
    public static String buildSidSearchCodeParams(String sid,String searchCode)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("sid",sid);
            jsonData.put("searchCode",searchCode);
            // The login name is not passed in. It is read from LastingSharedPref through the
            // application instance at call time, so it reflects whatever bank user is stored at
            // that moment. If that stored value is null, the key is dropped from the JSON, as with
            // any null put.
            jsonData.put("loginName", LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankUser());
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * buildTokenParams, buildTokenSessionParams and buildTokenOnlyParams all produce {"token":...}
     * with the same steps. Changing one does not change the others.
     */
    public static String buildTokenParams(String token)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("token",token);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildSidParams(String sid)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("sid",sid);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildSidPdfVerifyCodeParams(String sid,String pdfVerifyCode,String loginName)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("sid",sid);
            jsonData.put("pdfVerifyCode",pdfVerifyCode);
            jsonData.put("loginName",loginName);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * loanApplyId and reportId are both strings. A null for either removes that key instead of
     * sending JSON null.
     */
    public static String buildLoanApplyReportIdParams(String loanApplyId, String reportId)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("loanApplyId",loanApplyId);
            jsonData.put("reportId",reportId);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 对null加密后的结果
     */
    public static String buildNullParams()
    {
        String data = null;
        try{
            // No JSON wrapping happens here. Null itself is passed to encrypt.
            // buildEmptyJsonParams differs: it encrypts the two-character string "{}". If encrypt
            // returns null, replace throws and the catch leaves null as the result.
            data = AESUtils.encrypt(null);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildLoanPeriodCursorPixelParams(String loanPeriod, String loanAmount,int cursor, String pixWidth,String pixHeight)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            // The JSON key is "loanPeroid" even though the parameter is loanPeriod.
            // buildProductLoanAmountParams writes the same key. Changing the key in one place
            // changes what the receiver reads from that request only.
            jsonData.put("loanPeroid", loanPeriod);
            jsonData.put("loanAmount", loanAmount);
            // The cursor is an int, so it is written as a JSON number, while the other four values
            // are strings and are quoted. For example, cursor 2 and pixWidth "720" appear as
            // "cursor":2 and "pixWidth":"720".
            jsonData.put("cursor", cursor);
            jsonData.put("pixWidth", pixWidth);
            jsonData.put("pixHeight", pixHeight);
            data = jsonData.toString();

            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * context未被使用
     */
    public static String buildProductIdContextParams(Context context,String productId)
    {
        // The output equals buildProductIdParams for the same productId, because context is never
        // read. Passing null for context makes no difference.
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("productId", productId);
            data = jsonData.toString();

            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildProductIdParams(String productId)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("productId", productId);
            data = jsonData.toString();

            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildTokenProductIdParams(String token,String productId)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("token", token);
            jsonData.put("productId", productId);
            data = jsonData.toString();

            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildProductLoanAmountParams(String productId, String loanAmount,String loanPeriod)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("productId",productId);
            jsonData.put("loanAmount",loanAmount);
            jsonData.put("loanPeroid",loanPeriod);
            data = jsonData.toString();

            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildPixSizeParams(String pixWidth,String pixHeight)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("pixWidth",pixWidth);
            jsonData.put("pixHeight",pixHeight);
            data = jsonData.toString();

            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 加密空json，但始终返回null
     */
    public static String buildEmptyParams()
    {
        // Callers get null whatever happens inside this method. An encrypted "{}" is available
        // from buildEmptyJsonParams or buildEmptyJsonParamsB, which both return the encrypted
        // result.
        String data = null;
        try{

            JSONObject json = new JSONObject();
            data = json.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String buildLoginTypeRptIdParams(String loginName,String type,String rptId)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("loginName",loginName);
            jsonData.put("type",type);
            jsonData.put("rptId",rptId);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildUsernameValidCodeParams(String username,String validCode)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("username",username);
            jsonData.put("validCode",validCode);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildUsernameRandomCodeParams(String username,String randomCode)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("username",username);
            jsonData.put("randomCode",randomCode);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The plaintext is always the two characters "{}", because no key is put. Any change in the
     * output therefore comes only from encrypt.
     */
    public static String buildEmptyJsonParams()
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * This produces the same JSON as buildUsernamePasswordRandomCodeParams: the same three keys,
     * values and order.
     */
    public static String buildUsernamePasswordRandomParams(String username,String password,String randomCode)
    {
        String data = null;
        try{

            JSONObject jsonData = new JSONObject();
            jsonData.put("username",username);
            jsonData.put("password",password);
            jsonData.put("randomCode",randomCode);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildCommonCollectParams(CommonCollectInfo commonCollectInfo)
    {
        String data = null;
        try{
            data = UtilJson.toJson(commonCollectInfo);
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * This runs the same steps as buildHouseCollectParams, so equal input gives equal output.
     */
    public static String buildHouseCollectParamsAlt(HouseCollectInfo houseCollectInfo)
    {
        String data = null;
        try{
            data = UtilJson.toJson(houseCollectInfo);
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildCarCollectParams(CarCollectInfo carCollectInfo)
    {
        String data = null;
        try{
            data = UtilJson.toJson(carCollectInfo);
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildLoanApplicationParams(LoanApplicationInfo loanApplicationInfo)
    {
        String data = null;
        try{
            data = UtilJson.toJson(loanApplicationInfo);
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Any object is accepted, so nothing at compile time ties the argument to a payload type. What
     * ends up in the JSON depends entirely on toJson. buildObjectParamsB does the same steps.
     */
    public static String buildObjectParams(Object commonCollect)
    {
        String data = null;
        try{
            data = UtilJson.toJson(commonCollect);
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * This runs the same steps as buildHaodaiSubmitParams, so equal input gives equal output.
     */
    public static String buildHaodaiSubmitParamsAlt(HaodaiSubmitInfo haodaiSubmitInfo)
    {
        String data = null;
        try{
            data = UtilJson.toJson(haodaiSubmitInfo);
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildWidthParams(Context context)
    {
        // Unlike the other builders, data starts as "". If getting the width or encrypting fails
        // before data is reassigned, the caller receives an empty string, not null. A caller
        // testing only for null will not see the failure.
        String data = "";
        try{
            JSONObject jsonData = new JSONObject();
            // The width is taken from UtilPhone for the given context rather than passed in.
            // buildWidthHeightParams takes width and height as strings, so the two methods can
            // write different JSON types for "width".
            jsonData.put("width", UtilPhone.getScreenWidth(context));
            data = jsonData.toString();

            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildCursorParams(int cursor)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("cursor", cursor);
            data = jsonData.toString();

            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Here id and cursor are ints, so the JSON holds numbers. For example, id 42 and cursor 3 give
     * {"id":42,"cursor":3}. buildIdParams("42") gives the quoted {"id":"42"} instead. Keep the
     * parameter types as they are, since a number and a string encrypt to different text.
     */
    public static String buildIdCursorParams(int id,int cursor)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("id", id);
            jsonData.put("cursor", cursor);
            data = jsonData.toString();

            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildGenIdTypeParams(String genId,String type)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("genId", genId);
            jsonData.put("type", type);
            data = jsonData.toString();

            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * This encrypts "{}" exactly as buildEmptyJsonParams does. Unlike buildEmptyParams, it returns
     * the encrypted result.
     */
    public static String buildEmptyJsonParamsB()
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            data = jsonData.toString();

            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildMessageParams(String message)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("message", message);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildContactWaysMessageParams(String contactWays, String message)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("contactWays", contactWays);
            jsonData.put("message", message);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildTokenSessionParams(String token)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("token", token);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildTokenTopicParams(String token,String topic)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("token", token);
            jsonData.put("topic", topic);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildTokenMainTopicParams(String token, String mainTopicId, String topic)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("token", token);
            jsonData.put("mainTopicId", mainTopicId);
            jsonData.put("topic", topic);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildTokenTopicIdParams(String token,String topicId)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("token", token);
            jsonData.put("topicId", topicId);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildTopicIdParams(String topicId)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("topicId", topicId);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }


    public static String buildTokenOnlyParams(String token)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("token", token);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildLoanApplyIdParams(String loanApplyId)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("loanApplyId", loanApplyId);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * @param width
     * @param height
     */
    public static String buildWidthHeightParams(String width, String height)
    {
        // Both values go in as strings, so "720" is written quoted. A null width or height drops
        // that key, so the receiver may get only one of the two.
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            jsonData.put("width", width);
            jsonData.put("height", height);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    /**
     * @param keyName json中的键名
     * @param value
     */
    public static String buildKeyValueParams(String keyName, Object value)
    {
        String data = null;

        try{
            JSONObject jsonData = new JSONObject();
            // A null keyName makes put throw JSONException, which is caught, and null is returned.
            // A null value removes the key, leaving an encrypted "{}". A Double that is NaN or
            // infinite also makes put throw, which gives null.
            jsonData.put(keyName, value);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildObjectParamsB(Object commonCollect)
    {
        String data = null;
        try{
            data = UtilJson.toJson(commonCollect);
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static String buildSortParams(String sort)
    {
        String data = null;
        try{
            JSONObject jsonData = new JSONObject();
            // A null sort drops the key, so an encrypted "{}" is sent.
            jsonData.put("sort", sort);
            data = jsonData.toString();
            data = AESUtils.encrypt(data);
            data = data.replace("+", "*");
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }
}
