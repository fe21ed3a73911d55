/*
 * Holds app-wide values that the rest of the app reads: the server base address, response status
 * codes, preference names, analysis method labels, acceleration parameter and sensor type codes,
 * message screen key strings, design standard titles, and payment and product codes. Every member
 * is static. BASE_URL is the only field that is not final, so any code can reassign it at runtime.
 */
package com.obtenor;

public class Constants {
  /**
   * Not final, so any code can replace it while the app runs; the value ends with a slash.
   */
  public static String BASE_URL = "http://203.0.113.10:8080/";

  // 提交成功、未出错
  public static final int SUCCESS = 1;

  // 未成功
  public static final int FAIL_INVALID = 0;

  // 无效的token，需要进行登录操作，默认是 401
  public static final int TOKEN_INVALID = 401;

  // 微信APPID
  public static final String APP_ID = "YOUR_WECHAT_APP_ID";

  public static final String CHANNEL_ID = "channel.example";

  // app info sp(用于存取app的信息)
  public static final String APPINFO_NAME = "app_info";

  // token sp 名称(用于保存header中token)
  public static final String TOKEN_NAME = "gjklasdgk";

  // 分析方法
  public static final String METHOD_FFT = "快速傅立叶变换";
  public static final String METHOD_HUMAN = "人工激振";
  public static final String METHOD_DAMPING = "估算阻尼比";
  public static final String METHOD_CENSUS = "时域指标统计";
  public static final String METHOD_VSA = "舒适度评估";

  // 参数种类
  public static final int PARAM_ACCX = 1;
  public static final int PARAM_ACCY = 2;
  public static final int PARAM_ACCZ = 3;
  public static final int PARAM_ALL = 4;

  // 传感器种类
  public static final int SENSOR_TYPE_LOCAL = 0;
  public static final int SENSOR_TYPE_LPMSB2 = 1;

  /**
   * Groups three string keys under a nested class; each value starts with showmsg_.
   */
  public static class ShowMsgActivity {
    public static final String STitle = "showmsg_title";
    public static final String SMessage = "showmsg_message";
    public static final String BAThumbData = "showmsg_thumb_data";
  }

  // LPMSB2传感器
  public static final String LPMSB2_SENSOR_NAME = "lpmsb2_sensor_name";

  // 规范
  public static final String STANDARD_GB50010_STR = "GB 50010-2010 混凝土结构设计规范";
  public static final String STANDARD_JGJ3_STR = "JGJ 3-2010 高层混凝土结构技术规程";
  public static final String STANDARD_JGJT441_2019 = "JGJ/T 441-2019 混凝土结构设计规范";

  // 支付宝支付
  public static final int MESSAGE_ALIPAY_SDK_PAY = 1;

  // 购买产品ID
  public static final int PRODUCT_RECHARGE1 = 1;
  public static final int PRODUCT_RECHARGE2 = 2;
  public static final int PRODUCT_RECHARGE3 = 3;
  public static final int PRODUCT_RECHARGE4 = 4;
  public static final int PRODUCT_RECHARGE5 = 5;

}
