// Stand-in for androidx.compose.ui's ComposeView (no JAR serves Compose UI): a FrameLayout whose
// setContent composes through a real runtime Composition whose applier root is this view.
package composeview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.runtime.AbstractApplier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.CompositionKt;
import androidx.compose.runtime.Recomposer;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public class ComposeView extends FrameLayout {
	public Composition composition;

	public ComposeView(Context context) {
		super(context);
	}

	public void setContent(Function2<? super Composer, ? super Integer, Unit> content) {
		// Composed at once, attached or not; ComposeView waits until attached to a window.
		if (composition == null) {
			composition = CompositionKt.Composition(new RootApplier(this), new Recomposer(EmptyCoroutineContext.INSTANCE));
		}
		composition.setContent(content);
	}

	/** The app's content emits no nodes: it works on the root view itself. */
	static final class RootApplier extends AbstractApplier<View> {
		RootApplier(View root) {
			super(root);
		}

		@Override
		public void insertTopDown(int index, View instance) {
		}

		@Override
		public void insertBottomUp(int index, View instance) {
		}

		@Override
		public void remove(int index, int count) {
		}

		@Override
		public void move(int from, int to, int count) {
		}

		@Override
		protected void onClear() {
		}
	}
}
