// Stand-in for the in-memory node database client: a reference to the node with the given id.
package one.core.nodes;

public class OneTypedReference<T> implements OneNode {

	private final String id;

	@Override
	public String getId() {
		return id;
	}

	public OneTypedReference(final String id) {
		super();
		this.id = id;
	}

}
