// Stand-in for androidx.core's NotificationCompat.Builder over the framework Notification.Builder.
package notifications;

import android.app.Notification;
import android.content.Context;

public class NotificationBuilder {
	static final int MAX_TEXT_LENGTH = 5 * 1024;

	public final Context context;
	public final String channelId;
	public CharSequence title;
	public CharSequence text;
	public Notification notification = new Notification();

	public NotificationBuilder(Context context, String channelId) {
		this.context = context;
		this.channelId = channelId;
	}

	public static CharSequence prepareText(CharSequence text) {
		return text != null && text.length() > MAX_TEXT_LENGTH ? text.subSequence(0, MAX_TEXT_LENGTH) : text;
	}

	/**
	 * Title and text pass untrimmed here; NotificationCompat's setters cut them to 5120
	 * characters.
	 */
	public Notification build() {
		return new Notification.Builder(context, channelId)
				.setContentTitle(title)
				.setContentText(text)
				.setSmallIcon(notification.icon)
				.build();
	}
}
