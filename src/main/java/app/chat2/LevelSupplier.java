/*
 * Yields the current float of AudioPlayerHolder.volumeLevel when useLevel is true, or 0f
 * otherwise, boxed as an Object.
 */
package app.chat2;

import kotlin.jvm.functions.Function0;

public final class LevelSupplier implements Function0 {
	public final boolean useLevel;

	public LevelSupplier(boolean useLevel) {
		super();
		this.useLevel = useLevel;
	}

	public final Object invoke() {
		Object level;
		if(this.useLevel) {
			level = AudioPlayerHolder.volumeLevel.getFloatValue();
		}
		else {
			level = Float.valueOf(0f);
		}

		return level;
	}
}
