// Stand-in for the in-memory node database client: a node known by its id.
package one.core.nodes;

public interface OneNode {

	String getId();

}
