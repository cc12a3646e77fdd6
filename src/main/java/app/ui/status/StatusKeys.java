/*
 * String names used as statusMap keys by StatusController and the built-in providers; LOGIC_ERROR
 * and UNDEFINED have no built-in provider in showStatus.
 */
package app.ui.status;

/**
 * 常用状态定义
 */
public class StatusKeys {

    public  static final String LOADING = "loading";//加载中
    public  static final String EMPTY = "empty";//空数据
    public  static final String NO_NETWORK = "no_network";//网络异常
    public  static final String NOT_LOGIN = "not_login";//未登录
    public  static final String LOGIC_ERROR = "logic_error";//功能错误
    public  static final String LOAD_ERROR = "load_error";//加载失败
    public  static final String UNDEFINED = "undefined";//未知状态
}
