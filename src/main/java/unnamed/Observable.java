package unnamed;

import java.lang.ref.WeakReference;
import java.util.Enumeration;

/* Listeners are held through weak references. When a property changes,
 * every listener that is still alive is notified; cleared references
 * are dropped along the way.
 */
public abstract class Observable {
	private ComponentList listeners;

	public final void addListener(Element listener) {
		if (listeners == null)
			listeners = new ComponentList();

		listeners.add(new WeakReference(listener));
	}

	/**
	 * Cleared references met along the way are pruned as well.
	 */
	public final void removeListener(Element listener) {
		if (listeners == null || listeners.isEmpty()) {
			return;
		} else {
			WeakReference ref;

			for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
				ref = (WeakReference) e.nextElement();

				if (ref.get() == null) {
					listeners.remove(ref);
					continue;
				} else if (ref.get() == listener) {
					ref.clear();
					listeners.remove(ref);
				}
			}
		}
	}

	protected final void notifyListeners() {
		if (listeners == null || listeners.isEmpty())
			return;

		// Requests a collection first, so listeners no longer reachable elsewhere are more likely
		// to be cleared and dropped rather than called.
		System.gc();

		WeakReference ref;

		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			ref = (WeakReference) e.nextElement();

			if (ref.get() == null) {
				listeners.remove(ref);
				continue;
			} else {
				((Element)ref.get()).onProperty(this);
			}
		}
	}
}
