// Stand-in for androidx.core's ContextCompat.getDrawable.
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableHelper {
	public static Drawable getDrawable(Context context, int id) {
		return context.getDrawable(id);
	}
}
