// Stand-in for the callback library of the same package: only the members this project calls.
package de.mxro.async.callbacks;

public interface ValueCallback<V> {

	void onSuccess(final V value);

	void onFailure(final Throwable t);

}
