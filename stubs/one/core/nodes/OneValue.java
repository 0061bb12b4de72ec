// Stand-in for the in-memory node database client: a node that wraps a value.
package one.core.nodes;

public class OneValue<T> {

	private final T value;

	public T getValue() {
		return value;
	}

	public OneValue(final T value) {
		super();
		this.value = value;
	}

}
