/*
 * Copies field values from one object to another by matching field names across both class
 * hierarchies. Each value is read through the source's public get or is method and written
 * straight into the target field. init first records every field name with its declared type for
 * both objects in two static maps, and copyPropertis then walks those maps. setVal converts
 * between differing types by parsing the value's string form. The maps are shared by all callers
 * and replaced on each copy.
 */
package com.welravia.android.lawfee.util;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BeanUtils {
	/**
	 * Maps each field name of the source's class and superclasses to its declared generic type;
	 * filled by init and read by copyPropertis.
	 */
	private static HashMap<String, Type> fromHm;
	private static HashMap<String, Type> toHm;

	/**
	 * 初始化数据类型
	 * 
	 * @param from
	 * @param to
	 */
	public static void init(Object from, Object to) {
		// 拿到对象Class然后得到所有属性
		if (from != null) {
			// Each non-null argument gets a fresh map, dropping the names recorded by the previous
			// call.
			fromHm = new HashMap<String, Type>();
			// The class and each class it extends are listed, so inherited fields are copied too.
			for (Class<?> c = from.getClass(); c != null; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					fromHm.put(field.getName(), field.getGenericType());
				}
			}
		}
		if (to != null) {
			toHm = new HashMap<String, Type>();
			for (Class<?> c = to.getClass(); c != null; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					toHm.put(field.getName(), field.getGenericType());
				}
			}
		}
	}

	/**
	 * 拷贝实体的值
	 * 
	 * @param from
	 *            源对象
	 * @param to
	 *            目标对象
	 */
	public static void copyPropertis(Object from, Object to) {
		try {
			// An exception from invoking a getter or locating a target field reaches the outer
			// catch, which prints it and ends the loop, so fields copied before it keep their new
			// values.
			init(from,to);
			// 循环属性
			for (Map.Entry<String, Type> entry : toHm.entrySet()) {
				// 只处理源对象中也存在的同名属性
				String i = entry.getKey();
				Type toType = entry.getValue();
				if (fromHm.get(i) == null)continue;
				Type fromType = fromHm.get(i);
				// 得到源对象属性的值
				Method m = null;
				try {
					// 先找get名称的方法
					m = from.getClass().getMethod("get" + getMethodName(i));
				} catch (NoSuchMethodException e) {
					try {
						// 再找is名称的方法 boolean默认的get方法是is！！！默认
						m = from.getClass().getMethod("is" + getMethodName(i));
					} catch (Exception e2) {
						m = null;
					}
				}
				if (m == null) {
					continue;
				} else {
					Object val = m.invoke(from);
					if (val == null)
						continue; // 空值不拷贝
					// 得到字段
					Field f = getField(to.getClass(), i);
					f.setAccessible(true); // 打破私有属性的访问限制
					setVal(to, f, val, fromType, toType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 由于有时候from的类型和to的类型不相同..做下异构转换
	public static void setVal(Object to, Field f, Object val, Type fromType,
			Type toType) {
		try {
			// Class objects are unique per class, so == compares the declared types; a field
			// declared int on both sides takes this branch.
			if (fromType == toType) {
				f.set(to, val);// 相同类型赋值
			} else {
				String toName = typeName(toType);
				System.out.println("异构转换:" + typeName(fromType) + "->"
						+ toName);
				// Other pairs go through the value's string form: a String "12" copied into an int
				// field becomes Integer.valueOf("12"), which is 12, and an int 5 copied into a
				// String field becomes "5". A string that does not parse throws, and the catch
				// below prints it and leaves the field unchanged.
				if (toName.equals("byte") || toName.equals("java.lang.Byte")) {
					f.set(to, Byte.valueOf(String.valueOf(val)).byteValue());
				} else if (toName.equals("short") || toName.equals("java.lang.Short")) {
					f.set(to, Short.valueOf(String.valueOf(val)).shortValue());
				} else if (toName.equals("int") || toName.equals("java.lang.Integer")) {
					f.set(to, Integer.valueOf(String.valueOf(val)).intValue());
				} else if (toName.equals("double") || toName.equals("java.lang.Double")) {
					f.set(to, Double.valueOf(String.valueOf(val)).doubleValue());
				} else if (toName.equals("float") || toName.equals("java.lang.Float")) {
					f.set(to, Float.valueOf(String.valueOf(val)).floatValue());
				} else if (toName.equals("long") || toName.equals("java.lang.Long")) {
					f.set(to, Long.valueOf(String.valueOf(val)).longValue());
				} else if (toName.equals("java.lang.String")) {
					f.set(to, String.valueOf(val));
				} else if (toName.equals("char") || toName.equals("java.lang.Character")) {
					// This branch casts instead of parsing, so the source value must already be a
					// Character.
					f.set(to, ((Character) val).charValue());
				} else if (toName.equals("boolean") || toName.equals("java.lang.Boolean")) {
					f.set(to, Boolean.valueOf(String.valueOf(val))
							.booleanValue());
				} else {
					System.out.println("未识别异构转换:" + typeName(fromType)
							+ "->" + toName + "<-被忽略！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 将cv转化为map
	public static HashMap<String, String> cv2Map(ContentValues cv,
			HashMap<String, String> columns) {
		// A null map is replaced by a new one; otherwise entries go into the caller's map,
		// overwriting equal keys, and that same map is returned.
		if (columns == null) {
			columns = new HashMap<String, String>();
		}
		for (String key : cv.keySet()) {
			columns.put(key, cv.get(key).toString());
		}
		return columns;
	}

	// Type.getTypeName needs API 26; a field's class gives the same name through getName.
	private static String typeName(Type type) {
		// A Class gives names like int or java.lang.Integer, which is what setVal compares
		// against; generic types fall back to toString.
		return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
	}

	// 在类及其父类中查找字段
	private static Field getField(Class<?> c, String name) throws NoSuchFieldException {
		// Walks up one superclass per recursion until Object, whose superclass is null, and
		// rethrows the last NoSuchFieldException if no class declares the name.
		try {
			return c.getDeclaredField(name);
		} catch (NoSuchFieldException e) {
			if (c.getSuperclass() == null)
				throw e;
			return getField(c.getSuperclass(), name);
		}
	}

	// 将属性名首字母转为大写
	private static String getMethodName(String fildeName) throws Exception {
		// Only the first byte changes, by the offset from lower to upper case: for name, n becomes
		// N, giving Name.
		byte[] items = fildeName.getBytes();
		items[0] = (byte) ((char) items[0] - 'a' + 'A');
		return new String(items);
	}

	public static void main(String[] args) throws Exception {
	}

}
