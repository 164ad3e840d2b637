/*
 * Compose content for the black screen. When invoked with a Composer, it gets the host view from
 * OverlayUi, paints it black and registers itself as that view's click listener. A tap then sets
 * the service's black-screen container to GONE without removing its window.
 */
package blackscreen;

import android.graphics.Color;
import android.view.View;

import androidx.compose.runtime.Composer;

import com.elleria.blinder.BlinderService;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import overlay.OverlayUi;

/**
 * The black screen's content: turns its host view black, and a tap on it hides the service's
 * container.
 */
public final class BlackScreenContent extends Lambda implements Function2, View.OnClickListener {
	public final BlinderService service;
	public final int kind;

	public BlackScreenContent(BlinderService service, int kind) {
		super(2);
		this.service = service;
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object p0, Object p1) {
		View view = OverlayUi.of((Composer) p0);
		view.setBackgroundColor(Color.BLACK);
		view.setOnClickListener(this);
		return Unit.INSTANCE;
	}

	@Override
	public final void onClick(View view) {
		service.blackScreenContainer.setVisibility(View.GONE);
	}
}
