// Stand-in for androidx.preference's PreferenceInflater: a PreferenceScreen root whose children
// are two-state preferences, with their android:key and android:title.
package prefs;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.InflateException;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PreferenceXmlInflater {
	static final String ANDROID = "http://schemas.android.com/apk/res/android";

	public final Context context;
	public final PreferenceRegistry registry;

	public PreferenceXmlInflater(Context context, PreferenceRegistry registry) {
		this.context = context;
		this.registry = registry;
	}

	public Preference inflate(XmlResourceParser parser) {
		try {
			PreferenceScreen root = null;
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				// Every tag after the first becomes a plain Preference child of the root, whatever
				// its name or nesting; the library builds the class each tag names.
				Preference preference = root == null ? new PreferenceScreen() : new Preference();
				preference.key = parser.getAttributeValue(ANDROID, "key");
				int title = parser.getAttributeResourceValue(ANDROID, "title", 0);
				preference.title = title != 0 ? context.getText(title) : parser.getAttributeValue(ANDROID, "title");
				if (root == null) {
					root = (PreferenceScreen) preference;
				} else {
					root.children.add(preference);
				}
			}
			return root;
		} catch (XmlPullParserException | IOException e) {
			throw new InflateException(e);
		}
	}
}
