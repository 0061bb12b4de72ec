// Stand-in for the callback library of the same package: only the members this project calls.
package de.mxro.async.callbacks;

public interface SimpleCallback {

	void onSuccess();

	void onFailure(final Throwable t);

}
