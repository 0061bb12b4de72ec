package one.renderer;

import de.mxro.async.callbacks.ValueCallback;

import one.core.domain.OneClient;

/**
 * Transforms text, with the client the renderer works with at hand.
 */
public interface ContextTextFilter {

	void apply(final String text, final TextFilterContext context,
			final ValueCallback<String> callback);

	public static class TextFilterContext {

		private final OneClient client;

		public OneClient client() {
			return client;
		}

		public TextFilterContext(final OneClient client) {
			super();
			this.client = client;
		}

	}

}
