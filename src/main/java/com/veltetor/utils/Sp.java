/*
 * Wraps one private SharedPreferences file, named by FILE_NAME and opened through
 * App.getInstance(), behind static calls keyed by string. Typed reads and writes pick the accessor
 * from the runtime type of the value or default. Every write goes through
 * SharedPreferencesCompat.apply, which prefers the background apply and falls back to commit. Each
 * call catches its own exceptions and passes them to L.e, returning null, false or an empty map
 * instead of throwing.
 */
package com.veltetor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltetor.yljyfw.config.App;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences完全封装类
 */
public class Sp {
    public static final String FILE_NAME = "tongbao_share_data";

    /**
     * 存储
     */
    public static void put(String key, Object object) {
        try {
            SharedPreferences sp = App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The runtime type picks the typed setter, and any other type is stored as its
            // toString() text. A null value throws at that call, is caught, and nothing is stored.
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else {
                editor.putString(key, object.toString());
            }
            SharedPreferencesCompat.apply(editor);
        } catch (Exception e) {
            L.e(Sp.class.getSimpleName(), e);
        }
    }

    /**
     * 获取保存的数据
     */
    public static <T> T get(String key, T defaultObject) {
        try {
            SharedPreferences sp = App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            T t = null;
            // The default's runtime type picks the getter, so it must match the stored type. For
            // example, reading a stored int with a String default throws ClassCastException, which
            // is caught and gives null. A null default reads a String, and a default of any other
            // type, such as Double, also gives null.
            if (defaultObject != null) {
                if (defaultObject instanceof String) {
                    t = (T) sp.getString(key, (String) defaultObject);
                } else if (defaultObject instanceof Integer) {
                    t = (T) (Integer) sp.getInt(key, (Integer) defaultObject);
                } else if (defaultObject instanceof Boolean) {
                    t = (T) (Boolean) sp.getBoolean(key, (Boolean) defaultObject);
                } else if (defaultObject instanceof Float) {
                    t = (T) (Float) sp.getFloat(key, (Float) defaultObject);
                } else if (defaultObject instanceof Long) {
                    t = (T) (Long) sp.getLong(key, (Long) defaultObject);
                }
            } else {
                t = (T) sp.getString(key, null);
            }
            return t;
        } catch (Exception e) {
            L.e(Sp.class.getSimpleName(), e);
        }
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(String key) {
        try {
            SharedPreferences sp = App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            SharedPreferencesCompat.apply(editor);
        } catch (Exception e) {
            L.e(Sp.class.getSimpleName(), e);
        }
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        try {
            SharedPreferences sp = App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            SharedPreferencesCompat.apply(editor);
        } catch (Exception e) {
            L.e(Sp.class.getSimpleName(), e);
        }
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains(String key) {
        boolean result = false;
        try {
            SharedPreferences sp = App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            result = sp.contains(key);
        } catch (Exception e) {
            L.e(Sp.class.getSimpleName(), e);
        }
        return result;
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll() {
        Map<String, ?> datas = null;
        try {
            SharedPreferences sp = App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            datas = sp.getAll();
        } catch (Exception e) {
            L.e(Sp.class.getSimpleName(), e);
            // A failed read returns an empty map rather than null.
            datas = new HashMap<String, Object>();
        }
        return datas;
    }


    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the class first loads; null means the method was not found, and
         * every write then uses commit.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            // apply updates memory at once and writes to disk in the background, while commit
            // writes synchronously. Any reflection failure falls through to commit, so the edit is
            // still saved.
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

}
