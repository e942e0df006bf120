package app.base

import app.model.OnlineOrder
import com.google.gson.reflect.TypeToken

/**
 * Its type is the parse target type used in OrderListCallBack.
 */
class OrderListTypeToken : TypeToken<OnlineOrder>()
