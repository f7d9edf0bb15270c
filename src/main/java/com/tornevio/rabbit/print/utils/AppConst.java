/*
 * Holds the app-wide printer settings as mutable static fields, alongside fixed printer command
 * strings in hex. setPrintValue is the one method: it takes a profile type, copies that profile's
 * three density levels, progress mode and, for "old" and "new", the speed command into the shared
 * fields. It then picks one of those levels into shendu, using NongDu. Because every field is
 * global and mutable, NongDu must be set before setPrintValue is called, or shendu keeps the level
 * chosen on an earlier call.
 */
package com.tornevio.rabbit.print.utils;

public class AppConst {

    // 记录升级和认证校验，true为调试模式
    public static  boolean isDeBug = false;

    public static String KEY = "YOUR_PLATFORM_KEY";
    public static String EMAILKEY = "YOUR_EMAIL_KEY";

    public static String TESTKEY ="YOUR_TEST_KEY" ;

    //正式平台key
    public static String FORMALKEY = "YOUR_PLATFORM_KEY";
    //付费短信key
    public static String SMSKEY ="YOUR_SMS_KEY" ;
    public static String PERMISSIONKEY ="YOUR_PERMISSION_KEY" ;
    public static String NETTYKEY ="YOUR_NETTY_KEY" ;
    //平台类型
    public static  String FactoryTYPE = AppConst.Private;
    /**
     * Private and Public are compile-time constants, so FactoryTYPE above is set to "private" even
     * though it is declared earlier.
     */
    public final static String Private = "private";
    public final static String Public = "public";
    //此处是应用分类自定义字段，对应平台分类，在添加升级包或版本号的时候使用，根据不同的打印机更换不同的 classid 值
    public  static int printfDpi = 576;
    public static int Boardclassid = 18;
    public static int tagclassid = 27;
    public static int tag15classid = 33;
    public static  int tag30classid = 38;
    public static int Themeclassid = 3;
    public static int Tiyanclassid = 14;
    // 打印头dpi
    public  static final int Dpi_300 = 576;
    public  static final int Dpi_200 = 384;

    //图片打印测试参数
    public static  int testdelay = 1000;
    public static  int shendu = 10;
    /**
     * These values 0 to 2 are the same range as the NongDu cases that setPrintValue handles.
     */
    public static final int pianshen = 2;
    public static final int shizhong = 1;
    public static final int piandan = 0;



    //新打印进度
    public static final int new_progress = 0;
    //旧打印进度
    public static final int old_progress = 3;
    //自定义打印进度
    public static final int zidingyi = 3;
    //使用中打印进度
    public static int printprogress = 0;

    //数字浓度
    public static final  int PRNCMD_TEXT_nongduqian_old = 5;
    public static final  int PRNCMD_TEXT_nongduzhong_old = 10;
    public static final  int PRNCMD_TEXT_nongdushen_old = 15;
    public static final  int PRNCMD_TEXT_nongduqian_new = 12;
    public static final  int PRNCMD_TEXT_nongduzhong_new = 15;
    public static final  int PRNCMD_TEXT_nongdushen_new = 18;
    public static final  int PRNCMD_TEXT_nongduqian_public = 20;
    public static final  int PRNCMD_TEXT_nongduzhong_public = 25;
    public static final  int PRNCMD_TEXT_nongdushen_public = 30;
    /**
     * These start at the "new" profile values (12, 15, 18), so that profile is in effect until
     * setPrintValue runs; NongDu 1 picks the middle level.
     */
    public static int NongduQian = 12;
    public static int NongduZhong = 15;
    public static int NongduShen = 18;
    public static int NongDu = 1;



    //隔行值
    public static final String PRNCMD_TEXT_GAP="1241";
    //版本升级
    public static final String PRNCMD_VERSION_UPDATE="1b232355505047";

    //initial command of test page
    public static final String PRNCMD_TEST_INIT = "1b40";
    //set left to align
    public static final String PRNCMD_TEST_LEFT = "1b6100";
    //set center to align
    public static final String PRNCMD_TEST_CENTER = "1b6101";
    //set right to align
    public static final String PRNCMD_TEST_RIGHT = "1b6102";
    // print all states
    public static final String PRNCMD_TEST_STATE = "1b7601";

    public static final String PRNCMD_TEST_zouzhi="0a0a0a0a";
    //print and check battary voltage
    public static final String PRNCMD_TEST_BATTARY = "1b234e";
    //无线参数查询加密
    public static final String PRNCMD_TEST_ENCRYPT = "1e5618";
    //无线参数查询未加密
    public static final String PRNCMD_TEST_QUERY = "1e5608";
    // text print speed command
    public static String PRNCMD_TEXT_SPEED = "1d49f114";
    /**
     * Only SPEED30 and SPEED60 are ever copied into the mutable PRNCMD_TEXT_SPEED, whose default
     * equals SPEED20.
     */
    public static final String PRNCMD_TEXT_SPEED3 = "1d49f103";
    //20mm/s
    public static final String PRNCMD_TEXT_SPEED20 = "1d49f114";
    //30mm/s
    public static final String PRNCMD_TEXT_SPEED30 = "1d49f11e";
    public static final String PRNCMD_TEXT_SPEED5 = "1d49f105";
    public static final String PRNCMD_TEXT_SPEED60 = "1d49f132";
    public static final String PRNCMD_TEXT_VALUE = "1d4900";

    // text Height
    public static final int textHeight = 0;

    // 读序列号指令
    public static final String CMD_SN = "1D6739";

    // 读电池电量指令
    public static final String CMD_STATUS = "1e4703";


    // 读产品型号
    public static final String CMD_PRODUCT = "1d6769";

    // 读浓度
    public static String NongduCMD = "1d49f0";

    /**
     * A null type throws NullPointerException from the String switch, and an unknown type changes
     * no profile field. The density selection below still runs in both of those cases.
     */
    public static void setPrintValue(String type) {
        switch (type) {
            case "old":
                NongduShen = PRNCMD_TEXT_nongdushen_old;
                NongduZhong = PRNCMD_TEXT_nongduzhong_old;
                NongduQian = PRNCMD_TEXT_nongduqian_old;
                printprogress = old_progress;
                PRNCMD_TEXT_SPEED = PRNCMD_TEXT_SPEED30;
                break;
            case "new":
                NongduShen = PRNCMD_TEXT_nongdushen_new;
                NongduZhong = PRNCMD_TEXT_nongduzhong_new;
                NongduQian = PRNCMD_TEXT_nongduqian_new;
                PRNCMD_TEXT_SPEED = PRNCMD_TEXT_SPEED60;
                printprogress = new_progress;

                break;
            // "public" does not touch PRNCMD_TEXT_SPEED, so the speed left by an earlier call or
            // the default stays in use.
            case "public":
                NongduShen = PRNCMD_TEXT_nongdushen_public;
                NongduZhong = PRNCMD_TEXT_nongduzhong_public;
                NongduQian = PRNCMD_TEXT_nongduqian_public;
                printprogress = new_progress;
                break;
        }
        // This runs for every type. For example, "new" with NongDu 1 sets NongduZhong to 15, so
        // shendu becomes 15. A NongDu value outside 0 to 2 leaves shendu unchanged.
        switch (NongDu) {
            case 0:
                shendu = NongduQian;
                break;
            case 1:
                shendu = NongduZhong;
                break;
            case 2:
                shendu = NongduShen;
                break;
        }

    }



}
