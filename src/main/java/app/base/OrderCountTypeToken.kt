package app.base

import app.model.OnlineOrderCount
import com.google.gson.reflect.TypeToken

/**
 * Its type is the parse target type used in OrderCountCallBack.
 */
class OrderCountTypeToken : TypeToken<OnlineOrderCount>()
