/* Stand-in for the RxEasyHttp library's type helpers (not served): the type arguments a callback class was
 * declared with, e.g. String for a subclass of SimpleCallback<String>. */
package app.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtils {

    /** The declared superclass of cls, with its type arguments. */
    public static Type findBaseType(Class<?> cls) {
        return cls.getGenericSuperclass();
    }

    /** The first type argument of cls's declared superclass. */
    public static Type findGenericType(Class<?> cls) {
        return getTypeArgument(cls.getGenericSuperclass(), 0);
    }

    public static Type findResultType(Class<?> cls) {
        return findGenericType(cls);
    }

    /** Type argument i of a parameterized type; Object for a plain class. */
    public static Type getTypeArgument(Type type, int i) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[i] : Object.class;
    }

    public static Class<?> getTypeArgumentClass(Type type, int i) {
        return $Gson$Types.getRawType(getTypeArgument(type, i));
    }
}
