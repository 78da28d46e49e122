package androidx.core.app;

import android.app.Notification;
import android.content.Context;

/**
 * Stand-in for AndroidX NotificationCompat; its Builder (members under their shortened names)
 * builds through the framework Notification.Builder.
 */
public class NotificationCompat {

    public static class Builder {

        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        /** setPriority */
        @SuppressWarnings("deprecation")
        public Builder a(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /** setContentTitle */
        public Builder b(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText */
        public Builder a(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setSmallIcon */
        public Builder b(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setAutoCancel */
        public Builder a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** setOngoing */
        public Builder b(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        /** build */
        public Notification a() {
            return builder.build();
        }
    }
}
