package app.singleton;

import java.util.LinkedHashMap;

public final class InstanceHolder {
	
	public static final InstanceHolder INSTANCE;
	
	static {
		InstanceHolder newInstance = new InstanceHolder();
		new LinkedHashMap<>();
		// The single shared instance, built once when the class initializes.
		INSTANCE = newInstance;
	}
	
}
