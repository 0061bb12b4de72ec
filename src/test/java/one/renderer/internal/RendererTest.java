/*
 * Tests TextValueRenderer and ToStringRenderer against the in-memory client. Each test registers
 * filters in the map the renderer was built with, then renders or matches a node. The Outcome
 * callback writes the result into the outcome field, which the test then checks. The builder
 * starts as ">", so a test can see whether the renderer appended text or left the builder alone.
 * JUnit creates a new instance for each test method, so the filters, ran and outcome fields start
 * empty every time.
 */
package one.renderer.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import de.mxro.async.callbacks.BooleanCallback;
import de.mxro.async.callbacks.SimpleCallback;
import de.mxro.async.callbacks.ValueCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import one.core.domain.OneClient;
import one.core.nodes.OneNode;
import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;
import one.renderer.ContextTextFilter;
import org.junit.Test;

public class RendererTest {

	private final OneClient client = new OneClient();
	private final List<String> ran = new ArrayList<String>();
	private final Map<String, ContextTextFilter> filters = new HashMap<String, ContextTextFilter>();
	private final TextValueRenderer renderer = new TextValueRenderer(filters);
	private final StringBuilder into = new StringBuilder(">");
	/**
	 * The id "missing" is never put into the client, so every lookup of this node finds nothing.
	 */
	private final OneNode missing = new OneTypedReference<Object>("missing");
	private String outcome;

	/** Registers a filter that appends its key to the text, or fails when fails is true. */
	private void filter(final String key, final boolean fails) {
		filters.put(key, new ContextTextFilter() {

			@Override
			public void apply(final String text,
					final TextFilterContext context,
					final ValueCallback<String> callback) {
				// Checks that the renderer hands each filter a context built on the same client it
				// was given.
				assertSame(client, context.client());
				// Records the call order, so tests can check which filters ran and in what
				// sequence.
				ran.add(key);
				if (fails) {
					callback.onFailure(new Exception(key));
				} else {
					callback.onSuccess(text + key);
				}
			}

		});
	}

	/** Records the text rendered, the answer to matches, or "failed". */
	private class Outcome implements SimpleCallback, BooleanCallback {

		@Override
		public void onSuccess() {
			outcome = into.toString();
		}

		@Override
		public void onSuccess(final boolean value) {
			outcome = String.valueOf(value);
		}

		@Override
		public void onFailure(final Throwable t) {
			outcome = "failed";
		}

	}

	@Test
	public void filtersRunInChildOrderOnThePreviousOutput() {
		filter("a", false);
		filter("b", false);
		renderer.render(client.put("v", new OneValue<Integer>(1), "b", "x", "a"),
				into, client, new Outcome());
		// Trace: the value 1 gives "1"; child "b" makes "1b"; "x" has no filter and is skipped;
		// "a" makes "1ba"; appending that to ">" gives ">1ba".
		assertEquals(">1ba", outcome);
	}

	@Test
	public void failingFilterEndsTheChainAndLeavesTheBuilder() {
		filter("a", false);
		filter("bad", true);
		filter("c", false);
		renderer.render(client.put("v", new OneValue<String>("t"), "a", "bad", "c"),
				into, client, new Outcome());
		assertEquals("failed", outcome);
		// The builder still holds only ">", so nothing is appended unless every filter succeeds.
		assertEquals(">", into.toString());
		// "c" never runs because the failure of "bad" stops the chain.
		assertEquals(Arrays.asList("a", "bad"), ran);
	}

	@Test
	public void nodeThatIsNoValueIsAppendedAsIs() {
		filter("a", false);
		renderer.render(client.put("p", "plain", "a"), into, client, new Outcome());
		assertEquals(">plain", outcome);
		// "plain" is not a OneValue, so no filter runs even though "a" is registered and is a
		// child.
		assertEquals(0, ran.size());
	}

	@Test
	public void matchesWhenAChildIsRegistered() {
		filter("a", false);
		renderer.matches(client.put("v", "t", "x", "a"), client, new Outcome());
		assertEquals("true", outcome);
		// A node with no children cannot match, so the answer is false.
		renderer.matches(client.put("w", "t"), client, new Outcome());
		assertEquals("false", outcome);
	}

	@Test
	public void nodeTheClientDoesNotHoldFails() {
		renderer.render(missing, into, client, new Outcome());
		assertEquals("failed", outcome);
		// Reset so the next assertion cannot pass on the previous result.
		outcome = null;
		renderer.matches(missing, client, new Outcome());
		assertEquals("failed", outcome);
		outcome = null;
		new ToStringRenderer().render(missing, into, client, new Outcome());
		assertEquals("failed", outcome);
	}

	@Test
	public void toStringRendersTheValueAndMatchesAnyNode() {
		new ToStringRenderer().render(client.put("v", new OneValue<Integer>(7)),
				into, client, new Outcome());
		assertEquals(">7", outcome);
		// Matches even the node the client does not hold, so this check never loads the node.
		new ToStringRenderer().matches(missing, client, new Outcome());
		assertEquals("true", outcome);
	}

}
