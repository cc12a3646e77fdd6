// Stand-in for the Alibaba JSI value bridge (com.alibaba.jsi.standard.js.Bridge, a native library
// that is not served and can't load here). It keeps the JS values in Java: each native handle
// names an object (property map), an array, a set, a number, a string or a boolean held in a
// table, and the commands that read and write those values answer from it. Commands that need a
// real JS engine (functions, prototypes, templates, exceptions) answer null, as a failed native
// call does.
package com.alibaba.jsi.standard.js;

import app.jsi.core.JsContext;
import app.jsi.value.JSBoolean;
import app.jsi.value.JsNumberValue;
import app.jsi.value.JsString;
import app.jsi.value.JsValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class Bridge {
    private static final AtomicLong nextHandle = new AtomicLong(1L);
    private static final Map<Long, Object> values = new HashMap<>();

    private Bridge() {
    }

    private static long put(Object value) {
        long handle = nextHandle.getAndIncrement();
        synchronized (values) {
            values.put(handle, value);
        }
        return handle;
    }

    private static Object get(long handle) {
        synchronized (values) {
            return values.get(handle);
        }
    }

    public static long createNative(JsContext ctx, int type) {
        return createNative(ctx, type, 0L, 0.0, null);
    }

    public static long createNative(JsContext ctx, int type, long arg) {
        return createNative(ctx, type, arg, 0.0, null);
    }

    public static long createNative(JsContext ctx, int type, Object[] args) {
        return createNative(ctx, type, 0L, 0.0, args);
    }

    public static long createNative(JsContext ctx, int type, long arg, double number) {
        return createNative(ctx, type, arg, number, null);
    }

    public static long createNative(JsContext ctx, int type, long arg, long arg2) {
        return createNative(ctx, type, arg, (double) arg2, null);
    }

    public static long createNative(JsContext ctx, int type, long arg, long arg2, Object[] args) {
        return createNative(ctx, type, arg, (double) arg2, args);
    }

    public static long createNative(JsContext ctx, int type, long arg, double number, Object[] args) {
        switch (type) {
            case 7:
                return put(new LinkedHashMap<Object, JsValue>());
            case 8:
            case 9: {
                List<JsValue> list = new ArrayList<>();
                for (long i = 0; i < arg; i++) {
                    list.add(null);
                }
                return put(list);
            }
            case 10:
                return put(new LinkedHashSet<Object>());
            case 15:
                return put(Boolean.valueOf(arg != 0L));
            case 16:
                return put(Double.valueOf(number));
            case 17:
                return put(args != null && args.length > 0 ? keyOf(args[0]) : null);
            default:
                // Native-only kinds (symbols, functions, buffers, templates, errors) get a handle
                // with no Java value behind it.
                return put(new Object());
        }
    }

    public static void nativeDelete(long handle, int kind) {
        synchronized (values) {
            values.remove(handle);
        }
    }

    public static Object nativeCmd(long handle, int cmd, long arg, long arg2, Object[] args) {
        return null;
    }

    public static Object cmd(JsContext ctx, int cmd) {
        return null;
    }

    public static Object cmd(JsContext ctx, int cmd, Object[] args) {
        return null;
    }

    public static Object cmd(JsContext ctx, int cmd, long handle) {
        return cmd(ctx, cmd, handle, 0L, null);
    }

    public static Object cmd(JsContext ctx, int cmd, long handle, long arg) {
        return cmd(ctx, cmd, handle, arg, null);
    }

    public static Object cmd(JsContext ctx, int cmd, long handle, Object[] args) {
        return cmd(ctx, cmd, handle, 0L, args);
    }

    /** A JS key as Java keeps it: strings by text, numbers by value, other values by identity. */
    private static Object keyOf(Object key) {
        if (key instanceof JsString) {
            return ((JsString) key).getString();
        }
        if (key instanceof JsNumberValue) {
            double d = ((JsNumberValue) key).value;
            return d == Math.rint(d) ? (Object) Long.valueOf((long) d) : (Object) Double.valueOf(d);
        }
        if (key instanceof JSBoolean) {
            return ((JSBoolean) key).booleanValue();
        }
        if (key instanceof JsValue && ((JsValue) key).handle != 0) {
            Object value = get(((JsValue) key).handle);
            if (value instanceof String || value instanceof Double || value instanceof Boolean) {
                return value;
            }
        }
        return key;
    }

    private static Object ok(boolean success) {
        return success ? Boolean.TRUE : null;
    }

    private static Object arg(Object[] args, int i) {
        return args != null && args.length > i ? args[i] : null;
    }

    @SuppressWarnings("unchecked")
    public static Object cmd(JsContext ctx, int cmd, long handle, long arg, Object[] args) {
        Object target = get(handle);
        if (cmd == 50) {
            return target == null ? null : String.valueOf(target instanceof Double && (Double) target == Math.rint((Double) target)
                    ? (Object) Long.valueOf(((Double) target).longValue()) : target);
        }
        if (cmd == 52) {
            return ok(handle == arg);
        }
        if (target instanceof Map) {
            Map<Object, JsValue> map = (Map<Object, JsValue>) target;
            switch (cmd) {
                case 100:
                    map.put(keyOf(arg(args, 0)), (JsValue) arg(args, 1));
                    return Boolean.TRUE;
                case 101:
                    map.put(arg, (JsValue) arg(args, 0));
                    return Boolean.TRUE;
                case 102:
                    return map.get(keyOf(arg(args, 0)));
                case 103:
                    return map.get(arg);
                case 104:
                case 106:
                    return ok(map.containsKey(keyOf(arg(args, 0))));
                case 105:
                case 107:
                    return ok(map.containsKey(arg));
                case 108:
                    return ok(map.remove(keyOf(arg(args, 0))) != null);
                case 109:
                    return ok(map.remove(arg) != null);
                case 113:
                    return map.get(keyOf(arg(args, 0)));
                case 115:
                    return ok(map.containsKey(arg(args, 0)));
                default:
                    return null;
            }
        }
        if (target instanceof List) {
            List<JsValue> list = (List<JsValue>) target;
            switch (cmd) {
                case 200:
                case 230:
                    return Long.valueOf(list.size());
                case 231:
                    list.clear();
                    return Boolean.TRUE;
                case 232: {
                    Object index = keyOf(arg(args, 0));
                    if (index instanceof Long && (Long) index >= 0 && (Long) index < list.size()) {
                        return list.get(((Long) index).intValue());
                    }
                    return null;
                }
                case 233: {
                    Object index = keyOf(arg(args, 0));
                    if (!(index instanceof Long) || (Long) index < 0) {
                        return null;
                    }
                    int i = ((Long) index).intValue();
                    while (list.size() <= i) {
                        list.add(null);
                    }
                    list.set(i, (JsValue) arg(args, 1));
                    return Boolean.TRUE;
                }
                case 234:
                    list.add((JsValue) arg(args, 0));
                    return Boolean.TRUE;
                case 235:
                    return ok(list.remove(arg(args, 0)));
                default:
                    return null;
            }
        }
        if (target instanceof Set) {
            Set<Object> set = (Set<Object>) target;
            switch (cmd) {
                case 260:
                    return Long.valueOf(set.size());
                case 261:
                    set.clear();
                    return Boolean.TRUE;
                case 262:
                    set.add(keyOf(arg(args, 0)));
                    return Boolean.TRUE;
                case 263:
                    return ok(set.contains(keyOf(arg(args, 0))));
                case 264:
                    return ok(set.remove(keyOf(arg(args, 0))));
                default:
                    return null;
            }
        }
        if (cmd == 300 && target instanceof Double) {
            return new JsNumberValue((Double) target);
        }
        if (cmd == 301 && target instanceof Boolean) {
            return new JSBoolean((Boolean) target);
        }
        if (cmd == 302 && target instanceof String) {
            return new JsString((String) target);
        }
        return null;
    }
}
