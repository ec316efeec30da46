/*
 * Creates its single shared instance once, during class initialization.
 */
package app.singleton;

public final class InstanceHolder {
	
	public static final InstanceHolder INSTANCE;
	
	static {
		INSTANCE = new InstanceHolder();
	}
	
}
