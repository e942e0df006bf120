package app.base

import app.model.OnlineOrderCount
import o6.a_2

/**
 * Its e() value is the parse target type used in OrderCountCallBack.
 */
class OrderCountTypeToken : a_2<OnlineOrderCount>()
