// Stand-in for the in-memory node database client: the callbacks of its operations.
package one.core.dsl.callbacks;

import one.core.dsl.callbacks.results.WithLoadResult;

public interface When {

	interface Loaded<T> {

		void thenDo(final WithLoadResult<T> result);

		void onFailure(final Throwable t);

	}

}
