// Stand-in for the Compose compiler's keyed composable lambda: hands on to the runtime's
// composableLambdaInstance.
package composition;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class KeyedContent implements Function2<Composer, Integer, Unit> {
	public final ComposableLambda lambda;

	public KeyedContent(int key, Function2 block, boolean tracked) {
		lambda = ComposableLambdaKt.composableLambdaInstance(key, tracked, block);
	}

	@Override
	public Unit invoke(Composer composer, Integer changed) {
		lambda.invoke(composer, changed);
		return Unit.INSTANCE;
	}
}
