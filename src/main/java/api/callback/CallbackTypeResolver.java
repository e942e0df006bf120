/*
 * Builds the reflective type used to read a response for a callback. It picks a data type from the
 * callback's declared generics, falls back to ResponseBody, and wraps that type in the raw result
 * type found on the concrete resolver subclass.
 */
package api.callback;

import okhttp3.ResponseBody;
import app.reflect.TypeUtils;

import com.google.gson.internal.$Gson$Types;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class CallbackTypeResolver<T extends ApiResult<R>, R> {

    /**
     * May be null. In that case resolveType uses ResponseBody as the data type.
     */
    public ResponseCallback<R> callBack;

    public CallbackTypeResolver(ResponseCallback<R> callBack) {
        this.callBack = callBack;
    }

    public ResponseCallback getCallBack() {
        return callBack;
    }

    /**
     * Builds the result type of this resolver, parameterized with the data type of the callback.
     */
    public Type resolveType() {
        Type type = null;
        ResponseCallback<R> callBack1 = this.callBack;
        if (callBack1 != null) {
            Class cls = List.class;
            Type baseType = callBack1.getBaseType();
            // The class of the base type's first type argument picks the branch. List or Map keeps
            // the whole generic type, CacheResult unwraps one level, and anything else uses the
            // class of the first argument.
            if (cls.isAssignableFrom(TypeUtils.getTypeArgumentClass(baseType, 0)) || Map.class.isAssignableFrom(TypeUtils.getTypeArgumentClass(baseType, 0))) {
                type = callBack1.getGenericType();
            } else if (CacheResult.class.isAssignableFrom(TypeUtils.getTypeArgumentClass(baseType, 0))) {
                Type type3 = callBack1.getGenericType();
                type = TypeUtils.getTypeArgument(type3, 0);
            } else {
                Type type4 = callBack1.getGenericType();
                type = TypeUtils.getTypeArgumentClass(type4, 0);
            }
        }
        if (type == null) {
            type = ResponseBody.class;
        }
        // A parameterized result type is reduced to its raw form so that only one argument gets
        // applied. For example, a raw type Wrapper with data type User gives Wrapper<User>.
        Type b = TypeUtils.findResultType(getClass());
        if (b instanceof ParameterizedType) {
            b = ((ParameterizedType) b).getRawType();
        }
        return $Gson$Types.newParameterizedTypeWithOwner(null, b, type);
    }
}
