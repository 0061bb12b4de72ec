// Stand-in for the callback library of the same package: only the members this project calls.
package de.mxro.async.callbacks;

public interface BooleanCallback {

	void onSuccess(final boolean value);

	void onFailure(final Throwable t);

}
