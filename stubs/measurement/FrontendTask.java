// Stand-in for the analytics library's background trigger task; the platform trigger API it polls
// is not rebuilt here.
package measurement;

public class FrontendTask implements Runnable {
	public final Frontend frontend;
	public final int kind;

	public FrontendTask(Frontend frontend, int kind) {
		this.frontend = frontend;
		this.kind = kind;
	}

	@Override
	public void run() {
	}
}
