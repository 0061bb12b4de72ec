// Stand-in for the in-memory node database client: keeps each node, with its ordered child ids, under its id.
package one.core.domain;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import one.core.dsl.OneOperations;
import one.core.nodes.OneTypedReference;

public class OneClient {

	private final Map<String, Object> nodes = new HashMap<String, Object>();
	private final Map<String, List<String>> children = new HashMap<String, List<String>>();
	private final OneOperations one = new OneOperations();

	public OneTypedReference<Object> put(final String id, final Object node,
			final String... childIds) {
		nodes.put(id, node);
		children.put(id, Arrays.asList(childIds));
		return new OneTypedReference<Object>(id);
	}

	public Object node(final String id) {
		return nodes.get(id);
	}

	public List<String> children(final String id) {
		return children.get(id);
	}

	public OneOperations one() {
		return one;
	}

}
