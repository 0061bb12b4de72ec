// Stand-in for the in-memory node database client: its operations, each run on the client given to in().
package one.core.dsl;

import java.util.List;

import one.core.domain.OneClient;
import one.core.dsl.callbacks.When;
import one.core.dsl.callbacks.results.WithLoadResult;
import one.core.nodes.OneNode;
import one.core.nodes.OneTypedReference;

public class OneOperations {

	public interface In<R> {
		R in(final OneClient client);
	}

	public interface Loading {
		void and(final When.Loaded<Object> callback);
	}

	public interface Selection {
		In<List<String>> allChildrenFast();
	}

	public In<Loading> load(final OneNode node) {
		return new In<Loading>() {

			@Override
			public Loading in(final OneClient client) {
				return new Loading() {

					@Override
					public void and(final When.Loaded<Object> callback) {
						if (client.node(node.getId()) == null) {
							callback.onFailure(new IllegalArgumentException(
									"No node with id " + node.getId()));
							return;
						}
						callback.thenDo(new WithLoadResult<Object>(
								reference(node), client));
					}

				};
			}

		};
	}

	public Selection selectFrom(final OneNode node) {
		return new Selection() {

			@Override
			public In<List<String>> allChildrenFast() {
				return new In<List<String>>() {

					@Override
					public List<String> in(final OneClient client) {
						return client.children(node.getId());
					}

				};
			}

		};
	}

	public OneTypedReference<Object> reference(final OneNode node) {
		return new OneTypedReference<Object>(node.getId());
	}

	public In<Object> dereference(final OneNode node) {
		return new In<Object>() {

			@Override
			public Object in(final OneClient client) {
				return client.node(node.getId());
			}

		};
	}

}
