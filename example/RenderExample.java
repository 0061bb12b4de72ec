/*
 * Stores a String value node "greeting" whose single child id is "upperCase", then registers an
 * upper-casing filter under that same key and renders the node with TextValueRenderer into a
 * StringBuilder. Rendering reports through a callback rather than a return value, so the builder
 * is printed only in onSuccess. On failure the program exits with status 1.
 */
import de.mxro.async.callbacks.SimpleCallback;
import de.mxro.async.callbacks.ValueCallback;

import java.util.Collections;

import one.core.domain.OneClient;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;
import one.renderer.ContextTextFilter;
import one.renderer.internal.TextValueRenderer;

/**
 * Renders a value node through the filter registered under its child, and prints the text.
 */
public class RenderExample {

	public static void main(final String[] args) {
		final OneClient client = new OneClient();
		// The returned reference holds only the id, so the renderer has to look the node and its
		// child ids up through the client.
		final OneTypedReference<Object> greeting = client.put("greeting",
				new OneValue<String>("hello, world"), "upperCase");

		final ContextTextFilter upperCase = new ContextTextFilter() {

			@Override
			public void apply(final String text,
					final TextFilterContext context,
					final ValueCallback<String> callback) {
				callback.onSuccess(text.toUpperCase());
			}

		};

		final StringBuilder into = new StringBuilder();
		// The map key must equal the child id given to put, since filters are chosen by the node's
		// child ids.
		new TextValueRenderer(Collections.singletonMap("upperCase", upperCase))
				.render(greeting, into, client, new SimpleCallback() {

					@Override
					public void onSuccess() {
						System.out.println(into);
					}

					@Override
					public void onFailure(final Throwable t) {
						System.err.println("Rendering failed: " + t.getMessage());
						// A non-zero exit status lets a caller detect that rendering failed.
						System.exit(1);
					}

				});
	}

}
