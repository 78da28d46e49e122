package app.frame.base.config;

/**
 * Who the app names as its author and how users reach them.
 */
public class AppConfig {

    public static String author = "TheDay";

    public static String email = "feedback@theday.example";

    public static String wechatId = "theday_app";
}
