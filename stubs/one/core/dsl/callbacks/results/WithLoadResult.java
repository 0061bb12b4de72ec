// Stand-in for the in-memory node database client: a loaded node and the client that holds it.
package one.core.dsl.callbacks.results;

import one.core.domain.OneClient;
import one.core.nodes.OneTypedReference;

public class WithLoadResult<T> {

	private final OneTypedReference<T> loadedNode;
	private final OneClient client;

	public OneTypedReference<T> loadedNode() {
		return loadedNode;
	}

	public OneClient client() {
		return client;
	}

	public WithLoadResult(final OneTypedReference<T> loadedNode,
			final OneClient client) {
		super();
		this.loadedNode = loadedNode;
		this.client = client;
	}

}
