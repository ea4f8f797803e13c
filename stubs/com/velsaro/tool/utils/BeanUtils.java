// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.utils;

import com.alibaba.fastjson.util.TypeUtils;
import com.google.gson.JsonElement;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.time.temporal.Temporal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 反射工具
 */
public class BeanUtils {

    /** 本类及父类的非静态属性，本类在前 */
    public static Field[] getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    fields.add(field);
                }
            }
        }
        return fields.toArray(new Field[0]);
    }

    /** 本类及父类中按名称查找属性，没有时为 null */
    public static Field getField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // 查父类
            }
        }
        return null;
    }

    public static Object getFieldValue(Object object, String name) {
        return object == null ? null : getFieldValue(object, getField(object.getClass(), name));
    }

    public static Object getFieldValue(Object object, Field field) {
        if (object == null || field == null) {
            return null;
        }
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean equals(Field field, Class<?> clazz) {
        return field != null && field.getType().equals(clazz);
    }

    /** 父类的第一个泛型参数，没有时为 null */
    public static Class<?> genericClass(Class<?> clazz) {
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                return (Class<?>) argument;
            }
        }
        return null;
    }

    /** 值转换为 clazz 类型，值为 null 时用默认值 */
    public static <T> T convertVarClassType(Object value, Class<T> clazz, Object defaultValue) {
        return TypeUtils.castToJavaBean(value != null ? value : defaultValue, clazz);
    }

    public static <T> T convertVarType(JsonElement element, Class<T> clazz, Object defaultValue) {
        Object value = element == null || element.isJsonNull() ? null
                : element.isJsonPrimitive() ? element.getAsString() : element.toString();
        return convertVarClassType(value, clazz, defaultValue);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object enumValueOf(Class<?> clazz, String name) {
        return Enum.valueOf((Class<Enum>) clazz, name);
    }

    /** 不是基础类型、包装类、字符串、数值、时间 */
    public static boolean isNotBasisDataType(Class<?> clazz) {
        return !(clazz.isPrimitive() || clazz.isEnum() || Number.class.isAssignableFrom(clazz)
                || CharSequence.class.isAssignableFrom(clazz) || Boolean.class == clazz || Character.class == clazz
                || Date.class.isAssignableFrom(clazz) || Temporal.class.isAssignableFrom(clazz));
    }

    public static boolean isFloat(Field field) {
        Class<?> type = field.getType();
        return type == float.class || type == Float.class || type == double.class || type == Double.class;
    }
}
