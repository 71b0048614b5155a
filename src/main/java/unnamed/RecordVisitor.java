/*
 * Callback that receives each Skin entry during a traversal.
 */
package unnamed;

public interface RecordVisitor {

	void visit(Skin skin);

}
