package app.base

import app.model.OnlineOrder
import o6.a_2

/**
 * Its e() value is the parse target type used in OrderListCallBack.
 */
class OrderListTypeToken : a_2<OnlineOrder>()
