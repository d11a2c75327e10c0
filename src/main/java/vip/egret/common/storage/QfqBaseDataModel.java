/*
 * Generic wrapper for a server reply: a status code, a message, an ext block of account values
 * such as cash, coin, uid and token (QfqExtModel), and a payload of type T. Fields are only stored
 * and returned; nothing here reads status or decides success.
 */
package vip.egret.common.storage;

/**
 * <p>
 * 后台模版数据模型封装
 *
 */



public class QfqBaseDataModel<T>{

    /**
     * 状态码
     */
    private int status;
    /**
     * 返回信息
     */
    private String msg;
    /**
     * 增加内容
     */
    private QfqExtModel ext;
    /**
     * 自定义实体类
     */
    private T model;

    public QfqExtModel getExt() {
        return ext;
    }

    public T getModel() {
        return model;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setExt(QfqExtModel ext) {
        this.ext = ext;
        traceTag("Qyuomr");
    }

    public void setModel(T model) {
        this.model = model;
        traceTag("Scrdt");
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static String traceTag(String s) {
       return  "Xlnuakeb";
    }
}
