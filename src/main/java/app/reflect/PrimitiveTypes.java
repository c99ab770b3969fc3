/*
 * Maps primitive classes to their boxed wrappers for reflective valueOf calls; char and void have
 * no entry, so wrapperOf returns null for them.
 */
package app.reflect;

import java.util.HashMap;
import java.util.Map;

public class PrimitiveTypes {
	static Map<Class, Class> wrappers = new HashMap<Class, Class>();
	static {
		wrappers.put(int.class, Integer.class);
		wrappers.put(double.class, Double.class);
		wrappers.put(float.class, Float.class);
		wrappers.put(long.class, Long.class);
		wrappers.put(boolean.class, Boolean.class);
		wrappers.put(byte.class, Byte.class);
		wrappers.put(short.class, Short.class);
	}
	
	public static Class wrapperOf(Class clazz) {
		return wrappers.get(clazz);
	}
}
