package one.renderer;

import de.mxro.async.callbacks.BooleanCallback;
import de.mxro.async.callbacks.SimpleCallback;

import one.core.domain.OneClient;
import one.core.nodes.OneNode;

/**
 * Tells whether it renders a node, and renders the node as text.
 */
public interface NodeRenderer {

	void matches(final OneNode node, final OneClient client,
			final BooleanCallback callback);

	void render(final OneNode node, final StringBuilder into,
			final OneClient client, final SimpleCallback callback);

}
