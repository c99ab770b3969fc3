/*
 * Maps subclass fields to and from org.json objects by reflection, keyed by the field's declared
 * name. toJson and toQueryString walk getDeclaredFields of the concrete class and skip null
 * fields. fromJson creates the instance through its no-argument constructor and fills each
 * declared field found in the JSON. Arrays, collections and nested JsonModel subclasses recurse
 * through the array and collection helpers. Simple types, meaning primitives, String and some
 * boxed types, are copied as is or parsed through valueOf. Inherited fields are not visited, and
 * reflection and JSON errors are logged rather than thrown, so a partly filled result can be
 * returned.
 */
package app.net;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.reflect.Log;
import app.reflect.PrimitiveTypes;

public abstract class JsonModel {

	/**
	 * Key order follows getDeclaredFields, which has no fixed order. An exception stops the loop
	 * and returns the fields added so far. A field matching no branch, such as a boxed Byte or
	 * Character, is only logged.
	 */
	public JSONObject toJson() {	
		JSONObject jsonObject = new JSONObject();
		
		try {
			for (Field field : this.getClass().getDeclaredFields()) {
				field.setAccessible(true);
				if ( field.get(this) == null ) continue;
				
				Class clazz = field.getType();
				if ( isSimpleType(clazz) ) {
					jsonObject.put(field.getName(), field.get(this));
				}
				else if ( isArrayType(clazz) ) {
					JSONArray jsonArray = JsonModel.arrayToJson(field.get(this), clazz);
					jsonObject.put(field.getName(), jsonArray);
				}
				else if ( isCollectionType(clazz) ) {
					JSONArray jsonArray = JsonModel.collectionToJson((Collection)field.get(this));
					jsonObject.put(field.getName(), jsonArray);
				}
				else if ( isModelType(clazz) ) {					
					JsonModel jsonModel = (JsonModel) field.get(this);
					jsonObject.put(field.getName(), jsonModel.toJson());
				}
                else {
                    Log.debug(String.format("Field (%s) cannot be converted", field.getName()));
                }
			}
		}
		catch (IllegalAccessException ex) {
			Log.error("IllegalAccessException: " + ex.getMessage());
		}
        catch (JSONException ex) {
            Log.error("JSONException: " + ex.getMessage());
        }
		
		return jsonObject;
	}
	
	/**
	 * Returns null when clazz cannot be instantiated. Keys missing from the JSON leave the field
	 * at its initial value. The NullPointerException catch also ends the whole parse, keeping the
	 * fields already set.
	 */
	public static JsonModel fromJson(Class<?> clazz, JSONObject jsonObject) {
		JsonModel model = null;
		
		try {
			model = (JsonModel)clazz.newInstance();
			Class<?> childClass = model.getClass();
			
			// Iterate through all declared fields
			for (Field field : childClass.getDeclaredFields()) {
				field.setAccessible(true);
			    
			    // Get field value from json object. Only set if it exists
			    if ( jsonObject.has(field.getName()) ) {
					Object value = jsonObject.get(field.getName());	
					
					// Set field value and skip if it is in fact null
					if ( !value.toString().equals("null"))
					{
						Class fieldClass = field.getType();
						
						// See if the fieldclass is a primitive type
						if ( fieldClass.isPrimitive() ) {
							// Transform primitive type into a wrapper type
							fieldClass = PrimitiveTypes.wrapperOf(fieldClass);
						} 
						
						if ( isSimpleType(fieldClass) ) {
							try {
								if ( fieldClass.equals(String.class)) {
									field.set(model, value.toString());
								}
								else {
									// Values are converted through their string form, so JSON 42
									// into a Long field calls Long.valueOf("42"). A value of 3.5
									// into an Integer field makes valueOf throw, which arrives as
									// InvocationTargetException and leaves the field unset.
									Method m = fieldClass.getMethod("valueOf", new Class[] { String.class });
									Object newObject = m.invoke(null, new Object[] { value.toString() });
									field.set(model, newObject);
								}
							}
							catch (NoSuchMethodException ex) {
								Log.error("JSON parsing failed. Cannot find valueOf method on " + fieldClass.getName());
							}
							catch (InvocationTargetException ex) {
								Log.error("Invocation of valueOf failed: " + ex.getMessage());
							}	
						} else if ( isArrayType(fieldClass) ) {
							Object array = JsonModel.arrayFromJson((JSONArray)value, fieldClass);
							field.set(model, array);	
						} else if ( isCollectionType(fieldClass) ) {
							// The element class comes from the generic argument, so List<Address>
							// yields Address. A raw type or a wildcard yields null.
							Type elementType = field.getGenericType() instanceof ParameterizedType ? ((ParameterizedType)field.getGenericType()).getActualTypeArguments()[0] : null;
							Object collection = JsonModel.collectionFromJson((JSONArray)value, fieldClass, elementType instanceof Class ? (Class<?>)elementType : null);
							field.set(model, collection);
						} else if ( isModelType(fieldClass) ) {		
							// A nested model may arrive either as a JSON object or as a string
							// holding JSON text, which is parsed again.
							if ( value instanceof JSONObject ) {
								field.set(model, JsonModel.fromJson(fieldClass, (JSONObject)value));	
							}
							else
							{
								JSONObject nestedValue = new JSONObject(value.toString());
								field.set(model, JsonModel.fromJson(field.getType(), nestedValue));	
							}							
						} else {
                            Log.debug(String.format("Field (%s) cannot be converted", field.getName()));
                        }
					}
			    }
			}
		}
		catch ( IllegalAccessException ex ) {
			Log.error("IllegalAccessException: " + ex.getMessage());
		}
		catch  ( InstantiationException ex ) {
			Log.error("InstantiationException: " + ex.getMessage());
		}
		catch ( JSONException ex ) {
			Log.error("JSONException: " + ex.getMessage());
		}
		catch ( NullPointerException ex ) {
			Log.debug("NullPointerException: " + ex.getMessage());
		}
		
		return model;
	}
	
	private static boolean isArrayType(Class<?> clazz) {
		return clazz.isArray();	
	}
	
	private static boolean isCollectionType(Class<?> clazz) {
		return Collection.class.isAssignableFrom(clazz);
	}
	
	private static boolean isModelType(Class<?> clazz) {
		return JsonModel.class.isAssignableFrom(clazz);
	}
	
	/**
	 * The isPrimitive check covers every primitive, char and byte included, while the boxed list
	 * leaves out Byte and Character.
	 */
	private static boolean isSimpleType(Class<?> clazz){
		return clazz.equals(Integer.class) ||
				clazz.equals(Double.class) ||
				clazz.equals(String.class) ||
				clazz.equals(Short.class) ||
				clazz.equals(Long.class) ||
				clazz.equals(Boolean.class) ||
				clazz.equals(Float.class) ||
				clazz.isPrimitive();
	}

	/**
	 * Each element is handled by the declared component type. An unsupported component type fails
	 * on the first element, so an empty JSONArray is returned.
	 */
	private static JSONArray arrayToJson(Object array, Class<?> clazz) {
		if(!clazz.isArray()) throw new IllegalArgumentException("The input argument is not an array.");
		
		JSONArray jsonArray = new JSONArray();		
		int arrayLength = Array.getLength(array);
		if (arrayLength == 0) return jsonArray;

		Class<?> componentType = clazz.getComponentType();

		for (int i=0; i<arrayLength; i++) {
			Object object = Array.get(array, i);
			
			if ( isSimpleType(componentType) )
				jsonArray.put(object);
			else if ( isArrayType(componentType) )
				jsonArray.put(JsonModel.arrayToJson(object, componentType));
			else if ( isCollectionType(componentType) )
				jsonArray.put(JsonModel.collectionToJson((Collection)object));
			else if ( isModelType(componentType))
				jsonArray.put(((JsonModel)object).toJson());	
			else {
                Log.debug(String.format("The array field has invalid component type (%s) that cannot be converted", componentType.getName()));
                break;
            }
		}
		
		return jsonArray;
	}
	
	/**
	 * Each element is handled by its runtime class, so a mixed collection converts element by
	 * element. The first unsupported element stops the loop and keeps the elements already added.
	 */
	private static JSONArray collectionToJson(Collection collection) {
		JSONArray jsonArray = new JSONArray();
		
		if ( collection.isEmpty() ) return jsonArray;
		
		Iterator iter = collection.iterator();
		while(iter.hasNext())
		{
			Object object = iter.next();
			Class<?> clazz = object.getClass();
			
			if ( isSimpleType(clazz) )
				jsonArray.put(object);
			else if ( isArrayType(clazz) )
				jsonArray.put(JsonModel.arrayToJson(object, clazz));
			else if ( isCollectionType(clazz) )
				jsonArray.put(JsonModel.collectionToJson((Collection<?>)object));
			else if ( isModelType(clazz))
				jsonArray.put(((JsonModel)object).toJson());		
			else {
                Log.debug(String.format("The collection field has invalid component type (%s) that cannot be converted", clazz.getName()));
                break;
            }
		}
		
		return jsonArray;
	}
	
	/**
	 * Simple elements are parsed through the wrapper's valueOf on their string form, and Array.set
	 * unboxes them into primitive arrays. A failed conversion leaves that slot at its default, 0
	 * or null.
	 */
	private static Object arrayFromJson(JSONArray jsonArray, Class<?> clazz) throws JSONException{
		int count = jsonArray.length();
		Class<?> componentType = clazz.getComponentType();
		
		Object array = Array.newInstance(componentType, count);
		for (int i=0; i < count; i++) {
				if ( isSimpleType(componentType) ) {
					Class<?> elementClass = componentType.isPrimitive() ? PrimitiveTypes.wrapperOf(componentType) : componentType;
					try {
						Array.set(array, i, elementClass.equals(String.class) ? jsonArray.getString(i) : elementClass.getMethod("valueOf", String.class).invoke(null, jsonArray.getString(i)));
					}
					catch (ReflectiveOperationException ex) {
						Log.error("Array element conversion failed: " + ex.getMessage());
					}
				}
				else if ( isArrayType(componentType) )
					Array.set(array, i, arrayFromJson(jsonArray.getJSONArray(i), componentType));
				else if ( isCollectionType(componentType) )
					Array.set(array, i, collectionFromJson(jsonArray.getJSONArray(i), componentType, null));
				else if ( isModelType(componentType))
					Array.set(array, i, JsonModel.fromJson(componentType, jsonArray.getJSONObject(i)));
                else
                    Log.debug(String.format("The array field has invalid component type (%s) that cannot be converted", componentType.getName()));
		}
		
		return array;
	}
	
	/**
	 * SortedSet is checked before Set because every SortedSet is also a Set, and this order gives
	 * TreeSet rather than HashSet. A concrete collection class is instantiated directly, which
	 * needs a public no-argument constructor.
	 */
	@SuppressWarnings("unchecked")
	private static Collection collectionFromJson(JSONArray jsonArray, Class<?> clazz, Class<?> elementClass) throws JSONException{
		// Determine the implementation class to be instantiated for an interface
		Class implementationClass;
		
		if ( !clazz.isInterface() ) {
			// The clazz is not an Interface so we have used the field's class as the implementation class
			implementationClass =  clazz;
		}
		else {
			// The clazz field is an Interface and we try to determine which implementation class can be instantiated
			if ( List.class.isAssignableFrom(clazz) ) {
				Log.debug("This is a List");
				implementationClass = ArrayList.class;
			} else if ( SortedSet.class.isAssignableFrom(clazz) ) {
				Log.debug("This is a SortedSet");
				implementationClass = TreeSet.class;
			} else if ( Set.class.isAssignableFrom(clazz) ) {
				Log.debug("This is a Set");
				implementationClass = HashSet.class;
			} else {
				Log.error(String.format("The field of type %s is not supported", clazz.getName()));
				implementationClass = null;
			}
		}
	
		// Instantiate the determined implementation class
		Collection collection = null;
		try {
			collection = (Collection)implementationClass.newInstance();
		}
		catch (InstantiationException ex) {
			Log.error(String.format("The field of type %s is not supported", clazz.getName()));
		}
		catch (IllegalAccessException ex) {
			Log.error("The collection field cannot be converted.");
		}		
		
		for (int i=0; i < jsonArray.length(); i++) {
			Object object = jsonArray.get(i);
			// A JSON object uses the element class from the field's generic argument. Every other
			// value uses its runtime class, and a JSON object with no known element class matches
			// no branch, which ends the loop.
			Class<?> componentType = object instanceof JSONObject && elementClass != null ? elementClass : object.getClass();

			if ( isSimpleType(componentType) )
				collection.add(object);
			else if ( isArrayType(componentType) )
				collection.add(arrayFromJson((JSONArray)object, componentType));
			else if ( isCollectionType(componentType) )
				collection.add(collectionFromJson((JSONArray)object, componentType, null));
			else if ( isModelType(componentType))
				collection.add(JsonModel.fromJson(componentType, (JSONObject)object));
			else {
                Log.debug(String.format("The collection field has invalid component type (%s) that cannot be converted", componentType.getName()));
				break;
            }
		}
		return collection;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}

	/**
	 * Only values are URL-encoded, as UTF-8, while names are appended as written. Nested models
	 * are written as their toString JSON text. For example, name "a b" and age 3 give
	 * "name=a+b&age=3", in getDeclaredFields order. index counts the written pairs so that skipped
	 * null fields add no stray '&'.
	 */
	public String toQueryString() {
		StringBuilder queryString = new StringBuilder();

		try
		{
			int index = 0;
			for (Field field : this.getClass().getDeclaredFields()) {
				field.setAccessible(true);

				if ( field.get(this) != null) {
					if ( index > 0 )
						queryString.append("&");
						
					queryString.append(field.getName());
					queryString.append("=");
					queryString.append(URLEncoder.encode(String.valueOf(field.get(this)), "UTF-8"));

					index++;
				}
			}
		}
		catch (IllegalAccessException ex)
		{
			Log.error("IllegalAccessException: " + ex.getMessage());
		}
        catch (UnsupportedEncodingException ex) {
            Log.error("Encoding isn't supported.");
        }
		
		return queryString.toString();
	}

	/**
	 * Declared on JsonModel itself, so it is absent from a subclass's getDeclaredFields and never
	 * appears in JSON or query output.
	 */
	private Map<String, Object> extras = new HashMap<String, Object>();
}
