// Stand-in for the analytics library's logger: one channel per level, under the tag "FA".
package measurement;

import android.util.Log;

public class Logger {
	public final LogChannel verbose = new LogChannel(Log.VERBOSE);
	public final LogChannel debug = new LogChannel(Log.DEBUG);
	public final LogChannel info = new LogChannel(Log.INFO);
	public final LogChannel notice = new LogChannel(Log.INFO);
	public final LogChannel warning = new LogChannel(Log.WARN);
	public final LogChannel error = new LogChannel(Log.ERROR);
}
