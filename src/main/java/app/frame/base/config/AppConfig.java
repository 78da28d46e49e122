package app.frame.base.config;

/**
 * Who the app names as its author and how users reach them.
 */
public class AppConfig {

    public static String author = "Countdown days";

    public static String email = "feedback@countdown.example";

    public static String wechatId = "countdown_days";
}
