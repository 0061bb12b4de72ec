/*
 * Renders a node's text, passed through filters picked by the node's children. matches loads the
 * node and reports whether any child identifier is a key of the filter map. render loads and
 * dereferences the node: a value node's text goes through every matching filter in turn, each
 * asynchronously, with each output feeding the next, before the result is appended; any other
 * object is appended as is.
 */
package one.renderer.internal;

import de.mxro.async.callbacks.BooleanCallback;
import de.mxro.async.callbacks.SimpleCallback;
import de.mxro.async.callbacks.ValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.nodes.OneNode;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;
import one.renderer.ContextTextFilter;
import one.renderer.NodeRenderer;

public class TextValueRenderer implements NodeRenderer {

	/**
	 * Keyed by child identifier; a node gets a filter when one of its children equals that key.
	 */
	private final Map<String, ContextTextFilter> filters;

	/**
	 * Stops at the first child found among the keys; a node with no children yields false.
	 */
	private final boolean hasFilter(final OneNode forNode,
			final OneClient client) {

		final List<String> children = client.one().selectFrom(forNode)
				.allChildrenFast().in(client);

		final Set<String> registeredTypes = filters.keySet();

		for (final String child : children) {
			if (registeredTypes.contains(child)) {
				return true;
			}

		}

		return false;
	}

	/**
	 * Keeps the order of the children, so filters later run in that order; a child listed twice
	 * would add its filter twice.
	 */
	private final List<ContextTextFilter> getFilters(final OneNode forNode,
			final OneClient client) {

		final List<String> children = client.one().selectFrom(forNode)
				.allChildrenFast().in(client);

		final List<ContextTextFilter> matchingFilters = new ArrayList<ContextTextFilter>(
				3);

		for (final String child : children) {
			final ContextTextFilter textFilter = filters.get(child);
			if (textFilter != null) {
				matchingFilters.add(textFilter);
			}
		}

		return matchingFilters;
	}

	@Override
	public void matches(final OneNode node, final OneClient oneClient,
			final BooleanCallback callback) {

		// The check runs only once the node is loaded; a load failure goes straight to the
		// callback instead of a boolean.
		oneClient.one().load(node).in(oneClient)
				.and(new When.Loaded<Object>() {

					@Override
					public void thenDo(final WithLoadResult<Object> loadResult) {
						final OneTypedReference<Object> loadedNode = loadResult
								.loadedNode();
						final OneClient oneClient = loadResult.client();

						callback.onSuccess(hasFilter(loadedNode, oneClient));

					}

					@Override
					public void onFailure(final Throwable t) {
						callback.onFailure(t);
					}

				});

	}

	@Override
	public void render(final OneNode node, final StringBuilder into,
			final OneClient oneClient, final SimpleCallback callback) {

		oneClient.one().load(node).in(oneClient)
				.and(new When.Loaded<Object>() {

					@Override
					public void thenDo(final WithLoadResult<Object> loadResult) {
						final OneTypedReference<Object> loadedNode = loadResult
								.loadedNode();
						final OneClient oneClient = loadResult.client();
						// Dereferencing yields the stored object, which decides whether filters
						// apply at all.
						final Object resolvedNode = oneClient.one()
								.dereference(loadedNode).in(oneClient);

						if (resolvedNode instanceof OneValue) {
							applyTextFilters(into, callback, loadedNode,
									oneClient, resolvedNode);
						} else {
							// Non-value objects skip filtering even if matching children exist.
							into.append(resolvedNode);
							callback.onSuccess();
						}

					}

					@Override
					public void onFailure(final Throwable t) {
						callback.onFailure(t);
					}

				});

	}

	private void applyTextFilters(final StringBuilder into,
			final SimpleCallback callback,
			final OneTypedReference<Object> loadedNode,
			final OneClient oneClient, final Object resolvedNode) {

		// Filters are looked up on the loaded reference, but they work on the value's string form.
		final Object text = ((OneValue<?>) resolvedNode).getValue();

		final List<ContextTextFilter> matchingFilters = getFilters(loadedNode,
				oneClient);

		final String originalText = text.toString();

		this.applyTextFilters(into, callback, loadedNode, oneClient,
				resolvedNode, originalText, matchingFilters, 0);

	}

	/**
	 * Applies the filter at idx, then recurses from that filter's callback with idx + 1. With
	 * filters A and B, idx 0 runs A on the original text, idx 1 runs B on A's output, and idx 2
	 * appends B's output and reports success.
	 */
	private void applyTextFilters(final StringBuilder into,
			final SimpleCallback callback,
			final OneTypedReference<Object> loadedNode,
			final OneClient oneClient, final Object resolvedNode,
			final String textValue,
			final List<ContextTextFilter> matchingFilters, final int idx) {

		// With no matching filters, idx 0 already equals size 0, so the original text is appended
		// unchanged.
		if (idx >= matchingFilters.size()) {
			into.append(textValue);
			callback.onSuccess();
			return;
		}

		final ContextTextFilter filter = matchingFilters.get(idx);
		filter.apply(textValue, new ContextTextFilter.TextFilterContext(oneClient),
				new ValueCallback<String>() {

					@Override
					public void onSuccess(final String filteredText) {
						applyTextFilters(into, callback, loadedNode,
								oneClient, resolvedNode, filteredText,
								matchingFilters, idx + 1);
					}

					@Override
					public void onFailure(final Throwable t) {
						// A failing filter ends the chain: later filters never run and nothing is
						// appended.
						callback.onFailure(t);
					}

				});

	}

	public TextValueRenderer(final Map<String, ContextTextFilter> filters) {
		super();
		this.filters = filters;
	}

}
