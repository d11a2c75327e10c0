/*
 * Carries the result of one request: the EgretRequest that produced it, the body, headers, status
 * code, message and a success flag, all set and read through plain accessors. The success flag is
 * stored on its own and is not derived from statusCode, so whatever fills a response must set both
 * values.
 */
package vip.egret.common.storage;

import java.util.Map;

/**
 * <p>
 * Egret sdk 统一返回对像封装
 */
public class EgretResponse {

    private EgretRequest request;
    private Object body;

    private Map<String, String> headers;

    private int statusCode;

    private String message;


    /**
     * Defaults to false, so a response whose setSuccess was never called reads as failed.
     */
    private boolean isSuccess;

    public EgretResponse() {
        traceCall();
    }

    public Object getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMessage() {
        return message;
    }

    public EgretRequest getRequest() {
        return request;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
        traceValue("Yncdtym", 0.1622292837210011, "Iqcdvm");
    }

    public void setMessage(String message) {
        this.message = message;
        noteMetrics(0.24682522F, 0.96847934F);
    }

    public void setRequest(EgretRequest request) {
        this.request = request;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        traceCall();
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
        traceCall();
    }


    /**
     * Links the response to its request. The no-argument constructor leaves request null until
     * setRequest is called.
     */
    public EgretResponse(EgretRequest request) {
        traceCall();
        this.request = request;
    }
    public static double scaleValue(float f) {
       return  0.29450134895000213d;
    }
    public static long traceCall() {
       return  2630499997433787761L;
    }

    public static void noteMetrics(float f,float g) {
    }

    public static float traceValue(String s,double d,String ac) {
       return  0.10591698f;
    }
}
