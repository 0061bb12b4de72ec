/*
 * Fallback renderer: it accepts every node, loads it and appends its dereferenced content as text.
 */
package one.renderer.internal;

import de.mxro.async.callbacks.BooleanCallback;
import de.mxro.async.callbacks.SimpleCallback;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.nodes.OneNode;
import one.core.nodes.OneValue;
import one.renderer.NodeRenderer;

/**
 * Renders any node using "toString()". If the node is a value node then
 * the underlying string representation of the value is rendered.
 *
 */
public class ToStringRenderer implements NodeRenderer {

	@Override
	public void matches(final OneNode node, final OneClient oneClient,
			final BooleanCallback callback) {

		// Answers at once with true, without loading the node.
		callback.onSuccess(true);
	}

	@Override
	public void render(final OneNode node, final StringBuilder into,
			final OneClient oneClient, final SimpleCallback callback) {

		oneClient.one().load(node).in(oneClient)
				.and(new When.Loaded<Object>() {

					@Override
					public void thenDo(final WithLoadResult<Object> loadResult) {

						final OneClient oneClient = loadResult.client();
						// Builds a new reference from the original node argument instead of using
						// the load result's reference.
						final Object resolvedNode = oneClient.one()
								.dereference(oneClient.one().reference(node))
								.in(oneClient);

						if (resolvedNode instanceof OneValue) {
							into.append(((OneValue<?>) resolvedNode).getValue()
									.toString());
						} else {
							into.append(resolvedNode.toString());
						}

						// Success is signalled only after the append; a load failure appends
						// nothing and reports the error.
						callback.onSuccess();

					}

					@Override
					public void onFailure(final Throwable t) {
						callback.onFailure(t);
					}

				});

	}

}
