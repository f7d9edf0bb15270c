/*
 * Builds the full HTTPS address of each backend endpoint by appending a fixed path to one base
 * host and port. The paths are grouped by service prefix: account, an older /api set, device,
 * content, question bank and social. Each method builds its string on every call and holds no
 * state, so the result can be used directly as a request URL. Three constants hold keys for the
 * third-party OCR and translation SDKs.
 */
package com.tornevio.rabbit.print.base;

/**
 * 后台接口地址和第三方 SDK 的 key。
 * 地址用主机名（api.printer.example），由 hosts 设置指向实际的服务器。
 */
public class AppUrl {

    /** 第三方 SDK 的 key（占位，换成自己申请的） */
    public static final String OCR_ak = "YOUR_OCR_AK";
    public static final String OCR_sk = "YOUR_OCR_SK";
    public static final String youdao_key = "YOUR_YOUDAO_KEY";

    /**
     * Every endpoint below is BASE plus a fixed path. Changing the scheme, host or port here
     * changes all of them at once, and the paths themselves carry no trailing slash.
     */
    private static final String BASE = "https://api.printer.example:8686";

    // 账号
    public static String newlogin() {
        // Account paths split in two. /account/authen/app/ covers login, third-party login,
        // register, password reset, phone binding, SMS and email codes, and token refresh.
        // /account/app/user/ covers profile read, update, head picture and unregister.
        return BASE + "/account/authen/app/user/login";
    }

    public static String newWXQQlogin() {
        return BASE + "/account/authen/app/user/thirdLogin";
    }

    public static String newregister() {
        return BASE + "/account/authen/app/user/register";
    }

    public static String newresetpassword() {
        return BASE + "/account/authen/app/user/resetPassword";
    }

    public static String newbindphone() {
        return BASE + "/account/authen/app/user/bindPhone";
    }

    public static String newsendSMS() {
        return BASE + "/account/authen/app/sms/send";
    }

    public static String newsendEMAILSMS() {
        return BASE + "/account/authen/app/email/send";
    }

    /** 与 TokenInterceptorJavaImpl 里的刷新地址同一路径 */
    public static String newrefreshtoken() {
        return BASE + "/account/authen/app/user/refreshToken";
    }

    public static String newgetuserinfo() {
        return BASE + "/account/app/user/info";
    }

    public static String newupdateuserinfo() {
        return BASE + "/account/app/user/update";
    }

    public static String newupdatetouxiang() {
        return BASE + "/account/app/user/headPic";
    }

    public static String unregister() {
        return BASE + "/account/app/user/unregister";
    }

    // 旧版表单接口
    public static String sendSMS() {
        // These /api/ paths share no service prefix with the newer groups, so moving one of them
        // means editing its own method.
        return BASE + "/api/sms/send";
    }

    public static String UserGet() {
        return BASE + "/api/user/get";
    }

    public static String updateNickname() {
        return BASE + "/api/user/updateNickname";
    }

    public static String feedback() {
        return BASE + "/api/feedback/add";
    }

    public static String newgetservice() {
        return BASE + "/api/service/get";
    }

    public static String findBanner() {
        return BASE + "/api/banner/find";
    }

    // 打印机
    public static String gethistorydevicelist() {
        // Device paths all sit under /device/app/ and cover history, current device, print
        // permission and config.
        return BASE + "/device/app/history/list";
    }

    public static String updateUsedevice() {
        return BASE + "/device/app/use/update";
    }

    public static String checkprintpermission() {
        return BASE + "/device/app/permission/check";
    }

    public static String uploadeprintpermission() {
        return BASE + "/device/app/permission/upload";
    }

    public static String configUpdate() {
        return BASE + "/device/app/config/update";
    }

    // 内容
    public static String getThemelist() {
        // Content paths all sit under /content/app/ and cover themes, voice upload and the three
        // word and exercise lists.
        return BASE + "/content/app/theme/list";
    }

    public static String getThemedetail() {
        return BASE + "/content/app/theme/detail";
    }

    public static String voiceFileUpload() {
        return BASE + "/content/app/voice/upload";
    }

    public static String getjinyicilist() {
        return BASE + "/content/app/synonym/list";
    }

    public static String getxiekouyulist() {
        return BASE + "/content/app/allegory/list";
    }

    public static String getkousuanlist() {
        return BASE + "/content/app/exercise/list";
    }

    // 题库
    public static String getphaseslist() {
        // Question bank paths all sit under /question/app/. Phase, subject, edition, knowledge and
        // chapter lists narrow down to the question list.
        return BASE + "/question/app/phase/list";
    }

    public static String getsubjectslist() {
        return BASE + "/question/app/subject/list";
    }

    public static String getquesteditionslist() {
        return BASE + "/question/app/edition/list";
    }

    public static String getknowledgescataloglist() {
        return BASE + "/question/app/knowledge/list";
    }

    public static String getsubjectcataloglist() {
        return BASE + "/question/app/chapter/list";
    }

    public static String getquestionlist() {
        return BASE + "/question/app/question/list";
    }

    // 好友和消息
    public static String findFriendsByPage() {
        // Social paths under /social/app/ cover friends and messages. The message version and sync
        // calls share the /message/ segment with the friend application list.
        return BASE + "/social/app/friend/list";
    }

    public static String removeFriend() {
        return BASE + "/social/app/friend/remove";
    }

    public static String agreeFriend() {
        return BASE + "/social/app/friend/agree";
    }

    public static String findApplyFriends() {
        return BASE + "/social/app/message/list";
    }

    public static String messageVersion() {
        return BASE + "/social/app/message/version";
    }

    public static String syncVersion() {
        return BASE + "/social/app/message/sync";
    }

    public static String sendFile() {
        return BASE + "/social/app/message/sendFile";
    }
}
